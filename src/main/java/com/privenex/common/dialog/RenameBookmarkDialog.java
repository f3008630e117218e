package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privenex.common.dialog.CommonDialog.AlertDialogBuilder;
import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.polarisoffice.R;

/**
 * Rename dialog for a bookmark. OK is enabled only when the new name is non-blank and differs from
 * the current title.
 */
public class RenameBookmarkDialog extends PhBaseDialog implements TextWatcher {
	public interface BookmarkRenameCallback {
		public void onBookmarkRenamed(int index, String name);
	}

	private int mIndex;
	private String mBookmarkTitle;
	private EditText mBookmarkTitleView;
	private BookmarkRenameCallback mCallback;
	private AlertDialog mAlert;
	private boolean mTitleShown;

	@Override
	protected AlertDialog inflate() {
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.rename_dialog, null);

		mBookmarkTitleView = (EditText)layout.findViewById(R.id.edit_name);
		mTitleShown = false;
		mBookmarkTitleView.addTextChangedListener(this);	// 문자열 입력 변경인식

		// Both buttons share one listener, which tells them apart by the which argument.
		AlertDialog.Builder builder = new AlertDialogBuilder( getActivity(), R.style.PolarisAlertDialogTheme_Pdf )
			.setPositiveButton(mPositiveId, mSplitCellClickListner)
			.setNegativeButton(mNegativeId, mSplitCellClickListner)
			.setView( layout );
		builder.setTitle(mTitleId);
		mAlert = builder.create();
		return mAlert;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// inflate() reads these ids, so they must be set before the dialog is built.
		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		mTitleId = R.string.dm_rename;

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs once mAlert and its buttons exist. setText fires onTextChanged, and because
		// the text equals the current title, OK starts disabled. For example, title "Intro" gives
		// text "Intro", and OK stays off until the text changes. The title is set only on the
		// first start of each inflated view, so a later start keeps what the user typed.
		if (!mTitleShown) {
			mTitleShown = true;
			mBookmarkTitleView.setText(mBookmarkTitle);
		}
	}

	@Override
	public void setDialog(DialogSpec dialogSpec, Object... object) {
		// Argument layout: [0] Integer bookmark index, [1] String current title, [2]
		// BookmarkRenameCallback.
		mIndex = (Integer) object[0];
		mBookmarkTitle = (String) object[1];
		mCallback = (BookmarkRenameCallback) object[2];
	}

	private DialogInterface.OnClickListener mSplitCellClickListner = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// The raw text is passed without trimming, so " a " reaches the callback as typed.
				mCallback.onBookmarkRenamed(mIndex, mBookmarkTitleView.getText().toString());
			} else {
				dialog.dismiss();
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher can fire before the alert or its positive button exists. These guards skip
		// those calls.
		if(mAlert == null)
			return;

		Button okBtn = mAlert.getButton(DialogInterface.BUTTON_POSITIVE);
		if(okBtn == null)
			return;

		if(s == null)
			return;

		String str = s.toString();
		if(str == null)
			return;

		// 1. 빈문자열을 거른다.
		if(TextUtils.isEmpty(str.replaceAll(" ", "")))
		{
			okBtn.setEnabled(false);
			return;
		}

		// 2. 문자열 길이가 0으로 비어있으면 처리하지 않는다.
		if(TextUtils.isEmpty(s))
		{
			okBtn.setEnabled(false);
			return;
		}

		// 3. 변경 전 문자열과 변경 후 문자열이 동일한 경우 처리하지 않는다.
		if(TextUtils.equals(s, mBookmarkTitle))
		{
			okBtn.setEnabled(false);
			return;
		}

		okBtn.setEnabled(true);
	}

	@Override
	public void afterTextChanged(Editable s) {}
}
