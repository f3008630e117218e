/*
 * Builds, shows and dismisses a popover options menu for a text editor, choosing its entries from
 * a fixed flag (main, format, find, replace or user menu) and the editor's current view mode.
 * optionPopupwindow drives each show: it drops any open popup, rebuilds the item list in addItem,
 * turns each item into a view inside a vertical container held by a ScrollView inside a
 * touch-to-dismiss FrameLayout, measures that content in getPopupSize, then creates and positions
 * a PopupWindow. Item views carry their item id as view id, so clicks reach the editor through
 * optionPopupItemEvent with that id. The popup views are built once in the constructor and
 * reattached on every show. Key events from the container, items and root come back through
 * onBTKey for dismissal and focus moves.
 */
package com.privenex.document.text.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.privenex.common.MultiAdapter;
import com.privenex.common.MultiListItem;
import com.privenex.common.event.BTKeyEventListener;
import com.privenex.define.CMModelDefine;
import com.privenex.document.extension.actionbar.PopoverMenuItem;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

import java.util.ArrayList;

/**
 * Implements onBTKeyListener so that key events caught by mBTkeyListener are delivered to onBTKey.
 */
public class EditOptionMenu implements TEConstant.Flag, TEConstant.StringReference, BTKeyEventListener.onBTKeyListener
{
	//////////////////////////////////////////////////////////////////////////////////
	//** 전체 변수 정리
	private PopupWindow			mPopup = null;
	protected Activity			mParent = null;
	protected TextEditorInterface 	mEditorContainer = null;

	/**
	 * Set when a click is forwarded to the editor and reset to false each time the popup is shown.
	 */
	private boolean isClicked = false;
	private boolean m_bNeedMove = false;

	public MultiListItem			mSaveItem;
	public MultiListItem			mSaveasItem;
	protected MultiListItem		mTtsItem;
	public MultiListItem			mShareItem;
	public MultiListItem			mPrintItem;
	public MultiListItem			mInfoItem;
	protected MultiListItem		mFindmatchcaseItem;
	protected MultiListItem		mFindwholewordItem;
	protected MultiListItem		mFindchangemodeItem;
	protected MultiListItem		mReplacematchcaseItem;
	protected MultiListItem		mReplacewholewordItem;
	protected MultiListItem		mReplacechangemodeItem;
	/**
	 * Rebuilt by every addItem call; its order is the order of the item views, and
	 * setCheckMatchCase and setCheckWholeWord rely on indexes 0 and 1.
	 */
	protected ArrayList<MultiListItem> popupitem;
	private LinearLayout        mLlScrollContainor;
	private FrameLayout	        mFlRoot;
	private ScrollView	        mScrollView;
	/**
	 * Fixed at construction; selects the item set, the editor icon highlighted while open, and how
	 * the popup is anchored.
	 */
	private int m_flag = 0;
	/**
	 * Mirrored onto the right-button state of item 0 by setCheckMatchCase.
	 */
	private boolean m_bCheckMatchCase = false;
	private boolean m_bCheckWholeWord = false;

	/**
	 * Obtained from the editor's key event listener with this object as target, so keys on any
	 * view it is set on reach onBTKey.
	 */
	private View.OnKeyListener mBTkeyListener = null;

