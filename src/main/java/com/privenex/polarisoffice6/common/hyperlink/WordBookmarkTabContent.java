/*
 * Builds the bookmark tab of a Word insert-hyperlink screen. The constructor inflates the layout,
 * fills the display-text field and the bookmark button from the incoming info array, and loads
 * bookmark names from the editor engine. Tapping the bookmark button opens a selection list seeded
 * with those names and the current position: a full activity on phones, a fragment dialog
 * otherwise. The host later passes the chosen index back through setTextListButton. Text edits and
 * selections both notify the done-button listener, whose check through isDoneButtonEnable needs
 * non-empty text and a button label that names a known bookmark; getBookmarkHyperLinkResult then
 * packs text, index and name into an Intent.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.common.dialog.CommonBookmarkSelectListDialog;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class WordBookmarkTabContent extends BaseBookmarkTabContent {
	private final String LOG_CAT = "WordBookmarkTabContent";
	private Activity 			mActivity;
	
	private View 				mView;
	private EditText			mHyperLinkEditText;
	private Button				mBookmarkListButton, mTabDeleteButton;

	/**
	 * Bookmark names in the order the engine returns them, so list position i is the engine's
	 * bookmark index i; built by initBookmark in the constructor.
	 */
	private ArrayList<String> 	mBookmarkNameList;
	/**
	 * Index into mBookmarkNameList of the chosen name; it stays 0 when no name arrives and becomes
	 * -1 when the incoming name is not in the list.
	 */
	private int 				mSelectedPosition;

	// Constructor
	public WordBookmarkTabContent(Activity activity, ViewGroup viewGroup, String[] infoString) {
		this.mActivity = activity;

		this.mView = (View) LayoutInflater.from(activity).inflate(R.layout.hyperlink_bookmark_tab_word, viewGroup);

		mHyperLinkEditText = (EditText) this.mView.findViewById(R.id.word_text_showing_edittext);
		mHyperLinkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					// Puts the caret at the end of the text on Done; returning false still lets
					// the default Done handling run.
					mHyperLinkEditText.setSelection(mHyperLinkEditText.length());
				}

				return false;
			}
		});
		mBookmarkListButton = (Button) this.mView.findViewById(R.id.word_go_select_list_button);

		// Elements 0, 1 and 3 give hyperlink type, display text and bookmark name; element 2 is
		// not read here.
		int		nHyperlinkType	= Integer.parseInt(infoString[0]);
		String	editTextString	= infoString[1];
		String	nameString		= infoString[3];

		if(editTextString != null) {
			mHyperLinkEditText.setText(editTextString);
		}

		// Must run before the indexOf below, because mBookmarkNameList is null until initBookmark
		// creates it.
		initBookmark();
		
		if(nameString != null) {
			mBookmarkListButton.setText(nameString);
			// When the name is not a current bookmark, indexOf gives -1; the button still shows
			// that name, but checkBookmarkEnable then keeps the done button off.
			mSelectedPosition = mBookmarkNameList.indexOf(nameString);
		}
			
		mBookmarkListButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onStartBookmarkSelectActivity();
			}
		});

		mHyperLinkEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				if(mDoneButtonUpdateListener != null) {
					mDoneButtonUpdateListener.updateDoneButton();
				}
			}
		});
		
		this.mTabDeleteButton = (Button) this.mView.findViewById(R.id.hyperlink_tab_delete_button);
		this.mTabDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDeleteButtonListener != null) {
					mDeleteButtonListener.deleteButton();
				}
			}
		});
		
		if(nHyperlinkType == 0 || nHyperlinkType == 1) {
			this.mTabDeleteButton.setVisibility(View.GONE);
		}
	}

	private boolean checkBookmarkEnable() {
		boolean returnValue = false;
		
		if(mBookmarkNameList != null && mBookmarkListButton != null) {
			// Exact string match against the list, so the label must name a bookmark the engine
			// reported.
			returnValue = mBookmarkNameList.contains(mBookmarkListButton.getText().toString());
		}
		
		return returnValue;
	}
	
	// Init Bookmark
	private void initBookmark() {
		// Reads the count first, then each name by index 0 to count-1; a count of 0 or less leaves
		// an empty list.
		int nBookmarkCount = EvInterface.getInterface().IGetBookmarkCount_Editor();
		
		mBookmarkNameList = new ArrayList<String>();
		
		if(nBookmarkCount > 0) {
			// Read Bookmark List
			String bookmarkName;
			for(int index = 0; index < nBookmarkCount; index++) {
				bookmarkName = EvInterface.getInterface().IGetBookmarkInfo_Editor(index);
				mBookmarkNameList.add(bookmarkName);
			}
		}
	}
	
	private void onStartBookmarkSelectActivity() {
		Intent intent;
		if(Utils.isPhone(mActivity)) {
			intent = new Intent(mActivity, CommonBookmarkSelectListActivity.class);
		} else {
			intent = new Intent(mActivity, CommonBookmarkSelectListDialog.class);
		}

		// Both paths get the same extras, so the list receives the names and the current position
		// whichever way it opens.
		intent.putExtra("bookmark_tab_content_int_actionbar_title_id", R.string.dm_bookmark);
		intent.putExtra("bookmark_tab_content_string_array_lists", mBookmarkNameList);
		intent.putExtra("bookmark_tab_content_int_selected_position", mSelectedPosition);
		
		if(Utils.isPhone(mActivity)) {
			mActivity.startActivityForResult(intent, 2);
		} else {
			// On non-phones the hosting DocumentFragment shows the dialog form of the list, with
			// the same request code 2 as the phone path.
			DocumentFragment fragment = (DocumentFragment) mActivity.getFragmentManager().findFragmentById(R.id.fragment);
			fragment.onDialogWithIntent(DialogViewType.WORD_SHEET_HYPERLINK_BOOKMARK, intent, 2, "insert_hyperlink_word");
		}
	}

	@Override
	public void updateImeState() {
	}

	@Override
	public boolean isDoneButtonEnable() {
		boolean returnValue = false;
		boolean hasBookmark = checkBookmarkEnable();
		boolean hasText = (mHyperLinkEditText != null && mHyperLinkEditText.getText() != null && mHyperLinkEditText.getText().length() != 0);
		
		// Both must hold: for example, text "see here" with a label that is not in the list gives
		// false.
		returnValue = hasText && hasBookmark;
		
		return returnValue;
	}

	@Override
	public Intent getBookmarkHyperLinkResult() {
		Intent resultIntnet = new Intent();
		resultIntnet.putExtra("hyperlink_string_text", mHyperLinkEditText.getText().toString());
		resultIntnet.putExtra("hyperlink_int_bookmark_info_1", mSelectedPosition);
		resultIntnet.putExtra("hyperlink_string_bookmark_info_2", mBookmarkListButton.getText().toString());
		// The type is always 1 here, whatever type arrived in infoString[0].
		resultIntnet.putExtra("hyperlink_int_hyperlink_type", 1);
		
		return resultIntnet;
	}
	
	@Override
	public void setTextListButton(int index) {
		// -1 means no choice came back and leaves the current selection as it is; any other value
		// is used directly as an index into mBookmarkNameList.
		if(index != -1) {
			String bookmarkName = mBookmarkNameList.get(index);
			mBookmarkListButton.setText(bookmarkName);
			
			mSelectedPosition = index;
			
			if(mDoneButtonUpdateListener != null) {
				mDoneButtonUpdateListener.updateDoneButton();
			}
		}
	}
	
	@Override
	public int getTabViewId() { return R.id.word_bookmark_tab_content; }

	@Override
	public String getBookmarkText() {
		String returnValue = null;
		
		if(mHyperLinkEditText != null) {
			returnValue = mHyperLinkEditText.getText().toString();
		}
		
		return returnValue;
	}

	@Override
	public void setBookmarkText(String text) {
		if(mHyperLinkEditText != null) {
			mHyperLinkEditText.setText(text);
		}
	}
}
