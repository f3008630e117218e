/*
 * View-mode document functions for the secure edition. They install the secure save handler, open
 * the export handler for action 2 and the gallery inserter for action 23, and pass engine copy/cut
 * results to the clipboard helper.
 */
package com.privenex.document.function;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.insert.SecInsertGallery;
import com.privenex.document.function.save.SecSaveViewExt;
import com.privenex.polarisoffice6.R;

public class SecDocViewExtFunction extends PhDocViewExtFunction {

	public SecDocViewExtFunction(DocumentFragment base) {
		super(base);
	}

	@Override
	protected void setPortingInstance() {
		mClipBoardHelper = new PhClipboardHelper(mBaseActivity, mDocInfo);
		mSaveFuntionable = new SecSaveViewExt(mBaseFragment);
	}
	
	@Override
	protected void onCmdActionBar(int nCmd, Object... args) {
		switch (nCmd) {
		case 2:
			mFuntionable = new SecExportViewExt(mBaseFragment);	
			mFuntionable.onStart(args);
			break;
		case 23:
			mFuntionable = new SecInsertGallery( mBaseFragment );		// SE 변경점
			mFuntionable.onStart(args);
			break;
		default:
			super.onCmdActionBar(nCmd, args);
			break;
		}
	}
	
	@Override
	public void onSaveDoc(int overwriteProtect) {
		super.onSaveDoc(overwriteProtect);
	}
	
	@Override
	public void onEditCopyCut(int cut_or_copy, int startRow, int cellColNo, String strcancel, String html, int cmd )
	{
		// Only a non-empty strcancel reaches the clipboard helper; a null or empty one is dropped.
		// Only cmd 1 shows the copy toast.
		if( strcancel != null && strcancel.length() != 0)	{
			if (cmd == 1) { // copy
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.copy_has_done);
			}
			mClipBoardHelper.onEditCopyCut(cut_or_copy, startRow, cellColNo, strcancel, html);
		}
	}	
}
