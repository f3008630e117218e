package com.privenex.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of a phone screen: it hosts the screen's layout-declared fragment under OK and Cancel
 * buttons. By default OK hands back getResultIntent() as the result and Cancel cancels.
 */
public abstract class FragmentHostDialog<F extends Fragment> extends PhBaseDialog {

	protected F mFragment;

	private final int mLayoutId;
	private final int mFragmentId;

	protected FragmentHostDialog(int layoutId, int fragmentId) {
		mLayoutId = layoutId;
		mFragmentId = fragmentId;
	}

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

	@SuppressWarnings("unchecked")
	@Override
	protected AlertDialog inflate() {
		View view = View.inflate(getActivity(), mLayoutId, null);

		mFragment = (F) getFragmentManager().findFragmentById(mFragmentId);
		mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
		onFragmentFound(mFragment);

		AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(ThemeUtil.typeFromDocType(mStyleType)))
				.setPositiveButton(mPositiveId, mButtonListener)
				.setNegativeButton(mNegativeId, mButtonListener)
				.setView(view);
		if (mTitleId > 0)
			builder.setTitle(mTitleId);
		return builder.create();
	}

	/** Called once the hosted fragment is found, before the buttons are set up. */
	protected void onFragmentFound(F fragment) {
	}

	/** The result OK hands back. */
	protected Intent getResultIntent() {
		return null;
	}

	/** What a button does (which is Dialog.BUTTON_POSITIVE or another button). */
	protected void onButton(int which) {
		if (which == Dialog.BUTTON_POSITIVE) {
			finishDialog(getResultIntent(), getTargetRequestCode(), Activity.RESULT_OK);
		} else {
			finishDialog(null, getTargetRequestCode(), Activity.RESULT_CANCELED);
		}
	}

	private DialogInterface.OnClickListener mButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			onButton(which);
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
