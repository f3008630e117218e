package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.doctype.ThemeUtil;
import com.privenex.polarisoffice.R;

/**
 * Asks which pages an export covers: range type 1 is the whole document, 2 the current page.
 * params: the document type, then the OnRangeSelectListener that gets the choice.
 */
public class ExportRangeDialog extends PhBaseDialog {

	public interface OnRangeSelectListener {
		void onSelectState(int nSelectType);
	}

	private OnRangeSelectListener mListener;

	@Override
	public void setDialog(DialogFactory.DialogSpec dlgSpec, Object... params) {
		if (params != null && params.length >= 2) {
			mStyleType = (Integer) params[0];
			mListener = (OnRangeSelectListener) params[1];
		}
	}

	@Override
	protected AlertDialog inflate() {
		String[] items = { getString(R.string.dm_export_range_all), getString(R.string.dm_export_range_current) };
		return new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(ThemeUtil.typeFromDocType(mStyleType)))
				.setTitle(R.string.dm_export_range)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
						if (mListener != null)
							mListener.onSelectState(which + 1);
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.create();
	}
}
