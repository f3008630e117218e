/*
 * Inserts a table after the user picks its size in InsertTableActivity. onStart opens that
 * activity with a placeholder flag and the document type. onResult reads the row, column and
 * placeholder extras back and calls the insert API only when both counts are non-zero. onFinalize
 * clears the activity and fragment references.
 */
package com.privenex.document.function.insert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.engine.api.insert.InsertAPI;

public class PhInsertTable implements PhFuntionable {
	
	protected Activity mBaseActivity;
	protected DocumentFragment mBaseFragment;

	public PhInsertTable(DocumentFragment fragment) {
		mBaseFragment = fragment;
		mBaseActivity = fragment.getActivity();
	}

	@Override
	public void onFinalize() {
		mBaseActivity = null;
		mBaseFragment = null;
	}

	@Override
	public void onResult(Intent intent) {
		// Missing extras default to 0, which skips the insert.
		int row = intent.getIntExtra("id_inserttable_row", 0);
		int col = intent.getIntExtra("id_inserttable_col", 0);
		boolean isPlaceHolder = intent.getBooleanExtra("id_place_holder", false);

		// For example, 3 rows by 4 columns inserts a 3x4 table with black as the colour argument.
		if( row != 0 && col != 0) {
			InsertAPI.getInstance().insertTable(row, col, Color.BLACK, 0, isPlaceHolder);
		}
	}

	@Override
	public boolean onStart(Object... args) {
		boolean isPlaceHolder = false;
		// args[0] is optional, and with no argument the placeholder flag stays false.
		try {
			isPlaceHolder = (boolean) args[0];
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		Intent intent = new Intent(mBaseActivity, InsertTableActivity.class);
		intent.putExtra("id_place_holder", isPlaceHolder);
		intent.putExtra("doc_type", mBaseFragment.getDocInfo().getDocType());
		mBaseFragment.startActivityForResult(intent, 5);
		return true;
	}
}
