/*
 * Lists items by title in a swipeable RecyclerView. It forwards the index of a tapped row and of a
 * row whose right-hand delete button is pressed to the listener given at construction. Each row is
 * inflated from one layout, gets its clamp width set, and is wrapped in a holder that extends the
 * shared swipe holder.
 */
package com.privenex.polarisoffice.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.function.swipe.SwipeAdapter;
import com.privenex.document.function.swipe.SwipeViewHolder;
import com.privenex.document.word.WordSelectionListener;
import com.privenex.polarisoffice.R;

import editor.ListItem;

import java.util.ArrayList;

public class MultiListItemRecyclerViewAdapter extends SwipeAdapter {

	private final ArrayList<ListItem> mArrayList;
	private final WordSelectionListener mWordBookmarkChangedListener;

	public MultiListItemRecyclerViewAdapter(ArrayList<ListItem> mArrayList, WordSelectionListener wordBookmarkChangedListener) {
		this.mArrayList = mArrayList;
		this.mWordBookmarkChangedListener = wordBookmarkChangedListener;
	}

	@Override
	public int getItemCount() {
		return mArrayList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Assumes every holder is a WordBookmarkViewHolder, which holds because onCreateViewHolder
		// creates only that type.
		ListItem item = mArrayList.get(position);
		((WordBookmarkViewHolder)holder).bind(item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_select_list, parent, false);
		setClampWidth(view, 1);
		return new WordBookmarkViewHolder(view);
	}

	class WordBookmarkViewHolder extends SwipeViewHolder {
		TextView mTextView;

		WordBookmarkViewHolder(View view) {
			super(view, R.id.bookmark_main);
			mTextView = (TextView) view.findViewById(R.id.common_select_list_name);
		}

		@Override
		public void bind(Object item) {
			// Runs the base swipe binding before setting the title text.
			super.bind(item);

			ListItem listItem = (ListItem) item;
			mTextView.setText(listItem.getTitle());
		}

		@Override
		protected void onSelectItem(int position) {
			mWordBookmarkChangedListener.onSelect(position);
		}

		/**
		 * The left button is hidden, so its color and icon are returned as 0.
		 */
		@Override
		protected int getLeftButtonBGColor() {
			return 0;
		}

		@Override
		protected int getRightButtonBGColor() {
			return R.color.swipe_left_button_bg;
		}

		@Override
		protected int getLeftButtonIcon() {
			return 0;
		}

		@Override
		protected int getRightButtonIcon() {
			return R.drawable.p7_ico_delete;
		}

		@Override
		protected boolean hideLeftButton() {
			return true;
		}

		@Override
		protected boolean hideRightButton() {
			return false;
		}

		@Override
		protected void onLeftBtnClick(int position) {
		}

		/**
		 * Deletion is left to the listener, which receives only the row position.
		 */
		@Override
		protected void onRightBtnClick(int position) {
			mWordBookmarkChangedListener.onDelete(position);
		}

	}
}
