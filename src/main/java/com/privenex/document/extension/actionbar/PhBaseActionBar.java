/*
 * Builds and runs the top action bar of a document screen: its title, left file menu, right option
 * menu, find, free-write, full view, properties and undo/redo buttons. The constructor inflates
 * the bar into the activity's main action bar container, wires each button to a click, long-click
 * tooltip and key listener, and applies locale direction and configuration switches. Button taps
 * go through listeners that hold mPopupShowLock, then either open a popup (the sliding file menu
 * or a PhViewActionBarMenu) or forward an id to the fragment through onActionBarEvent or to
 * mActionBarListener. mActionBarMenu is the one live option popup; its dismiss listener clears it
 * back to null. Showing and hiding are posted to the main looper and animated by sliding the bar
 * by its own height.
 */
package com.privenex.document.extension.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.event.BTKeyEventListener;
import com.privenex.define.CMModelDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.engine.api.property.ShapeAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.CustomizingAPI;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.IUserCustomMenuLeft;
import com.privenex.sdk.IUserCustomizingAPI;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.PhImmUtil;
import com.privenex.util.TooltipUtil;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PhBaseActionBar implements OnLongClickListener, ActionBarDefine.PhActionBarable, BTKeyEventListener.onBTKeyListener {
	/**
	 * Monitor taken by the click listeners around popup and action-bar switching, so one tap's
	 * open, close or switch sequence finishes before another starts.
	 */
	private Object mPopupShowLock = new Object();
	
	/**
	 * Owning fragment; it supplies the document info, the key listener and the onActionBarEvent /
	 * onClickActionBarMenu callbacks that most buttons end in.
	 */
	protected DocumentFragment mBaseFragment = null;
	protected Activity mBaseActivity = null;
	protected int mDocType;
	protected int mDocExtType;
	
	/**
	 * Receives action-bar switches (find and the ids handled in onChangeActionbar) and free-write
	 * toolbar toggles.
	 */
	protected ActionBarDefine.onActionBarListener mActionBarListener = null;
	/**
	 * Content view of the sliding file menu; the list view inside it is refilled by
	 * setActionbarFileListView each time the left menu opens.
	 */
	protected View mFileMenuPopupView					 = null;
	/**
	 * Created once in intiActionbarFileButton and reused for every opening, dismissed on locale
	 * change, and repositioned in onScreenChanged.
	 */
	protected PopupWindow mFileMenuPopupWindow			 = null;
	protected ListView mFileMenuListView				 = null;
	
	/**
	 * Set only by subclasses; when present, the user option menu is built by it and
	 * cancelSwitchToast reaches its toast.
	 */
	protected PhCommonEditActionBar mCommonEditActionbar = null;
	/**
	 * Currently open option popup, or null; dismissMenu closes it and
	 * mActionBarMenuDismissListener sets it back to null.
	 */
	protected PhViewActionBarMenu mActionBarMenu 		 = null;
	/**
	 * Title bar that onChangeActionbar hides and drops when this bar is shown again with id 0.
	 */
	protected PhTitleViewActionBar mTitleActionbar 		 = null;
	
	/**
	 * Title text kept by the constructor and setTitle even when the visible text is replaced by an
	 * image.
	 */
	protected String mStrTitle							 = "";
	protected LinearLayout mLlActionBar 				 = null;
	protected RelativeLayout mRlViewActionBar			 = null;
	protected TextView mTvViewTitle 					 = null;
	protected ImageButton mIbViewLeftMenu 				 = null;
	protected ImageButton mlbViewMode 					 = null;
	protected ImageButton mIbViewRightMenu 				 = null;
	protected ImageButton mIbFind	 					 = null;
	protected ImageButton mIbFreeWrite					 = null;
	protected ImageButton mIbFullView 					 = null; 
	protected ImageButton mIbProperty 					 = null; 
	protected ImageButton mIbUndo 						 = null; 
	protected ImageButton mIbRedo 						 = null; 
	protected ImageButton mIbViewUserOptionMenu			 = null;
	
	/**
	 * Handler used only for the delayed find switch, so onFind and onFinalize can clear its queue
	 * without touching other posted work.
	 */
	private Handler mFindHandler 						 = null;
	
	/**
	 * Container of the undo and redo buttons; its visibility is what showRedoUndoLayout changes.
	 */
	private LinearLayout mLlUndoRedo = null;
	/**
	 * Key listener from the fragment's BT key helper, built with this object so that key events
	 * reach onBTKey and then onKeyAction.
	 */
	protected View.OnKeyListener mKeyListener = null;
	
	/**
	 * Rows of {icon drawable, label string} for the editable-document file menu.
	 * setActionbarFileListView and the click handler address rows by fixed index (1 save, 2 save
	 * as, 3 export, 4 send, 5 print, 6 info, 7 exit), so reordering rows breaks both.
	 */
	private final int[][] mCmDocumentFileMenu = new int[][] {
			{R.drawable.filemenu_ico_close_selector,			R.string.no_string_empty},
			{R.drawable.filemenu_ico_save_selector, 			R.string.dm_save},
			{R.drawable.filemenu_ico_saveas_selector, 			R.string.dm_save_as},
			{R.drawable.filemenu_ico_export_selector, 			R.string.dm_actionbar_export},
			{R.drawable.filemenu_ico_share_selector, 			R.string.cm_btn_send},
			{R.drawable.filemenu_ico_print_selector, 			R.string.dm_print},
			{R.drawable.filemenu_ico_info_selector, 			R.string.cm_information},
			{R.drawable.filemenu_ico_exit_selector, 			R.string.bc_tooltip_close},
	};
	
	/**
	 * Rows of {icon drawable, label string} for the viewer file menu, addressed by index as 1 save
	 * as, 2 send, 3 print, 4 info, 5 exit in setActionbarFileListView and in its click handler.
	 */
	private final int[][] mCmViewerFileMenu = new int[][] {
			{R.drawable.filemenu_ico_close_selector,			R.string.no_string_empty},
			{R.drawable.filemenu_ico_saveas_selector, 			R.string.dm_save_as},
			{R.drawable.filemenu_ico_share_selector, 			R.string.cm_btn_send},
			{R.drawable.filemenu_ico_print_selector, 			R.string.dm_print},
			{R.drawable.filemenu_ico_info_selector, 			R.string.cm_information},
			{R.drawable.filemenu_ico_exit_selector, 			R.string.bc_tooltip_close},
	};
	
	/***********************************
	 * Animation defined
	 * 
	 * Action bar.
	 ***********************************/
	private TranslateAnimation mShowAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF , 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF , 0.0f
			); 
	
	/**
	 * Slides the bar from its own position up by one full height; its listener below sets the bar
	 * GONE when the slide ends. mShowAnimation does the reverse, from minus one height down to
	 * zero, so a bar 56 px tall starts 56 px above its resting place.
	 */
	private TranslateAnimation mHideAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF , 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF , -1.0f
			); 

	
	/**
	 * Text direction currently applied to the layout; onLocaleChanged compares against it so the
	 * child order is only reversed when the direction actually flips.
	 */
	protected boolean mIsRTL = false;
	
	/**
	 * Runs on the fragment's activity, which must already contain main_actionbar_layout;
	 * getActivity() must be non-null at this point.
	 */
	protected PhBaseActionBar(DocumentFragment baseFragment, ActionBarDefine.onActionBarListener actionBarListener, String strTitle) {
		mBaseFragment = baseFragment;
		mBaseActivity = baseFragment.getActivity();
		mActionBarListener = actionBarListener;
		mFindHandler = new Handler();
		
		// Passing this makes the fragment's BT key handling call back into onBTKey for every
		// button that gets this listener.
		mKeyListener = mBaseFragment.getBTKeyEventListener().getBTKeyOnKeyListener(this);
		mDocType = mBaseFragment.getDocInfo().getDocType();
		mDocExtType = mBaseFragment.getDocInfo().getDocExtType();
		
		mStrTitle = mBaseFragment.getDocInfo().getRelativeOpenPath();
		
		LinearLayout layoutRoot = (LinearLayout) mBaseActivity.findViewById(R.id.main_actionbar_layout);
		// inflate with a non-null root attaches the layout to that root and returns the root, so
		// mLlActionBar is the main_actionbar_layout container itself, not the inflated child.
		mLlActionBar = (LinearLayout)mBaseActivity.getLayoutInflater().inflate(R.layout.actionbar, layoutRoot);
		
		LinearLayout llViewRoot	= (LinearLayout)layoutRoot.findViewById(R.id.actionbar_view_root);
		mRlViewActionBar 		= (RelativeLayout)mLlActionBar.findViewById(R.id.actionbar_view_actionbar);
		// Needs mRlViewActionBar, so it must stay after the lookup above.
		setViewActionBarBackground();
		
		mTvViewTitle	= (TextView) llViewRoot.findViewById(R.id.actionbar_title);
		mTvViewTitle.setText(mStrTitle);
		// With the user option menu enabled the title text is cleared and the title becomes a
		// fixed 75 dp image slot through setParam.
		if (B2BConfig.USE_UserOptionMenu() == true) {
			mTvViewTitle.setText("");
			setParam(mTvViewTitle);
			B2BConfig.setUserTitleImage(mTvViewTitle);
		}
		mTvViewTitle.setOnKeyListener(mKeyListener);

		// Left (file) and right (option) buttons share mActionPopupListener, which tells them
		// apart by view id.
		mIbViewLeftMenu = makeImageButton(llViewRoot, R.id.actionbar_save, mActionPopupListener);
		mIbViewRightMenu = makeImageButton(llViewRoot, R.id.actionbar_menu, mActionPopupListener);
		mIbFind = makeImageButton(llViewRoot, R.id.actionbar_find, mActionbarFindListener);
		mIbFreeWrite = makeImageButton(llViewRoot, R.id.actionbar_draw1, mActionToolbarListener);
		mIbFullView = makeImageButton(llViewRoot, R.id.actionbar_full, mActionbarFullViewListener);
		mIbProperty = makeImageButton(llViewRoot, R.id.actionbar_property, mActionBarPropertiesListener);
		// Undo and redo start disabled; changeUndoRedoLayout enables them once canActivateUndo /
		// canActivateRedo report true.
		mIbUndo = makeImageButton(llViewRoot, R.id.view_actionbar_undo, mActionBarUndoListener, false);
		mIbRedo = makeImageButton(llViewRoot, R.id.view_actionbar_redo, mActionBarRedoListener, false);
		
		if (B2BConfig.USE_UserOptionMenu() == true) {
			mIbViewUserOptionMenu = makeImageButton(llViewRoot, R.id.actionbar_user_menu, mActionPopupListener);
			mIbViewUserOptionMenu.setVisibility(View.VISIBLE);
		}
		
		// Free-write is hidden when pen drawing is off, and also for document extension types 1, 3
		// and 5 when the older drawing format is off.
		if (B2BConfig.USE_DrawingInfraPen() == false) {
			mIbFreeWrite.setVisibility(View.GONE);
		}
		
		if (B2BConfig.USE_Drawing2003Format() == false) {
			if ( mDocExtType == 1 || mDocExtType == 3 || mDocExtType == 5 )
				mIbFreeWrite.setVisibility(View.GONE);
		}
		

		mLlUndoRedo = (LinearLayout) llViewRoot.findViewById(R.id.veiw_actionbar_undoredolayout);
		// An empty click listener makes the undo/redo container clickable, so taps on its gaps are
		// consumed here instead of reaching views beneath the bar.
		mLlUndoRedo.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {}});
		mLlUndoRedo.setOnKeyListener(mKeyListener);
		
		// The hide slide only moves the bar; setting it GONE at the end is what really removes it
		// and frees its space in the layout.
		mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mLlActionBar != null) {
					mLlActionBar.setVisibility(View.GONE);
				}
				
			}
		});
		
		// Both slides last 300 ms.
		mShowAnimation.setDuration(300);
		mHideAnimation.setDuration(300);
		
		// The file popup window must exist before any left-menu tap, since mActionPopupListener
		// only opens it when mFileMenuPopupWindow is non-null.
		intiActionbarFileButton();
		
		// Customizing runs after every button field is set, because setCustomUI restyles all of
		// them.
		if (B2BConfig.USE_CustomizingUI()) {
			setCustomUI(layoutRoot, llViewRoot);
		}
		
		Configuration configuration = null;
		configuration = mBaseActivity.getResources().getConfiguration();
		// For a right-to-left locale the layout children are reversed now; for left-to-right the
		// inflated order is kept and only the flag is recorded.
		boolean isRTL = Utils.isRtolLocaleType(configuration.locale);
		if(isRTL){
			supportRTL(isRTL);
		} else {
			mIsRTL = isRTL;
		}
		
		if (B2BConfig.USE_RightMenu() == false) {
			mIbViewRightMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only when the locale's direction differs from mIsRTL: it reverses the layout again and
	 * closes both popups so neither stays attached to buttons that just moved. A change between
	 * two left-to-right locales does nothing.
	 */
	@Override
	public void onLocaleChanged(int locale) {
		Configuration configuration = null;
		if (mBaseActivity != null) {
			configuration = mBaseActivity.getResources().getConfiguration();
		}
		
		if (configuration == null)
			return;
		
		boolean isRTL = Utils.isRtolLocaleType(configuration.locale);
		if(mIsRTL != isRTL){
			supportRTL(isRTL);
			
			if (mFileMenuPopupWindow != null && mFileMenuPopupWindow.isShowing()) {
				mFileMenuPopupWindow.dismiss();
			}
			
			if (mActionBarMenu != null && mActionBarMenu.isShowing()) {
				mActionBarMenu.dismiss();
			}
		}

	}
	
	/**
	 * Sets up the reusable sliding file popup; its list content is filled later by
	 * setActionbarFileListView.
	 */
	private void intiActionbarFileButton() {
		final DisplayMetrics dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Writes the default display's density into the activity's shared Resources metrics, which
		// affects every later dp-based size from those Resources.
		mBaseActivity.getResources().getDisplayMetrics().density = dm.density;
		
		// Popup width comes from a dimension resource and height fills the parent, so the menu
		// slides in as a full-height side panel.
		final int width = (int)mBaseActivity.getResources().getDimensionPixelSize(R.dimen.actionbar_file_sliding_menu_width);
		final int height = ViewGroup.LayoutParams.MATCH_PARENT;
		
		mFileMenuPopupView = mBaseActivity.getLayoutInflater().inflate(R.layout.actionbar_file_popupwindow, null);			
		
		mFileMenuPopupWindow = new PopupWindow(mFileMenuPopupView, width, height);
		// A non-null background drawable is set so that touches outside dismiss the popup; the
		// transparent color keeps the layout's own look.
		mFileMenuPopupWindow.setOutsideTouchable(true);
		mFileMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Focusable lets the popup take key events and the back key while it is open.
		mFileMenuPopupWindow.setFocusable(true);
		mFileMenuPopupWindow.setAnimationStyle(R.style.sliding_animation);
	}	
	
	/**
	 * True only when neither undo nor redo is enabled; changeUndoRedoLayout uses it to hide the
	 * undo/redo area.
	 */
	protected boolean getUndoRedoBothDisabled(){
		return !mIbUndo.isEnabled() && !mIbRedo.isEnabled();
	}
	
	/**
	 * Picks the view bar background by document type. Type 5 gets its own background first; under
	 * one COMPANY setting, types 1 to 3 then get theirs, and type 5 has no case in that switch, so
	 * it keeps the first choice.
	 */
	@SuppressLint("NewApi")
	private void setViewActionBarBackground(){
		int docType = mBaseFragment.getDocInfo().getDocType();
		
		if( docType == 5 )
			mRlViewActionBar.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.title_bg_pdf));
		
		if (B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU) {
			switch (docType) {
			case 1:
				mRlViewActionBar.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.title_bg_common));
				break;
				
			case 2:
				mRlViewActionBar.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.title_bg_xlsx));
				break;
				
			case 3:
				mRlViewActionBar.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.title_bg_pptx));
				break;
			}
		}
	}
	
	/**
	 * Mirrors the bar for the given direction by reversing the children of the three button groups
	 * and swapping the left and right alignment rules, then aligns the title. Calling it twice
	 * with the same value reverses the children twice, which restores their order, so callers
	 * compare against mIsRTL first.
	 */
	@SuppressLint("NewApi")
	private void supportRTL(boolean isRTL){
		if( mRlViewActionBar != null ){
			LinearLayout rightActionLayout = (LinearLayout) mRlViewActionBar.findViewById(R.id.actionbar_view_right_layout);
			LinearLayout rightMenuLayout = (LinearLayout) mRlViewActionBar.findViewById(R.id.actionbar_rightlayout);
			LinearLayout leftActionLayout = (LinearLayout) mRlViewActionBar.findViewById(R.id.actionbar_view_left_layout);
			
			// Each group is reversed only if found, so a layout variant missing one of them still
			// gets the rest mirrored.
			if(rightActionLayout != null)
				removeAddView((ViewGroup)rightActionLayout);
			if(rightMenuLayout != null)
				removeAddView((ViewGroup)rightMenuLayout);
			if(leftActionLayout != null)
				removeAddView((ViewGroup)leftActionLayout);
			
			// Rules are swapped only when both outer groups exist, because the left group is
			// placed relative to the right group's id.
			if(rightActionLayout != null && leftActionLayout != null){
				RelativeLayout.LayoutParams rightActionParams = (RelativeLayout.LayoutParams)rightActionLayout.getLayoutParams(); 
				RelativeLayout.LayoutParams leftActionParams = (RelativeLayout.LayoutParams)leftActionLayout.getLayoutParams(); 
	            // In right-to-left the right group sits at the parent's left edge and the left
	            // group sits at the right edge, laid out after the right group; the else branch
	            // restores the left-to-right placement.
	            if(isRTL){
	            	rightActionParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	            	rightActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	            	
	            	leftActionParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
	            	leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	            	leftActionParams.removeRule(RelativeLayout.LEFT_OF);
	            	leftActionParams.addRule(RelativeLayout.RIGHT_OF, rightActionLayout.getId());
	            }else{
	            	rightActionParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
	            	rightActionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	            	
	            	leftActionParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	            	leftActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	            	leftActionParams.removeRule(RelativeLayout.RIGHT_OF);
	            	leftActionParams.addRule(RelativeLayout.LEFT_OF, rightActionLayout.getId());	            	
	            }
	            rightActionLayout.setLayoutParams(rightActionParams);
	            leftActionLayout.setLayoutParams(leftActionParams);
			}
		}
		
		// Title gravity follows the direction so the text hugs the same side as the leading
		// buttons.
		if(isRTL){
			mTvViewTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		}else{
			mTvViewTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		}
		mIsRTL = isRTL;
	}
	
	/**
	 * Reverses the child order of layout in place. Children A, B, C are collected, removed, then
	 * re-added as C, B, A; reversing again restores A, B, C.
	 */
	private void removeAddView(ViewGroup layout){
		int cnt = layout.getChildCount();
		List<View> listView = new ArrayList<View>();
		// Children are copied out first because removeAllViews clears the list being read.
		for (int i = 0; i < cnt; i++) {
			View v = layout.getChildAt(i);
			if(v!=null){
				listView.add(v);
			}
        }
		layout.removeAllViews();
		int listViewLen = listView.size();
		// Reading from the end and inserting at index i builds the reversed order front to back.
		for(int i=0; i<listViewLen; i++){
			View v = listView.get(listViewLen-1-i);
			if(v!=null){
				layout.addView(v, i);
			}
		}
	}
	
	/**
	 * Turns the title into a fixed-size slot: 75 dp wide, full height, 5 dp left margin, weight 0
	 * so it no longer stretches. The cast requires the view to sit in a LinearLayout.
	 */
	@SuppressLint("InlinedApi")
	private void setParam(View view) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();		
		param.width = Utils.dipToPixel(mBaseActivity, 75);
        param.height = LinearLayout.LayoutParams.MATCH_PARENT;
        param.leftMargin = Utils.dipToPixel(mBaseActivity, 5);
        param.weight = 0;
        view.setLayoutParams(param);
        view.setBackgroundColor(0xffaa8888);
	}
	
	/**
	 * Appends every left custom SDK menu entry to the three parallel lists, each enabled; with no
	 * list from the SDK nothing is added. The caller runs this just before appending the exit row,
	 * so custom entries end up above exit.
	 */
	@SuppressWarnings("deprecation")
	protected void addUserCustomMenu(ArrayList<String> items, ArrayList<Integer> posters, ArrayList<Boolean> menuEnabled) {
		ArrayList<IUserCustomMenuLeft.CustomMenuLeftInfo> customMenuItemLeft = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.getMenuList();
		if (customMenuItemLeft == null)
			return;
		
		for (IUserCustomMenuLeft.CustomMenuLeftInfo customMenuInfo : customMenuItemLeft) {
			items.add(customMenuInfo.getMenuName());
			posters.add(customMenuInfo.getResId());
			menuEnabled.add(true);
		}
	}
	
	/**
	 * Finds the first left custom entry whose name equals the clicked label, ignoring case, and
	 * hands that name to the SDK's click callback; unmatched labels and a null list do nothing.
	 */
	protected void addUserCustomMenuOnClick(String curString) {
		ArrayList<IUserCustomMenuLeft.CustomMenuLeftInfo> customMenuItemLeft = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.getMenuList();
		if (customMenuItemLeft == null)
			return;
		
		for (IUserCustomMenuLeft.CustomMenuLeftInfo customMenuInfo : customMenuItemLeft) {
			String menuName = customMenuInfo.getMenuName(); 
			if (curString.equalsIgnoreCase(menuName)) {
				InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft.onClickMenu(mBaseActivity, customMenuInfo.getMenuName());
				break;
			}
		}
	}
	
	/**
	 * Decides whether a file-menu row is tappable. Only ids 81 and 297 have checks; every other id
	 * returns true unless a subclass overrides this.
	 */
	protected boolean checkPopoverItemEnable(int itemId) {
		switch (itemId) {
		// Print needs platform print support; for document type 5 it also needs the engine to
		// allow printing and the document must not be password protected.
		case 81:	// print
			if (!PrintHelper.isSupportPrint())
				return false;
			if (mDocType == 5 && !EvInterface.getInterface().IIsPDFPrintAble())
				return false;
			if (mDocType == 5 && mBaseFragment.getDocFunction().isOpenPasswordDoc())
				return false;
			break;
		// Disabled when the engine reports one page or fewer; with nTotalPages of 1 this returns
		// false.
		case 297:
			if (EvInterface.getInterface().IGetConfig().nTotalPages <= 1)
				return false;
			break;
		}
		return true;
	}
	
	/**
	 * Rebuilds the file menu list on each opening. items, poster and menuEnabled are filled in
	 * step, so position n in the adapter has its label, icon and enabled flag at index n in each
	 * list; every branch must add to all three or to none.
	 */
	protected void setActionbarFileListView() {
		ArrayList<Integer> poster			= new ArrayList<Integer>();
		ArrayList<String> items 			= new ArrayList<String>();
		ArrayList<Boolean> menuEnabled 		= new ArrayList<Boolean>();
		
		// Document types 7 and 0, and viewer-only builds, get the shorter viewer menu; all others
		// get the document menu.
		if (mDocType == 7 || mDocType == 0 || B2BConfig.isViewerApp()) {
			for (int i=0; i < mCmViewerFileMenu.length; i++) {
				// Row 0 is added unconditionally and enabled.
				if (i == 0) {
					items.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
					poster.add(mCmViewerFileMenu[i][0]);
					menuEnabled.add(true);
				} else if (i == 1 && B2BConfig.USE_SaveAsMenu() == true) {
					if (B2BConfig.USE_SaveRTF() && mDocType == 7) {
						items.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
						poster.add(mCmViewerFileMenu[i][0]);
						menuEnabled.add(true);
					}
				} else if (i == 2 && B2BConfig.USE_SendDocument() == true) {
					if (B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE == B2BConfig.COMPANY && 
							mDocType == 2 && mBaseFragment.getDocInfo().isPassword() == true) {
					} else {
						items.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
						poster.add(mCmViewerFileMenu[i][0]);
						menuEnabled.add(checkPopoverItemEnable(326));
					}
				} else if (i == 3 && CMModelDefine.B.USE_PRINT() == true) {
					items.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
					poster.add(mCmViewerFileMenu[i][0]);
					menuEnabled.add(checkPopoverItemEnable(81));
				} else if (i == 4 && B2BConfig.USE_InfoMenu() == true) {
					items.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
					poster.add(mCmViewerFileMenu[i][0]);
					menuEnabled.add(true);
				} else if (i == 5) {
					if (B2BConfig.USE_CustomMoreMenuLeft())
						addUserCustomMenu(items, poster, menuEnabled);
					items.add(mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]));
					poster.add(mCmViewerFileMenu[i][0]);
					menuEnabled.add(true);
				}
			}
		} else {
			// Document menu: the same index-driven walk over mCmDocumentFileMenu, with each row
			// guarded by its configuration switch.
			for (int i=0; i < mCmDocumentFileMenu.length; i++) {
				if (i == 0) {
					items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
					poster.add(mCmDocumentFileMenu[i][0]);
					menuEnabled.add(true);
				} else if (i == 1 && B2BConfig.USE_SaveMenu() == true && CMModelDefine.B.HAS_EDITOR()){
					if(mDocExtType != 30 &&
							mDocExtType != 31 &&
							mDocExtType != 32) {
						// The save row's label varies by build configuration; the click handler
						// accepts all three labels for save.
						if (B2BConfig.isBlackBerryApp() && B2BConfig.isSaveBack()) {
							items.add(mBaseActivity.getResources().getString(R.string.dm_save_back));
						} else if (B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.DOORAY) {
							items.add(mBaseActivity.getResources().getString(R.string.IDS_RBN_HOME_UPLOAD));
						} else {
							items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
						}
						poster.add(mCmDocumentFileMenu[i][0]);
						
						// Enabled when memory save and open are both on, or when
						// checkPopoverItemEnable(1) allows it; in this class that method returns
						// true for 1.
						boolean isEnable = false;
						isEnable = B2BConfig.USE_MemorySave() && B2BConfig.USE_MemoryOpen();
						
						isEnable = isEnable || checkPopoverItemEnable(1);
						menuEnabled.add(isEnable);
					}
				} else if (i == 2 && B2BConfig.USE_SaveAsMenu() == true && CMModelDefine.B.HAS_EDITOR()) {
					items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
					poster.add(mCmDocumentFileMenu[i][0]);
					menuEnabled.add(checkPopoverItemEnable(3));
				} else if (i == 3 && B2BConfig.USE_ExportPdfMenu() == true && CMModelDefine.B.HAS_EDITOR()) {
					if(mDocExtType != 30 && 
							mDocExtType != 31 &&
							mDocExtType != 32) {
						items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
						poster.add(mCmDocumentFileMenu[i][0]);
						menuEnabled.add(checkPopoverItemEnable(2));
					}
				} else if (i == 4 && B2BConfig.USE_SendDocument() == true) {
					// Same password exclusion for send as in the viewer menu.
					if (B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE == B2BConfig.COMPANY && 
							mDocType == 2 && mBaseFragment.getDocInfo().isPassword()) {
					} else {
						items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
						poster.add(mCmDocumentFileMenu[i][0]);
						
						// In that build mode a send row with no available services is disabled;
						// continue skips the later add, so each list still gains exactly one entry
						// for this row.
						if (B2BConfig.isBlackBerryApp()) {
							if (B2BConfig.getServiceListCount(mBaseActivity) < 1) {
								menuEnabled.add(false);
								continue;
							}
						}
						menuEnabled.add(checkPopoverItemEnable(326));
					}
				} else if (i == 5 && CMModelDefine.B.USE_PRINT() == true){
					if(mDocExtType != 30 && 
							mDocExtType != 31 &&
							mDocExtType != 32) {
						items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
						poster.add(mCmDocumentFileMenu[i][0]);
						menuEnabled.add(checkPopoverItemEnable(81));
					}
				} else if (i == 6 && B2BConfig.USE_InfoMenu() == true) {
					items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
					poster.add(mCmDocumentFileMenu[i][0]);
					menuEnabled.add(true);
				} else if (i == 7) {
					if (B2BConfig.USE_CustomMoreMenuLeft())
						addUserCustomMenu(items, poster, menuEnabled);
					items.add(mBaseActivity.getResources().getString(mCmDocumentFileMenu[i][1]));
					poster.add(mCmDocumentFileMenu[i][0]);
					menuEnabled.add(true);
				}
			}
		}
		
		// Lookup of the list view happens on each rebuild; the popup view itself is inflated once.
		mFileMenuListView = (ListView) mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		
		mFileMenuListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mFileMenuListView.setDividerHeight(0);
		mFileMenuListView.setFadingEdgeLength(0);
		
		if ( mDocType == 2 ){
			mBaseFragment.getView().requestFocus();
		}
		
		// A new adapter replaces the previous one, so state from an earlier opening is not kept.
		ActionbarFileMenuAdapter adapter = new ActionbarFileMenuAdapter(mBaseActivity, poster, items, menuEnabled);
		mFileMenuListView.setAdapter(adapter);
		
		// The click handler is chosen by document type alone, and matches taps by label text, not
		// by position.
		if (mDocType == 7 || mDocType == 0) {
			mFileMenuListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View container, int position, long id) {
					String curString = mFileMenuListView.getItemAtPosition(position).toString();
					
					// A disabled row is ignored before the popup is dismissed, so tapping it
					// leaves the menu open.
					if (menuEnabled.get(position) == false) {
						return;
					}
					
					if (mFileMenuPopupWindow != null)
						mFileMenuPopupWindow.dismiss();
					
					// check file menu

					if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[1][1]))) {
						// The save-as label only triggers its action for document type 7.
						if(mDocType==7){
							onSlidingMenu(3);
						}
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[2][1]))) {
						// Send, print, info and exit labels map to ids 326, 81 and 87 for
						// onSlidingMenu, and exit to the fragment's back handling.
						onSlidingMenu(326);
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[3][1]))) {
						onSlidingMenu(81);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[4][1]))) {
						onSlidingMenu(87);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[5][1]))) {
						// Labels that match none of the built-in rows are tried as left custom SDK
						// entries.
						mBaseFragment.onBackPressed();
						
					} else if (B2BConfig.USE_CustomMoreMenuLeft()) {
						addUserCustomMenuOnClick(curString);
					}
				}
			});
		} else {
			// Document menu handler: same disabled-row and dismiss rules as the viewer handler,
			// with a wider label-to-id mapping.
			mFileMenuListView.setOnItemClickListener(new OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> arg0, View container, int position, long id) {
					String curString = mFileMenuListView.getItemAtPosition(position).toString();
					
					// menuEnabled is the list built above; positions match because all three lists
					// were filled together.
					if (menuEnabled.get(position) == false) {
						return;
					}
					
					if (mFileMenuPopupWindow != null)
						mFileMenuPopupWindow.dismiss();
					
					// check file menu
					if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[1][1]))
						|| curString.equals(mBaseActivity.getResources().getString(R.string.dm_save_back))
						|| curString.equals(mBaseActivity.getResources().getString(R.string.IDS_RBN_HOME_UPLOAD))) {
						// Any of the three save labels maps to id 1; save as maps to 3, export to
						// 2, send to 326, print to 81 and info to 87.
						onSlidingMenu(1);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[2][1]))) {
						onSlidingMenu(3);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[3][1]))) {
						onSlidingMenu(2);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[4][1]))) {
						onSlidingMenu(326);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[5][1]))) {
						onSlidingMenu(81);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[6][1]))) {
						onSlidingMenu(87);
						
					} else if(curString.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmDocumentFileMenu[7][1]))) {
						// Before leaving through exit, multi-selection is switched off in the
						// shape engine and the fragment returns to normal mode.
						if (mBaseFragment.getActionMode() == PhBaseDefine.PhActionMode.MULTI_SELECT) {
							ShapeAPI.getInstance().setMultiSelection(false);
							mBaseFragment.setActionMode(PhBaseDefine.PhActionMode.NORMAL);
						}
						mBaseFragment.onBackPressed();
						
					} else if (B2BConfig.USE_CustomMoreMenuLeft()) {
						// Otherwise the label is matched against left custom SDK entries; if none
						// match, the tap does nothing after the popup closes.
						addUserCustomMenuOnClick(curString);
					}
				}
			});
		}			
	}
	
	/**
	    * action 내부 버튼을 생성한다.
	    */
	    public ImageButton makeImageButton(LinearLayout ll, int id, OnClickListener onClickListener) {
	    	// findViewById must find the id inside ll or the following calls fail; every button
	    	// also gets this class as its long-click handler for tooltips.
	    	ImageButton imageButton = (ImageButton)ll.findViewById(id);
	    	imageButton.setOnClickListener(onClickListener);
	    	imageButton.setLongClickable(true);
	    	imageButton.setOnLongClickListener(this);
	    	imageButton.setOnKeyListener(mKeyListener);
			return imageButton;
	    }
	    
	    /**
	     * Same wiring as the overload above, plus an initial enabled state; undo and redo use it
	     * to start disabled.
	     */
	    public ImageButton makeImageButton(LinearLayout ll, int id, OnClickListener onClickListener, boolean isEnable) {
	    	ImageButton imageButton = (ImageButton)ll.findViewById(id);
	    	imageButton.setOnClickListener(onClickListener);
	    	imageButton.setLongClickable(true);
	    	imageButton.setOnLongClickListener(this);
	    	imageButton.setOnKeyListener(mKeyListener);
	    	imageButton.setEnabled(isEnable);
			return imageButton;
	    }
	    
	    /**
	     * All file-menu actions go to the fragment through this single call; subclasses can
	     * intercept them by overriding it.
	     */
	    protected void onSlidingMenu(int menuId) {
	    	mBaseFragment.onActionBarEvent(menuId);
	    }
	    
	    /***********************************
	     * Event Listener
	     ***********************************/
	    protected final OnClickListener mActionPopupListener = new OnClickListener() {
			// Handles the left menu, user option menu and right menu taps, but only while the bar
			// is visible. The user-interaction notification at the end runs for every tap, even
			// when the bar is hidden or the left menu is disabled.
			@Override
			public void onClick(final View v) {
				synchronized (mPopupShowLock) {
					// Taps that land while the bar is hiding or hidden are ignored.
					if(getVisibility() == View.VISIBLE) {
						final int id = v.getId();
						
						// The left menu needs both the file popup and the bar to exist; when the
						// left menu is configured off it does nothing, and when it acts as exit it
						// goes straight to back handling.
						if (id == R.id.actionbar_save && mFileMenuPopupWindow != null && mLlActionBar != null) {
							if(!B2BConfig.USE_LeftMenu())
								return;
							
							if (B2BConfig.USE_LeftMenuAsExit()) {
								mBaseFragment.onBackPressed();
								return;
							}
							
							// Tells the fragment a menu opened, then closes any open option popup
							// before building the file menu.
							mBaseFragment.onClickActionBarMenu(true);
							
							dismissMenu();
							
							// Clears the selected state kept by the old popup before the reference
							// is replaced.
							if (mActionBarMenu != null && mActionBarMenu.isButtonSelected()) {
								mActionBarMenu.onButtonSelectDisable();
							}
							
							// A new option popup object is created and configured here, while the
							// panel actually shown on this path is mFileMenuPopupWindow.
							mActionBarMenu = getActionBarMenu(v);
							mActionBarMenu.setOnDismissListener(mActionBarMenuDismissListener);
							mActionBarMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							mActionBarMenu.setOutsideTouchable(true);
							// List contents are rebuilt on every opening, so enabled states
							// reflect the document at tap time.
							setActionbarFileListView();
							
							// The 100 ms delay lets the earlier dismiss and fragment callback
							// settle before the panel slides in.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// A y offset of minus the button height puts the panel's top
									// at the button's top instead of below it; a 48 px button
									// moves it up 48 px.
									mFileMenuPopupWindow.showAsDropDown(v, 0, -v.getHeight());
								}
							}, 100);
						} else if (id == R.id.actionbar_user_menu) {
							mBaseFragment.onClickActionBarMenu(true);
							if (B2BConfig.USE_UserOptionMenu() == true) {
								dismissMenu();
								
								if (mActionBarMenu != null && mActionBarMenu.isButtonSelected()) {
									mActionBarMenu.onButtonSelectDisable();
								}
								
								mActionBarMenu = getActionBarMenu(v);
								mActionBarMenu.setOnDismissListener(mActionBarMenuDismissListener);
								mActionBarMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								mActionBarMenu.setOutsideTouchable(true);
								if (mCommonEditActionbar != null) {
									mActionBarMenu = mCommonEditActionbar.createActionBarMenu(v);
								} else {
									mActionBarMenu.setMenuType(ActionBarDefine.ActionBarItem.USER_OPTION_MENU, v);
								}
								
								setActionbarUserOptionMenu();
								runActionBarMenu();
							}
						} else {
							// Every other button reaching this listener, such as the right menu,
							// goes through onCreateActionPopup.
							mBaseFragment.onClickActionBarMenu(true);
							onCreateActionPopup(v);
						}
					}
				}
				
				// Notification is sent after the lock is released, and for every tap.
				if (B2BConfig.USE_UserInteraction_Notification())
					B2BConfig.notifyUserInteraction();
			}
		};
		
		/**
		 * Not final, so subclasses may replace it; it passes the tapped view to onActionMenu
		 * without taking the lock.
		 */
		protected OnClickListener mPopoverListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onActionMenu(v);
			}
		};

		/**
		 * Switches to another action bar by the tapped view's id, inside the popup lock.
		 */
		protected final OnClickListener mActionBarChangeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int selectID = v.getId();
				
				synchronized (mPopupShowLock) {
					onChangeActionbar(selectID);
				}
			}
		};
		
		/**
		 * Free-write and similar toolbar buttons; when onToolbar returns true, open menus close 50
		 * ms later.
		 */
		protected final OnClickListener mActionToolbarListener = new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Checked before the lock, so taps on a hidden bar are dropped.
				if(getVisibility() != View.VISIBLE)
					return;
				synchronized (mPopupShowLock) {
					if (onToolbar(v.getId()) == true) {
						v.postDelayed(mDismissRunnable, getDismissShortDelay());
					}
				}
			}
		};
		
		/**
		 * Listener handed to every PhViewActionBarMenu created by getActionBarMenu, so menu item
		 * taps come back to onActionMenu.
		 */
		protected final OnClickListener mActionBarMenuListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				synchronized (mPopupShowLock) {
					onActionMenu(v);
				}
			}
		};
		
		/**
		 * Closes the sliding file panel if it exists; safe to call when it is already closed.
		 */
		public void closeFileMenuPopup() {
			if(mFileMenuPopupWindow != null)
				mFileMenuPopupWindow.dismiss();
		}
		
		/**
		 * Only subclasses that set mCommonEditActionbar have a toast to cancel.
		 */
		public void cancelSwitchToast(){
			if (mCommonEditActionbar != null) {
				mCommonEditActionbar.mSwitchToast.cancel();
			}
		}
		
		/**
	     * Full view button이 선택될 경우 수행된다. 
	     * 
	     * @see onClickActionBarMenu
	     */
		private final OnClickListener mActionbarFullViewListener = new OnClickListener() {
			// Hides the bar with the slide animation through setVisibility, then closes any open
			// option popup 50 ms later.
			@Override
			public void onClick(View v) {
				synchronized (mPopupShowLock) {
					mBaseFragment.onClickActionBarMenu(true);
					setVisibility(View.GONE);
					v.postDelayed(mDismissRunnable, getDismissShortDelay());
				}
			}
		};	
		
		/**
	     * Find button이 선택될 경우 수행된다. 
	     * 
	     * @see onClickActionBarMenu
	     */
		private final OnClickListener mActionbarFindListener = new OnClickListener() {
			// Delegates to onFind under the popup lock.
			@Override
			public void onClick(View v) {
				synchronized (mPopupShowLock) {
					onFind(v);
				}
			}
		};
		
		/**
		 * Runs for every PhViewActionBarMenu this class shows: clears the selected look of the
		 * left, right and find buttons and drops the popup reference, so getPopupMenu returns null
		 * afterwards.
		 */
		private final PopupWindow.OnDismissListener mActionBarMenuDismissListener = new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mIbViewLeftMenu.setSelected(false);
				mIbViewRightMenu.setSelected(false);
				mIbFind.setSelected(false);
				mActionBarMenu = null;
			}
		};
		
		/**
		 * Undo and redo taps skip the popup lock and the visibility check.
		 */
		protected final OnClickListener mActionBarUndoListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onUndo(v);
			}
		};
		
		protected final OnClickListener mActionBarRedoListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onRedo(v);
			}
		};
		
		/**
		 * Tells the fragment about the tap with false, then calls onProperties, which does nothing
		 * here.
		 */
		protected OnClickListener mActionBarPropertiesListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBaseFragment.onClickActionBarMenu(false);
				onProperties(v);
			}
		};
		
		/***********************************
		 * Runnable
		 ***********************************/
		private final Runnable mShowRunnable = new Runnable() {
			// Posted by runActionBarMenu; requires mActionBarMenu to be non-null when it runs,
			// which dismissMenu helps by removing it from the queue.
			@Override
			public void run() {
				mActionBarMenu.show();
				PhImmUtil.clearHandlerMessage();
			}
		};     
		
		/**
		 * Delayed body of onFind: closes popups, asks the listener to switch to the find bar, then
		 * hides this bar at once without animation.
		 */
		private final Runnable mFindRunnable = new Runnable() {
			@Override
			public void run() {
				dismissMenu();
				mActionBarListener.onChangeActionBar(R.id.actionbar_find);
				mLlActionBar.setVisibility(View.GONE);
			}
		};
		
		/**
		 * Posted 50 ms after toolbar and full-view taps to close any open option popup.
		 */
		private final Runnable mDismissRunnable = new Runnable() {
			@Override
			public void run() {
				dismissMenu();
			}
		};   
		
		/**
	     * Find button이 적용되었을 경우 동작
	     */
		protected void onFind(View v) {
			// The left and right buttons are disabled until show() re-enables them, so the menus
			// can't open while the find switch is pending.
			mBaseFragment.onClickActionBarMenu(true);
			mIbFind.setSelected(false);
			mIbViewLeftMenu.setEnabled(false);
			mIbViewRightMenu.setEnabled(false);
			
			if ( mBaseFragment instanceof PdfEditorFragment) {
				((PdfEditorFragment)mBaseFragment).onHidePageListPort(false, false);
			}
			
			// Removing pending messages first means repeated taps within 200 ms restart the delay
			// and produce a single switch.
			mFindHandler.removeCallbacksAndMessages(null);
			mFindHandler.postDelayed(mFindRunnable, getDelayTime());
		};
		
		/**
		  * 새로운 ActionBar를 활성화한다.
		  *
		  * @param id			Change ActionBar Define ID
		  */
		protected void onChangeActionbar(final int id) {
			// Find is handled before the switch: the bar is hidden without animation and the
			// listener takes over.
			if (id == R.id.actionbar_find) {
				mIbFind.setSelected(false);
				dismissMenu();
				mLlActionBar.setVisibility(View.GONE);
				mActionBarListener.onChangeActionBar(id);
				return;
			}
			
			switch(id) {
			
			// show this actionbar and hide the title actionbar.
			case 0:
				// Id 0 brings this bar back, hides any title bar and forgets it.
				mLlActionBar.setVisibility(View.VISIBLE);
				if (mTitleActionbar != null)
					mTitleActionbar.hide(true);
				mTitleActionbar = null;
				break;
				
			// Ids 297 and 324 close popups, hide the page list when the fragment is a
			// PdfEditorFragment, and pass the id on; other ids are ignored.
			case 297:
			case 324:
				dismissMenu();
				if (mBaseFragment instanceof PdfEditorFragment) {
					((PdfEditorFragment)mBaseFragment).onHidePageListPort(false, false);
				}
				mActionBarListener.onChangeActionBar(id);
				break;
			}
		}
		
		/**
		 * For free-write, the requested mode is the opposite of the button's selected state: a
		 * selected button asks for false. Returns true for every id, so callers always schedule
		 * the delayed dismiss.
		 */
		protected boolean onToolbar(final int id){
			if (id == R.id.actionbar_draw1) {
				boolean mode = mIbFreeWrite.isSelected() ? false : true;
				mActionBarListener.onToolbar(id, mode);
			}
			
			return true;
		}
		
		/**
		 * Menu item taps: checkbox items flip their check first, then the popup closes and the
		 * item's view id goes to the fragment as the event id.
		 */
		protected void onActionMenu(View v) {
			if (v instanceof PopoverMenuItem) {
				PopoverMenuItem item = (PopoverMenuItem)v;
				item.setCheckBoxToggle();
			}
			
			dismissMenu();
			mBaseFragment.onActionBarEvent(v.getId());
		}
		
		/**
		 * Closes any open popup, builds a new one, and for the right menu button types it, marks
		 * the button selected, adds custom items and posts it for display. For other ids the popup
		 * is created and configured but not shown.
		 */
		protected void onCreateActionPopup(final View v){

			dismissMenu();
			
			if (mActionBarMenu != null) {
				if(mActionBarMenu.isButtonSelected())
					mActionBarMenu.onButtonSelectDisable();
			}
			
			mActionBarMenu = getActionBarMenu(v);
			mActionBarMenu.setOnDismissListener(mActionBarMenuDismissListener);
			mActionBarMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mActionBarMenu.setOutsideTouchable(true);

			if (v.getId() == R.id.actionbar_menu) {
				mActionBarMenu.setMenuType(ActionBarDefine.ActionBarItem.RIGHT_MENU, v);
				mIbViewRightMenu.setSelected(true);
				setActionbarRightMenu();
				runActionBarMenu();
			}
		}
		
		/**
		 * Factory for option popups; subclasses can override it to supply their own menu type.
		 */
		protected PhViewActionBarMenu getActionBarMenu(View v) {
			return new PhViewActionBarMenu(mBaseFragment, v, mActionBarMenuListener);
		}
		
		/**
		 * Adds SDK custom items to the right menu with ids starting at 1280, one per list index:
		 * the third item gets 1282. ALL items are always added, VIEW items only in view mode, EDIT
		 * items only outside it.
		 */
		@SuppressWarnings("deprecation")
		protected void setActionbarRightMenu() {
			if (B2BConfig.USE_CustomMoreMenu() == true) {
				ArrayList<IUserCustomMenu.CustomMenuInfo> customMenuItem = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu.getMenuList();
				for (int i = 0; i < customMenuItem.size(); i++) {
					int backResId = customMenuItem.get(i).getBackResId();
					switch (customMenuItem.get(i).getAddMode()) {
					case ALL:
						actionbarAddMenu(i+1280, customMenuItem.get(i).getResId(), backResId);
						break;
					case VIEW:
						if (mBaseFragment.isViewMode())
							actionbarAddMenu(i+1280, customMenuItem.get(i).getResId(), backResId);
						break;
					case EDIT:
						if (!mBaseFragment.isViewMode())
							actionbarAddMenu(i+1280, customMenuItem.get(i).getResId(), backResId);
						break;
					default:
						break;
					}
				}
			}
		}
		
		protected void setActionbarUserOptionMenu() {
			if (B2BConfig.USE_UserOptionMenu()) {
				ArrayList<String> menuList = InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getOptionMenuList();
				for (int i = 0; i < menuList.size(); i++) {
					// User option items get ids from 4096 up by list index, with no icon resource.
					mActionBarMenu.addMenu(i+4096, 0, false, true);
				}
			}
		}
		
		/**
		 * A backResId of 0 means no background resource, so the shorter addMenu overload is used.
		 */
		private void actionbarAddMenu(int cnt, int resId, int backResId) {
			if (backResId != 0)
				mActionBarMenu.addMenu(cnt, resId, false, true, backResId);
			else
				mActionBarMenu.addMenu(cnt, resId, false, true);
		}
		
		/**
		 * Notifies the fragment, then asks the engine to undo by passing 1 to IRedoUndo; redo
		 * passes 0.
		 */
		protected void onUndo(View button) {
			mBaseFragment.onClickActionBarUndoRedo();
			EvInterface.getInterface().IRedoUndo(1);
		}
		
		protected void onRedo(View button) {
			mBaseFragment.onClickActionBarUndoRedo();
			EvInterface.getInterface().IRedoUndo(0);
		}
		
		/**
		 * Hook for subclasses; the base bar has no properties action.
		 */
		protected void onProperties(View button) { }
		
		/**
		 * Shows the tooltip for the long-pressed button and returns true to consume the press;
		 * unknown ids return false so normal long-click handling continues.
		 */
		@Override
		public boolean onLongClick(View v) {
			switch(v.getId()) {
			case R.id.actionbar_save:	// file
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbViewLeftMenu, R.string.dm_file);
				// When the left menu acts as exit, a second tooltip with the close label is shown
				// right after the file label.
				if (B2BConfig.USE_LeftMenuAsExit()) {
					TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbViewLeftMenu, R.string.bc_tooltip_close);
				}
				return true;
			case R.id.actionbar_find:	// find
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbFind, R.string.cm_action_bar_find);
				return true;
			case R.id.actionbar_draw1:	// draw
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbFreeWrite, R.string.cm_action_bar_draw);
				return true;
			case R.id.actionbar_menu:	// option
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbViewRightMenu, R.string.cm_action_bar_menu);
				return true;
			case R.id.actionbar_full:	// full view
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbFullView, R.string.cm_action_bar_fullview);
				return true;
			case R.id.actionbar_property:// properties
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbProperty, R.string.po_menu_item_property);
				return true;
			case R.id.view_actionbar_undo:
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbUndo, R.string.dm_undo);
				return true;
			case R.id.view_actionbar_redo:
				TooltipUtil.showActionBarToolTip(mBaseActivity, mLlActionBar, mIbRedo, R.string.dm_redo);
				return true;
			default:
				break;
			}
			return false;
		}
		
		/***********************************
		 * Interface
		 ***********************************/
		@Override
		public void show() {
			
			// Posted to the calling thread's looper, so it must be called from a thread with one,
			// normally the main thread. Only a GONE bar is shown; an already visible or INVISIBLE
			// bar is left as is.
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					if(mLlActionBar.getVisibility() == View.GONE){
						// Re-enables the left and right buttons that onFind disabled.
						mIbViewLeftMenu.setEnabled(true);
						mIbViewRightMenu.setEnabled(true);

						// The slide-in starts before visibility flips, so the bar appears already
						// moving down from one height above.
						mLlActionBar.startAnimation(mShowAnimation);
						mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0, 0);
						if (mLlActionBar != null)
							mLlActionBar.setVisibility(View.VISIBLE);
					}
				}
			});
			
		}
		
		/**
		 * bAnim picks the sliding hide or the immediate one; both close any option popup first.
		 */
		@Override
		public void hide(boolean bAnim) {
			if (bAnim == true)
				hideWithAnimation();
			else {
				hideWithoutAnimation();
			}
		}
		
		/**
		 * Closes the popup now and starts the slide-up on the next loop turn; the hide animation's
		 * listener sets the bar GONE when the slide ends.
		 */
		protected void hideWithAnimation() {
			dismissMenu();
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					if(mLlActionBar.getVisibility() == View.VISIBLE) {
						mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0, 0);			
						if (mLlActionBar != null)
							mLlActionBar.startAnimation(mHideAnimation);
					}
				}
			});
		}
		
		/**
		 * Same as the animated hide, but the bar becomes GONE directly on the posted turn.
		 */
		protected void hideWithoutAnimation() {
			dismissMenu();
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					if(mLlActionBar.getVisibility() == View.VISIBLE) {
						mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0, 0);			
						if (mLlActionBar != null)
							mLlActionBar.setVisibility(View.GONE);
					}
				}
			});
		}
		
		/**
		 * Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
		 */
		@Override
		public boolean isShowing() {
			return (mLlActionBar.getVisibility() == View.VISIBLE) ? true : false;
		}
		
		@Override
		public boolean isBtnEnabled() {
			return false;
		}

		@Override
		public boolean isBtnSelected() {
			return false;
		}

		@Override
		public int getHeight() {
			return mLlActionBar.getHeight();
		}
		
		/**
		 * Also cancels a pending mShowRunnable, so a menu posted by runActionBarMenu does not pop
		 * up after a dismiss. Returns true only when an open popup was actually closed.
		 */
		public boolean dismissMenu() {
			if (mLlActionBar != null && mLlActionBar.getHandler() != null)
				mLlActionBar.getHandler().removeCallbacks(mShowRunnable);
			
			if(mActionBarMenu != null && (mActionBarMenu.isShowing() == true)) {
				mActionBarMenu.dismiss();
				return true;
			}
			return false;
		}
		
		/**
		 * Returns the open option popup or null after it is dismissed.
		 */
		public PopupWindow getPopupMenu() {
			return mActionBarMenu;
		}
		
		/**
		 * Clears pending find and bar messages and unbinds drawables; mLlActionBar is null
		 * afterwards, so this must be the last call on the object.
		 */
		protected void onFinalize(){
			mFindHandler.removeCallbacksAndMessages(null);
			Utils.unbindDrawables(mLlActionBar);
			mLlActionBar.getHandler().removeCallbacksAndMessages(null);
			
			mLlActionBar = null;
		}
		
		/**
		 * Delay in milliseconds before the post-tap dismiss, 50 ms.
		 */
		private int getDismissShortDelay() {
			return 50;
		}
		
		/**
		 * Delay in milliseconds before the find switch, 200 ms.
		 */
		private int getDelayTime() {
			return 200;
		}
		
		/**
		 * CHANGE_ACTIONBAR requires args[0] to be an Integer and SHOW_ACTIONBAR_TITLE a Boolean;
		 * other commands ignore args.
		 */
		@Override
		public void onCommand(ActionBarDefine.ActionBarCmd command, Object...args) {
			switch(command){
			case CHANGE_ACTIONBAR:		// action bar를 변경한다.
				onChangeActionbar((Integer)args[0]);
				break;
			case UPDATE_ACTIONBAR_PASSWORD: // Password모드 상태 갱신
				updatePasswordMode();
				break;
			case UPDATE_ACTIONBAR_UNDOREDO:	// Undo/Redo Layout만 갱신한다.
				changeUndoRedoLayout();
				break;
			case SHOW_ACTIONBAR_TITLE:
				showTitle((Boolean)args[0]);
				break;
			// On a screen change an open option popup is refreshed in place rather than closed.
			case CHANGE_SCREEN:
				if(mActionBarMenu != null && mActionBarMenu.isShowing())
					mActionBarMenu.refresh();
				break;
			default:
				break;
			}
		}
		
		/**
		 * Syncs the undo and redo buttons with canActivateUndo / canActivateRedo, then shows the
		 * undo/redo area unless both are off or the document is in view mode with a type other
		 * than 5. In this class both checks return false, so the area is hidden.
		 */
		protected void changeUndoRedoLayout() {
			boolean isUndoEnable = canActivateUndo();
			if(isUndoActivate() != isUndoEnable)
				setUndoActivate(isUndoEnable);
			
			boolean isRedoEnable = canActivateRedo();
			if(isRedoActivate() != isRedoEnable) {
				setRedoActivate(isRedoEnable);
			}
			
			// Example: view mode on a type 5 document with undo enabled keeps the area shown; the
			// same state on type 1 hides it.
			if(getUndoRedoBothDisabled() || (mBaseFragment.isViewMode() == true && mDocType != 5))	{
				showTitleUndoRedo(false);
			}
			else {
				showTitleUndoRedo(true);
			}
		}
		
		/**
		 * Both return false here; editing subclasses override them to report the engine's undo and
		 * redo state.
		 */
		protected boolean canActivateUndo() {
			return false;
		}
		
		protected boolean canActivateRedo() {
			return false;
		}
		
		/**
		 * Normal mode restores free-write; password mode disables it and removes it from key
		 * focus.
		 */
		protected void updateNormalMode() {
			mIbFreeWrite.setEnabled(true);
			mIbFreeWrite.setFocusable(true);
		}
		
		protected void updatePasswordMode() {
			mIbFreeWrite.setEnabled(false);
			mIbFreeWrite.setFocusable(false);
		}
		
		protected boolean isTitle() {
			return (mTvViewTitle.getVisibility() == View.VISIBLE);
		}

		/**
		 * Stores and shows the new title; with the user option menu on, the text is cleared again
		 * and the title image reapplied.
		 */
		protected void setTitle(String title) {
			mStrTitle = title;
			mTvViewTitle.setText(title);
			if (B2BConfig.USE_UserOptionMenu()) {
				mTvViewTitle.setText("");
				setParam(mTvViewTitle);
				B2BConfig.setUserTitleImage(mTvViewTitle);
			}
		}

		/**
		 * Enabled and focusable move together, and each setter is called only when its value
		 * differs.
		 */
		protected void setUndoActivate(boolean enable) {
			if(mIbUndo.isEnabled() != enable)
				mIbUndo.setEnabled(enable);
			if(mIbUndo.isFocusable() != enable) 
				mIbUndo.setFocusable(enable);
		}

		/**
		 * Active only when both enabled and focusable, so a button in a mixed state is reported
		 * inactive and gets resynced.
		 */
		protected boolean isUndoActivate() {
			return mIbUndo.isEnabled() && mIbUndo.isFocusable();
		}

		protected void setRedoActivate(boolean enable) {
			if(mIbRedo.isEnabled() != enable) {
				mIbRedo.setEnabled(enable);
			}
			if(mIbRedo.isFocusable() != enable) 
				mIbRedo.setFocusable(enable);
		}

		protected boolean isRedoActivate() {
			return mIbRedo.isEnabled() && mIbRedo.isFocusable();
		}
		
		/**
		 * True when the undo/redo container is VISIBLE.
		 */
		protected boolean isRedoUndoLayout() {
			return (mLlUndoRedo.getVisibility() == View.VISIBLE);
		}
		
		protected void showRedoUndoLayout(boolean isShow) {
			if (isShow)
				mLlUndoRedo.setVisibility(View.VISIBLE);
			else
				mLlUndoRedo.setVisibility(View.GONE);
		}
		
		/**
		 * Hides with GONE, so the title frees its space for neighbouring views.
		 */
		protected void showTitle(boolean isShow) {
			if (isShow)
				mTvViewTitle.setVisibility(View.VISIBLE);
			else
				mTvViewTitle.setVisibility(View.GONE);
		}
		
		/**
	     * Shows or hides the undo/redo layout; on phones the title also depends on the display rotation.
	     */ 
		protected void showTitleUndoRedo(boolean isShow) { 
			// The undo/redo area follows isShow on every device.
			if (isShow)	{
				showRedoUndoLayout(true);
			}
			else {
				showRedoUndoLayout(false);
			}
		
			// On phones in landscape (90 or 270) the title is always shown; in portrait (0 or 180)
			// the title and undo/redo area take turns, so isShow true hides the title and false
			// shows it. Tablets leave the title untouched.
			if(Utils.isPhone(mBaseActivity)) {
				Display display = mBaseActivity.getWindowManager().getDefaultDisplay();
				int nDisplayRotation = display.getRotation();
				switch(nDisplayRotation) {
						case Surface.ROTATION_90:
						case  Surface.ROTATION_270:
							showTitle(true);
							return;
						case Surface.ROTATION_180:
						case Surface.ROTATION_0:
							if(isShow)	{
								showTitle(false);
							}
							else {
								showTitle(true);
							}
				}
						
			}
		}
		
		/**
		 * Restyles every button and background from CustomizingAPI. Color.parseColor throws
		 * IllegalArgumentException for a color string it can't parse, so the configured colors
		 * must be valid.
		 */
		public void setCustomUI(LinearLayout viewLayout, LinearLayout actionbar) {
			CustomizingAPI customizingAPI = CustomizingAPI.getInstance();
			mIbViewLeftMenu.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			mIbViewRightMenu.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			mIbFind.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			mIbFreeWrite.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));			
			mIbFullView.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			mIbProperty.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			mIbUndo.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			mIbRedo.setBackground(customizingAPI.getCustomButtonBackgroundColorSelector(false));
			// Title and the undo/redo area take the custom font and background colors.
			mTvViewTitle.setTextColor(Color.parseColor(customizingAPI.getActionbarFontColor()));
			mLlUndoRedo.setBackgroundColor(Color.parseColor(customizingAPI.getActionbarBackgroundColor()));
			
			// mLlActionBar and viewLayout are the same container, as set up by the constructor's
			// inflate.
			mLlActionBar.setBackgroundColor(Color.parseColor(customizingAPI.getActionbarBackgroundColor()));
			mRlViewActionBar.setBackgroundColor(Color.parseColor(customizingAPI.getActionbarBackgroundColor()));
			viewLayout.setBackgroundColor(Color.parseColor(customizingAPI.getActionbarBackgroundColor()));
			actionbar.setBackgroundColor(Color.parseColor(customizingAPI.getActionbarBackgroundColor()));
			
			// The white icon theme swaps the icons of the right menu, find, free-write, full view,
			// property, undo and redo buttons.
			if (customizingAPI.getIconTheme() == IUserCustomizingAPI.ICON_THEME.WHITE) {
				mIbViewRightMenu.setImageResource(R.drawable.title_ico_menu_selector_whitetheme);
				mIbFind.setImageResource(R.drawable.actionbar_ico_find_selector_common_whitetheme);
				mIbFreeWrite.setImageResource(R.drawable.toolbar_freewrite_whitetheme);
				mIbFullView.setImageResource(R.drawable.title_ico_full_whitetheme);
				mIbProperty.setImageResource(R.drawable.actionbar_property_whitetheme);
				mIbUndo.setImageResource(R.drawable.actionbar_undo_whitetheme);
				mIbRedo.setImageResource(R.drawable.actionbar_redo_whitetheme);
			}
		}

		/**
		 * 화면이동시 호출되는 콜백
		 * @param kind
		 */
		@Override
		public void onScreenChanged(int kind)
		{
			//PopupMenu를 띄운 상태에서 가로/세로모드 전환시
			if( mFileMenuPopupWindow != null && mFileMenuPopupWindow.isShowing())
			{
				// Re-anchors the open file panel to the left menu button with the same offset and
				// size as showAsDropDown, on the next loop turn once the new layout has been
				// applied.
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						mFileMenuPopupWindow.update(mIbViewLeftMenu, 0, -mIbViewLeftMenu.getHeight(), mFileMenuPopupWindow.getWidth(), mFileMenuPopupWindow.getHeight());
					}
				});
			}
			
			// The option popup is closed instead of moved.
			dismissMenu();
		}

		/**
		 * Entry point of the fragment's key listener for every wired button; the base class
		 * handles no keys.
		 */
		@Override
		public boolean onBTKey(View v, int keyCode, KeyEvent event) {
			return onKeyAction(v, keyCode, event);
		}
		
		/**
		 * Subclasses override this to handle keys; returning false here lets the key take its
		 * normal route.
		 */
		protected boolean onKeyAction(View v, int keyCode, KeyEvent event) {
			return false;
		}

		/**
		 * Moves focus to undo, else redo, else free-write, picking the first enabled of undo and
		 * redo.
		 */
		protected void setSaveBtnLeftFocus() {
			if (mIbUndo.isEnabled()) {
				mIbUndo.requestFocus();
			} else if (mIbRedo.isEnabled()) {
				mIbRedo.requestFocus();
			} else {
				mIbFreeWrite.requestFocus();
			}
		}
		
		/**
		 * Makes the right menu focusable first so the focus requests can succeed;
		 * requestFocusFromTouch also works while in touch mode.
		 */
		protected void setActionBarRightMenuFocus(boolean isFocus) {
			if (isFocus) {
				mIbViewRightMenu.setFocusable(true);
				mIbViewRightMenu.requestFocus();
				mIbViewRightMenu.requestFocusFromTouch();
			     
			} else {
				mIbViewRightMenu.clearFocus();
			}
		}
		
		/**
		 * GONE and VISIBLE go through the animated hide and show; any other value, such as
		 * INVISIBLE, is applied directly.
		 */
		protected void setVisibility(int visible) {
			if (visible == View.GONE)
				hide(true);
			else if (visible == View.VISIBLE)
				show();
			else
				mLlActionBar.setVisibility(visible);
		}
		
		/**
		 * Reads the container's visibility; the popup and toolbar listeners use it to ignore taps
		 * on a hidden bar.
		 */
		private int getVisibility() {
			return mLlActionBar.getVisibility();
		}

		/**
		 * Base value 0; subclasses may report another edit state.
		 */
		public int getOnEdit() { return 0; }
		
		/**
		 * Only closes an open option popup; subclasses extend it to show their toolbars.
		 */
		protected void showToolbar() {
			if (mActionBarMenu != null && mActionBarMenu.isShowing())
				mActionBarMenu.dismiss();
		}
		
		/**
		 * Differs from runActionBarMenu only in using the left slide animation.
		 */
		protected void runActionBarLeftMenu() {
			mActionBarMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mActionBarMenu.setAnimationStyle(R.style.CustomLeftPopupAnimation);
			// Removing before posting means repeated calls before the next loop turn show the menu
			// once.
			mLlActionBar.getHandler().removeCallbacks(mShowRunnable);
			mLlActionBar.post(mShowRunnable);
		}
		
		/**
		 * Shows mActionBarMenu with the right slide animation on the next loop turn;
		 * mActionBarMenu must be set and mLlActionBar attached, since its handler is used.
		 */
		protected void runActionBarMenu() {
			mActionBarMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mActionBarMenu.setAnimationStyle(R.style.CustomRightPopupAnimation);
			// Same single-post rule as runActionBarLeftMenu, and dismissMenu can still cancel it
			// before it runs.
			mLlActionBar.getHandler().removeCallbacks(mShowRunnable);
			mLlActionBar.post(mShowRunnable);
		}
}
