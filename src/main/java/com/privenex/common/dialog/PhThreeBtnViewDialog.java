/*
 * Builds three-button dialogs for saving or leaving. setDialog takes the style type from the
 * second argument, chooses an inner dialogable by DialogType and passes all arguments to its
 * onEvent. Each variant fixes its title, message and positive, neutral and negative labels in its
 * constructor. It takes its click listener from the first argument.
 */
package com.privenex.common.dialog;

import android.content.DialogInterface;

import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.polarisoffice.R;

public class PhThreeBtnViewDialog extends PhBaseDialog {

	@Override
	public void setDialog(DialogSpec dialogSpec, Object... object) {
		// The style is at index 1 because index 0 holds the click listener, e.g. setDialog(SAVE,
		// listener, style).
		mStyleType = (Integer) object[1];
		switch ((DialogType) dialogSpec) {
			case SAVE:
				mDialogable = new SaveDialog();
				break;
			case CUSTOM_SAVEAS:
				mDialogable = new SaveAsDialog();
				break;
			case DOORAY_EXIT:
				mDialogable = new DoorayExitDialog();
				break;
		}
		mDialogable.onEvent(object);
	}

	private class SaveDialog extends DefaultDialogable {
		SaveDialog() {
			super();
			mTitleId    = R.string.dm_save;
			mMessageId  = R.string.dm_save_changes_confirm;
			mPositiveId = R.string.dm_save;
			mNeutralId  = R.string.dm_discard;
			mNegativeId = R.string.cm_btn_cancel;
		}

		@Override
		public void onEvent(Object... object) {
			// Index 0 must be a DialogInterface.OnClickListener, or this cast throws
			// ClassCastException.
			mClickListener = (DialogInterface.OnClickListener)object[0];
		}
	}

	private class SaveAsDialog extends DefaultDialogable {
		SaveAsDialog() {
			super();
			mTitleId	= R.string.dm_save_as;
			mMessageId	= R.string.dm_save_changes_confirm;
			mPositiveId	= R.string.dm_save_as;
			mNeutralId  = R.string.dm_discard;
			mNegativeId	= R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener = (DialogInterface.OnClickListener)object[0];
		}
	}

	private class DoorayExitDialog extends DefaultDialogable {
		DoorayExitDialog() {
			super();
			mTitleId = R.string.ids_rbn_home_upload;
			mMessageId	= R.string.ids_msg_dooray_upload_warning;
			mPositiveId	= R.string.ids_msg_box_caption_upload;
			mNeutralId  = R.string.bc_tooltip_close;
			mNegativeId = R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener	= (DialogInterface.OnClickListener)object[0];
		}
	}

}
