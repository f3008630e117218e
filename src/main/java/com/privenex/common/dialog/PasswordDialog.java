package com.privenex.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.polarisoffice.common.PasswordFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the password prompt: it hosts the layout-declared PasswordFragment, as the phone screen
 * does. The entered passwords go back as the result; cancel tells the document the prompt was left.
 */
public class PasswordDialog extends PhBaseDialog {

	private PasswordFragment mFragment;

	@Override
	public void setDialog(DialogFactory.DialogSpec dlgSpec, Object... params) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The fragment reads its extras from the activity intent.
		if (getArguments() != null)
			getActivity().setIntent(new Intent(getActivity().getIntent()).putExtras(getArguments()));

		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		mStyleType = getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode());
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	protected AlertDialog inflate() {
		View view = View.inflate(getActivity(), R.layout.password, null);

		mFragment = (PasswordFragment) getFragmentManager().findFragmentById(R.id.password_fragment);
		mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());

		AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(ThemeUtil.typeFromDocType(mStyleType)))
				.setPositiveButton(mPositiveId, mButtonListener)
				.setNegativeButton(mNegativeId, mButtonListener)
				.setView(view);
		if (mTitleId > 0)
			builder.setTitle(mTitleId);
		return builder.create();
	}

	private DialogInterface.OnClickListener mButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == Dialog.BUTTON_POSITIVE) {
				finishDialog(mFragment.getPasswordResultIntent(), getTargetRequestCode(), Activity.RESULT_OK);
			} else {
				mFragment.onBackPressed();
				dismiss();
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mFragment != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(mFragment);
			ft.commitAllowingStateLoss();
		}
	}
}
