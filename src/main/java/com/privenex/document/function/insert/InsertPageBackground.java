/*
 * Opens the page background screen for the current document under request code 67, passing the
 * open type, document type and extension type read from the fragment's document info, which must
 * be a PhDocEditInfo for the casts to succeed; onResult does nothing here.
 */
package com.privenex.document.function.insert;

import android.content.Intent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.document.word.PageBackgroundActivity;
import com.privenex.office.PhDocEditInfo;

public class InsertPageBackground extends PhBaseMedia implements PhFuntionable {

	public InsertPageBackground(DocumentFragment baseFraagment) {
		super(baseFraagment);
	}

	@Override
	public void onResult(Intent result) {
	}

// Interface
	@Override
	public boolean onStart(Object... params) {
		int nOpenType = ((PhDocEditInfo) mBaseFragment.getDocInfo()).getOpenType();
		Intent intent = new Intent(mContext, PageBackgroundActivity.class);
		intent.putExtra("INTCMD", nOpenType);
		intent.putExtra("key_filename", ((PhDocEditInfo) mBaseFragment.getDocInfo()).getDocType());
		intent.putExtra("docExt", ((PhDocEditInfo) mBaseFragment.getDocInfo()).getDocExtType());
		mBaseFragment.startActivityForResult(intent, 67);
		return true;
	}
}
