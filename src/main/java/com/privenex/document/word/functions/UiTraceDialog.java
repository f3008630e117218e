/*
 * Shows a small popup with trace text and apply, cancel, previous and next buttons next to a
 * rectangle on the document view. create inflates the layout, wires the buttons to this class,
 * stores the rectangle and shows the popup. show takes the point from getDialogPosition, which
 * fits the rectangle's corner inside docViewLayout, and adds that view's screen offset. Button
 * taps go to the onTraceListener given to the constructor, and hide dismisses the popup.
 */
package com.privenex.document.word.functions;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

public class UiTraceDialog implements View.OnClickListener{

	protected LinearLayout m_oLayout;
	/**
	 * Null until create runs, so isPopupWindow and show need create to have been called first.
	 */
	public PopupWindow m_oPopupWindow;
	
	public TextView mTraceContentField;

	EvBaseViewerFragment mFragment = null;
	private Activity mActivity = null;
	
	// 현재 포지션
	private int m_nPopupLeft = 500;
	private int m_nPopupTop;
	/**
	 * Rectangle relative to docViewLayout, stored by create and read by getDialogPosition.
	 */
	private int m_nLeft;
	private int m_nTop;
	private int m_nRight;
	private int m_nBottom;

	/**
	 * Gets all four button events; onClick calls it without a null check, so it must be set.
	 */
	public onTraceListener mTracePanelHideListener;
	protected EvInterface m_oCoreInterface;
	
	public interface onTraceListener{
		void onApply();
		void onCancel();
		void onMovePrev();
		void onMoveNext();
	}
	
	public UiTraceDialog(EvBaseViewerFragment fragment, onTraceListener listener) {
		mFragment = fragment;
		mActivity = fragment.getActivity();
		m_oCoreInterface = EvInterface.getInterface();
		mTracePanelHideListener = listener;
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onMenuButtonShow(){};

	private ImageButton mApplyBtn;
	private ImageButton mCancelBtn;
	private ImageButton mBtnMemoPrev;
	private ImageButton mBtnMemoNext;
	
	public boolean create(String content, int left, int top, int right,int bottom)
	{		
		m_oLayout = (LinearLayout)View.inflate(mActivity, R.layout.frame_dialog_trace, null);
		m_oPopupWindow = new PopupWindow(m_oLayout);
		// Focusable and accepting outside touches, so a tap outside the popup dismisses it; a
		// background drawable is set alongside these flags.
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setTouchable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
		
		
		mApplyBtn		= (ImageButton)m_oLayout.findViewById(R.id.trace_apply_btn);
		mCancelBtn	= (ImageButton)m_oLayout.findViewById(R.id.trace_cancel_btn);
		mBtnMemoPrev	= (ImageButton)m_oLayout.findViewById(R.id.trace_prev_btn);
		mBtnMemoNext	= (ImageButton)m_oLayout.findViewById(R.id.trace_next_btn);

		mApplyBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mBtnMemoPrev.setOnClickListener(this);
		mBtnMemoNext.setOnClickListener(this);
		
		mTraceContentField = (TextView)m_oLayout.findViewById(R.id.dialog_trace_text);
		mTraceContentField.setText(content);
		
		m_nLeft		= left;
		m_nTop		= top;
		m_nRight	= right;
		m_nBottom	= bottom;
		
		// Always true, since show returns true.
		return show();
	}
	
	/**
	 * Starts at the rectangle's left and top, is pulled in to fit inside docViewLayout's width and
	 * height (the point is relative to that view), then kept at least 10 px from the left and top.
	 * Example: width 300, view width 1080, left 900 gives x 780, and because 780 + 300 == 1080 it
	 * becomes 770.
	 */
	public Point getDialogPosition() {
		
		Point ptDiglog = new Point();
		
		RelativeLayout oDocViewLayout = (RelativeLayout)mActivity.findViewById(R.id.docViewLayout);
		Resources res = mActivity.getResources();
		int nDialogWidth = (int)res.getDimension(R.dimen.dialog_memo_width);
		int nDialogHeight = (int)res.getDimension(R.dimen.dialog_memo_height);
		int margin = 10;
		
		ptDiglog.x = m_nLeft;
		ptDiglog.y = m_nTop;
		
		if( (m_nLeft + nDialogWidth) > oDocViewLayout.getWidth() )
			ptDiglog.x = oDocViewLayout.getWidth() - nDialogWidth;
		if( (m_nTop + nDialogHeight) > oDocViewLayout.getHeight() )
			ptDiglog.y = oDocViewLayout.getHeight() - nDialogHeight;

		if(ptDiglog.x < margin)
			ptDiglog.x =  margin;
		if(ptDiglog.y < margin)
			ptDiglog.y =  margin;
		
		// No matching nudge is made at the bottom edge, and a dialog wider than the view ends at x
		// 10 from the margin check.
		if(ptDiglog.x + nDialogWidth == oDocViewLayout.getWidth())
			ptDiglog.x -=  margin;

		return ptDiglog;
	}
	
	public void hide() {
		if( m_oPopupWindow != null ) {
			m_oPopupWindow.dismiss();
		}
	}
	
	public boolean isPopupWindow(){
		// Valid only after create has built the popup.
		return m_oPopupWindow.isShowing();
	}
	
	@Override
	public void onClick(View view) {
			
		// Each button is recognised by its id; clicks from any other view are ignored.
		if( view.getId() == R.id.trace_apply_btn ){
			mTracePanelHideListener.onApply();
		}else if( view.getId() == R.id.trace_cancel_btn ){
			mTracePanelHideListener.onCancel();
		}else if( view.getId() == R.id.trace_prev_btn ){
			mTracePanelHideListener.onMovePrev();
		}else if( view.getId() == R.id.trace_next_btn ){
			mTracePanelHideListener.onMoveNext();
		}
	}

	public boolean show() {
		
		Point ptDialog = getDialogPosition();
		// mainLayout only supplies the window to show in; with NO_GRAVITY the x and y offsets
		// alone set the position.
		LinearLayout oFullLayout = (LinearLayout)mActivity.findViewById(R.id.mainLayout);

		int[] location = new int[2];
		RelativeLayout oDocViewLayout = (RelativeLayout)mActivity.findViewById(R.id.docViewLayout);
		// The view's screen offset turns the view-relative point into screen coordinates; for
		// example, point (770, 40) with the view at (0, 200) shows the popup at (770, 240).
		oDocViewLayout.getLocationOnScreen(location);
		
		// The popup is given the same dimensions getDialogPosition used, so it lands where that
		// method placed it.
		m_oPopupWindow.setWidth( (int)mActivity.getResources().getDimension(R.dimen.dialog_memo_width) );
		m_oPopupWindow.setHeight( (int)mActivity.getResources().getDimension(R.dimen.dialog_memo_height));
		m_oPopupWindow.showAtLocation(oFullLayout, Gravity.NO_GRAVITY, ptDialog.x + location[0], ptDialog.y + location[1]);

		return true;
	}
}
