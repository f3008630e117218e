/*
 * Builds two-button view dialogs for memo navigation, custom save, upload prompts and a font load
 * failure. setDialog sets OK/Cancel as default labels, reads the style type from the second
 * argument, picks an inner dialogable by DialogType and forwards all arguments to onEvent. Every
 * variant takes its click listener from the first argument. The upload prompt chooses its message
 * only once the dialog exists. The font variant also reads a cancelable flag.
 */
package com.privenex.common.dialog;

import android.content.DialogInterface;

import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.polarisoffice.R;
import com.privenex.util.NetworkUtil;

public class PhTwoBtnViewDialog extends PhBaseDialog {

	@Override
	public void setDialog(DialogSpec dialogSpec, Object... object) {
		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		// Arguments come in the order listener, style, then extras, e.g. setDialog(READ_ONLY_FONT,
		// listener, style, false).
		mStyleType = (Integer) object[1]; 
		
		switch( (DialogType) dialogSpec) {
		case MEMO_PREV				: mDialogable = new MemoPrevDialog();				break;
		case MEMO_NEXT				: mDialogable = new MemoNextDialog();				break;
		case CUSTOM_SAVE			: mDialogable = new CustomSaveDialog();				break;
		case DOORAY_UPLOAD			: mDialogable = new DoorayUploadDialog();			break;
		case DOORAY_UPLOAD_FAIL		: mDialogable = new DoorayUploadFailDialog();		break;
			
		case READ_ONLY_FONT			: mDialogable = new ReadOnlyFontDialog();		break;
		}
		mDialogable.onEvent(object);
	}

	private class MemoPrevDialog extends DefaultDialogable {
		MemoPrevDialog() {
			super();
			mMessageId	= R.string.memo_prev;
			mPositiveId	= R.string.cm_btn_ok;
			mNegativeId	= R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener	= (DialogInterface.OnClickListener)object[0];
		}
	}

	private class MemoNextDialog extends DefaultDialogable {
		MemoNextDialog() {
			super();
			mMessageId	= R.string.memo_next;
			mPositiveId	= R.string.cm_btn_ok;
			mNegativeId	= R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener	= (DialogInterface.OnClickListener)object[0];
		}
	}

	private class CustomSaveDialog extends DefaultDialogable {
		CustomSaveDialog() {
			super();
			mMessageId	= R.string.str_custom_save_message;
			mPositiveId	= R.string.cm_btn_ok;
			mNegativeId	= R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener	= (DialogInterface.OnClickListener)object[0];
		}		
	}
	

	private class DoorayUploadDialog extends DefaultDialogable {
		DoorayUploadDialog() {
			super();
			mTitleId	= R.string.ids_rbn_home_upload;
			mPositiveId	= R.string.cm_btn_ok;
			mNegativeId	= R.string.cm_btn_cancel;
		}
		
		// The message depends on whether uploading goes over Wi-Fi or a metered connection
		@Override
		public void onCreated() {
			// The Wi-Fi check needs the dialog's Context, so it runs here rather than in the
			// constructor. It is repeated each time onCreated runs, so the text matches the
			// connection at that moment.
			mMessageId = (NetworkUtil.isWiFiConnected(mDialog.getContext())? R.string.ids_msg_save_dooray : R.string.ids_msg_dooray_3g_lte_billing_occur);
			// The id is chosen after construction, so its text is set directly on mDialog here,
			// before the base onCreated runs.
			mDialog.setMessage(getActivity().getString(mMessageId));
			super.onCreated();
		}
		
		@Override
		public void onEvent(Object... object) {
			mClickListener = (DialogInterface.OnClickListener) object[0];
		}		
	}

	private class DoorayUploadFailDialog extends DefaultDialogable {
		DoorayUploadFailDialog() {
			super();
			mTitleId	= R.string.ids_rbn_home_upload;
			mMessageId	= R.string.ids_msg_dooray_upload_fail;
			mPositiveId	= R.string.cm_btn_ok;
			mNegativeId	= R.string.cm_btn_cancel;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener = (DialogInterface.OnClickListener) object[0];
		}		
	}

	private class ReadOnlyFontDialog extends DefaultDialogable {
		ReadOnlyFontDialog() {
			super();
			mMessageId	= R.string.dm_loadfail_font;
			mPositiveId	= R.string.dm_loadfail_remove_font;
			mNegativeId	= R.string.dm_loadfail_readony;
		}
		@Override
		public void onEvent(Object... object) {
			mClickListener = (DialogInterface.OnClickListener) object[0];
			// The third argument must be a non-null Boolean, since unboxing null throws
			// NullPointerException. Passing false keeps the dialog from being cancelled, so one of
			// the two buttons has to be chosen.
			boolean cancelable = (Boolean)object[2];
			setCancelable(cancelable);
		}		
	}

	
}
