/*
 * Shows the chart title fragment in an alert dialog. OK asks the fragment to apply the title, and
 * Cancel dismisses. Arguments become the activity intent, and its "doc-type" extra, defaulting to
 * the common type, sets the theme. The fragment receives this dialog's target, request code and
 * command listener. It is removed from the fragment manager when the view is destroyed.
 */
package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ChartTitleFragment;

public class ChartTitleDialog extends PhBaseDialog {

	/**
	 * On OK, setChartTitle is delegated to the fragment. Every other button dismisses.
	 */
	private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton) {

			if(whichButton == DialogInterface.BUTTON_POSITIVE) {
				mFragment.setChartTitle();
			}else {
				dialog.dismiss();
			}
		}
	};

	private ChartTitleFragment mFragment;

	@Override
	public void setDialog(DialogFactory.DialogSpec type, Object... data) {
	}

	@Override
	protected AlertDialog inflate() {

		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chart_title, null);

		// The fragment is found by id after the chart_title layout is inflated.
		mFragment = (ChartTitleFragment) getFragmentManager().findFragmentById(R.id.chart_title_fragment);
		mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
		mFragment.setCommandListener(mOnCommandListener);

		ThemeUtil.DocumentType nType = ThemeUtil.typeFromDocType(getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode()));

		AlertDialog.Builder mAlertDialogBuilder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(nType));
		mAlertDialogBuilder.setPositiveButton(mPositiveId, onClickListener).setNegativeButton(mNegativeId, onClickListener).setView(view);
		mAlertDialogBuilder.setTitle(mTitleId);

		return mAlertDialogBuilder.create();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The intent is replaced before the doc-type read in inflate, so it reflects this dialog's
		// arguments.
		if (getArguments() != null)
			getActivity().setIntent(new Intent().putExtras(getArguments()));

		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		mTitleId = R.string.dm_chart_layout_title;

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// commitAllowingStateLoss lets the fragment be removed even after the state has been
		// saved.
		if (mFragment != null) {
			FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
			mFragmentTransaction.remove(mFragment);
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}

}
