/*
 * Shows a small floating menu of five image buttons, centred on a touch point, for inserting or
 * deleting table rows and columns in the document view. A press on the center button flips
 * mIsInsertMode and redraws the buttons. A press on an edge button becomes a MENU value in
 * onClick, and execute then sends it to the TableController singleton and closes the menu. Table
 * guides are shown only in delete mode and are hidden again on dismiss. A Handler-posted dismiss
 * closes the menu 3 seconds after it is shown or last toggled.
 */
package com.privenex.polarisoffice.common.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice.R;

import app.engine.TableController;

public class TouchTableMenuWindow extends PopupWindow implements View.OnClickListener {
	
	private Runnable mHideRunnable = null;
	/**
	 * Built with no Looper argument, so it posts to the thread that constructs the window. The
	 * constructor must run on a thread with a Looper, normally the UI thread.
	 */
	private final Handler mHandler = new Handler();
	
	protected EvBaseView mSurfaceView;
	protected ImageButton mLeftButton;
	protected ImageButton mTopButton;
	protected ImageButton mRightButton;
	protected ImageButton mBottomButton;
	protected ImageButton mCenterButton;
	
	/**
	 * True offers insert actions and false offers delete actions. It starts true and only the
	 * center button changes it.
	 */
	protected boolean mIsInsertMode;
	
	private final Context mContext;
	
	public TouchTableMenuWindow(EvBaseViewerFragment frag) {
		super(frag.getActivity());
		
		mContext = frag.getContext();
		
		mSurfaceView = frag.getBaseView();
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.touch_table_menu, null);
		setContentView(view);

		mIsInsertMode = true;
		
		mSurfaceView.setTableGuides(false);
		
		mLeftButton = (ImageButton) view.findViewById(R.id.left);
		mTopButton = (ImageButton) view.findViewById(R.id.top);
		mRightButton = (ImageButton) view.findViewById(R.id.right);
		mBottomButton = (ImageButton) view.findViewById(R.id.bottom);
		mCenterButton = (ImageButton) view.findViewById(R.id.center);
		
		mLeftButton.setOnClickListener(this);
		mTopButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		mBottomButton.setOnClickListener(this);
		mCenterButton.setOnClickListener(this);

		this.setTouchable(true);
        // Not focusable, so the window does not take key input away from the document view beneath
        // it.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(null);
	}
	
	// Restarts the timer that closes the menu after 3 seconds.
	private void updateHideRunnable() {
		if (mHideRunnable == null) {
			mHideRunnable = this::dismiss;
		}
		// Removing the callback first keeps only one dismiss pending, so each call restarts the
		// 3000 ms countdown instead of adding another.
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.postDelayed(mHideRunnable, 3000);
	}

	private void updateUI() {
		updateIcon();
		
		// update() reapplies the popup's size after updateIcon has changed which buttons are
		// visible.
		update();
		
		// Restarting the timer here keeps the menu open for another 3 seconds after each toggle.
		updateHideRunnable();
	}
	
	@Override
	public void dismiss() {
		mSurfaceView.setTableGuides(false);
		super.dismiss();
		if(mHandler != null && mHideRunnable != null) {
			mHandler.removeCallbacks(mHideRunnable);
		}
	}
	
	protected enum MENU {
		INSERT_TOP,
		INSERT_BOTTOM,
		INSERT_LEFT,
		INSERT_RIGHT,
		DELETE_ROW,
		DELETE_COLUMN
	}
	
	protected void execute(MENU menu) {
		// The integer pairs passed to editCell are used as given; each case runs exactly one table
		// edit.
		switch(menu) {
		case INSERT_TOP:
			TableController.getInstance().editCell(2, 2);
			break;
		case INSERT_BOTTOM:
			TableController.getInstance().editCell(2, 3);
			break;
		case INSERT_LEFT:
			TableController.getInstance().editCell(2, 0);
			break;
		case INSERT_RIGHT:
			TableController.getInstance().editCell(2, 1);
			break;
		case DELETE_ROW:
			TableController.getInstance().editCell(1, 0);
			break;
		case DELETE_COLUMN:
			TableController.getInstance().editCell(1, 1);
			break;
		}
		
		dismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		MENU menu = null;
		
		// In delete mode, left and right both map to DELETE_ROW, and top and bottom both map to
		// DELETE_COLUMN, though updateIcon hides right and bottom in that mode.
		if (id == R.id.left) {
			menu = mIsInsertMode ? MENU.INSERT_LEFT : MENU.DELETE_ROW;
		} else if (id == R.id.top) {
			menu = mIsInsertMode ? MENU.INSERT_TOP : MENU.DELETE_COLUMN;
		} else if (id == R.id.right) {
			menu = mIsInsertMode ? MENU.INSERT_RIGHT : MENU.DELETE_ROW;
		} else if (id == R.id.bottom) {
			menu = mIsInsertMode ? MENU.INSERT_BOTTOM : MENU.DELETE_COLUMN;
		} else if (id == R.id.center) {
			// The center button runs no table edit: menu stays null, so only the mode and the
			// icons change.
			mIsInsertMode = !mIsInsertMode;
			
			updateUI();
		}
		
		if (menu != null) {
			execute(menu);
		}
	}

	@Override
	public void showAtLocation(View view, int gravity, int x, int y) {
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		
		// Shifts the position by half the measured size so the menu is centred on (x, y). For
		// example, a 120 by 90 menu at x 400, y 300 is placed at 340, 255.
		super.showAtLocation(view, gravity, x - getContentView().getMeasuredWidth() / 2, y - getContentView().getMeasuredHeight() / 2);
		
		updateHideRunnable();
	}
	
	protected void updateIcon() {
		mSurfaceView.setTableGuides(!mIsInsertMode);
		
		mLeftButton.setImageResource(mIsInsertMode ? R.drawable.p7_touch_table_insert_column_left_selector : R.drawable.p7_touch_table_delete_cell_row_selector);
		
		mTopButton.setImageResource(mIsInsertMode ? R.drawable.p7_touch_table_insert_column_top_selector : R.drawable.p7_touch_table_delete_cell_column_selector);
		
		mLeftButton.setContentDescription(mContext.getString(mIsInsertMode ? R.string.ribbon_table_insert_column_left : R.string.ribbon_table_delete_row));
		mTopButton.setContentDescription(mContext.getString(mIsInsertMode ? R.string.ribbon_table_insert_row_up : R.string.ribbon_table_delete_column));
		
		// INVISIBLE rather than GONE keeps the space these buttons take, so the left, top and
		// center buttons do not move when the mode changes.
		mRightButton.setVisibility(mIsInsertMode ? View.VISIBLE : View.INVISIBLE);
		mBottomButton.setVisibility(mIsInsertMode ? View.VISIBLE : View.INVISIBLE);
		
		mCenterButton.setImageResource(mIsInsertMode ? R.drawable.p7_touch_table_center_minus_selector : R.drawable.p7_touch_table_center_plus_selector);
		
		mCenterButton.setContentDescription(mContext.getString(mIsInsertMode ? R.string.ribbon_table_delete : R.string.dm_table_insert));
	}
}
