/*
 * Builds the PDF editor's action bar on top of PhBaseActionBar, adding an annotation button and a
 * presentation button whose visibility and icons the constructor picks from build flags. Commands
 * sent from the fragment enter through onCommand, which handles the PDF cases and then forwards
 * every command to the base class. The right-hand popup is filled by setActionbarRightMenu, using
 * enable states from checkPopoverItemEnable. Choices come back to onActionMenu, which dispatches
 * on the numeric menu id to PdfEditorFragment and then dismisses the menu. The fragment's
 * mbPageThumbnailOpenOption flag is shared state: it is read when the menu is built and toggled
 * when the thumbnail item is chosen.
 */
package com.privenex.document.pdf;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.privenex.define.CMModelDefine;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.document.extension.actionbar.PhViewActionBarMenu;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.CustomizingAPI;
import com.privenex.sdk.IUserCustomizingAPI;
import com.privenex.util.FileUtils;
import com.privenex.util.TooltipUtil;
import com.privenex.util.Utils;

public class PdfEditActionBar extends PhBaseActionBar
{
	/**
	 * Holds the same fragment that is passed to super, typed as PdfEditorFragment so PDF-only
	 * calls (page mode, reflow, annotations, page list) can be made on it.
	 */
	private PdfEditorFragment mPdfFragment;

	ImageButton					mIbAnnotation;
	ImageButton					mIbPresentation;
	private		Activity		mActivity;
	public PdfEditActionBar( PdfEditorFragment pdfFragment, ActionBarDefine.onActionBarListener actionBarListener, String title )
	{
		// super must run first because it creates mLlActionBar and mIbViewLeftMenu, which the
		// lines below look up and change; the fragment must already have an activity, since
		// mActivity is used for resources right after.
		super( pdfFragment, actionBarListener, title );
		mPdfFragment = pdfFragment;
		mActivity = pdfFragment.getActivity();
		mIbViewLeftMenu.setImageResource(R.drawable.title_ico_view_pdf_selector);
		mIbAnnotation = (ImageButton) mLlActionBar.findViewById( R.id.actionbar_draw1 );
		mIbAnnotation.setOnLongClickListener( this );
		mIbAnnotation.setOnClickListener( mActionToolbarListener );
		mIbAnnotation.setImageDrawable( mActivity.getResources().getDrawable( R.drawable.title_ico_sticky ) );
		mIbAnnotation.setContentDescription( mActivity.getResources().getString( R.string.cm_action_bar_add_annot ) );

		// The annotation button needs all three conditions; otherwise it is GONE, so it takes no
		// space in the bar.
		if ( CMModelDefine.B.HAS_EDITOR() && B2BConfig.USE_Annotation() && !B2BConfig.USE_ReadOnly()) {
			mIbAnnotation.setVisibility( View.VISIBLE );
		}
		else
		{
			mIbAnnotation.setVisibility( View.GONE );
		}

		mIbPresentation = (ImageButton) mLlActionBar.findViewById( R.id.actionbar_full );
		mIbPresentation.setContentDescription( mActivity.getResources().getString( R.string.cm_actionbar_presentation ) );

		mIbPresentation.setImageDrawable( mActivity.getResources().getDrawable(R.drawable.title_ico_presentation ) );

		mIbPresentation.setVisibility( View.VISIBLE );
		mIbPresentation.setLongClickable( true );
		mIbPresentation.setOnLongClickListener( this );
		// A click does not start a presentation directly; it opens a popup that lists the
		// presentation choices, via createActionPopup.
		mIbPresentation.setOnClickListener( mActionbarPresentationListener );

		// Sets the annotation button's enabled state to match reflow mode before the first layout.
		updateReflow();
		mLlActionBar.requestLayout();

		// Runs after the default icons are set so that, for the white theme, its icons replace
		// them.
		if(B2BConfig.USE_CustomizingUI())
		{
			setPDFCustomUI();
		}

		if(!B2BConfig.USE_LeftMenu())
		{
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_view_pdf_more_n);
			mIbViewLeftMenu.setEnabled(false);
			mIbViewLeftMenu.setLongClickable(false);
		}

