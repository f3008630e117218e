package com.privenex.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;

import com.privenex.document.slide.InsertOnlineVideoFragment;
import com.privenex.polarisoffice.R;

/**
 * The online video dialog (PPTMainFragment on tablets): it hosts the layout-declared
 * InsertOnlineVideoFragment and hands its result intent (the video URL) to the target fragment.
 */
public class InsertOnlineVideoDialog extends PhBaseDialog {

	private InsertOnlineVideoFragment mFragment;

	@Override
	protected AlertDialog inflate() {
		View view = View.inflate(getActivity(), R.layout.insert_onlinevideo, null);

		mFragment = (InsertOnlineVideoFragment) getFragmentManager().findFragmentById(R.id.insert_onlinevideo_fragment);
		mFragment.setCommandListener(mOnCommandListener);

		int nCode = getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode());
		AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(ThemeUtil.typeFromDocType(nCode)))
				.setPositiveButton(mPositiveId, mClickListener)
				.setNegativeButton(mNegativeId, mClickListener)
				.setView(view);
		builder.setTitle(mTitleId);
		return builder.create();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (getArguments() != null) {
			// The fragment reads its setup from the activity's intent, so the dialog arguments
			// are copied there before the dialog is built.
			getActivity().setIntent(new Intent().putExtras(getArguments()));
		}
		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		mTitleId = R.string.dm_onlinevideo;
		mClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == Dialog.BUTTON_POSITIVE)
					finishDialog(mFragment.getOnlineVideoResultIntent(), getTargetRequestCode(), Activity.RESULT_OK);
				else
					finishDialog(null, getTargetRequestCode(), Activity.RESULT_CANCELED);
			}
		};
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The layout-declared fragment leaves the fragment manager with the dialog's view.
		if (mFragment != null) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(mFragment);
			ft.commit();
		}
	}

	@Override
	public void setDialog(DialogFactory.DialogSpec dSpec, Object... params) {
	}
}
