/*
 * Builds single-button dialogs that only show a message. setDialog reads the style type from the
 * first argument, picks an inner DefaultDialogable by DialogType, then passes the whole argument
 * list to its onEvent. Each inner class sets its title, message and button string ids in its
 * constructor, so onEvent runs afterwards to add listeners or override those ids. A cancel
 * reaching the outer onCancel is forwarded to the chosen dialogable. This lets the error-exit
 * variant close the screen on cancel, on its button and on the Back key.
 */
package com.privenex.common.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

public class PhOneBtnViewDialog extends PhBaseDialog {

	@Override
	public void onCancel(DialogInterface dialog) {
		// This works only after setDialog has run, since mDialogable is assigned there.
		mDialogable.onCancel(dialog);
	}
	
	@Override
	public void setDialog(DialogSpec dialogSpec, Object... object) {
		
		// The first argument must be an Integer style type. For example, setDialog(ERROR_EXIT,
		// style, R.string.msg) puts the message id second, where ErrorExitDialog reads it.
		mStyleType = (Integer)object[0];
		
		switch( (DialogType) dialogSpec) {
		case PROTECT_READ_ONLY	:
			mDialogable = new ProtectReadOnlyDialog();
			break;
		case READ_PASSWORD_ONLY	:
			mDialogable = new ReadPasswordOnlyDialog();
			break;
		case WRITE_PASSWORD_ONLY :
			mDialogable = new WritePasswordOnlyDialog();
			break;
		case ERROR_EXIT	:
			mDialogable = new ErrorExitDialog();
			break;
		case PDF_CANNOT_PRINTING :
			mDialogable = new PdfCannotPrintDialog();
			break;
		case DOORAY_UPLOAD_SUCCESS :
			mDialogable = new DoorayUploadSuccessDialog();
			break;
			
		case NETWORK_NOT_CONNECTION:
			mDialogable = new NetworkNotConnectionDialog();
			break;
		case BROKEN_FILE_READ_ONLY:
			mDialogable = new BrokenFileReadOnlyDialog();
			break;
		}
		
		// The style stays at index 0 of the array passed on, so variants read their extras from
		// index 1 upward.
		mDialogable.onEvent(object);
	}
	
	private class ProtectReadOnlyDialog extends DefaultDialogable {
		ProtectReadOnlyDialog() {
			super();
			mMessageId	= R.string.string_indicate_write_doc_password;
			mPositiveId	= R.string.cm_btn_done;
		}
	}

	private class ReadPasswordOnlyDialog extends DefaultDialogable {
		ReadPasswordOnlyDialog() {
			super();
			mMessageId	= R.string.string_indicate_write_doc_password;
			mPositiveId	= R.string.cm_btn_done;
		}
	}

	private class WritePasswordOnlyDialog extends DefaultDialogable {
		WritePasswordOnlyDialog() {
			super();
			mMessageId	= R.string.dm_document_edit_protect;
			mPositiveId	= R.string.cm_btn_done;
		}
	}

	private class ErrorExitDialog extends DefaultDialogable {
		ErrorExitDialog() {
			super();
			mTitleId			= R.string.hwp_restrict_view;
			mPositiveId			= R.string.cm_btn_done;
		}
		@Override
		public void onEvent(Object... object) {
			// Both listeners are attached here, so the done button and the Back key end the screen
			// rather than only closing the dialog.
			mMessageId	= (Integer) object[1];
			mClickListener	= finishListener;
			mKeyListener	= backKeyListener;
		}
		final DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which) {
				exitActivity();
			}
		};
		
		final DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					exitActivity();
					// Returning true consumes Back so the default handling does not run as well.
					// Any other key returns false and is handled normally.
					return true;
				}
				return false;
			}
		};
		
		final void exitActivity() {
			// A Word screen closes through closeDocument, and any other activity is finished
			// directly. Either way, the log names the activity class.
			if(getActivity() instanceof WordBaseActivity) {
				CMLog.e("[PhOneBtnViewDialog]", "[PolarisBaseActivity] " + getActivity().getClass().getName());
				
				WordBaseActivity activity = (WordBaseActivity)getActivity();
				if(activity != null) {
					activity.closeDocument();
				}
			}
			else {
				CMLog.e("[PhOneBtnViewDialog]", (getActivity() instanceof DocumentBaseActivity ? "[CommonActivity] " : "") + getActivity().getClass().getName());
				getActivity().finish();
			}
		}
		@Override
		public void onCancel(DialogInterface dlg) {
			// This runs through the outer onCancel, so a cancelled dialog exits the same way as
			// the done button.
			exitActivity();
		}
	}

	private class PdfCannotPrintDialog extends DefaultDialogable {
		PdfCannotPrintDialog() {
			super();
			mMessageId	= R.string.pdf_cannot_print;
			mPositiveId	= R.string.cm_btn_done;
		}
	}

	private class DoorayUploadSuccessDialog extends DefaultDialogable {
		DoorayUploadSuccessDialog() {
			super();
			mTitleId = R.string.ids_rbn_home_upload;
			mMessageId	= R.string.ids_msg_upload_complete;
			mPositiveId	= R.string.cm_btn_done;
		}
		@Override
		public void onEvent(Object... object) {
			// The listener is optional. With only the style argument, whatever mClickListener
			// DefaultDialogable set is kept.
			if(object.length > 1) {
				mClickListener = (DialogInterface.OnClickListener) object[1];
			}
		}		
	}

	private class NetworkNotConnectionDialog extends DefaultDialogable {
		NetworkNotConnectionDialog() {
			super();
			mMessageId	= R.string.ids_msg_dooray_not_connect_network;
			mPositiveId	= R.string.cm_btn_ok;
		}
	}

	private class BrokenFileReadOnlyDialog extends DefaultDialogable {
		BrokenFileReadOnlyDialog() {
			super();
			mMessageId	= R.string.warning_open_broken_file_as_read_only;
			mPositiveId	= R.string.cm_btn_ok;
		}
	}
	
}