		// Checked last, so when both flags apply the back icon replaces the disabled-menu icon set
		// just above, while the button stays disabled.
		if(B2BConfig.USE_LeftMenuAsExit())
		{
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_back);
		}
	}

	private View.OnClickListener mActionbarPresentationListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			createActionPopup(v);
		}
	};

	/**
	 * Hides the soft keyboard and closes the gesture popup menu if it is showing.
	 */
	public void onClickActionBarMenu(View v)
	{
		mPdfFragment.getScreenView().onShowIme( false );
		if( mPdfFragment.getScreenView().getGestureProc().getPopupMenuWindow().isShowing() )
		{
			mPdfFragment.getScreenView().getGestureProc().getPopupMenuWindow().dismissAll();
		}
	}

	private void createActionPopup(View v)
	{
		// The base fragment is told about the menu click before the popup is built;
		// onCreateActionPopup then decides the popup's content from the anchor view.
		mBaseFragment.onClickActionBarMenu( true );
		onCreateActionPopup( v );		
	}

	@Override
	protected PhViewActionBarMenu getActionBarMenu(View view)
	{
		return new PhEditActionBarMenu( mBaseActivity, view, mActionBarMenuListener );
	}
	
	/**
	 * Only a true value acts, and only while the right menu button is on screen; false leaves
	 * focus unchanged.
	 */
	private void setActionBarFocus(boolean bFocus)
	{
		if(bFocus)
		{
			if(mIbViewRightMenu.isShown())
				setActionBarRightMenuFocus(bFocus);
		}
	}
	
	@Override
	public void onCommand( ActionBarDefine.ActionBarCmd cmd, Object... value )
	{
		// value[0] must match the command: a String for NAME and TITLE, a View for
		// CLICK_RIGHT_MENU, a Boolean for SET_ACTIONBAR_FOCUS and CHANGE_ANOTATION_LAYOUT; a
		// missing or wrongly typed value throws.
		switch( cmd )
		{
			case UPDATE_ACTIONBAR_EDITREDOUNDOSTATE:
				changeUndoRedoLayout();
				break;
			case UPDATE_ACTIONBAR_NAME:
				// NAME receives a path and shows only its file name, whereas TITLE shows the
				// string as given.
				setTitle(FileUtils.getFileName((String)value[0]));
				break;
			case UPDATE_ACTIONBAR_BTN:
				updateReflow();
				break;
			case ACTION_PRE_RUN_EDIT_TOOLBAR:
				PreRunEditToolbar();
				break;
			case CLICK_RIGHT_MENU :
				createActionPopup((View)value[0]);
				break;
			case SET_ACTIONBAR_FOCUS:
				setActionBarFocus((Boolean)value[0]);
				break;
			case UPDATE_ACTIONBAR_TITLE:
				setTitle((String)value[0]);
				break;
			case CHANGE_ANOTATION_LAYOUT:
				showAnnotationLayout((Boolean)value[0]);
				break;
			default:
				break;
		}
		// Reached for every command, including those handled above, so the base class sees them
		// all.
		super.onCommand( cmd, value );
	}
	
	private void setPDFCustomUI()
	{		
		// Only the WHITE icon theme swaps icons; any other theme keeps the ones set in the
		// constructor.
		if( CustomizingAPI.getInstance().getIconTheme() == IUserCustomizingAPI.ICON_THEME.WHITE )
		{
			mIbPresentation.setImageResource(R.drawable.title_ico_presentation_n_whitetheme);
			mIbAnnotation.setImageDrawable( mActivity.getResources().getDrawable( R.drawable.title_ico_sticky_whitetheme ) );
		}
	}

	/**
	 * Flips the fragment's thumbnail flag and returns the new value, e.g. false becomes true and
	 * true is returned, which means "show".
	 */
	private boolean setPageThumbnailOpenOption()
	{
		if( mPdfFragment.mbPageThumbnailOpenOption )
		{
			mPdfFragment.mbPageThumbnailOpenOption = false;
			return mPdfFragment.mbPageThumbnailOpenOption;
		}
		else
		{
			mPdfFragment.mbPageThumbnailOpenOption = true;
			return mPdfFragment.mbPageThumbnailOpenOption;
		}
	}

	private void showAnnotationLayout(boolean bShow)
	{
		if(bShow)
			mIbAnnotation.setVisibility(View.VISIBLE);
		else
			mIbAnnotation.setVisibility(View.INVISIBLE);
	}

	private void updateReflow()
	{
		// The annotation button is disabled while the text is reflowed.
		mIbAnnotation.setEnabled( mPdfFragment.isReflowText() == false );
	}

	public void PropertyBtnEnabled(boolean bSel)
	{
		mIbProperty.setSelected( bSel );
	}

	/**
	 * popupwindow 가 떠있는 상태이면 닫고, 아니면 메뉴를 보여준다.
	 */
	public boolean actionBarPopupWindow(ActionBarDefine.ActionBarItem item, View popUpViewBase)
	{
		// Acts as a toggle: an open menu is closed and false returned; with a null base view
		// nothing opens and false is returned; otherwise the menu is run if it exists and true is
		// returned.
		if(mActionBarMenu != null && mActionBarMenu.isShowing())
		{
			dismissMenu();
			return false;

		}
		else
		{
			if( popUpViewBase == null)
				return false;
			
			if(mActionBarMenu != null)
				runActionBarMenu();
		}
		return true;
	}
	
	protected void setActionbarPresentationMenu()
	{
		// These three ids are handled in onActionMenu: 339 starts a presentation from page 1, 340
		// from the current page, and 341 opens the page allocation screen.
		mActionBarMenu.addMenu(339, 0, false, true);
		mActionBarMenu.addMenu(340, 0, false, true);
		mActionBarMenu.addMenu(341, 0, false, true);
	}

	@Override
	protected void onCreateActionPopup(View anchor)
	{
		// 기존의 메뉴 팝업을 삭제하고, 새팝업을 만든다.
		super.onCreateActionPopup(anchor);
		// Only the presentation anchor gets the insert-style menu with the three presentation
		// items; other anchors keep whatever the base class built.
		if( anchor == mIbPresentation )
		{
			mActionBarMenu.setMenuType(ActionBarDefine.ActionBarItem.INSERT_MENU, anchor);
			mIbPresentation.setSelected( true );
			setActionbarPresentationMenu();
			runActionBarMenu();
		}
	}

	@Override
	protected void onActionMenu( View v )
	{
		// Menu ids are compared as plain numbers; unknown ids go to the base class, and the menu
		// is dismissed after every case.
		switch( v.getId() )
		{
			case 54:
				mPdfFragment.OnAnnotationEvent();
				break;
			case 152:
				mActivity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
				// Page mode 2 is the continuous mode (setActionbarRightMenu checks it as such), so
				// this item toggles: any other mode switches to continuous, mode 2 switches to
				// single.
				if( mPdfFragment.getPageMode() != 2 )
				{
					mPdfFragment.onContinuousLayout();
				}
				else
				{
					mPdfFragment.onSingleLayout();
				}
				break;

			case 153 :
				mActivity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
				mPdfFragment.onContinuousLayout();
				
				break;
			case 100:
				mActivity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
				mPdfFragment.onBookmarkMenu();
				break;
			case 112:
				// Annotations are hidden before the annotation list is opened.
				mPdfFragment.hideAnnot( true );
				mPdfFragment.OnAnnotationListEvent();
				break;
			case 512:
				// The flag is toggled first and its new value picks show or hide for the panel
				// that matches the orientation, e.g. landscape with the flag false sets it true
				// and calls onShowPageListLand.
				if( mPdfFragment.getOrientation() == Configuration.ORIENTATION_LANDSCAPE )
				{
					if( setPageThumbnailOpenOption() )
					{
						mPdfFragment.onShowPageListLand();
					}
					else
					{
						mPdfFragment.onHidePageListLand();
					}
				}
				else
				{
					if( setPageThumbnailOpenOption() )
					{
						mPdfFragment.onShowPageListPort();
					}
					else
					{
						mPdfFragment.onHidePageListPort(false,false);
					}
				}

				break;
			case 297:
				onChangeActionbar( 297 );
				break;
			case 339:
				mPdfFragment.onPdfPresentationActivity(1,0);
				break;
			case 340:
				// Passes the engine's current page and total page count, while 339 passes 1 and 0.
				mPdfFragment.onPdfPresentationActivity(EvInterface.getInterface().IGetConfig().nCurPage,EvInterface.getInterface().IGetConfig().nTotalPages);
				break;
			case 341:
				mPdfFragment.onPageAllocateActivity();				
				break;
			default:
				super.onActionMenu(v);
				break;
		}
		dismissMenu();
	}

	@Override
	public boolean onKeyAction( View v, int keyCode, KeyEvent event )
	{
		// Only key-down events are handled; other actions are returned as not consumed.
		if ( event.getAction() != KeyEvent.ACTION_DOWN )
		{
			return false;
		}

		switch ( keyCode )
		{
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Left and right close an open menu but still return false, so the key keeps
				// propagating.
				if ( mActionBarMenu != null && mActionBarMenu.isShowing() )
				{
					mActionBarMenu.dismiss();
				}
				return false;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return false;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				return false;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
			case KeyEvent.KEYCODE_ENTER:
				return false;
			case KeyEvent.KEYCODE_TAB:
			// Tab and Back move focus from the right menu button to the document without consuming
			// the key.
			case KeyEvent.KEYCODE_BACK:
				mIbViewRightMenu.clearFocus();
				mPdfFragment.setFocus();
				return false;
			case KeyEvent.KEYCODE_ESCAPE:
				// Escape is consumed only when it actually closed an open menu.
				if ( mActionBarMenu != null && mActionBarMenu.isShowing() )
				{
					mActionBarMenu.dismiss();
					mIbViewRightMenu.clearFocus();
					mPdfFragment.setFocus();					
					return true;
				}
				return false;
			case KeyEvent.KEYCODE_F2:
				mPdfFragment.setFocus();
				return false;
			default:
				break;
		}		
		// Any key not listed above is consumed.
		return true;
	}
	
	
	@Override
	public boolean onLongClick( View button )
	{
		int id = button.getId();
		if ( id == R.id.actionbar_draw1 )
		{
			// On phones the annotation tooltip uses the add-annotation text, on other devices the
			// draw text.
			if(Utils.isPhone(mBaseActivity))
			{
				TooltipUtil.showActionBarToolTip(mActivity, mLlActionBar, mIbAnnotation, R.string.cm_action_bar_add_annot );
			}
			else
			{
				TooltipUtil.showActionBarToolTip(mActivity, mLlActionBar, mIbAnnotation, R.string.cm_action_bar_draw );
			}
			return true;
		}
		else if ( id == R.id.actionbar_full )
		{
			TooltipUtil.showActionBarToolTip(mActivity, mLlActionBar, mIbPresentation, R.string.cm_actionbar_presentation );
			return true;
		}
		return super.onLongClick(button);
	}
	
	@Override
	protected boolean checkPopoverItemEnable( int menuId )
	{
		switch ( menuId )
		{
			// Item 1 is disabled unless the engine reports the PDF as updated and able to take
			// notes; if both hold it still goes through the base check.
			case 1:
				// PDF 가 갱신되어 주석을 붙일 수 있는 상태인지 확인
				if ( (EvInterface.getInterface().IPDFUpdated() == false) 
						|| (EvInterface.getInterface().IIsPDFAddnoteAble() == false) )
				{
					return false;
				}
				break;
			case 54:
			case 112:
				// Annotation and annotation-list items are disabled in reflow mode; these cases
				// fall out of the switch to the base check otherwise.
				if( mPdfFragment.isReflowText() )
					return false;
		}
		return super.checkPopoverItemEnable( menuId );
	}

	@Override
	protected void setActionbarRightMenu()
	{
		// Each item's checked state comes from the fragment: continuous mode (page mode 2),
		// annotation visibility, reflow, and the thumbnail flag.
		boolean isContinuousScroll = mPdfFragment.getPageMode() == 2;
		boolean getAnnotShow = mPdfFragment.getAnnotShow();
		boolean isReflowText = mPdfFragment.isReflowText();
		boolean isThumnailOpen = mPdfFragment.mbPageThumbnailOpenOption;

		mActionBarMenu.addMenu(152, R.drawable.menu_icon_viewpage, isContinuousScroll, checkPopoverItemEnable(152));
		mActionBarMenu.addMenu(54, R.drawable.menu_icon_annotation, getAnnotShow, checkPopoverItemEnable(54));
		mActionBarMenu.addMenu(112, R.drawable.menu_icon_annotationlist, false, checkPopoverItemEnable(112));
		
		// The reflow item is left out when the no-reflow option is set, and the thumbnail item
		// below is added for only one COMPANY setting.
		if(!B2BConfig.USE_NoReFlowText())
		{
			mActionBarMenu.addMenu(57, R.drawable.menu_icon_realignment, isReflowText, checkPopoverItemEnable(57));
		}
		
		mActionBarMenu.addMenu(100, R.drawable.menu_icon_toc, false, checkPopoverItemEnable(100));
		mActionBarMenu.addMenu(297, R.drawable.menu_icon_pagemove, false, checkPopoverItemEnable(297));
		if(B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.KB_VIEWER)
		{
			mActionBarMenu.addMenu(512, R.drawable.menu_icon_thumbnail, isThumnailOpen, checkPopoverItemEnable(512));
		}
		// The base class adds its own items after these PDF items.
		super.setActionbarRightMenu();
	}

	@Override
	protected boolean canActivateUndo()
	{
		// Bit value 2 of the edit status enables undo and bit value 1 enables redo, e.g. status 3
		// enables both and status 2 only undo.
		return ( (EditAPI.getInstance().getEditStauts() & 2L) == 2L ) ? true : false ;
	}
	
	@Override
	protected boolean canActivateRedo()
	{
		return ( (EditAPI.getInstance().getEditStauts() & 1L) == 1L ) ? true : false ;
	}

	public void PreRunEditToolbar()
	{
	}

	@Override
	protected void changeUndoRedoLayout()
	{
		// Undo/redo controls are refreshed only on models that have an editor.
		if( CMModelDefine.B.HAS_EDITOR() )
			super.changeUndoRedoLayout();
	}

	public void updateMainActionBar()
	{
		// Marks the property button selected and refreshes the undo/redo layout only when at least
		// one of them is available.
		PropertyBtnEnabled( true );

		if ( this.canActivateUndo() || this.canActivateRedo() )
			changeUndoRedoLayout();
	}
}
