/*
 * Shows a list of strings in a focusable popup that closes on outside touches. It highlights the
 * row at the given index, and a tap reports that row's position to an optional listener before the
 * popup closes. The width is fixed once, at construction, from the measured pixel width of the
 * longest title.
 */
package com.privenex.polarisoffice.common.popupwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

public class InlineListPopupWindow extends PopupWindow{
	
	
	/**
	 * An inner, non-static holder, so its click handler can reach mListener and the popup's
	 * dismiss.
	 */
	private class Holder extends RecyclerView.ViewHolder{
		
		
		AppCompatTextView textView;

		Holder(View itemView){
			super(itemView);
			
			textView = itemView.findViewById(R.id.text);
			// The tapped position is reported before dismissal; with a null listener the tap only
			// closes the popup.
			itemView.setOnClickListener(v -> {
				if(mListener != null)
					mListener.onSelected(getAdapterPosition());
				dismiss();
			});
		}
		
		public void bind(String item, boolean selected){
			itemView.setSelected(selected);
			textView.setText(item);
		}
	}
	
	private final OnPopupWindowListener mListener;

	public InlineListPopupWindow(Context context, String[] titleList, int index, OnPopupWindowListener listener) {
		mListener = listener;
		int maxLength = 0;
		String longestTitle = "";
		// "Longest" means most characters, and the first title wins a tie. An empty array leaves
		// an empty string, which measures 0 and lands in the minimum-width case.
		for (String title : titleList) {
			if(title.length() > maxLength){
				maxLength = title.length();
				longestTitle = title;
			}
		}

		View layout = LayoutInflater.from(context).inflate(R.layout.inline_popup_list, null);
		RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
		recyclerView.setAdapter(new RecyclerView.Adapter<Holder>() {
			@Override
			public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inline_popup_list_item, parent, false);
				return new Holder(itemView);
			}
			
			@Override
			public int getItemCount() {
				return titleList.length;
			}

			@Override
			public void onBindViewHolder(Holder holder, int position) {
				// Only the row whose position equals the initial index is drawn as selected.
				holder.bind(titleList[position], index == position);
			}
		});
		float width;
		float minWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
		float maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());
		// A throwaway TextView supplies a paint with default text settings, and that paint is what
		// measures the title.
		TextView textView = new TextView(context);
		textView.setText(longestTitle);
		// Text narrower than 42dp gets a fixed 122dp popup, and text wider than 250dp gets a fixed
		// 322dp.
		if (textView.getPaint().measureText(longestTitle) < minWidth) {
			width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122, context.getResources().getDisplayMetrics());
		} else if(textView.getPaint().measureText(longestTitle) > maxWidth){
			width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 322, context.getResources().getDisplayMetrics());
		} else {
			// Otherwise the popup is 96dp plus the text width; for example, text measuring 100dp
			// gives a 196dp popup.
			width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, context.getResources().getDisplayMetrics()) + textView.getPaint().measureText(longestTitle);
		}

		// The list gets the same minimum width, so it does not shrink inside the popup.
		recyclerView.setMinimumWidth((int) width);
		setContentView(layout);
		setWidth((int) width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}
	
	public interface OnPopupWindowListener {
		void onSelected(int index);
	}
}
