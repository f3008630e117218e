/*
 * Hosts the chart data sheet fragment in a large alert dialog. OK asks the fragment for a result
 * intent and passes it to finishDialog with RESULT_OK. A null intent leaves the dialog as it is,
 * and Cancel dismisses. The document type comes from an int inside the intent's "chart-data"
 * bundle. So that bundle must be present when the dialog is inflated. The window is set to 626 by
 * 492 dp on both start and resume.
 */
package com.privenex.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ChartDataFragment;
import com.privenex.util.Utils;

public class ChartDataDialog extends PhBaseDialog {

	private ChartDataFragment mFragment;

	/**
	 * OK completes only when the fragment produces an intent. The target request code is passed
	 * along so the receiver can match the result.
	 */
	private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			if (which == DialogInterface.BUTTON_POSITIVE) {
				Intent intent = mFragment.getChartDataResultIntent();
				if (intent == null) {

					return;
				}

				finishDialog(intent, getTargetRequestCode(), Activity.RESULT_OK);
			} else {
				dialog.dismiss();
			}
		}
	};

	@Override
	public void setDialog(DialogFactory.DialogSpec type, Object... data) {
	}

	@Override
	protected AlertDialog inflate() {

		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chart_data, null);

		// The fragment gets this dialog's target, the mDialog reference and the command listener
		// before the dialog is built.
		mFragment = (ChartDataFragment) getFragmentManager().findFragmentById(R.id.chart_data_fragment);
		mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
		mFragment.setBaseDialog(mDialog);
		mFragment.setCommandListener(mOnCommandListener);

		// Unlike the sibling dialogs, the doc type is read from the nested "chart-data" bundle
		// rather than a top-level extra. getBundleExtra returns null when the bundle is absent.
		Bundle bundle = getActivity().getIntent().getBundleExtra("chart-data");
		ThemeUtil.DocumentType nType = ThemeUtil.typeFromDocType(bundle.getInt("doc-type"));
		AlertDialog.Builder mAlertDialogBuilder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(nType));
		mAlertDialogBuilder.setPositiveButton(mPositiveId, onClickListener).setNegativeButton(mNegativeId, onClickListener).setView(view);
		mAlertDialogBuilder.setTitle(mTitleId);


		return mAlertDialogBuilder.create();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Arguments replace the activity intent so that the "chart-data" bundle read in inflate
		// comes from this dialog's caller.
		if (getArguments() != null)
			getActivity().setIntent(new Intent().putExtras(getArguments()));

		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		mTitleId = R.string.dm_data_sheet;

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// Removing the fragment lets a later dialog attach a new one. commitAllowingStateLoss
		// tolerates state that has already been saved.
		if (mFragment != null) {
			FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
			mFragmentTransaction.remove(mFragment);
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onStart() {

		super.onStart();

		// The window exists after super.onStart, so the size is applied then. 626 and 492 are dp
		// values converted to pixels for this device.
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.width = Utils.dipToPixel(this, 626.0F); // dialog width
		params.height = Utils.dipToPixel(this, 492.0F); // dialog height
		mDialog.getWindow().setAttributes(params);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The same size is applied again on resume, so it holds after the dialog returns from the
		// background.
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.width = Utils.dipToPixel(this, 626.0F); // dialog width
		params.height = Utils.dipToPixel(this, 492.0F); // dialog height
		mDialog.getWindow().setAttributes(params);
	}
}
