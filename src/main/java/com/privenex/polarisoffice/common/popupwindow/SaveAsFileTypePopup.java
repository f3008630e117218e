/*
 * Shows a drop-down of file type strings just below an anchor view, right-aligned with it, and
 * passes the chosen string to a listener. initButtonProcess wires the anchor so that a tap hides
 * the soft keyboard and then shows the popup. The popup and its adapter are built lazily, on the
 * first show, from onSaveTypeList, which returns an empty list unless overridden. updateAnchorView
 * moves an already-built popup back under the anchor after a short delay.
 */
package com.privenex.polarisoffice.common.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import java.util.ArrayList;

public class SaveAsFileTypePopup {
	/**
	 * Passing -1 as width and height to PopupWindow.update keeps the popup's current size.
	 */
	private final int POPUP_WINDOW_IGNORE_VALUE = -1;
	private View mAnchorView;
	private View mView;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private onExtensionSelectListener mOnItemSelectListener;
	private RecyclerView mRecyclerView;
	private RecyclerViewAdapter mRecyclerViewAdapter;

	public SaveAsFileTypePopup(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Before layout the content width is 0, so it is measured with unspecified specs (0, 0).
	 * Subtracting the right padding places the content's right edge, not the padding's, at the
	 * anchor's right edge.
	 */
	private int getContentWidth() {
		final int contentWidth;
		if (mView.getWidth() == 0) {
			mView.measure(0, 0);
			contentWidth = mView.getMeasuredWidth();
		} else {
			contentWidth = mView.getWidth();
		}

		return contentWidth - mView.getPaddingRight();
	}

	private void initPopupWindow() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_save_as, null, false);
		mRecyclerView = mView.findViewById(R.id.recyclerView);
		ArrayList<String> fileTypeList = onSaveTypeList();
		mRecyclerViewAdapter = new RecyclerViewAdapter(fileTypeList);
		mRecyclerView.setAdapter(mRecyclerViewAdapter);

		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void updateAnchorView(final View anchorView) {

		if (anchorView == null)
			return;

		// The anchor position is read 150 ms after this call, not when it is made, and
		// mPopupWindow must already exist by then, so call this only after a show.
		final int delayMillis = 150;

		anchorView.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Rect anchorViewRect = new Rect();
				anchorView.getGlobalVisibleRect(anchorViewRect);
				mPopupWindow.update(anchorViewRect.right - getContentWidth(), anchorViewRect.bottom, POPUP_WINDOW_IGNORE_VALUE, POPUP_WINDOW_IGNORE_VALUE);
			}
		}, delayMillis);
	}

	public void initButtonProcess(final View anchorView, final onExtensionSelectListener onExtensionSelectListener, final View hideImeView) {
		mOnItemSelectListener = onExtensionSelectListener;
		mAnchorView = anchorView;
				
		anchorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The soft keyboard for hideImeView is dismissed first, so it does not cover the
				// drop-down.
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(hideImeView.getWindowToken(), 0);		
				SaveAsFileTypePopup.this.show();
			}
		});
	}
	
	public boolean isShowing(){
		return mPopupWindow != null && mPopupWindow.isShowing();
	}
	
	/**
	 * Called once, at the popup's first build; a later change to the list does not reach an
	 * existing adapter.
	 */
	public ArrayList<String> onSaveTypeList() {
		return new ArrayList<String>();
	}
	
	public void show() { 
		// Does nothing until initButtonProcess has set an anchor.
		if (mAnchorView == null)
			return;
		
		show(mAnchorView);
	}

	public void show(View anchorView) {
		if (mPopupWindow == null) {
			initPopupWindow();
		}

		final Rect anchorViewRect = new Rect();
		anchorView.getGlobalVisibleRect(anchorViewRect);

		// x is the anchor's right edge minus the content width, so the two right edges line up; y
		// is the anchor's bottom edge.
		mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorViewRect.right - getContentWidth(), anchorViewRect.bottom);
	}

	public void updateAnchorView() {
		updateAnchorView(mAnchorView);
	}

	private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
		private final ArrayList<String> mItems;

		public RecyclerViewAdapter(final ArrayList<String> items) {
			mItems = items;
		}

		@Override
		public int getItemCount() {
			return mItems.size();
		}

		/**
		 * The popup closes after any item tap, even when no listener is set.
		 */
		private void onItemClick(final int position) {

			if (mOnItemSelectListener != null) {
				mOnItemSelectListener.onItemSelect(mItems.get(position));
			}

			mPopupWindow.dismiss();
		}

		@Override
		public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int position) {
			recyclerViewHolder.onBind(mItems.get(position));
			// The click handler keeps the position it had at bind time.
			recyclerViewHolder.itemView.setOnClickListener(v -> onItemClick(position));
		}

		@Override
		public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.save_as_type_item, parent, false));
		}
	}

	private static class RecyclerViewHolder extends RecyclerView.ViewHolder {
		private final TextView typeTextView;

		public RecyclerViewHolder(final View itemView) {
			super(itemView);
			typeTextView = itemView.findViewById(R.id.type);
		}

		private void onBind(final String type) {
			typeTextView.setText(type);
		}
	}

	public interface onExtensionSelectListener {
		void onItemSelect(String fileExtension);
	}
}
