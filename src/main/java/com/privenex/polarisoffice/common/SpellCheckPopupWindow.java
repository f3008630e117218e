/*
 * Shows a popup of replacement words next to a misspelled word, and replaces the word when one of
 * them is tapped. A caller passes the selection rectangle, the wrong word and the candidates to
 * show(). show() saves them and posts a delayed runnable. When that runnable runs,
 * showFromRunnable refills the item list through AddButton, and doAction builds one button per
 * item, sizes the popup to its content, places it with getShowPoint and starts an auto-dismiss
 * timer. Tapping a button sends the wrong word and the button text to the engine's
 * IReplaceWrongSpell. dismiss also clears the items through InitItem, and spellMenuFinalize
 * cancels pending runnables and drops the views and references.
 */
package com.privenex.polarisoffice.common;

import app.docview.widget.ActivityMessageListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import command.DocInfo;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class SpellCheckPopupWindow extends PopupWindow {
	
	/**
	 * Upper bound on candidate buttons; AddButton silently drops strings once 15 are stored.
	 */
	static final int	INLINEPOPUP_MAX_ITEM_SIZE		= 15;
	/**
	 * Delay in milliseconds before a requested popup appears; each new show() call restarts it, so
	 * only the last request in a burst is displayed.
	 */
	static final int	INLINEPOPUP_WAIT_TIME			= 300;
	/**
	 * Button height in dp, converted to pixels per button in doAction.
	 */
	static final float	INLINEPOPUP_BUTTON_HEIGHT		= 42.5f;
	/**
	 * Gap between the selection and the popup, added directly to the pixel coordinates in
	 * getShowPoint.
	 */
	static final int	INLINEPOPUP_GAB					= 10;
	/**
	 * Milliseconds after which a shown popup dismisses itself unless the timer is restarted.
	 */
	static final int	INLINEPOPUP_SHOWING_TIME		= 10000;
	
	/**
	 * Only the first mItemSize entries are valid; InitItem resets the count but leaves old strings
	 * and views in place.
	 */
	String[] mStringArray	= new String[INLINEPOPUP_MAX_ITEM_SIZE];
	View[] mViewArray		= new View[INLINEPOPUP_MAX_ITEM_SIZE];
	
	Activity mActivity								= null;
	EvInterface	mInterface							= null;
	/**
	 * Selection rectangle that getShowPoint clamps in place to the parent's bounds; mParentRect
	 * holds the parent's global visible rectangle.
	 */
	Rect mSelectRect								= new Rect(0, 0, 0, 0);
	View mParentView								= null;
	Rect mParentRect								= new Rect(0, 0, 0, 0);
	LinearLayout mRootLinear						= null;
	LinearLayout mLinearLayout						= null;
	ScrollView mScrollView							= null;
	
	protected ActivityMessageListener mCallbackListener	= null;
	
	int mItemSize			= 0;
	Handler mHandler		= null;
	Runnable mShowRunnable	= null;
	Runnable mWaitRunnable	= null;
	
	Context context = null;
		
	/* 호출될 때 인자 */
	private Rect mSaveSelectRect = new Rect();
	
	/**
	 * Candidates and wrong word from the latest show() call; mWrongSpell is the text that a tap
	 * asks the engine to replace.
	 */
	private String[] mTotalString = null;
	private String mWrongSpell;

	private int mDocType;
	
	
	public SpellCheckPopupWindow(Activity activity, final DocInfo docInfo, View parent, ActivityMessageListener callback) {
		super(activity);
		
		mHandler 				= new Handler();
		mDocType = docInfo.getDocType();
		mActivity				= activity;
		mCallbackListener 		= callback;
		mInterface				= EvInterface.getInterface();
		
		setOutsideTouchable(true);
		setFocusable(false);
		
		mParentView = parent;
		context = parent.getContext();
		
		mScrollView = new ScrollView(mActivity);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		mRootLinear = new LinearLayout(mActivity);
		mRootLinear.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// Closes the popup on a touch outside it; returning false leaves the event unconsumed.
		mRootLinear.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					SpellCheckPopupWindow.this.dismiss();
				}
				return false;
			}
		});
		
		mScrollView.addView(mLinearLayout);
		mScrollView.setBackgroundResource(R.drawable.inline_round_shape);
		
		setOutsideTouchable(true);
		mRootLinear.addView(mScrollView);
		
		setContentView(mRootLinear);
		// Removes the window background, so the rounded shape on the scroll view is the only
		// visible frame.
		setBackgroundDrawable(null);
	} 
	
	/**
	 * Restarts the auto-dismiss countdown, but only if doAction has already created its runnable.
	 */
	private void UpdateTimer()
	{
		if(mShowRunnable != null)
		{
			mHandler.removeCallbacks(mShowRunnable);
			mHandler.postDelayed(mShowRunnable, INLINEPOPUP_SHOWING_TIME);
		}
	}
		
	/**
	 * Builds one left-aligned, single-line button per stored string. Each click passes the
	 * button's own text to Excute. Does nothing when no items are stored.
	 */
	private void doAction()
	{
		if(mItemSize==0)
			return;

        View parent = mParentView;
        Context context = parent.getContext();
		int minwidth = Utils.dipToPixel(context, 137.5f);
		int padding = Utils.dipToPixel(context, 10);
		for(int i=0; i<mItemSize; i++)
		{
			String title = mStringArray[i];
			
			Button button = new Button(mActivity);
			mViewArray[i] = button;
			button.setText(title);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			button.setEnabled(true);
			button.setBackgroundColor(mActivity.getResources().getColor(R.color.custom_dialog_content_bg_color));
			button.setTextColor(mActivity.getResources().getColor(R.color.gray03));
			
			button.setSingleLine();
			button.setPadding(padding, 0, padding, 0);
			button.setMinimumWidth(minwidth);
			int height = Utils.dipToPixel(context, INLINEPOPUP_BUTTON_HEIGHT);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
			button.setLayoutParams(lp);
			button.setClickable(true);
			button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Excute(((Button) v).getText().toString());
				}
			});			
			mLinearLayout.addView(button);
		}
		
		// measure(0, 0) uses UNSPECIFIED specs, so the layout reports its natural content size;
		// the scroll view padding is added so the window also fits it.
		mLinearLayout.measure(0, 0);
		int w	 = mLinearLayout.getMeasuredWidth();
		int h	 = mLinearLayout.getMeasuredHeight() + mScrollView.getPaddingTop() + mScrollView.getPaddingBottom();
		w		+= mScrollView.getPaddingLeft() + mScrollView.getPaddingRight();
		
		this.setHeight(h);
		this.setWidth(w);
		
		// getShowPoint can shrink the height set just above, so it must run after setHeight.
		Point p = getShowPoint();
		showAtLocation(mParentView, Gravity.NO_GRAVITY, p.x, p.y);
		
		// The first popup creates the dismiss runnable; later popups reuse it and only restart its
		// delay.
		if(mShowRunnable == null)
		{
			mShowRunnable = new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			};
			
			mHandler.postDelayed(mShowRunnable, INLINEPOPUP_SHOWING_TIME);
		}
		else
			UpdateTimer();
	}

	/**
	 * Returns the popup's top-left corner. It tries the right of the selection, then centred below
	 * (or above), then the left, and finally clamps x into the parent. Example: parent 480x800 at
	 * top 0, popup 200x150, selection left 100, right 200, top 300, bottom 330. Since
	 * 200+10+200=410 fits within 480, x=210 and y=300, and 300+150=450 fits. If the parent
	 * rectangle is empty, (0,0) is returned.
	 */
	private Point getShowPoint() {
		
		Point point		= new Point();
		int ParentWidth	= mParentRect.width();
		int ParentHight	= mParentRect.height();
		int ParentTop	= mParentRect.top;
		int ParentBottom= mParentRect.bottom;
		
		if(ParentWidth == 0 && ParentHight == 0) {
			return point;
		}
				
		int nRenderWidth	= this.getWidth();
		int nRenderHight	= this.getHeight();
		
		// A popup taller than the parent is cut to the parent height minus 2, and the window
		// height is updated.
		if (nRenderHight > ParentHight)
		{
			nRenderHight = ParentHight - 2;
			this.setHeight(nRenderHight);
		}
		
		// Clamps the stored selection into the parent, modifying mSelectRect itself.
		if(mSelectRect.top < ParentTop)
			mSelectRect.top = ParentTop;
		
		if(mSelectRect.left < 0)
			mSelectRect.left = 0;

		if(mSelectRect.bottom > ParentBottom)
			mSelectRect.bottom = ParentBottom;
		
		if(mSelectRect.right > ParentWidth)
			mSelectRect.right = ParentWidth;
		
		int nStartX = (mSelectRect.right + mSelectRect.left) / 2;
		int nStartY = 0;
		if(mSelectRect.right + INLINEPOPUP_GAB + nRenderWidth <= ParentWidth) {
			/* 선택 영역 오른쪽 */
			nStartX = mSelectRect.right + INLINEPOPUP_GAB;
			nStartY = mSelectRect.top;
			
			if(nStartY + nRenderHight > ParentBottom)
				nStartY = ParentBottom - nRenderHight;
				
		} else if(nRenderWidth + INLINEPOPUP_GAB > mSelectRect.left) {
			/* 선택 영역 아래 또는 위 */
			nStartX = nStartX - nRenderWidth / 2;
			// Centred placement starts one gap below the selection. If that runs past the bottom,
			// it moves above the selection when there is room there; otherwise it is pinned to the
			// parent bottom.
			nStartY = mSelectRect.bottom + INLINEPOPUP_GAB;
			
			if(nStartY + nRenderHight > ParentBottom) {
				if(mSelectRect.top - nRenderHight - INLINEPOPUP_GAB >= ParentTop) {
					nStartY = mSelectRect.top - INLINEPOPUP_GAB - nRenderHight;
				} else {
					nStartY = ParentBottom - nRenderHight;
					if((mSelectRect.bottom) - nStartY > (ParentTop + nRenderHight) - mSelectRect.top)
						nStartY = ParentTop + nRenderHight;
				}
			}
		} else {
			/* 선택 영역 왼쪽 */
			nStartX = mSelectRect.left - INLINEPOPUP_GAB;
			nStartX = nStartX - nRenderWidth;
			nStartY = mSelectRect.top;
			
			if(nStartY + nRenderHight > ParentBottom)
				nStartY = ParentBottom - nRenderHight;
		}
		
		// Final horizontal clamp, so the popup never starts left of 0 or ends past the parent
		// width.
		if(nStartX < 0) nStartX = 0;
		else if(nStartX + nRenderWidth > ParentWidth)
			nStartX = ParentWidth - nRenderWidth;
		
		point.x	= nStartX;
		point.y	= nStartY;
		
		return point;
	}
	
	/**
	 * Copies r and records where the parent is on screen; if the parent has no visible area, a
	 * fixed 480x800 rectangle is used instead.
	 */
	private void setSelectRect(Rect r)
	{
		Rect _r = new Rect();
		Point pp = new Point();
		mSelectRect.set(r);
		
		if(mParentView.getGlobalVisibleRect(_r, pp)) {
			mParentRect.set(_r);
		} else {
			mParentRect.set(0, 0, 480, 800);
		}
		
	}
	
	public void AddButton(String string)
	{
		if(mItemSize==INLINEPOPUP_MAX_ITEM_SIZE)
			return;
		
		mStringArray[mItemSize]=string;
		mItemSize++;
	}
	
	/**
	 * Asks the engine to replace the wrong word with the chosen one, then empties and closes the
	 * popup.
	 */
	protected void Excute(String sWord) 
	{
		mInterface.IReplaceWrongSpell(mWrongSpell, sWord);
		InitItem();
		dismiss();
	}
	
	/**
	 * Resets the selection, the item count and the buttons, so the next showFromRunnable starts
	 * from an empty list.
	 */
	public void InitItem()
	{
		mSelectRect.bottom  = 0;
		mSelectRect.top		= 0;
		mSelectRect.right  	= 0;
		mSelectRect.left	= 0;
		mItemSize			= 0;
		mLinearLayout.removeAllViews();
	}
	
	/**
	 * Clears the items on every dismissal, whether it comes from a tap, an outside touch or the
	 * timer.
	 */
	@Override
	public void dismiss()
	{
		InitItem();
		super.dismiss();
	}
	
	
	/**
	 * Does nothing once spellMenuFinalize has run, because mParentView is null. An open popup is
	 * closed first, and the appearance is then delayed by INLINEPOPUP_WAIT_TIME.
	 */
	public void show(Rect r, String ori, String[] jjong) {

		if (mParentView == null || mActivity == null) {
			return;
		}

		mTotalString = jjong;
		mWrongSpell = ori;
		
		if(isShowing())
		{
			if(mWaitRunnable != null)
				mHandler.removeCallbacks(mWaitRunnable);
			if(mShowRunnable != null)
				mHandler.removeCallbacks(mShowRunnable);
			dismiss();
		}

		if(mWaitRunnable == null)
		{
			mWaitRunnable = new Runnable() {
				@Override
				public void run() {
					showFromRunnable();	
				}
			};
			mHandler.postDelayed(mWaitRunnable, INLINEPOPUP_WAIT_TIME);
		}
		else
		{
			mHandler.removeCallbacks(mWaitRunnable);
			if(mShowRunnable != null)
				mHandler.removeCallbacks(mShowRunnable);
			mHandler.postDelayed(mWaitRunnable, INLINEPOPUP_WAIT_TIME);
		}
		
		// The runnable reads mSaveSelectRect only when it runs, so saving it after posting still
		// takes effect.
		mSaveSelectRect.set(r);
	}
	
	@Override
	public void showAsDropDown (View anchor, int xoff, int yoff) {

		super.showAsDropDown(anchor, xoff, yoff);
	}
	
	/**
	 * Rebuilds the popup from the saved rectangle and candidates; a null or empty candidate array
	 * leaves nothing shown.
	 */
	void showFromRunnable()
	{
		InitItem();
		setSelectRect(mSaveSelectRect);

		if(mTotalString != null) {

			for(String jjong : mTotalString) {
				AddButton(jjong);
			}
		}

		if( mItemSize == 0)
			return;

		doAction();

		mScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels both timers and drops the views and handler; afterwards show() returns early.
	 */
	public void spellMenuFinalize()
	{
		if(isShowing())
			dismiss();
		if(mShowRunnable != null)
			mHandler.removeCallbacks(mShowRunnable);
		mShowRunnable = null;
		if(mWaitRunnable != null)
			mHandler.removeCallbacks(mWaitRunnable);
		mWaitRunnable = null;
		mHandler=null;
		
		mScrollView.removeAllViews();
		mRootLinear.removeAllViews();
		
		mActivity					= null;
		mInterface					= null;
		mParentView					= null;		
		mLinearLayout				= null;
		mScrollView					= null;
		mRootLinear					= null;
		mParentRect					= null;
		mStringArray = null;
	}
}
