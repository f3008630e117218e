package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import app.doctype.ThemeUtil;
import command.DocInfo;
import com.privenex.polarisoffice.R;

/**
 * Asks to share the open document. params: the message code, the share helper's Handler, the
 * DocInfo. Share sends (code, 0) to the handler, which saves a copy to the share folder and hands
 * it to the chooser.
 */
public class ShareDialog extends PhBaseDialog {

	private int mWhat;

	private Handler mHandler;

	@Override
	public void setDialog(DialogFactory.DialogSpec dlgSpec, Object... params) {
		if (params != null && params.length >= 3) {
			mWhat = (Integer) params[0];
			if (params[1] instanceof Handler)
				mHandler = (Handler) params[1];
			mStyleType = ((DocInfo) params[2]).getDocType();
		}
	}

	@Override
	protected AlertDialog inflate() {
		return new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(ThemeUtil.typeFromDocType(mStyleType)))
				.setTitle(R.string.action_share)
				.setMessage(R.string.dm_share_document)
				.setPositiveButton(R.string.action_share, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mHandler != null)
							mHandler.obtainMessage(mWhat, 0, 0).sendToTarget();
						dismiss();
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.create();
	}
}