	/**
	 * editorContainer is dereferenced at once and must not be null; the three views built here are
	 * reused by every later show.
	 */
	public EditOptionMenu( Activity activity ,TextEditorInterface editorContainer, int flag ){
		super();
		this.mParent = activity;
		this.mEditorContainer = editorContainer;
		m_flag = flag;
		mBTkeyListener = editorContainer.getBTKeyEventListener().getBTKeyOnKeyListener(this);

    	mLlScrollContainor = new LinearLayout(mParent); 
    	mLlScrollContainor.setOrientation(LinearLayout.VERTICAL);
    	mLlScrollContainor.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    	mLlScrollContainor.setContentDescription(mParent.getString(R.string.base_blank));
    	mLlScrollContainor.setOnKeyListener(mBTkeyListener);
    	
    	FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    	mScrollView = new ScrollView(mParent);
    	mScrollView.setLayoutParams(lparam);
    	mScrollView.setContentDescription(mParent.getString(R.string.base_blank));
    	mScrollView.setBackgroundResource(R.drawable.popover_bg);
    	
    	mFlRoot = new FrameLayout(mParent);
    	mFlRoot.setLayoutParams(lparam);
    	// Any touch that reaches the root frame dismisses the popup.
    	mFlRoot.setOnTouchListener(mTouchListener);
    	mFlRoot.setContentDescription(mParent.getString(R.string.base_blank));
	}
	/**
	 * viewmode 0 lists the fullest sets; modes 1 and 2 drop Save and the change-mode toggles, and
	 * add TTS for flag 0 without checking USE_TTSMenu. Example: viewmode 1 with flag 1 and
	 * printing enabled gives Save As, Share, Print, Info. Flag 4 matches no inner case, so it only
	 * gets the appended SDK entries.
	 */
	private void addItem( int viewmode){
		if( popupitem != null)
			popupitem = null;
		
		popupitem = new ArrayList<MultiListItem>();
		// Items are recreated each time so their enabled state reflects the editor now, such as
		// whether the text changed or is empty.
		onCreateMultiListItem();
		
		// m_flag: 0 main menu, 1 format, 2 find, 3 replace, 4 user menu
		switch(viewmode){
		case 0 :
		{
			switch(m_flag){
			case 0 :
				if( B2BConfig.USE_TTSMenu())
					popupitem.add(mTtsItem);
				if( B2BConfig.USE_LeftMenuAsExit()){
					popupitem.add(mSaveItem);
					popupitem.add(mSaveasItem);
					popupitem.add(mShareItem);
					popupitem.add(mInfoItem);
				}
				break;
			case 1 :
				popupitem.add(mSaveItem);
				popupitem.add(mSaveasItem);
				popupitem.add(mShareItem);
				if( CMModelDefine.B.USE_PRINT() )
					popupitem.add(mPrintItem);
				popupitem.add(mInfoItem);	
				break;
			case 2 :
				popupitem.add(mFindmatchcaseItem); 
				popupitem.add(mFindwholewordItem); 
				popupitem.add(mFindchangemodeItem); 
				break;
			case 3 :
				popupitem.add(mReplacematchcaseItem); 
				popupitem.add(mReplacewholewordItem); 
				popupitem.add(mReplacechangemodeItem); 
				break;

			}
		}
		break;
		case 1 :
		{
			switch(m_flag){
			case 0 :
				popupitem.add(mTtsItem);	
				break;
			case 1 :
				popupitem.add(mSaveasItem);
				popupitem.add(mShareItem);
				if( CMModelDefine.B.USE_PRINT() )
					popupitem.add(mPrintItem);	
				popupitem.add(mInfoItem);
				break;
			case 2 :
				popupitem.add(mFindmatchcaseItem); 
				popupitem.add(mFindwholewordItem); 
				break;
			case 3 :
				popupitem.add(mReplacematchcaseItem); 
				popupitem.add(mReplacewholewordItem); 
				break;
			}
		}
		break;
		case 2 :
		{
			switch(m_flag){
			case 0 :
				popupitem.add(mTtsItem);	
				break;
			case 1 :
				popupitem.add(mSaveasItem);
				popupitem.add(mShareItem);
				if( CMModelDefine.B.USE_PRINT() )
					popupitem.add(mPrintItem);
				popupitem.add(mInfoItem);
				break;
			case 2 :
				popupitem.add(mFindmatchcaseItem); 
				popupitem.add(mFindwholewordItem); 
				break;
			case 3 :
				popupitem.add(mReplacematchcaseItem); 
				popupitem.add(mReplacewholewordItem); 
				break;
			}

		}
		break;
		}

		// User option entries get ids from 4096 up by index; the click handler forwards only ids
		// 4096 to 4128, that is the first 33 entries.
		if(B2BConfig.USE_UserOptionMenu() && (m_flag == 4)){
			ArrayList<String> menulist = InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getOptionMenuList();
			for(int i=0; i<menulist.size(); i++)
				popupitem.add(new MultiListItem( MultiAdapter.ITEM_TYPE.LIST_TYPE_02, 0, menulist.get(i), 4096+i));   // user option menu type 추가
		}

		// Custom entries are appended for every flag with ids from 1280 up; ALL and EDIT add the
		// same item, other add modes add nothing, and clicks are forwarded only for ids 1280 to
		// 1296, the first 17 entries.
		if( B2BConfig.USE_CustomMoreMenu()){
			ArrayList<IUserCustomMenu.CustomMenuInfo> menulist = InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu.getMenuList();
			for(int i=0; i< menulist.size(); i++ ){
				switch(menulist.get(i).getAddMode()){
				case ALL:
					popupitem.add(new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, menulist.get(i).getResId(),menulist.get(i).getMenuName(), 1280+i,true));
					break;
				
				case EDIT:
					popupitem.add(new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, menulist.get(i).getResId(),menulist.get(i).getMenuName(), 1280+i,true));
					break;
				
				default :
					break;
				}
			}
		}
	}

	/**
	 * itemId is the id given to MultiListItem in onCreateMultiListItem. Save needs unsaved
	 * changes, Print follows USE_PRINT, and TTS needs text that is not blank: "   " trims to ""
	 * and disables it. Any other id is enabled.
	 */
	protected boolean checkEnable(int itemId){
		boolean enable = true;

		switch(itemId){
		case 0:		// save
			enable = mEditorContainer.getEditCtrl().isChanged();
			break;
		case 1:		// save as
			break;
		case 15:	// send
			break;
		case 3:		// print
			enable = CMModelDefine.B.USE_PRINT();
			break;
		case 8:		// information
			break;
		case 2:		// text to speech of the whole text
			String str = mEditorContainer.getEditCtrl().getText().toString();
			enable = !str.trim().equals("");
			break;
		default:
			enable = true;
			break;
		}
		return enable;
	}

	/**
	 * Scans from the end and returns the index of the last enabled item, or -1 when the list is
	 * empty or nothing is enabled.
	 */
	private int getEnabledBottomPosition()
	{
		int result = -1;
		for ( int pos = popupitem.size() - 1; pos >= 0; pos-- )
		{
			if ( popupitem.get(pos).isEnable() )
			{
				result = pos;
				break;
			}
		}
		return result;
	}


	/**
	 * Returns the index of the first enabled item, or -1 when none is enabled.
	 */
	private int getEnabledTopPosition()
	{
		int result = -1;
		for ( int i = 0; i < popupitem.size(); i++ ){
			if( popupitem.get(i).isEnable() ) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Popup width and height in pixels, as computed by getPopupSize.
	 */
	private class Size
	{
		int mWidth;
		int mHeight;
	}
	
	/**
	 * Must run after the item views are added, since it measures the container unconstrained.
	 * Width is content plus the ScrollView's horizontal padding, with a floor of 141.33 dp; height
	 * is content plus vertical padding, capped at the room between the menu button's bottom and
	 * the window's bottom.
	 */
	private Size getPopupSize     ()
	{
		Size size = new Size();
		float dip = Utils.dipToPixel( mParent, 1 );

		// One dp in pixels times 141.33, rounded: at 2 px per dp, 282.66 + 0.5 truncates to 283.
		int byPersent = (int)(dip*141.33f + 0.5);
		mLlScrollContainor.setMinimumWidth(byPersent);
        mLlScrollContainor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Utils.getScreenWidthPixels( mParent );
        // If the padded width reaches the screen width it becomes screen width minus 10: content
        // 1100 on a 1080 screen gives 1070.
        width = mLlScrollContainor.getMeasuredWidth() + mScrollView.getPaddingLeft() + mScrollView.getPaddingRight() >= width ? width - 5*2 : mLlScrollContainor.getMeasuredWidth() + mScrollView.getPaddingLeft() + mScrollView.getPaddingRight(); // scrollview의 margin + border + padding

        int height = mLlScrollContainor.getMeasuredHeight() + mScrollView.getPaddingTop() + mScrollView.getPaddingBottom(); // scrollview의 margin + border + padding

        // btnMenu is dereferenced, so it must exist in the activity even for flag 4.
        View menubutton = (View)mParent.findViewById(R.id.btnMenu);
        Rect menubutoonRect = new Rect();
        menubutton.getGlobalVisibleRect(menubutoonRect);
        int menubuttonbot= menubutoonRect.bottom;//위치 
        
        Window window = mParent.getWindow();
        View windowView = window.getDecorView();
        int windowbot = windowView.getBottom();
        
        // Example: window bottom 1920 and button bottom 200 cap the height at 1720; shorter
        // content keeps its own height.
        height = windowbot - menubuttonbot <= height ? windowbot - menubuttonbot : height;
        
        size.mWidth = width;
        size.mHeight = height;
        
        return size;
	}
	

	/**
	 * Builds a menu item view from the list entry at position, passing its id, button id, text and
	 * enabled state.
	 */
	protected PopoverMenuItem getPopoverMenuItem( int position ){
		PopoverMenuItem mItem = new PopoverMenuItem( mParent,
													popupitem.get(position).getItemId(),
													popupitem.get(position).getButtonId(), 
													popupitem.get(position).getTextView(), 
													false, 
													popupitem.get(position).isEnable());

		return mItem;
	}
	
	/**
	 * Ids used here: save 0, save as 1, TTS 2, print 3, info 8, share 15, find toggles 9, 11, 13
	 * and replace toggles 10, 12, 14. They become view ids and are matched by checkEnable and the
	 * click handler; Save As and the toggles use the constructor without an enabled flag.
	 */
	private void onCreateMultiListItem()
	{
		mSaveItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, R.drawable.popover_ico_save,
									mParent.getResources().getString(R.string.dm_save)
									, 0,  checkEnable(0));
		mSaveasItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, R.drawable.popover_ico_saveas,
									mParent.getResources().getString(R.string.dm_save_as)
									, 1);
		mTtsItem = new MultiListItem( MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, R.drawable.menu_icon_tts,
				mParent.getResources().getString(R.string.te_tts_title_whole)
				, 2, checkEnable(2) );
		mShareItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, R.drawable.popover_ico_send,
									mParent.getResources().getString(R.string.cm_btn_send)
									, 15, checkEnable(15));
		mPrintItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, R.drawable.popover_ico_print,
									mParent.getResources().getString(R.string.dm_print)
									, 3, checkEnable(3));
		mInfoItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_01, R.drawable.menu_icon_info,
									mParent.getResources().getString(R.string.cm_information)
									, 8, checkEnable(8));

		mFindmatchcaseItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_03_TEXT_EDITOR,
												mParent.getResources().getString(R.string.dm_searchdlg_matchcase)
												, 9);
		mFindwholewordItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_03_TEXT_EDITOR,
												mParent.getResources().getString(R.string.dm_searchdlg_wholeword)
												, 11);
		mFindchangemodeItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_03_TEXT_EDITOR,
												mParent.getResources().getString(R.string.dm_replace_mode)
												, 13);
		mReplacematchcaseItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_03_TEXT_EDITOR,
													mParent.getResources().getString(R.string.dm_searchdlg_matchcase)
													, 10);
		mReplacewholewordItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_03_TEXT_EDITOR,
													mParent.getResources().getString(R.string.dm_searchdlg_wholeword)
													, 12);
		mReplacechangemodeItem = new MultiListItem(MultiAdapter.ITEM_TYPE.POPOVER_TYPE_03_TEXT_EDITOR,
				mParent.getResources().getString(R.string.dm_find_mode)
				, 14);
	}

	/**
	 * The view id is set to the item id so onClick can dispatch on v.getId().
	 */
	protected void setPopupMenu( int position, int resId ){
		PopoverMenuItem mItem = getPopoverMenuItem(position);

		mItem.setBackgroundResource(resId);
		mItem.setId(popupitem.get(position).getItemId());
		mItem.setOnClickListener(mClickListener);
		mItem.setOnKeyListener(mBTkeyListener);
		mLlScrollContainor.addView(mItem);
	}
	
	/**
	 * Dismissing first keeps a single PopupWindow; the same container, ScrollView and root are
	 * then detached and reattached, since a view can have only one parent at a time.
	 */
	public void optionPopupwindow()
	{
		dismissPopupWindow();
		
		addItem(mEditorContainer.getViewMode());
		
		mFlRoot.setOnTouchListener(mTouchListener);
		mScrollView.removeAllViews();
		mScrollView.addView(mLlScrollContainor);
				
		mFlRoot.removeAllViews();
		mFlRoot.addView(mScrollView);
		
        // Removes the item views left from the previous show before new ones are added.
        mLlScrollContainor.removeAllViews();
        
        float dip = Utils.dipToPixel( mParent, (float)1 );

        // Both backgrounds are the same selector in every case, so the first or only item looks
        // like the rest.
        int popoverbg = R.drawable.popover_bg_selector_common;
        int firsposbg = R.drawable.popover_bg_selector_common;
        if( popupitem.size() == 1 ){
        	popoverbg = R.drawable.popover_bg_selector_common;
        	firsposbg = R.drawable.popover_bg_selector_common;
        }

        int size = popupitem.size();
		int position = 0;
		int resId = popoverbg;

		@SuppressWarnings({ "unused", "deprecation" })
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, (int)( 0.5*dip ) );
		for ( int i = 0; i < size; i++ )
		{
			resId = popoverbg;
			position = i;
			if( position == 0 ) {
				resId = firsposbg;
			}

			setPopupMenu( position, resId );
		}

		// Measured only now, once every item view is in the container.
		Size menusize = getPopupSize();

		// Highlights the editor icon matching the flag; flag 4 highlights none here, and onDismiss
		// clears all of them.
		switch(m_flag){
		case 0 :
			mEditorContainer.setMenuButtonSelected(true);
			break;
		case 1 :
			mEditorContainer.setFormatIconSelected(true);			
			break;
		case 2 :
			mEditorContainer.setFindOptionIconSelected(true);
			break;
		case 3 :
			mEditorContainer.setReplaceOptionIconSelected(true);
			break;		
		}

		// Every flag builds the popup the same way, at the measured size.
		switch(m_flag){
		case 0 :
			mPopup = new PopupWindow( mFlRoot, menusize.mWidth , menusize.mHeight);
			break;
		case 1 :
			mPopup = new PopupWindow( mFlRoot, menusize.mWidth , menusize.mHeight);
			break;
		case 2 :
			mPopup = new PopupWindow( mFlRoot ,menusize.mWidth, menusize.mHeight);
			break;
		case 3 :
			mPopup = new PopupWindow( mFlRoot ,menusize.mWidth, menusize.mHeight);
			break;
		default:
			mPopup = new PopupWindow( mFlRoot ,menusize.mWidth, menusize.mHeight);
			break;
		}
		
		mPopup.setOnDismissListener( new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mEditorContainer.setMenuButtonSelected(false);	
				mEditorContainer.setFormatIconSelected(false);			
				mEditorContainer.setFindOptionIconSelected(false);
				mEditorContainer.setReplaceOptionIconSelected(false);
				if(B2BConfig.USE_UserOptionMenu())
					mEditorContainer.setUserMenuButtonSelected(false);
			}
		});

		// Gives the popup a background that draws nothing, which PopupWindow uses for
		// outside-touch and back-key handling.
		mPopup.setBackgroundDrawable( new ColorDrawable( android.graphics.Color.TRANSPARENT));

		mPopup.setFocusable(true);
		mPopup.setTouchable(true);
		mPopup.setOutsideTouchable(true);
		// In touch mode the root takes focus and key events; otherwise it drops both, leaving
		// keyboard focus to the item views.
		mPopup.getContentView().getViewTreeObserver().addOnTouchModeChangeListener(new ViewTreeObserver.OnTouchModeChangeListener() {
			@Override
			public void onTouchModeChanged(boolean isInTouchMode) {
				if (isInTouchMode) {
					mFlRoot.setFocusable(true);
					mFlRoot.setFocusableInTouchMode(true);
					mFlRoot.setOnKeyListener(mBTkeyListener);
				} else {
					mFlRoot.setFocusable(false);
					mFlRoot.setFocusableInTouchMode(false);
					mFlRoot.setOnKeyListener(null);
				}
			}
		});
		// Flags 0 to 3 open below the action bar, where the popup size above is measured from;
		// flag 4 drops from the user menu button.
		switch(m_flag){
		case 0 :
		case 1 :
		case 2 :
		case 3 :
			{
				// The popup's top is the menu button's y in the window plus the measured action
				// bar height. RTL locales anchor top-left at x 0, one B2BConfig.COMPANY value
				// anchors top-left at x equal to decor right minus popup width (1080 - 400 = 680),
				// and the rest anchor top-right. With a null action bar nothing is shown here.
				ImageButton menubtn = (ImageButton)mParent.findViewById(R.id.btnMenu);
	            
				int[] location = new int[2];
		        menubtn.getLocationInWindow(location);
				int margin = 0;
				RelativeLayout actionBar = mEditorContainer.getTextEditorActionBar();
				if( actionBar != null){
					actionBar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

					int align = Gravity.TOP | Gravity.LEFT;
					boolean isarabic = Utils.isRtolLocaleType(mParent.getResources().getConfiguration().locale);
					if( isarabic == true){
						align = Gravity.TOP | Gravity.LEFT;
					}
					else{
						if (B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU)
						{
							align = Gravity.TOP | Gravity.LEFT;
							Window window = mParent.getWindow();
							View windowView = window.getDecorView();
							margin = windowView.getRight() - menusize.mWidth;
						}
						else
						{
							align = Gravity.TOP | Gravity.RIGHT;
						}
					}
			        mPopup.showAtLocation( menubtn , align , margin, location[1] + actionBar.getMeasuredHeight() );
				}
			}
			break;
		// Flag 4 drops down under the user menu button, only when user option menus are enabled.
		case 4 :
			if(B2BConfig.USE_UserOptionMenu()){
				mPopup.showAsDropDown(mParent.findViewById(R.id.btnUserMenu), 0, 0);
			}
			break;
		}
		// Applies the focus and touch settings above to the popup as shown.
		mPopup.update();
		isClicked = false;
		// Puts focus in the container so its key listener handles the first D-pad press.
		mLlScrollContainor.requestFocus();
		if(B2BConfig.USE_UserInteraction_Notification()){
			B2BConfig.notifyUserInteraction();
		}
	}



	/**
	 * Returns true, consuming the touch, only when an open popup was dismissed.
	 */
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return dismissPopupWindow();
		}
	};

	/**
	 * Forwards built-in ids 0 to 5 and 8 to 15, then the user option and custom ranges; ids 6 and
	 * 7 and anything outside these ranges are ignored.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int id = v.getId();
			//editor control call popup select function
			switch(id){
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					isClicked = true;
					mEditorContainer.optionPopupItemEvent(id, v);
					break;
			}

			// user option menu items
			if (B2BConfig.USE_UserOptionMenu() && id >= 4096 && id <= 4128)
			{

				isClicked = true;
				mEditorContainer.optionPopupItemEvent(id, v);
			}

			// custom more menu items
			if( B2BConfig.USE_CustomMoreMenu()){
				if(id >= 1280 && id <= 1296){
					isClicked = true;
					mEditorContainer.optionPopupItemEvent(id, v);
				}
			}
		}

	};



	/**
	 * Size is computed even when nothing is showing, so btnMenu must exist; the popup is resized
	 * only while shown.
	 */
	public void update(){
		Size size = getPopupSize();
    	if(mPopup != null && isShowing())
		mPopup.update( size.mWidth, size.mHeight );
	}

	public boolean isShowing(){
    	if( mPopup != null && mPopup.isShowing() ){
			return true;
		}	
		return false;
	}

	/**
	 * Also dismisses the edit control's alert dialog if one is open. Detaching the views lets the
	 * next show reattach them, and clearing mPopup makes isShowing false. Returns true only when a
	 * popup existed.
	 */
	public boolean dismissPopupWindow()
	{
		AlertDialog alertDialog = mEditorContainer.getEditCtrl().getAlertDialog();
		if( alertDialog != null )
			alertDialog.dismiss();
		
		if( mPopup != null )
		{
			mPopup.dismiss();
			mScrollView.removeAllViews();
			mFlRoot.removeAllViews();
	        mPopup = null;
			
			System.gc();
			return true;	
		}
		return false;
	}
	
	public boolean isCheckMatchCase()
	{
		return m_bCheckMatchCase;
	}

	public boolean isCheckWholeWord()
	{
		return m_bCheckWholeWord;
	}
	
	/**
	 * Needs popupitem built by an earlier show; index 0 is the match-case item for flags 2 and 3.
	 */
	public void setCheckMatchCase(boolean bCheck)
	{
		m_bCheckMatchCase = bCheck;
		if(bCheck) {
			popupitem.get(0).setRightBtnState(MultiAdapter.STATE_RIGHT_BUTTON.SELECTED);
		}
		else {
			popupitem.get(0).setRightBtnState(MultiAdapter.STATE_RIGHT_BUTTON.FALSE);
		}
	}
	/**
	 * Index 1 is the whole-word item for flags 2 and 3; popupitem must already exist.
	 */
	public void setCheckWholeWord(boolean bCheck)
	{
		m_bCheckWholeWord = bCheck;
		if(bCheck) {
			popupitem.get(1).setRightBtnState(MultiAdapter.STATE_RIGHT_BUTTON.SELECTED);
		}
		else {
			popupitem.get(1).setRightBtnState(MultiAdapter.STATE_RIGHT_BUTTON.FALSE);			
		}
	}

	/**
	 * Returns true when the key is consumed and false to let default handling continue.
	 */
	@Override
	public boolean onBTKey(View view, int keyCode, KeyEvent event)
	{

		switch(keyCode)
		{
		// Back and Escape dismiss on any action, down or up.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			dismissPopupWindow();
			return true;
		case KeyEvent.KEYCODE_MENU:
			
			// Menu acts only on key up while shown, and in touch mode returns focus to the edit
			// control.
			if ( event.getAction() == KeyEvent.ACTION_UP )
			{
				if ( isShowing() )
				{
					dismissPopupWindow();
					if( view.isInTouchMode() ){
						mEditorContainer.getEditCtrl().requestFocus();
					}
					return true;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
			if ( event.getAction() == KeyEvent.ACTION_DOWN )
			{
			// Only when the container itself has focus does Up or Down move focus to the first
			// item; between items the default focus search runs.
			if(view == mLlScrollContainor){
				
				View v = mLlScrollContainor.getChildAt(0);
					if( v != null ){
						v.requestFocus();
					}
					return true;
				}
			}
			break;
			
		case KeyEvent.KEYCODE_MOVE_END:

			if ( event.getAction() == KeyEvent.ACTION_DOWN )
			{

				// getChildAt returns null for index -1, so an empty container is covered by the
				// null check.
				View itemlast = mLlScrollContainor.getChildAt(mLlScrollContainor.getChildCount()-1);
				if( itemlast != null ){
					itemlast.requestFocus();
				}
				return true;
			}
			break;
			
		case KeyEvent.KEYCODE_MOVE_HOME:

			if ( event.getAction() == KeyEvent.ACTION_DOWN )
			{

				View itemfirst = mLlScrollContainor.getChildAt(0);
				if( itemfirst != null ){
					itemfirst.requestFocus();
				}
				return true;
			}
			break;

		// Left and Right close the popup on key down, since items are arranged vertically only.
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if ( event.getAction() == KeyEvent.ACTION_DOWN )
			{
				
				dismissPopupWindow();
				return true;				

			}
			break;
		}
		
		return false;
	}
}
