/*
 * Collects the menu entries that apply to the current selection, lays them out as a row of text
 * buttons inside a popup, and places the popup next to the selection within the parent view.
 * show() dismisses the popup and posts showFromWaitRunnable on a Handler. That runnable resets
 * state through initItem, lets the subclass fill mInlineMenuIdList through setMainInlineMenuItem
 * and addInlineButton, and refreshes the selection bounds through updateSelectRect, which can use
 * setRect. doAction then builds the buttons and shows the popup at the point from
 * getShowMenuPoint. A tap goes through execute, which either calls the fragment or launches an
 * external share, translate or dial action, and then dismisses, which clears the list and button
 * views again.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import command.EditorMode;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import app.editor.shape.ShapeEditor;

import app.recent.ExternalIntentLauncher;

import app.toast.ToastHelper;

import touch.TouchMenuListener;

public abstract class MainInlineMenu extends PopupWindow implements MainInlineMenuInterface
{
	/**
	 * Placement slot relative to the selection. getShowMenuPoint picks either one vertical slot
	 * (TOP, VERTICAL_CENTER, BOTTOM) or one horizontal slot (LEFT, HORIZONTAL_CENTER, RIGHT); NONE
	 * means that axis was not chosen.
	 */
	private enum INLINE_POSITION
	{
		NONE,
		TOP,
		VERTICAL_CENTER,
		BOTTOM,
		LEFT,
		HORIZONTAL_CENTER,
		RIGHT;
	}

	/**
	 * Chooses how getShowMenuPoint builds the free bands around the selection. initItem resets it
	 * to GENERAL before each show.
	 */
	protected enum INLINE_TYPE
	{
		GENERAL,
		CARET,
		MARKING,
		ROTATE
	}

	private final String LOG_CAT = "MainInlineMenu";

	/**
	 * Upper bound on the number of entries in mInlineMenuIdList. doAction also sizes its view id
	 * array with it.
	 */
	private static final int INLINE_MENU_MAX_ITEM_SIZE = 30;

	protected EvBaseViewerFragment mViewerFragment;
	protected ShapeEditor mBaseObject;
    protected Context mContext;
    protected INLINE_TYPE mPopupType;

	private HorizontalScrollView mScrollView;

	private ConstraintLayout mConstraintLayout;

	private FrameLayout mFrameLayout;
	/**
	 * Selection bounds in screen coordinates, set by setRect. getShowMenuPoint clips it to
	 * mParentRect in place.
	 */
	private Rect mSelectRect;
	/**
	 * Visible area of the parent view in screen coordinates. Every placement is kept inside it.
	 */
	private Rect mParentRect;
	/**
	 * Only stored and read through the interface accessors here; show() clears it.
	 */
	private boolean   mTouchUpShowFlag;

	protected View mParentView;
	/**
	 * Set by cancelShowFromWaitRunnable so that doAction skips showing. It is cleared again by
	 * initItem at the next show or dismiss.
	 */
	private boolean mIsCancel;
	/**
	 * Ordered entries to show, with no duplicates and at most INLINE_MENU_MAX_ITEM_SIZE items;
	 * list order is the left-to-right button order.
	 */
	private List<MENU> mInlineMenuIdList;

	/**
	 * Button labels, indexed by MENU ordinal.
	 */
	private String[] mInlineMenuStringArray;

	private Handler      mHandler;
	/**
	 * Created lazily in show and then reused, so that removeCallbacks can drop a pending post
	 * before a new one is made.
	 */
	private Runnable     mWaitRunnable = null;


	public MainInlineMenu( EvBaseViewerFragment viewerFragment, View parentView)
	{
		super( viewerFragment.getActivity());
		mTouchUpShowFlag = false;

		mSelectRect = new Rect();
		mParentRect = new Rect();

		mViewerFragment = viewerFragment;
		mContext = mViewerFragment.getActivity();
		mPopupType = INLINE_TYPE.GENERAL;
		mBaseObject = null;

		mParentView = parentView;
		// Inflated hierarchy is a frame holding the horizontal scroll view, which holds the
		// constraint layout the buttons are added to.
		mFrameLayout = (FrameLayout)View.inflate(mContext, R.layout.main_inline_menu,null);
		mScrollView = mFrameLayout.findViewById(R.id.main_inline_scroll);
		mConstraintLayout = mFrameLayout.findViewById(R.id.main_inline_linear);
		mScrollView.setHorizontalScrollBarEnabled(false);
		mScrollView.setSmoothScrollingEnabled(true);

		mInlineMenuStringArray = mContext.getResources().getStringArray(R.array.inlineMenu);

		// Touches outside the popup are reported, and the popup does not take focus, so the
		// document view keeps input focus.
		setOutsideTouchable( true);
		setFocusable( false);
		setBackgroundDrawable( null);
		setContentView( mFrameLayout);
		mInlineMenuIdList = new ArrayList<>();
		mHandler = new Handler();


	}
	@Override
	public boolean isTouchUpShowFlag(){return mTouchUpShowFlag;}
	@Override
	public void setTouchUpShowFlag(boolean flag ){mTouchUpShowFlag = flag;}
	protected abstract String getSelectedText();
	protected abstract boolean isShowEnabled();
	protected abstract boolean updateSelectRect();
	protected abstract void setMainInlineMenuItem();
	protected abstract void addSelectedTextMenu();

	/**
	 * Adds one entry when it passes every check. The switch first rejects entries whose feature is
	 * off for this state; for example, DIAL is rejected unless the selection parses as a phone
	 * number. After that come the password filter, the size cap and the duplicate check. Any entry
	 * rejected by these checks is never counted toward the cap.
	 */
	protected void addInlineButton(MENU menu)
	{
		boolean isApiLevel = false;
		switch (menu)
		{
			case TEXT_SHARE:
			case IMAGE_SHARE:
				isApiLevel = !FeatureConfig.useShareMenuInline();
				break;
			case ONLINE_SEARCH:
				isApiLevel = !FeatureConfig.useWebSearch();
				break;
			case TRANSLATE:
				isApiLevel = !FeatureConfig.useGoogleTranslate();
				break;
			case DIAL:
				// The selection must parse as a global phone number on a device with telephony,
				// and host hyperlinks must be enabled.
				isApiLevel = !( isPhoneNumber() && FeatureConfig.isHostHyperlinkEnabled());
				break;
			case RUN_HYPERLINK:
			case EDIT_HYPERLINK:
			case RUN_SHEET_HYPERLINK:
				isApiLevel = FeatureConfig.isHyperlinkDisabled();
				break;
			case DELETE:
				if( isPassword() )
					isApiLevel = true;
				break;
			case COPY:
				// Unlike CUT and PASTE, COPY is not blocked just because the document is password
				// protected. In view mode it stays only when isNotFasoo() is true.
				if ( !FeatureConfig.useCopyCutPaste() || ( isViewMode() && !FeatureConfig.isNotFasoo()) || FeatureConfig.isReadOnly() ){
					isApiLevel = true;
					break;
				}
				if (mBaseObject != null && mBaseObject.isSmartArt()) {
					// The toast is shown as a side effect of building the menu, even though the
					// entry is then skipped.
					ToastHelper.instance.showToast( mContext, R.string.can_not_copy_paste_smart_art);
					isApiLevel = true;
				}
				break;
			case CUT:
			case PASTE:
				if ( !FeatureConfig.useCopyCutPaste() || isPassword() || FeatureConfig.isReadOnly() ){
					isApiLevel = true;
					break;
				}
				if (mBaseObject != null && mBaseObject.isSmartArt()) {
					ToastHelper.instance.showToast( mContext, R.string.can_not_copy_paste_smart_art);
					isApiLevel = true;
					break;
				}
				break;
			case INSERT_PDF_BOOKMARK:
				isApiLevel = !FeatureConfig.usePdfBookmark();
				break;
			case ADD_STICKY_NOTE:
			case DELETE_ANNOTATION:
				isApiLevel = !FeatureConfig.usePdfAnnotation();
				break;
			case INSERT_MEMO:
			case VIEW_MEMO:
			case EDIT_MEMO:
			case VIEW_MEMO_SHEET:
			case INSERT_NOTE:
			case EDIT_NOTE:
			case SHOW_THREAD_COMMENT:
			case INSERT_THREAD_COMMENT:
				isApiLevel = !FeatureConfig.useMemo();
				break;
			case SELECT_ALL_TEXT:
			case SELECT_ALL:
				// This is the last case, so there is no break; any MENU value not listed keeps
				// isApiLevel false.
				isApiLevel = !FeatureConfig.useCopyCutPaste() || FeatureConfig.isReadOnly();
		}
		if( isApiLevel )
			return;
		if (!checkEncryptDocCmd(menu)) {
			CMLog.e(LOG_CAT, "[addInlineButton] " + menu.name() +
					" is not checkEncryptDocCmd.");
			return;
		}
		else if (mInlineMenuIdList.size() == INLINE_MENU_MAX_ITEM_SIZE) {
			CMLog.e(LOG_CAT, "[addInlineButton] " + "INLINE_MENU_MAX_ITEM_SIZE : " +
					INLINE_MENU_MAX_ITEM_SIZE);
			return;
		}
		else if (mInlineMenuIdList.contains(menu)) {
			CMLog.e(LOG_CAT, "[addInlineButton] " + menu.name() + " is " + "duplicated.");
			return;
		}
		mInlineMenuIdList.add( menu);

	}

	/**
	 * For documents that are not password protected, every entry passes. Otherwise the listed MENU
	 * ordinals are refused and all others pass.
	 */
	private boolean checkEncryptDocCmd(MENU menu)
	{
		if ( !isPassword())
			return true;
		// menus blocked in password protected documents, by MENU ordinal
		switch (menu.ordinal())
		{
			case 13:
			case 10:
			case 14:
			case 22:
			case 43:
			case 47:
			case 46:
			case 44:
			case 45:
			case 37:
			case 39:
			case 16:
			case 17:
			case 18:
			case 19:
			case 23:
			case 20:
			case 27:
			case 21:
			case 25:
			case 26:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Returns false with no context or no telephony feature, so DIAL cannot be added on such
	 * devices.
	 */
	private boolean isPhoneNumber()
	{
		if (mContext != null && mContext.getPackageManager().hasSystemFeature( PackageManager.FEATURE_TELEPHONY))
			return PhoneNumberUtils.isGlobalPhoneNumber( getSelectedText());
		return false;
	}

	@Override
	public void cancelShowFromWaitRunnable()
	{
		// This removes the posted show if it has not run yet. The flag also stops doAction if the
		// runnable is already running.
		if (mHandler != null && mWaitRunnable != null)
			mHandler.removeCallbacks(mWaitRunnable);
		mIsCancel = true;
	}

	/**
	 * The pending show is always removed and the items cleared. The window is closed and the
	 * observer told only when a parent view exists.
	 */
	@Override
	public void dismiss()
	{
		if (mHandler != null && mWaitRunnable != null)
			mHandler.removeCallbacks(mWaitRunnable);
		initItem();
		if (mParentView == null)
			CMLog.e( LOG_CAT, "[dismiss] parentView is null.");
		else
		{
			super.dismiss();

			if (mViewerFragment != null && mViewerFragment.getUiObserver() != null)
				mViewerFragment.getUiObserver().onMenuHidden(TouchMenuListener.TouchMenuAction.inline);
		}
	}

	/**
	 * Builds one TextView per entry. Each button's tag is its MENU, used by the click listener,
	 * and its id is ordinal+1, which is unique because the list has no duplicates. The buttons are
	 * chained left to right in the constraint layout and measured. The popup size is the row size
	 * plus the frame padding; on tablets it is capped at 728dp. The popup is shown unless
	 * cancelled.
	 */
	protected void doAction()
	{
		if(mContext != null && mInlineMenuIdList != null && mParentRect != null){
			if(!mParentRect.isEmpty() && mInlineMenuIdList.size() != 0){
				View.OnClickListener onClickListener = clickedView -> execute(( MENU) clickedView.getTag());
				int[] itemViewId = new int[INLINE_MENU_MAX_ITEM_SIZE];
				for(int i = 0; i < mInlineMenuIdList.size(); i++){
					TextView item = (TextView) View.inflate(mContext,R.layout.inline_menu_item,null);
					item.setTag(mInlineMenuIdList.get(i));
					item.setId(mInlineMenuIdList.get(i).ordinal() + 1);
					itemViewId[i] = item.getId();

					// An ordinal with no entry in the label array leaves the button with empty
					// text; the exception is only logged.
					String menuText = "";
					try {
						menuText = mInlineMenuStringArray[mInlineMenuIdList.get(i).ordinal()];
					}
					catch ( Exception e) {
						CMLog.trace(e.getStackTrace());
					}

					item.setText(menuText);
					item.setOnClickListener(onClickListener);
					mConstraintLayout.addView(item);
				}

				ConstraintSet set = new ConstraintSet();
				set.clone(mConstraintLayout);

				int height = (int)Utils.dipToPx( mContext,48);

				// With items A, B and C, A's start side is tied to id 0, each button's two sides
				// are tied to its neighbours, and C's end side is tied to id 0. That forms one
				// chain. Every button is also tied to id 0 on side 5 and given a fixed 48dp
				// height.
				for(int i = 0; i < mInlineMenuIdList.size(); i++){
					if(i == 0){
						set.connect(itemViewId[i], 6, 0, 6);
					} else {
						set.connect(itemViewId[i], 6, itemViewId[i-1], 7);
					}

					if(i == mInlineMenuIdList.size() -1){
						set.connect(itemViewId[i], 7, 0, 7);
					}else {
						set.connect(itemViewId[i], 7, itemViewId[i+1],6);
					}
					set.connect(itemViewId[i], 5, 0,5);
					set.constrainHeight(itemViewId[i], height);
				}
				set.applyTo(mConstraintLayout);
				// Measuring with zero specs gives the row's natural size, since a spec of 0 is
				// MeasureSpec.UNSPECIFIED.
				mConstraintLayout.measure(0,0);

				int ConstraintSetWidth = mConstraintLayout.getMeasuredWidth();
				int ConstraintSetHeight = mConstraintLayout.getMeasuredHeight();
				int mFrameLayoutPadding = mFrameLayout.getPaddingLeft();
				int mFrameLayoutPadding_Right = mFrameLayout.getPaddingRight();
				int mFrameLayoutPadding_Top = mFrameLayout.getPaddingTop();
				int mFrameLayoutPadding_Bottom = mFrameLayout.getPaddingBottom();
				// For example, a 600px row with 8px left and right padding gives a 616px popup.
				int popupWindowWidth = ConstraintSetWidth + mFrameLayoutPadding + mFrameLayoutPadding_Right;
				int popupWindowHeight = ConstraintSetHeight + mFrameLayoutPadding_Top + mFrameLayoutPadding_Bottom;
				int maxPopUpWindowWidth = (int)Utils.dipToPx( mContext,728);
				// At or beyond 728dp the width is fixed, so the scroll view scrolls the row.
				// popupWindowWidth is capped too, so that placement uses the real width.
				if(Utils.isTablet(mContext)){
					if(popupWindowWidth >= maxPopUpWindowWidth){
						setWidth(maxPopUpWindowWidth);
						popupWindowWidth = maxPopUpWindowWidth;
					}else{
						setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				}
				if(!Utils.isAboveM()){
					setWidth( ViewGroup.LayoutParams.WRAP_CONTENT);
					setHeight( ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				if (!mIsCancel)
				{
					if (mParentView != null && mInlineMenuIdList.size() > 0)
					{
						if (mScrollView != null)
						{
							// Scrolls back to the first button, because the same scroll view is
							// reused between shows.
							mScrollView.fullScroll(View.FOCUS_BACKWARD);
						}
						Point showPoint = getShowMenuPoint(popupWindowWidth, popupWindowHeight);
							showAtLocation(mParentView, Gravity.NO_GRAVITY, showPoint.x, showPoint.y);
					}
					if (mViewerFragment != null && mViewerFragment.getUiObserver() != null)
						mViewerFragment.getUiObserver().onMenuShown(TouchMenuListener.TouchMenuAction.inline);
				}
				else
					CMLog.e(LOG_CAT, "[doAction] cancel");
			}
			else
				CMLog.e(LOG_CAT, "[doAction] other is empty.");
		}
		else
			CMLog.e(LOG_CAT, "[doAction] context or something else is null.");
	}

	/**
	 * Starts from a point centred in the parent and clips the selection to the parent. It then
	 * builds three horizontal bands (above, across and below the selection) and three vertical
	 * bands (left, across and right), each inset by gap. Inverted bands are collapsed. The popup
	 * goes above or below when any horizontal band is tall enough, otherwise beside the selection.
	 */
	private Point getShowMenuPoint(int width, int height) {
		Point point = new Point();
		// Margin of 6dp, used once from the parent edges and twice from the selection in most
		// bands.
		int gap = Utils.dipToPixel(mContext, 6f);

		point.x = ( mParentRect.left + mParentRect.right - width) / 2;
		point.y = (mParentRect.top + mParentRect.bottom - height) / 2;

		if( mSelectRect.left < mParentRect.left )
			mSelectRect.left = mParentRect.left;
		if( mSelectRect.top < mParentRect.top )
			mSelectRect.top = mParentRect.top;
		if( mSelectRect.right > mParentRect.right )
			mSelectRect.right = mParentRect.right;
		if( mSelectRect.bottom > mParentRect.bottom )
			mSelectRect.bottom = mParentRect.bottom;

		Rect rectTop         = new Rect();
		Rect rectMiddle      = new Rect();
		Rect rectBottom      = new Rect();
		Rect rectLeft        = new Rect();
		Rect rectMiddleWidth = new Rect();
		Rect rectRight       = new Rect();


		switch( mPopupType ) {


			default:
			case GENERAL:
			case ROTATE: {
				int ex = 0;
				if( isViewMode() == false ) {
					// Only the GENERAL and ROTATE branches read mBaseObject here, and they do so
					// only outside view mode.
					if (mBaseObject.getProperties().visible) {
						// ex is the distance between mark points 5 and 9. It widens the space
						// reserved above the selection in rectTop and rectMiddle, and the space at
						// the top of rectMiddleWidth.
						ex = (int) Math.sqrt(Math.pow(mBaseObject.getProperties().markPoints[5].x - mBaseObject.getProperties().markPoints[9].x, 2) + Math.pow(mBaseObject.getProperties().markPoints[5].y - mBaseObject.getProperties().markPoints[9].y, 2));
					}
				}

				// Example: gap 12, parent top 0, selection top 300, ex 40 gives rectTop from 12 to
				// 300-24-40=236, so a popup of 224px or less fits above.
				rectTop.set( mParentRect.left + gap, mParentRect.top + gap, mParentRect.right - gap, mSelectRect.top - 2*gap - ex );
				rectMiddle.set( mParentRect.left + gap, mSelectRect.top + 2*gap + ex, mParentRect.right - gap, mSelectRect.bottom - 2*gap );
				rectBottom.set( mParentRect.left + gap, mSelectRect.bottom + 2*gap, mParentRect.right - gap, mParentRect.bottom - gap );

				rectLeft.set( mParentRect.left + gap, mParentRect.top + gap, mSelectRect.left - 2*gap, mParentRect.bottom - gap - ex );
				rectMiddleWidth.set( mSelectRect.left + 2*gap, mParentRect.top + gap + ex, mSelectRect.right - 2*gap, mParentRect.bottom - gap );
				rectRight.set( mSelectRect.right + 2*gap, mParentRect.top + gap, mParentRect.right - gap, mParentRect.bottom - gap );
			}
			break;
			case CARET:
				rectTop.set( mParentRect.left + gap, mParentRect.top + gap, mParentRect.right - gap, mSelectRect.top - 2*gap );
				rectMiddle.set( mParentRect.left + gap, mSelectRect.top + gap, mParentRect.right - gap, mSelectRect.bottom - gap );
				// The band below starts past the selection plus the drag Y of the attribute, so
				// the popup does not cover that extra area.
				rectBottom.set( mParentRect.left + gap, mSelectRect.bottom + mBaseObject.getAttribute().getDragY() + gap, mParentRect.right - gap, mParentRect.bottom - gap );
				rectLeft.set( mParentRect.left + gap, mParentRect.top + gap, mSelectRect.left - gap, mParentRect.bottom - gap );
				rectMiddleWidth.set( mSelectRect.left + gap, mParentRect.top + gap, mSelectRect.right - gap, mParentRect.bottom - gap );
				rectRight.set( mSelectRect.right + gap, mParentRect.top + gap, mParentRect.right - gap, mParentRect.bottom - gap );
				break;
			case MARKING:
				rectTop.set( mParentRect.left + gap, mParentRect.top + gap, mParentRect.right - gap, mSelectRect.top - 2*gap );
				rectMiddle.set( mParentRect.left + gap, mSelectRect.top + gap, mParentRect.right - gap, mSelectRect.bottom - gap );
				// The band below starts past the selection plus the height of the range.
				rectBottom.set( mParentRect.left + gap, mSelectRect.bottom + mBaseObject.getRange().getHeight() + gap, mParentRect.right - gap, mParentRect.bottom - gap );
				rectLeft.set( mParentRect.left + gap, mParentRect.top + gap, mSelectRect.left - gap, mParentRect.bottom - gap );
				rectMiddleWidth.set( mSelectRect.left + gap, mParentRect.top + gap, mSelectRect.right - gap, mParentRect.bottom - gap );
				rectRight.set( mSelectRect.right + gap, mParentRect.top + gap, mParentRect.right - gap, mParentRect.bottom - gap );
				break;
		}

		// Rect.height() and width() go negative for inverted bands. Collapsing them makes the fit
		// tests below fail rather than compare wrong values; middle bands collapse to their
		// midpoint.
		if( rectTop.bottom < rectTop.top ) {
			rectTop.bottom = rectTop.top;
		}
		if( rectMiddle.bottom < rectMiddle.top ) {
			int mid = (rectMiddle.top + rectMiddle.bottom) / 2;
			rectMiddle.top = mid;
			rectMiddle.bottom = mid;
		}
		if( rectLeft.right < rectLeft.left ) {
			rectLeft.right = rectLeft.left;
		}
		if( rectMiddleWidth.right < rectMiddleWidth.left ) {
			int mid = (rectMiddleWidth.left + rectMiddleWidth.right) / 2;
			rectMiddleWidth.left = mid;
			rectMiddleWidth.right = mid;
		}
		if( rectRight.left > rectRight.right ) {
			rectRight.left = rectRight.right;
		}
		INLINE_POSITION posVer = INLINE_POSITION.NONE;
		INLINE_POSITION posHor = INLINE_POSITION.NONE;

		// Side placement is tried only when no horizontal band fits the height and all three
		// vertical bands do. It prefers left, then right, then across the selection; if none is
		// wide enough, both stay NONE.
		if( rectTop.height() < height && rectMiddle.height() < height && rectBottom.height() < height ) {
			if( rectLeft.height() >= height && rectMiddleWidth.height() >= height && rectRight.height() >= height ) {
				if( rectLeft.width() >= width ) {
					posHor = INLINE_POSITION.LEFT;
				} else if( rectRight.width() >= width ) {
					posHor = INLINE_POSITION.RIGHT;
				} else if( rectMiddleWidth.width() >= width ) {
					posHor = INLINE_POSITION.HORIZONTAL_CENTER;
				}
			}
		} else {
			// Above is preferred, then below. If neither fits, rectMiddle must be the band that
			// fits, so the popup goes over the selection.
			if( rectTop.height() >= height ) {
				posVer = INLINE_POSITION.TOP;
			} else if( rectBottom.height() >= height ) {
				posVer = INLINE_POSITION.BOTTOM;
			} else {
				posVer = INLINE_POSITION.VERTICAL_CENTER;
			}

		}
		if( posVer != INLINE_POSITION.NONE ) {
			switch( posVer ) {
				case TOP:
					point.y = rectTop.bottom - height;
					break;
				case VERTICAL_CENTER:
					point.y = (rectMiddle.top + rectMiddle.bottom - height) / 2;
					break;
				case BOTTOM:
					point.y = rectBottom.top;
					break;
			}
            // Centres the popup on the selection, then clamps it to gap from the left screen edge
            // and from the parent's right edge. Example: selection centre 50, width 300 and gap 12
            // give x=-100, clamped to 12.
            point.x = (mSelectRect.left + mSelectRect.right)/2 - width/2;
			if( point.x < gap )
				point.x = gap;

			if( point.x + width > mParentRect.right - gap )
				point.x = mParentRect.right - gap - width;

			// Objects of type 18 always go below the selection, whichever vertical slot was
			// chosen.
			if ( mBaseObject.getObjectType() == 18 ) {
				point.y = rectBottom.top;
			}
		} else {
			if( posHor != INLINE_POSITION.NONE ) {
				switch( posHor ) {
					case LEFT:
						point.x = rectLeft.right - width;
						break;
					case HORIZONTAL_CENTER:
						point.x = (rectMiddleWidth.left + rectMiddleWidth.right - width) / 2;
						break;
					case RIGHT:
						point.x = rectRight.left;
						break;
				}
				// The vertical clamp mirrors the horizontal one: centred on the selection, then
				// kept inside gap margins.
				point.y = (mSelectRect.top + mSelectRect.bottom)/2 - height/2;
				if( point.y < gap )
					point.y = gap;
				if( point.y + height > mParentRect.bottom - gap )
					point.y = mParentRect.bottom - gap - height;
			}else{
				// Nothing fits, so the popup goes just below the selection with x left centred in
				// the parent.
				point.y = rectBottom.top;
			}
		}
		return point;
	}

	/**
	 * Cases are MENU ordinals. Ordinals 6 and 7 return early after show(), so the final dismiss
	 * does not close the re-shown menu. Every other path ends with the popup dismissed.
	 */
	protected void execute( MENU menu)
	{
		// cases are MENU ordinals
		switch( menu.ordinal()) {
			case 6:
			case 7: {
				dismiss();
				if ( mViewerFragment != null )
				{
					mViewerFragment.onInlineMenuEvent(menu);
					show();
				}
			}
			return;
			case 15:
				ExternalIntentLauncher.getInstance().shareText( mContext, getSelectedText() );
				break;
			case 36:
				ExternalIntentLauncher.getInstance().shareImage( mContext );
				break;
			case 41:
				ExternalIntentLauncher.getInstance().translateText( mContext, getSelectedText() );
				break;
			case 42:
				ExternalIntentLauncher.getInstance().dialPhone( mContext, getSelectedText() );
				break;
			case 32:
				EvInterface.getInterface().ICaretMark( 2, 0 );
				break;
			case 9:
			case 14:
			case 22:
				if( FeatureConfig.isHyperlinkDisabled() ) {
					dismiss();
					return;
				}
				// Without a fragment there is no handler for these entries, so the popup just
				// closes.
				if( mViewerFragment == null ) {
					dismiss();
					return;
				}
				mViewerFragment.onInlineMenuEvent(menu);
				break;
			default:
				if ( mViewerFragment == null ) {
					CMLog.e(LOG_CAT, "[execute] fragment is null.");
					dismiss();
					return;
				}
				mViewerFragment.onInlineMenuEvent(menu);
				break;
		}
		dismiss();
	}

	/**
	 * Cancels any pending show first, then drops every view, context and list reference held by
	 * this popup.
	 */
	public void finalizePopupMenuWindow()
	{
		if (mHandler != null && mWaitRunnable != null)
			mHandler.removeCallbacks( mWaitRunnable );
		mWaitRunnable = null;
		mHandler = null;
		
		mViewerFragment = null;
		mContext = null;
		mBaseObject = null;
		if( mConstraintLayout != null )
			mConstraintLayout.removeAllViews();
		mConstraintLayout = null;
		if( mScrollView != null )
			mScrollView.removeAllViews();
		mScrollView = null;
		mParentView = null;
		if( mFrameLayout != null )
			mFrameLayout.removeAllViews();
		mFrameLayout = null;
		mParentRect  = null;
		mInlineMenuIdList = null;
        mInlineMenuStringArray = null;
	}

	/**
	 * Resets per-show state. mParentRect is kept and is overwritten by the next setRect.
	 */
	protected void initItem()
	{
		mPopupType = INLINE_TYPE.GENERAL;
		mInlineMenuIdList.clear();
		mIsCancel = false;
		if (mSelectRect != null)
			mSelectRect.setEmpty();
		if (mConstraintLayout != null && mConstraintLayout.getChildCount() > 0)
			mConstraintLayout.removeAllViews();
	}

	protected boolean isEnableShowItems()
	{
		return mInlineMenuIdList != null && mInlineMenuIdList.size() > 0;
	}

	protected boolean isMultiSelectMode()
	{
		return (mViewerFragment != null && mViewerFragment.getActionMode() == EditorMode.MULTI_SELECT);
	}

	protected boolean isPassword()
	{
		return (mViewerFragment != null && mViewerFragment.getDocInfo() != null && mViewerFragment.getDocInfo().isSecure() );
	}

	protected boolean isReflowText()
	{
		return mViewerFragment != null && mViewerFragment.isReflowText();
	}

	protected boolean isSearchMode()
	{
		return ( mViewerFragment != null && mViewerFragment.getActionMode() == EditorMode.FIND );
	}

	protected boolean isViewMode()
	{
		return ( mViewerFragment != null && mViewerFragment.isViewMode() );
	}

	/**
	 * Repositions a visible popup after the selection moves. Negative sizes mean a
	 * WRAP_CONTENT-style size, so the row is measured instead; update with -1 sizes keeps the
	 * current size.
	 */
	@Override
	public void refresh()
	{
		if (isShowing() && updateSelectRect())
		{
			int nWidth = getWidth();
			int nHeight = getHeight();

			if ( ( nWidth < 0 ) || ( nHeight < 0 ) )
			{
				mConstraintLayout.measure(0, 0);
				nWidth = mConstraintLayout.getMeasuredWidth();
				nHeight = mConstraintLayout.getMeasuredHeight();
			}

			Point showPoint = getShowMenuPoint(nWidth, nHeight);
			update( showPoint.x, showPoint.y, -1, -1 );
		}
	}

	@Override
	public void setBaseObject(ShapeEditor baseObject)
	{
		mBaseObject = baseObject;
	}
	/**
	 * Converts view-local coordinates into screen coordinates using the offset from
	 * getGlobalVisibleRect. Example: offset (0,200) and top 50 give 250. It returns true only when
	 * the parent is visible and the selection overlaps its visible area.
	 */
	protected boolean setRect( int left, int top, int right, int bottom )
	{
		Rect area = new Rect();
		Point offset = new Point();
		if( mParentView.getGlobalVisibleRect( area, offset ) ) {
			mSelectRect.left = left + offset.x;
			mSelectRect.top = top + offset.y;
			mSelectRect.right = right + offset.x;
			mSelectRect.bottom = bottom + offset.y;
			mParentRect.set( area );

			if( mSelectRect.right > area.left && mSelectRect.left < area.right && mSelectRect.top < area.bottom && mSelectRect.bottom > area.top )
				return true;
		}
		return false;
	}

	@Override
	public void show()
	{
		mTouchUpShowFlag = false;
		dismiss();
		if (isShowEnabled() && mHandler != null)
		{
			if ( mWaitRunnable == null)
				mWaitRunnable = this::showFromWaitRunnable;
			else
				mHandler.removeCallbacks(mWaitRunnable);
			mHandler.post(mWaitRunnable);
		}
	}

	private void showFromWaitRunnable()
	{
		// The state can change between the post and the run, so the check is repeated.
		if ( isShowEnabled()==false)
			return;

		initItem();

		if (mParentView == null || mBaseObject == null) {
			CMLog.e(LOG_CAT,"[showFromWaitRunnable] mBaseObject or parentView is null.");
			return;
		}
		setMainInlineMenuItem();
		if ( !isEnableShowItems())
			return;
		if (updateSelectRect())
			doAction();
	}

	/**
	 * Entries are added only when the fragment reports them enabled. Editing is offered only
	 * outside view mode, and addInlineButton applies its own checks on top.
	 */
	protected void addHyperLinkMenu()
	{
		if( mViewerFragment == null )
			return;

		if( mViewerFragment.getInlineMenuEnable(MENU.RUN_HYPERLINK) )
			addInlineButton(MENU.RUN_HYPERLINK);
		if( !isViewMode() && mViewerFragment.getInlineMenuEnable(MENU.EDIT_HYPERLINK) )
			addInlineButton(MENU.EDIT_HYPERLINK);
	}

}
