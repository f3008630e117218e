/*
 * Shows the same save-as form inside an alert dialog with OK and Cancel buttons. Launch arguments
 * are copied into the host activity's intent before the dialog is built, so the theme lookup here
 * and the form's own setup both read them. On OK the form checks that no file of that name already
 * exists. If none does, the keyboard is hidden and the result intent is sent shortly after. Text
 * documents with a listener from setDialog get it through that listener; everything else goes
 * through finishDialog. Tearing down the view removes the embedded form fragment.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import app.toast.ToastHelper;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.polarisoffice.R;

public class SaveAsEditDialog extends PhBaseDialog {

	private SaveAsEditFragment mFragment;
	private ResultListener mDialogResultIntentListener = null;

	@Override
	protected AlertDialog inflate() {
		View view = View.inflate(getActivity(), R.layout.fm_saveas_edit, null);

		mFragment = (SaveAsEditFragment)getFragmentManager().findFragmentById(R.id.save_as_edit_fragment);
		mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
		mFragment.setCommandListener(mOnCommandListener);

        Intent intent = getActivity().getIntent();
        int nCode = intent.getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode());
        ThemeUtil.DocumentType docType = ThemeUtil.typeFromDocType(nCode);
		AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(docType))
				.setPositiveButton(mPositiveId, mSaveAsClickListener)
				.setNegativeButton(mNegativeId, mSaveAsClickListener)
				.setView(view);
		builder.setTitle(mTitleId);


		return builder.create();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The copy happens before super.onCreateDialog, so every read of getActivity().getIntent()
		// while the dialog is being built sees these arguments.
		if(getArguments() != null) {
			getActivity().setIntent(new Intent().putExtras(getArguments()));
		}

		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		mTitleId = R.string.dm_save_as;

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if( mFragment != null ) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The form fragment is held by the fragment manager rather than by this dialog, so it
			// is removed explicitly. State loss is allowed because this runs during view teardown.
			ft.remove(mFragment);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void setDialog(DialogFactory.DialogSpec dlgSpec, Object... objects) {

		// Only the second argument is used, and it must be a ResultListener or the cast throws;
		// shorter or null argument lists leave the listener null.
		if(objects != null && objects.length >= 2) {
			mDialogResultIntentListener = (ResultListener)objects[1];
		}
	}



	private DialogInterface.OnClickListener mSaveAsClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case Dialog.BUTTON_POSITIVE:
				if(mFragment.canSaveAs(mFragment.getFileName())) {
					mFragment.hideSoftInput();
					// The result is sent 100 ms after the keyboard-hide call. dismiss() below runs
					// at once in every branch, so the runnable fires after the dialog has closed.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							sendFinishIntent();
						}
					}, 100); // 100ms
				} else {
					ToastHelper.instance.showCenterToast(getActivity(), R.string.filemanager_file_exist_error_msg);
				}
				break;
			default:
				break;
			}
			dismiss();
		}
	};

	private void sendFinishIntent() {
		// The watcher is detached first, so nothing fires enable or disable events while the
		// result is read.
		mFragment.removeTextWatcher();
		Intent intent = mFragment.getSaveAsResultIntent();

		// The direct listener path applies only to text documents that came with a listener; every
		// other case returns through finishDialog with the target request code.
		if(mFragment.isTxtDocument() && mDialogResultIntentListener != null) {
			mDialogResultIntentListener.onResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		} else {
			finishDialog(intent, getTargetRequestCode(), Activity.RESULT_OK);
		}
	}

}
