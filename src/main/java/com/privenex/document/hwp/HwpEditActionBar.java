/*
 * Drives the document editor's top action bar for both view and edit modes, handing most edit-mode
 * drawing and state to a PhCommonEditActionBar built in the constructor. Engine status bits read
 * through EvInterface and EditAPI decide which undo, redo and popover items are enabled, and
 * updateMainActionBar turns them into a title, icon and undo/redo layout. A header or footer
 * status bit puts the bar into a separate sub-mode: changeBodyHeaderFooter records the engine's
 * top undo and redo indices on entry, and changeUndoRedoLayout and updateMainActionBar compare
 * later indices against them. Popovers are built by onCreateActionPopup or actionBarPopupWindow,
 * filled by the setPopoverItem and setActionbarRightMenu methods, and their clicks come back
 * through onActionMenu.
 */
package com.privenex.document.hwp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.define.CMModelDefine;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.extension.actionbar.PhCommonEditActionBar;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.document.extension.actionbar.PhViewActionBarMenu;
import com.privenex.document.extension.actionbar.PopoverMenuItem;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.util.Locale;

public class HwpEditActionBar extends PhBaseActionBar implements ActionBarDefine.onActionModeListener {
	/**
	 * Same object as the fragment passed to the super constructor, kept with its editor type so
	 * editor-only calls need no cast.
	 */
	private HwpEditorFragment mHwpFragment;
	private Activity mHwpActivity;

	private TextView mTvEditTitle;
	private ImageButton mIbEditLeftMenu;
	private ImageButton mIbEditRightMenu;
	private ImageButton mIbFreeDraw;
	/**
	 * While true, updateMainActionBar only refreshes the header/footer title, and it clears this
	 * flag once the engine status has bit 0x10 set.
	 */
	protected boolean mFileNameShow = false;

	/**
	 * Set when a header or footer sub-mode is entered from the body; while set,
	 * updateMainActionBar leaves the undo/redo layout alone until the engine's top undo or redo
	 * index changes from the recorded one.
	 */
	private boolean mbShowHeaderFooterEditTitle = false;

	/**
	 * Top undo and redo indices captured on entry to header/footer editing; an equal top undo
	 * index later means nothing undoable has happened inside that sub-mode.
	 */
	private int mOldUndoDataForHeaderFooter = 0;
	private int mOldRedoDataForHeaderFooter = 0;

	public HwpEditActionBar(HwpEditorFragment baseFragment, ActionBarDefine.onActionBarListener listener, String title) {
		super(baseFragment, listener, title);
		mHwpFragment = (HwpEditorFragment)baseFragment;
		mHwpActivity = mHwpFragment.getActivity();

		mIbViewLeftMenu.setImageResource(R.drawable.title_ico_view_hwp_selector);
		// The common edit bar must exist before any listener or title below is set on it;
		// mStrTitle was already set by the super constructor.
		mCommonEditActionbar = getPhCommonEditActionBar(mHwpFragment);

		mCommonEditActionbar.setTitle(mStrTitle);

		mCommonEditActionbar.setTitleResource(R.drawable.title_ico_edit_hwp_selector);
		mCommonEditActionbar.setActionBarListener(listener);
		mCommonEditActionbar.setActionToolbarListener(mActionToolbarListener);
		mCommonEditActionbar.setPopoverListener(mPopoverListener);
		mCommonEditActionbar.setActionPopupListener(mActionPopupListener);
		mCommonEditActionbar.setUndoListener(mActionBarUndoListener);
		mCommonEditActionbar.setRedoListener(mActionBarRedoListener);
		mCommonEditActionbar.setPropertiesListener(mActionBarPropertiesListener);
		mCommonEditActionbar.setKeyListener(mKeyListener);

		// The edit-mode views live inside mLlActionBar, so they are looked up there rather than in
		// the activity.
		RelativeLayout layout = (RelativeLayout)mLlActionBar.findViewById(R.id.actionbar_edit_root);

		mTvEditTitle = (TextView)layout.findViewById(R.id.actionbar_title);
		mIbEditLeftMenu = (ImageButton)layout.findViewById(R.id.actionbar_save);
		mIbEditRightMenu = (ImageButton)layout.findViewById(R.id.actionbar_menu);
		mIbFreeDraw = (ImageButton)layout.findViewById(R.id.actionbar_draw2);

		mLlActionBar.requestLayout();

		// Left Menu ENABLE 설정.....
		if (B2BConfig.USE_LeftMenu() == false) {
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_view_hwp_more_n);
			mIbViewLeftMenu.setEnabled(false);
			mIbViewLeftMenu.setLongClickable(false);

			mIbEditLeftMenu.setImageResource(R.drawable.title_ico_edit_hwp_more_n);
			mIbEditLeftMenu.setEnabled(false);
			mIbEditLeftMenu.setLongClickable(false);
		}

