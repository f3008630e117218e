/*
 * Sheet tab of the bookmark hyperlink screen, where the user enters display text, chooses a sheet
 * and types a cell address. The constructor inflates the layout into parent and reads strValue as
 * mode, display text, sheet index and cell. It then fills the fields according to the mode. The
 * sheet button opens the select list as an activity on phones or as a dialog elsewhere, and the
 * returned index is applied through setTextListButton. Every text change calls the done-button
 * listener, which can ask isDoneButtonEnable again. getBookmarkHyperLinkResult packs the text, the
 * sheet index, the cell and type 1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.common.dialog.CommonBookmarkSelectListDialog;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.sheet.SheetAPI;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class SheetBookmarkTabContent extends BaseBookmarkTabContent{

	private Activity mActivity;
	
	private EditText mTextShowingEditText;
	private EditText mCellAddressEditText;
	private Button mGoSelectListButton;
	private Button mTabDeleteButton;
	
	/**
	 * Parsed from strValue[0]. Modes 0 and 1 preselect the current sheet. Modes 3 and 4 use the
	 * stored sheet and cell. Modes 1 and 4 hide the display-text row.
	 */
	private int mHyperlinkMode;
	
	private String[] mSheetList;
	private String mTextShowing;
	private String mCell;

	private int mSheet;
	/**
	 * Stays 0 when no valid sheet index is given, so the first sheet is returned by default.
	 */
	private int mSelectedPosition;
	
	/**
	 * Either field changing triggers updateDoneButton, so the host can ask isDoneButtonEnable
	 * again.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (mDoneButtonUpdateListener != null) {
				mDoneButtonUpdateListener.updateDoneButton();
			}
		}
	};
	
	public SheetBookmarkTabContent(Activity activity, ViewGroup parent, String[] strValue) {
		mActivity = activity;
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View view = inflater.inflate(R.layout.hyperlink_bookmark_tab_sheet, parent);
		
		// Used as the default selection only in modes 0 and 1.
		int defaultSheetIndex = SheetAPI.getInstance().getCurrentSheetIndex();
		mSheetList = SheetAPI.getInstance().getSheetNameList();
		
		// strValue needs at least four entries. Entries 0 and 2 must be numeric text, because
		// Integer.parseInt throws NumberFormatException otherwise.
		mHyperlinkMode = Integer.parseInt(strValue[0]);
		mTextShowing = strValue[1];
		mSheet = Integer.parseInt(strValue[2]);
		mCell = strValue[3];
		
		mTextShowingEditText = (EditText)view.findViewById(R.id.sheet_text_showing_edittext);
		mTextShowingEditText.addTextChangedListener(mTextWatcher);
		mCellAddressEditText = (EditText)view.findViewById(R.id.sheet_cell_address_edittext);
		mCellAddressEditText.addTextChangedListener(mTextWatcher);
		mCellAddressEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE) {
					// Moves the caret to the end on Done. Returning false lets the default editor
					// action run as well.
					mCellAddressEditText.setSelection(mCellAddressEditText.length());
				}
				return false;
			}
		});
		mGoSelectListButton = (Button)view.findViewById(R.id.sheet_go_select_list_button);
		mGoSelectListButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Phones open an activity and other devices open a dialog, both with the same
				// extras. The sheet names go only as a String[], so the list fragment uses its
				// array fallback.
				Intent cmd;
				if (Utils.isPhone(mActivity)) {
					cmd = new Intent(mActivity, CommonBookmarkSelectListActivity.class);
				} else {
					cmd = new Intent(mActivity, CommonBookmarkSelectListDialog.class);
				}
				cmd.putExtra(BOOKMARK_TAB_CONTENT_EXTRA_VALUE.INT_ACTION_BAR_TITLE_ID, R.string.dm_sheet);
				cmd.putExtra(BOOKMARK_TAB_CONTENT_EXTRA_VALUE.STRING_LISTS, mSheetList);
				cmd.putExtra(BOOKMARK_TAB_CONTENT_EXTRA_VALUE.INT_SELECTED_POSITION, mSelectedPosition);
				cmd.putExtra("style_type", GUIStyleInfo.StyleType.eSheet.getInt());
				if (Utils.isPhone(mActivity)) {
					// The answer arrives in mActivity's onActivityResult under
					// WORD_SHEET_SELECTED_POSITION.
					mActivity.startActivityForResult(cmd, CommonBookmarkSelectListFragment.BOOKMARK_SELECT_LIST_REQUEST_CODE.WORD_SHEET_SELECTED_POSITION);	
				} else {
					((DocumentFragment)mActivity.getFragmentManager().findFragmentById(R.id.fragment)).onDialogWithIntent(DialogViewType.WORD_SHEET_HYPERLINK_BOOKMARK, cmd, CommonBookmarkSelectListFragment.BOOKMARK_SELECT_LIST_REQUEST_CODE.WORD_SHEET_SELECTED_POSITION, "insert_hyperlink_sheet");
				}
			}
		});
		mTabDeleteButton = (Button)view.findViewById(R.id.hyperlink_tab_delete_button);
		mTabDeleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDeleteButtonListener != null) {
					mDeleteButtonListener.deleteButton();
				}
			}
		});
		
		LinearLayout ifInsertTextHyperlink = (LinearLayout)view.findViewById(R.id.sheet_if_insert_text_hyperlink);
		// Hiding this row changes isDoneButtonEnable, which checks isShown.
		if (mHyperlinkMode == 1 || mHyperlinkMode == 4) {
			ifInsertTextHyperlink.setVisibility(View.GONE);
		}
		
		// Cases 3 and 0 have no break. Mode 3 sets the text and then does mode 4's work, and mode
		// 0 does the same with mode 1. For example, mode 3 with sheet 2 of 5 sheets sets the text,
		// selects index 2, labels the button with that sheet's name and fills the cell. A sheet of
		// 7 would leave the selection at 0 and the button label unchanged.
		switch(mHyperlinkMode) {
		case 3:
			mTextShowingEditText.setText(mTextShowing);
		case 4:
			if(0 <= mSheet && mSheet < mSheetList.length) {
				mSelectedPosition = mSheet;
				setTextListButton(mSelectedPosition);
			}
			mCellAddressEditText.setText(mCell);
			break;
		case 0:
			mTextShowingEditText.setText(mTextShowing);
		case 1:
			if(0 <= defaultSheetIndex && defaultSheetIndex < mSheetList.length) {
				mSelectedPosition = defaultSheetIndex;
				setTextListButton(mSelectedPosition);
			}
			// The delete button is hidden only in modes 0 and 1.
			mTabDeleteButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public Intent getBookmarkHyperLinkResult() {
		Intent result = new Intent();
		result.putExtra("hyperlink_string_text", mTextShowingEditText.getText().toString());
		result.putExtra("hyperlink_int_bookmark_info_1", mSelectedPosition);	// sheet index, counted from 0
		result.putExtra("hyperlink_string_bookmark_info_2", mCellAddressEditText.getText().toString());
		result.putExtra("hyperlink_int_hyperlink_type", 1);
		return result;
	}
	
	@Override
	public int getTabViewId() {
		return R.id.sheet_bookmark_tab_content;
	}

	@Override
	public String getBookmarkText() {
		if (mTextShowingEditText != null) {
			return mTextShowingEditText.getText().toString();
		}
		return null;
	}

	@Override
	public void setBookmarkText(String text) {
		if (mTextShowingEditText != null) {
			mTextShowingEditText.setText(text);
		}
	}

	@Override
	public void setTextListButton(int selectedPosition) {
		mSelectedPosition = selectedPosition;
		// selectedPosition must be a valid index into mSheetList.
		mGoSelectListButton.setText(mSheetList[mSelectedPosition]);
	}
	
	@Override
	public void updateImeState() {
	}
	
	@Override
	public boolean isDoneButtonEnable() {
		boolean isDoneAble = false;
		// With the display-text row shown, both fields must be non-empty. With it hidden, only the
		// cell must be non-empty. For example, in mode 1 a cell of "A1" alone enables Done.
		if (mTextShowingEditText.isShown()) {
			if (mTextShowingEditText.length() > 0 && mCellAddressEditText.length() > 0) {
				isDoneAble = true;
			}
		} else {
			if (mCellAddressEditText.length() > 0) {
				isDoneAble = true;
			}
		}
		return isDoneAble;
	}
}
