/*
 * Abstract base for one bookmark tab inside the hyperlink screen. Each subclass supplies its view
 * id, its display text, its list selection, its done-button state and the result Intent. The base
 * holds two optional listeners that a subclass calls back when its delete button is pressed or its
 * input changes.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.content.Intent;

public abstract class BaseBookmarkTabContent {
	
	/**
	 * Null until setOnDeleteButtonListener is called, so callers must check for null before use.
	 */
	protected OnDeleteButtonListener mDeleteButtonListener;
	protected OnDoneButtonUpdateListener mDoneButtonUpdateListener;

	/**
	 * Intent extra keys that a tab sets when it opens the select list and that
	 * CommonBookmarkSelectListFragment reads back.
	 */
	public interface BOOKMARK_TAB_CONTENT_EXTRA_VALUE { 
		public static final String INT_ACTION_BAR_TITLE_ID = "bookmark_tab_content_int_actionbar_title_id";
		public static final String INT_SELECTED_POSITION = "bookmark_tab_content_int_selected_position";
		public static final String INT_SLIDE_SELECTED_POSITION = "bookmark_tab_content_int_selected_slide_position";
		public static final String STRING_LISTS = "bookmark_tab_content_string_lists";
		public static final String STRING_ARRAY_LIST = "bookmark_tab_content_string_array_lists";
	};
	

	public interface OnDeleteButtonListener {
		void deleteButton();
	}
	
	public interface OnDoneButtonUpdateListener {
		void updateDoneButton();
	}

	public abstract int getTabViewId();
	
	public abstract String getBookmarkText();
	
	public abstract void setBookmarkText(String bookmarkText);
	
	/**
	 * Stores the chosen list position and shows the matching entry on the tab's list button.
	 */
	public abstract void setTextListButton(int selectedPosition);
	
	public abstract Intent getBookmarkHyperLinkResult();
	
	public abstract void updateImeState();
	
	public abstract boolean isDoneButtonEnable();
	
	public void setOnDeleteButtonListener(OnDeleteButtonListener listener) {
		mDeleteButtonListener = listener;
	}

	
	public void setOnDoneButtonUpdateListener(OnDoneButtonUpdateListener listener) {
		mDoneButtonUpdateListener = listener;
	}
}