		// 왼쪽 네비게이션 버튼이 '<'으로 나오는 케이스 ....
		if (B2BConfig.USE_LeftMenuAsExit()) {
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_back);
			mIbEditLeftMenu.setImageResource(R.drawable.title_ico_back);
		}
	}

	@Override
	protected void updateNormalMode() {
		super.updateNormalMode();
		mCommonEditActionbar.updateNormalMode();
	}

	@Override
	protected void updatePasswordMode() {
		super.updatePasswordMode();
		mCommonEditActionbar.updatePasswordMode();
	}

	/**
	 * edit mode toggle button로 변경된 시점...
	 */
	private void onChangeActionModeByMenu() {
		// Asks for edit mode when the fragment is in view mode, and for view mode otherwise; if
		// the fragment refuses the switch, the bar stays as it is.
		boolean doEdit = mBaseFragment.isViewMode();

		if(!mHwpFragment.onChangeEditMode(doEdit))
			return;

		// Reads the mode again after the switch, so the bar follows the fragment's real state
		// rather than the requested one.
		if(mHwpFragment.isViewMode()) {
			mCommonEditActionbar.mIsRightFling = false;
			onChangeActionMode(true, false);
		} else {
			mCommonEditActionbar.mIsRightFling = true;
			onChangeActionMode(false, false);
		}
	}

	@Override
	public boolean onChangeActionMode(boolean isViewMode, boolean isSwipeLeft) {
		// Every branch returns true, so callers cannot tell a blocked change from a done one; the
		// guards only decide whether the bar is redrawn.
		if(B2BConfig.USE_ChangeModeInTotalLoadComplete() && !mBaseFragment.isTotalLoadComplete() )
			return true;

		boolean isEditMode = !mHwpFragment.isViewMode();
		// Any nonzero header/footer sub-mode counts here, and edit mode with such a sub-mode is
		// never left through this method.
		boolean isHeaderNFooterMode = (getOnEdit() != 0);

		// Mode changes are only allowed when the build's HWP support mode is 2.
		if(CMModelDefine.B.HWP_SUPPORT_MODE() != 2)
			return true;

		if(((PhDocEditInfo)mHwpFragment.getDocInfo()).isPassword() && mHwpFragment.isViewMode())
			return true;

		if(isEditMode && isHeaderNFooterMode) {
			return true;
		}

		if (B2BConfig.USE_ModeChange_Notification()) {
			B2BConfig.notifyModeChange(!isViewMode);
		}

		// A left swipe only changes the bar's look and skips the multi-selection reset and menu
		// dismissal done below.
		if(isSwipeLeft) {
			mCommonEditActionbar.changeActionbarMode(isViewMode, isSwipeLeft);
			return true;
		}
		if(!isViewMode) {
			disableMultiSelectionMode();
		}
		dismissMenu();
		mCommonEditActionbar.changeActionbarMode(isViewMode, isSwipeLeft);

		return true;
	}

	@Override
	protected void onChangeActionbar(int type) {
		// Types 7 and 343 hide the main bar behind a TTS-style title bar of different kinds; type
		// 66 removes that title bar and shows the main bar again.
		switch (type) {
			case 7:	{
				mLlActionBar.setVisibility(View.GONE);
				mTitleActionbar = new PhTitleViewActionBar(mBaseFragment, ActionBarDefine.ActionBarType.TTS);
				mTitleActionbar.show();
			}	break;
			case 66: {
				if(mTitleActionbar != null)
					mTitleActionbar.hide(true);
				mTitleActionbar = null;
				mLlActionBar.setVisibility(View.VISIBLE);
			}	break;
			case 343:	{
				mLlActionBar.setVisibility(View.GONE);
				mTitleActionbar = new PhTitleViewActionBar(mBaseFragment, ActionBarDefine.ActionBarType.MORE_TTS);
				mTitleActionbar.show();
			}	break;
			default:
				super.onChangeActionbar(type);
				break;
		}
	}

	@Override
	protected PhViewActionBarMenu getActionBarMenu(View v) {
		return new PhEditActionBarMenu(mHwpFragment, v, mActionBarMenuListener);
	}

	@Override
	protected boolean canActivateUndo(){
		if(mHwpFragment.isViewMode()){
			// In view mode the undo state is bit 2 of EditAPI's status; in edit mode it is bit 2
			// of the engine's nStatusOP. A status of 3, for example, enables both undo and redo.
			if((EditAPI.getInstance().getEditStauts() & 2L) == 2L){
				return true;
			}else{
				return false;
			}
		}else{
			if( (EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 2) == 2)
			{	return true;
			} else {	return false;	}
		}
	}

	@Override
	protected boolean canActivateRedo(){
		if(mHwpFragment.isViewMode()){
			// Redo uses bit 1 of the same two status sources that canActivateUndo reads.
			if((EditAPI.getInstance().getEditStauts() & 1L) == 1L){
				return true;
			}else{
				return false;
			}
		}else{
			if( (EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 1) == 1)
			{	return true;
			} else {	return false;	}
		}
	}

	@Override
	protected void changeUndoRedoLayout() {
		if(mHwpFragment.isViewMode()) {
			// View mode keeps the base class layout; only edit mode goes through the common edit
			// bar.
			super.changeUndoRedoLayout();
		} else {
			// Undo
			if(canActivateUndo())
				mCommonEditActionbar.setUndoActivate(true);
			else
				mCommonEditActionbar.setUndoActivate(false);
			// Redo
			if(canActivateRedo())
				mCommonEditActionbar.setRedoActivate(true);
			else
				mCommonEditActionbar.setRedoActivate(false);

			boolean bHeaderNFooterMode = false;
			// 0x4000000 and 0x8000000 are the two sub-mode values set by changeBodyHeaderFooter.
			if(getOnEdit() == 0x4000000 || getOnEdit() == 0x8000000)
				bHeaderNFooterMode = true;

			// Header & Footer Mode 일경우 Top Undo Data 가 바로 이전 Top Undo Data 와 같을경우는 비활성화 시킨다
			if(bHeaderNFooterMode)
			{
				// Undo stays disabled while the top undo index still equals the one saved on
				// entry, so undo cannot step back past the start of header/footer editing.
				int nUndoDataIdx = EvInterface.getInterface().IGetTopUndoDataInfo();
				if(mCommonEditActionbar.isUndoEnable())
					if (nUndoDataIdx == mOldUndoDataForHeaderFooter) {
						mCommonEditActionbar.setUndoActivate(false);
					}
			}

			// The title-bar undo/redo area is hidden only when both buttons end up disabled.
			if( mCommonEditActionbar.getUndoRedoBothDisabled() ){
				mCommonEditActionbar.showTitleUndoRedo(false);
			}else{
				mCommonEditActionbar.showTitleUndoRedo(true);
			}
		}
	}

	/**
	 * Bit 0x4000000 is tested first, so a status with both it and 0x8000000 set is shown as header
	 * editing (the header-edit title). Old undo and redo indices are recorded only when coming
	 * from the body (getOnEdit() is 0), so moving straight from header to footer keeps the indices
	 * taken on first entry.
	 */
	public void changeBodyHeaderFooter(long dbStatus)
	{
		if((dbStatus&0x4000000L)==0x4000000L)
		{
			if(getOnEdit() == 0) {
				showTitle(true);
				// Header & Footer 상태로 진입하면 이전 Data Index를 기억한다
				mOldUndoDataForHeaderFooter = EvInterface.getInterface().IGetTopUndoDataInfo();
				mOldRedoDataForHeaderFooter = EvInterface.getInterface().IGetTopRedoDataInfo();
				mbShowHeaderFooterEditTitle = true;
			}

			setOnEdit(0x4000000);

			// In either sub-mode the left menu is hidden, the title becomes the sub-mode label at
			// 18dip with a 13dip left padding, and the draw and menu buttons switch to the
			// settings and check icons.
			mIbEditLeftMenu.setVisibility(View.GONE);
			mTvEditTitle.setText(R.string.dm_page_header_edit);
			mTvEditTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			mTvEditTitle.setPadding(Utils.dipToPixel(mHwpActivity, 13f), mTvEditTitle.getPaddingTop(), mTvEditTitle.getPaddingRight(), mTvEditTitle.getPaddingBottom());
			mIbFreeDraw.setImageDrawable(mHwpActivity.getResources().getDrawable(R.drawable.title_ico_setting));
			mIbEditRightMenu.setImageDrawable(mHwpActivity.getResources().getDrawable(R.drawable.actionbar_ico_check));
		}
		else if((dbStatus&0x8000000L)==0x8000000L)
		{
			if(getOnEdit() == 0) {
				showTitle(true);
				// Header & Footer 상태로 진입하면 이전 Data Index를 기억한다
				mOldUndoDataForHeaderFooter = EvInterface.getInterface().IGetTopUndoDataInfo();
				mOldRedoDataForHeaderFooter = EvInterface.getInterface().IGetTopRedoDataInfo();
				mbShowHeaderFooterEditTitle = true;
			}

			setOnEdit(0x8000000);

			mIbEditLeftMenu.setVisibility(View.GONE);
			mTvEditTitle.setText(R.string.dm_page_footer_edit);
			mTvEditTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			mTvEditTitle.setPadding(Utils.dipToPixel(mHwpActivity, 13f), mTvEditTitle.getPaddingTop(), mTvEditTitle.getPaddingRight(), mTvEditTitle.getPaddingBottom());
			mIbFreeDraw.setImageDrawable(mHwpActivity.getResources().getDrawable(R.drawable.title_ico_setting));
			mIbEditRightMenu.setImageDrawable(mHwpActivity.getResources().getDrawable(R.drawable.actionbar_ico_check));
		}
		else
		{
			// Any other status returns to body editing and undoes every header/footer change to
			// the title and buttons.
			setOnEdit(0);

			mIbEditLeftMenu.setVisibility(View.VISIBLE);
			mTvEditTitle.setText(mStrTitle);
			mTvEditTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			mTvEditTitle.setPadding(0, mTvEditTitle.getPaddingTop(), mTvEditTitle.getPaddingRight(), mTvEditTitle.getPaddingBottom());
			mIbFreeDraw.setImageDrawable(mHwpActivity.getResources().getDrawable(R.drawable.actionbar_write));
			mIbEditRightMenu.setImageDrawable(mHwpActivity.getResources().getDrawable(R.drawable.title_ico_menu_selector));
		}
		// The screen view may not exist yet, in which case only the action bar reflects the
		// sub-mode.
		EvBaseView screenView = mHwpFragment.getScreenView();
		if(screenView != null)
			screenView.setHedaerFooterEditMode(getOnEdit());
	}

	public boolean actionBarPopupWindow(ActionBarDefine.ActionBarItem item, View view) {
		// Acts as a toggle: a tap while a popover is showing only closes it and returns false.
		mCommonEditActionbar.mSwitchToast.cancel();

		if (mActionBarMenu != null && mActionBarMenu.isShowing()) {
			dismissMenu();
			return false;
		}

		if(view==null)
		{	return false;	}

		switch (item) {
			case SETTING_HEADERFOOTER:
				// Every view id takes the same branch, building the header/footer option popover
				// for the tapped view.
				switch(view.getId())
				{
				case R.id.actionbar_menu:
				default:
					mActionBarMenu = getActionBarMenu(view);
					mActionBarMenu.setMenuType(item, view);
					mActionBarMenu.setOutsideTouchable(true);
					setPopoverItemSettingHeaderFooter();
					break;
				}
				break;
			default:
				mActionBarMenu = mCommonEditActionbar.createActionBarMenu(view);
				break;
		}

		// The common bar's factory may return null, and then nothing is shown, though true is
		// still returned.
		if(mActionBarMenu != null)
			runActionBarMenu();

		return true;
	}

	/**
	 * Hides the keyboard, the edit panel and the gesture popup before anything else, so no panel
	 * stays over the document.
	 */
	public void onClickActionBarMenu(View view) {
		mHwpFragment.getScreenView().onShowIme(false);

		if(mCommonEditActionbar != null)
			mCommonEditActionbar.hideEditPanel(false);

		if(mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().isShowing())
			mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().dismissAll();

		// In a header/footer sub-mode the right menu shows the check icon; tapping it applies the
		// options and calls ISetHeaderFooterNavigation(2), leaving the button unselected.
		if (getOnEdit() != 0) {
			mCommonEditActionbar.setEditRightMenuSelected(false);
			mIbViewRightMenu.setSelected(false);
			mHwpFragment.OnHeaderFooterOptionApply();
			EvInterface.getInterface().ISetHeaderFooterNavigation(2);
		}
	}

	@Override
	protected void onUndo(View SelectView) {
		// Multi-selection is turned off before the engine call; IRedoUndo(1) is undo, and onRedo
		// passes 0 for redo.
		mHwpFragment.onClickActionBarUndoRedo();
		if(!mHwpFragment.isViewMode())
			disableMultiSelectionMode();
		EvInterface.getInterface().IRedoUndo(1);
	}

	@Override
	protected void onRedo(View SelectView) {
		mHwpFragment.onClickActionBarUndoRedo();
		if(!mHwpFragment.isViewMode())
			disableMultiSelectionMode();
		EvInterface.getInterface().IRedoUndo(0);
	}

	@Override
	protected void onProperties(View SelectView) {
		dismissMenu();

		if(!mHwpFragment.isViewMode())
			disableMultiSelectionMode();

		if(mBaseFragment.isViewMode() == false)
			mCommonEditActionbar.showEditPanel(0);

		if(mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().isShowing())
			mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().dismiss();
	}

	@Override
	protected boolean checkPopoverItemEnable(int id) {
		switch (id) {
			case 1:
				// Item 1 needs bit 0x10 of the engine's nStatusOP and a fully loaded document, and
				// is also off for editable encrypted documents in the BlackBerry build.
				if(( EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 0x10 ) != 0x10 || ! mBaseFragment.isTotalLoadComplete())
				{	return false;	}
				if( B2BConfig.isBlackBerryApp() && mBaseFragment.getDocInfo().IsEditableEncryptedDoc())
					return false;
				if( ! mBaseFragment.isTotalLoadComplete())
					return false;
				break;
			case 2:
			case 326:
				// Items 2 and 326, and item 3 below, end up needing only a fully loaded document;
				// item 3 is also off for password documents.
				if( ( EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 4 ) != 4 && ! mBaseFragment.isTotalLoadComplete()) {
					return false;
				}
				if (! mBaseFragment.isTotalLoadComplete()) {
					return false;
				}
				break;
			case 3:
				if( mHwpFragment.getDocInfo().isPassword() )
				{	return false;	}
				if(( EvInterface.getInterface().IGetBWPOpInfo_Editor().nStatusOP & 4) != 4 )
				{
					if( ! mBaseFragment.isTotalLoadComplete())
						return false;
				}
				if( ! mBaseFragment.isTotalLoadComplete())
					return false;
				break;
			case 16:
			{
				// Hyperlink is off when the build or configuration disables it. With a selected
				// object, types 18, 5, 6, 7 and 8 allow it, type 3 needs HyperLinkAPI's enable
				// flag, and any other type disables it.
				if(!CMModelDefine.B.USE_HYPERLINK() || B2BConfig.USE_DisableHyperLinkMenu())
					return false;

				int nObjectType = mHwpFragment.getScreenView().GetObjCtrlType();

				if(nObjectType != 0)
				{
					if(nObjectType != 3)
						return nObjectType == 18 || nObjectType == 5 || nObjectType == 6 || nObjectType == 7 || nObjectType == 8;

					if(!HyperLinkAPI.getInstance().getHyperLinkInfo_Enable())
						return false;
				}

				// With no object selected, or a type 3 object that passes the flag check, the
				// caret decides: only bCaret values 1 and 2 allow the item.
				int bCaret = EvInterface.getInterface().IGetCaretInfo_Editor().bCaret;
				return bCaret == 1 || bCaret == 2;
			}
			case 17:
			case 25:
			case 119:
			case 120:
				// True when any status bit from 31 upward is set, as the mask clears bits 0 to 30.
				return (EditAPI.getInstance().getEditStauts() & ~0x7fffffffL) != 0L;
			case 41:
				// Items 41 and 48 are only offered in portrait orientation.
				return mHwpActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			case 48:
				return mHwpActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			case 53:
				if(EvInterface.getInterface().IGetBookmarkCount_Editor() == 0)	{	return false;	}
				break;
			case 81:
				if(!PrintHelper.isSupportPrint())
					return false;
				break;
			case 96: {
				int bCaret = EvInterface.getInterface().IGetCaretInfo_Editor().bCaret;
				if(bCaret != 1 && bCaret != 2)
					return false;
			}	break;
			case 259:
				// Opens a throwaway English spell-checker session with empty callbacks only to
				// learn whether one is available, and closes it at once.
				TextServicesManager tsm = (TextServicesManager) mHwpActivity.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
				SpellCheckerSession session = tsm.newSpellCheckerSession(null, Locale.ENGLISH, new SpellCheckerSession.SpellCheckerSessionListener() {

					@Override
					public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] infos) {
					}

					@Override
					public void onGetSuggestions(SuggestionsInfo[] results) {
					}
				}, false);
				if(session == null)
					return false;
				session.close();
				return true;
			case 297:
				// Page move makes no sense with one page, so a one-page document disables it.
				if(EvInterface.getInterface().IGetConfig().nTotalPages == 1)	{	return false; 	} 	// 한페이지 일 경우 비활성화
				break;
			case 6:
				return EvInterface.getInterface().IsWebMode() != 1;
			case 7:
				// Item 7 needs at least one word in the document summary.
				return EvInterface.getInterface().IGetSummaryData().nWords != 0;
			case 8:
				return !mHwpFragment.isReflowText();
			case 9:
				if( mHwpFragment.getDocInfo().isPassword() )
					return false;
				return !mHwpFragment.isReflowText();
			default: break;
		}
		return true;
	}

	protected void onPreOnClick(){
		if(mCommonEditActionbar != null)
			mCommonEditActionbar.mSwitchToast.cancel();
	}

	@Override
	protected void onActionMenu(View v) {		// for Popover tag processing
		if(! mHwpFragment.isViewMode() )
			disableMultiSelectionMode();

		if( mCommonEditActionbar.onActionMenu(v) ){
			dismissMenu();
			return;
		}

		switch (v.getId())
		{
			// Item 4 passes R.id.actionbar_find as the type, which none of this class's cases
			// match, so it goes to the base class.
			case 4:		onChangeActionbar(R.id.actionbar_find);				break;
			case 281:	onChangeActionModeByMenu();						break;
			// Header/footer options 288 to 291 are checkable; the new check state is stored and
			// applied at once, so the page reflects it before the popover closes.
			case 288:
			case 289:
			case 290:
			case 291:
				if (v instanceof PopoverMenuItem) {
					PopoverMenuItem menuItem = (PopoverMenuItem)v;
					mHwpFragment.OnHeaderFooterOption(v.getId(), menuItem.isChecked());
					mHwpFragment.OnHeaderFooterOptionApply();
				}
				break;
			case 297:		onChangeActionbar(297);		break;
			default:	super.onActionMenu(v);	break;
		}

		// Every click that reaches the switch closes the popover, including those passed to the
		// base class.
		dismissMenu();
	}

	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd group, Object... param) {
		// Parameters are cast without checks, so each command must come with the types read here,
		// for example two Booleans for CHANGE_MODE.
		switch (group) {
			case UPDATE_ACTIONBAR_EDITREDOUNDOSTATE:
				mCommonEditActionbar.showRedoUndoLayout((Boolean)param[0]);
				break;
			case UPDATE_ACTIONBAR_NAME: {
				setTitle(FileUtils.getFileName((String)param[0]));
			}	break;
			case CHANGE_MODE:
				mCommonEditActionbar.changeActionbarMode((Boolean)param[0], (Boolean)param[1]);
				break;
			case CHANGE_SCREEN_FIRST:
				mCommonEditActionbar.changeActionbarMode();
				break;
			case UPDATE_ACTIONBAR:
				updateMainActionBar();
				break;
			case UPDATE_ACTIONBAR_EDIT_ENCRYPTED_DOCUMENT:
				updateNormalMode();
				onChangeActionMode(true, false);
				break;
			case ACTION_PRE_RUN_EDIT_TOOLBAR:
				PreRunEditToolbar();
				break;
			case SHOW_ACTIONBAR_FILENAME:
				mFileNameShow = (Boolean)param[0];
				break;
			case CLICK_RIGHT_MENU:
				mBaseFragment.onClickActionBarMenu(true);
				onCreateActionPopup((View)param[0]);
				break;
			case SET_ACTIONBAR_FOCUS:
				setActionBarFocus((Boolean)param[0]);
				break;
			case NAVI_SCREEN:
				mCommonEditActionbar.onCommand(group);
				break;
			default:
				break;
		}
		// Every command, handled above or not, is also passed to the base class.
		super.onCommand(group, param);
	}

	public void updateMainActionBar() {
		EV.BWP_OP_INFO bwpControlInfo = EvInterface.getInterface().IGetBWPOpInfo_Editor();

		// While the file name is shown, only the header/footer title is refreshed; once bit 0x10
		// appears the flag drops and the block below runs in the same call.
		if(mFileNameShow){
			changeBodyHeaderFooter(bwpControlInfo.nStatusOP);

			if((bwpControlInfo.nStatusOP & 0x10) != 0) {
				mFileNameShow = false;
			}
		}

		if(!mFileNameShow){

			// Object type 14 turns off the property button; any other type turns it on.
			if(mHwpFragment.getScreenView().GetObjCtrlType() == 14)
				PropertyBtnEnabled(false);
			else
				PropertyBtnEnabled(true);

			// This may run a second time in the same call, but the entry indices are not taken
			// again because the sub-mode is then nonzero.
			changeBodyHeaderFooter(bwpControlInfo.nStatusOP);

			if(getOnEdit() == 0x4000000 || getOnEdit() == 0x8000000) {
				if(mbShowHeaderFooterEditTitle) {
					final int nUndoData = EvInterface.getInterface().IGetTopUndoDataInfo();
					final int nRedoData = EvInterface.getInterface().IGetTopRedoDataInfo();

					// Any change in either top index since entry means real editing happened, so
					// the undo/redo layout may refresh again.
					if(nUndoData != mOldUndoDataForHeaderFooter || nRedoData != mOldRedoDataForHeaderFooter)
					{
						mbShowHeaderFooterEditTitle = false;	// 진입시와는 틀린 Undo Data Index 일경우, Header & Footer 진입 조건 비활성화 변수(mbShowHeaderFooterEditTitle) 를 해제한다
					}
				}
			}
			else
				mbShowHeaderFooterEditTitle = false;

			if (!mbShowHeaderFooterEditTitle) {
				// The layout is refreshed when undo, redo or bit 0x10 is set; with none of them
				// the buttons keep their last state.
				if( ( bwpControlInfo.nStatusOP & 2 ) == 2
						|| ( bwpControlInfo.nStatusOP & 1 ) == 1)
					changeUndoRedoLayout();
				if((bwpControlInfo.nStatusOP & 0x10) != 0)
					changeUndoRedoLayout();
			}
		}
	}

	@Override
	protected void setTitle(String szTitle) {
		super.setTitle(szTitle);
		// The common edit bar shows the same title, using mStrTitle as set by the base class.
		mCommonEditActionbar.setTitle(mStrTitle);
	}

	@Override
	protected void showTitle(boolean bVisible) {
		super.showTitle(bVisible);
		mCommonEditActionbar.showTitle(bVisible);
	}

	@Override
	protected void onCreateActionPopup(View view)
	{
		onPreOnClick();
		dismissMenu();

		// A button left selected by the previous popover is unselected before a new menu replaces
		// it.
		if (mActionBarMenu != null && mActionBarMenu.isButtonSelected())
			mActionBarMenu.onButtonSelectDisable();

		mActionBarMenu = mCommonEditActionbar.createActionBarMenu(view);

		switch(view.getId())
		{
		case R.id.actionbar_menu:
			// In body editing the right button opens the menu; in a header/footer sub-mode it
			// applies the options and leaves the sub-mode like onClickActionBarMenu, yet
			// runActionBarMenu still runs on the menu built above.
			if(getOnEdit() == 0)
				setActionbarRightMenu();
			else {
				view.setSelected(false);
				mHwpFragment.OnHeaderFooterOptionApply();
				EvInterface.getInterface().ISetHeaderFooterNavigation(2);
			}
			break;
		case R.id.actionbar_insert:
			mHwpFragment.getScreenView().onShowIme(false);

			mCommonEditActionbar.hideEditPanel(false);

			if(mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().isShowing())
				mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().dismiss();

			setPopoverItemInsert();
			break;
		}
		runActionBarMenu();
	}

	@Override
	protected void setActionbarRightMenu() {
		// Edit mode lists 281 with the view-mode icon for returning to view mode; the pen item is
		// added only when the engine reports free-draw pen data.
		if(! mBaseFragment.isViewMode())
		{
			mActionBarMenu.addMenu(281, R.drawable.menu_icon_viewmode,  false, checkPopoverItemEnable(281));
			if(EvInterface.getInterface().IIsPenDataForFreeDraw() != 0){
				mActionBarMenu.addMenu(337, R.drawable.popover_ico_showpen,  EvInterface.getInterface().IsPenDrawFrameShow(), checkPopoverItemEnable(337));
			}
			mActionBarMenu.addMenu(4, R.drawable.menu_icon_findreplace,    false, checkPopoverItemEnable(4));
			mActionBarMenu.addMenu(9, R.drawable.menu_icon_pagelayout,    false, checkPopoverItemEnable(9));

			mActionBarMenu.addMenu(352, R.drawable.menu_icon_pagebreak,    false, true);
			mActionBarMenu.addMenu(329, R.drawable.menu_icon_pagebackground, false, true);

			mActionBarMenu.addMenu(7, R.drawable.menu_icon_tts, false, checkPopoverItemEnable(7));
			mActionBarMenu.addMenu(297, R.drawable.menu_icon_pagemove,    false, checkPopoverItemEnable(297));
			mActionBarMenu.addMenu(121, R.drawable.menu_icon_viewsetting,    false, checkPopoverItemEnable(121));
		}
		else
		{
			// Document type 18 gets only the view-settings item.
			if(mDocExtType == 18)
			{
				mActionBarMenu.addMenu(121, R.drawable.menu_icon_viewsetting,    false, checkPopoverItemEnable(121));
			}
			else
			{
				// Item 281 with the edit-mode icon is offered only when the document is not kept
				// as original, has no password, and the build has an editor with HWP support mode
				// 2.
				if(!((PhDocEditInfo)mHwpFragment.getDocInfo()).isOriginalKeep()){
					if(!mHwpFragment.getDocInfo().isPassword()){
						if(CMModelDefine.B.HAS_EDITOR() && CMModelDefine.B.HWP_SUPPORT_MODE() == 2)
							mActionBarMenu.addMenu(281,  R.drawable.menu_icon_editmode, false, checkPopoverItemEnable(281));
					}
				}

				if(EvInterface.getInterface().IIsPenDataForFreeDraw() != 0){
					mActionBarMenu.addMenu(337, R.drawable.popover_ico_showpen,  EvInterface.getInterface().IsPenDrawFrameShow(), checkPopoverItemEnable(337));
				}

				mActionBarMenu.addMenu(53, R.drawable.menu_icon_bookmark, false, checkPopoverItemEnable(53));
				mActionBarMenu.addMenu(297, R.drawable.menu_icon_pagemove,    false, checkPopoverItemEnable(297));
				mActionBarMenu.addMenu(121, R.drawable.menu_icon_viewsetting,    false, checkPopoverItemEnable(121));
			}
		}
	}

	protected void setPopoverItemInsert() {

		// Gallery and camera items depend only on build flags and are always enabled when present.
		if(CMModelDefine.B.USE_Gallery())
			mActionBarMenu.addMenu(23, R.drawable.popover_ico_image, false, true);

		if(CMModelDefine.B.USE_Camera())
			mActionBarMenu.addMenu(24, R.drawable.popover_ico_camera, false, true);

		mActionBarMenu.addMenu(119, R.drawable.popover_ico_textbox, false, checkPopoverItemEnable(119));
		mActionBarMenu.addMenu(120, R.drawable.popover_ico_textbox_vertical, false, checkPopoverItemEnable(120));
		mActionBarMenu.addMenu(17, R.drawable.popover_ico_shape, false, checkPopoverItemEnable(17));
		mActionBarMenu.addMenu(18, R.drawable.popover_ico_table, false, true);
		mActionBarMenu.addMenu(96, R.drawable.popover_ico_symbol, false, checkPopoverItemEnable(96));
		mActionBarMenu.addMenu(133, R.drawable.popover_ico_etc, false, true);
	}
	private void setPopoverItemSettingHeaderFooter()
	{
		// Options are read with index 0, while the section data comes from the current page.
		EV.CONFIG_INFO config = EvInterface.getInterface().IGetConfig();
		EV.SECTION_INFO secInfo = EvInterface.getInterface().IGetSectionInfo(config.nCurPage);
		EV.HEADER_FOOTER_OPTION headerfooterOption = EvInterface.getInterface().IGetHeaderFooterOption(0);
		boolean useDifferentSection = false;

		// Linking to the previous section is only possible past the first section, e.g. with 3
		// sections and the caret in section 1 the link item is shown disabled.
		if(secInfo.nTotalSectionNum > 1 && secInfo.nSectionNum > 1)
			useDifferentSection = true;

		mActionBarMenu.addMenu(288, 0, headerfooterOption.bOptionDifferentFirstPage, true);
		mActionBarMenu.addMenu(289, 0, headerfooterOption.bOptionDifferentOddEvenPage, true);

		// Only the link item for the current sub-mode is added: 290 for the header, 291 for the
		// footer.
		if(getOnEdit() == 0x4000000)
			mActionBarMenu.addMenu(290, 0, headerfooterOption.bHeaderLinkedToPreviousSection, useDifferentSection);
		else if(getOnEdit() == 0x8000000)
			mActionBarMenu.addMenu(291, 0, headerfooterOption.bFooterLinkedToPreviousSection, useDifferentSection);
	}

	@Override
	protected boolean onToolbar(int index) {
		if(index == R.id.actionbar_draw2){
			if(!mBaseFragment.isViewMode())
				disableMultiSelectionMode();

			mHwpFragment.getScreenView().onShowIme(false);
			mHwpActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			mCommonEditActionbar.hideEditPanel(false);

			if(mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().isShowing())
				mHwpFragment.getScreenView().getGestureProc().getPopupMenuWindow().dismissAll();

			// The pen flag is the opposite of the draw button's current selection, so each tap
			// toggles free drawing.
			boolean bPen = !mIbFreeDraw.isSelected();
			mActionBarListener.onToolbar(index, bPen);

			return true;
		}

		return super.onToolbar(index);
	}

	@Override
	public boolean onKeyAction(View v, int keyCode, KeyEvent event) {

		// Returning false lets the listed keys go on to normal handling; the default branch
		// consumes every other key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return false;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_TAB:
			mIbViewRightMenu.clearFocus();
			mCommonEditActionbar.viewRightMenuClearFocus();
			mHwpFragment.setFocus();
			return false;
		case KeyEvent.KEYCODE_ENTER:
			return false;
		case KeyEvent.KEYCODE_ESCAPE:
			// Escape is consumed only when it closes an open popover, returning focus to the
			// document.
			if (mActionBarMenu != null && mActionBarMenu.isShowing()) {
				mActionBarMenu.dismiss();
				mIbViewRightMenu.clearFocus();
				mCommonEditActionbar.viewRightMenuClearFocus();
				mHwpFragment.setFocus();
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_F2:
			mHwpFragment.setFocus();
			return false;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return false;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			if (mActionBarMenu != null && mActionBarMenu.isShowing())
				mActionBarMenu.dismiss();
			return false;
		}
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return false;
		default: {
			return true;
		}
		}
	}

	public void cancelSwitchToast() {
		if(mCommonEditActionbar != null)
			mCommonEditActionbar.mSwitchToast.cancel();
	}

	public void PreRunEditToolbar(){
		if(mCommonEditActionbar != null)
			mCommonEditActionbar.mSwitchToast.cancel();
	}

	public void PropertyBtnEnabled(boolean bEnabled){
		mIbProperty.setSelected(bEnabled);
		mCommonEditActionbar.PropertyBtnEnabled(bEnabled);
	}

	public void setOnEdit(int nOnEdit){
		mCommonEditActionbar.setOnEdit(nOnEdit);
	}

	public int getOnEdit(){
		return mCommonEditActionbar.getOnEdit();
	}

	@Override
	public void onLocaleChanged(int nLocale) {
		super.onLocaleChanged(nLocale);
		mCommonEditActionbar.onLocaleChanged();
	}

	/**
	 * Called from the constructor, before subclass field initializers run, so an override must not
	 * depend on its own fields.
	 */
	protected PhCommonEditActionBar getPhCommonEditActionBar(HwpEditorFragment fragment) {
		return (PhCommonEditActionBar)(new PhCommonEditActionBar(fragment, fragment, this));
	}

	protected void disableMultiSelectionMode() {
		// Only acts in multi-selection mode, turning off engine multi-selection before setting the
		// fragment back to normal mode.
		if (mHwpFragment.getActionMode() == PhBaseDefine.PhActionMode.MULTI_SELECT) {
			ShapeAPI.getInstance().setMultiSelection(false);
			mHwpFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);		// 멀티 모드 off
		}
	}

	public void setActionBarFocus(boolean focus) {
		// A false argument does nothing. Focus goes to the first visible target in order: view
		// right menu, edit right menu, then the title bar's done button.
		if(focus == true) {
			if(mIbViewRightMenu.isShown()) {
				setActionBarRightMenuFocus(true);
				mCommonEditActionbar.setActionBarRightEditMenuFocus(false);
			} else {
				if(mCommonEditActionbar.isRightEditMenuShown()) {
					setActionBarRightMenuFocus(false);
					mCommonEditActionbar.setActionBarRightEditMenuFocus(true);
				} else {
					if(mTitleActionbar != null)
						if(mTitleActionbar.isBtnDoneShowing())
							mTitleActionbar.setBtnDoneFocus(true);
				}
			}
		}
	}
}
