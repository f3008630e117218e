/*
 * Builds two-button confirmation dialogs for spreadsheet actions. setDialog first sets yes/no
 * labels and fixes the style type at 2, then picks an inner dialogable by EditDialogType and hands
 * it the arguments through onEvent. Each variant sets its own message and button ids in its
 * constructor and takes its click listener from the first argument, so callers pass no style
 * value.
 */
package com.privenex.common.dialog;

import android.content.DialogInterface;

import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.polarisoffice.R;

public class PhTwoBtnEditDialog extends  PhBaseDialog {

	@Override
	public void setDialog(DialogSpec dialogSpec, Object... object) {
		// These defaults are written before a variant is built. The variant constructors then set
		// their own labels, such as Delete and Cancel for a sheet delete.
		mPositiveId = R.string.cm_btn_yes;
		mNegativeId = R.string.cm_btn_no;
		mStyleType = 2;
		switch( (EditDialogType) dialogSpec) {
		
		// SPREADSHEET 	
		case SHEET_MERGE					: mDialogable = new MergeCellsDialog();				break;	
		case SHEET_DELETE					: mDialogable = new DeleteConfirmDialog();			break;
		
		// DataValidation
		case SHEET_DATA_VALIDATION_ERROR 		: mDialogable = new DataValidationErrorDialog();				break;
		}	
		mDialogable.onEvent(object);
	}		
	
	private class MergeCellsDialog extends DefaultDialogable {
		MergeCellsDialog() {
			super();
			mMessageId	= R.string.dm_merge_cells_msg ; 
			mPositiveId = R.string.cm_btn_ok;
			mNegativeId = R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			// Index 0 must be an OnClickListener, or the cast throws ClassCastException.
			mClickListener = (DialogInterface.OnClickListener)object[0];
		}
	}
	
	private class DeleteConfirmDialog extends DefaultDialogable {
		public DeleteConfirmDialog() {
			super();
			mMessageId	= R.string.dm_msg_confirm_delete ; 
			mPositiveId = R.string.cm_btn_delete;
			mNegativeId = R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener = (DialogInterface.OnClickListener)object[0];
		}
	}

	// Data Validation
	private class DataValidationErrorDialog extends DefaultDialogable {
		DataValidationErrorDialog()
		{
			super();
			mMessageId = R.string.str_datavalidation_inputerror_message;
			mPositiveId = R.string.str_datavalidation_inputerror_retry;
			mNegativeId = R.string.cm_btn_cancel;
			mTitleId = R.string.str_datavalidation_inputerror_title;
		}

		@Override
		public void onEvent(Object... object)
		{
			// Only the listener is read. Title, message and both labels were already fixed by the
			// constructor.
			mClickListener = (DialogInterface.OnClickListener)object[0];
		}
	}

}
