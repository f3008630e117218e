/*
 * Shows the chart axis title fragment in an alert dialog. OK asks the fragment to apply the axis
 * title, and Cancel dismisses. The caller's arguments become the activity intent, and its
 * "doc-type" extra, defaulting to the common type, picks the theme. The fragment receives this
 * dialog's target, request code and command listener. It is removed from the fragment manager when
 * the dialog's view is destroyed.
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
import com.privenex.polarisoffice.common.ChartAxisTitleFragment;

public class ChartAxisTitleDialog extends PhBaseDialog {

    /**
     * On OK the fragment's setChartAxisTitle is called, and any other button only dismisses.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mFragment.setChartAxisTitle();
            } else {
                dialog.dismiss();
            }
        }
    };

    private ChartAxisTitleFragment mFragment;

    @Override
    public void setDialog(DialogFactory.DialogSpec type, Object... data) {
    }

    @Override
    protected AlertDialog inflate() {

        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chart_axis_title, null);

        // The fragment is found by id after the layout is inflated, then linked to the same target
        // and command listener so it can report the change.
        mFragment = (ChartAxisTitleFragment) getFragmentManager().findFragmentById(R.id.chart_axis_title_fragment);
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

        // The intent must carry the arguments before the doc-type lookup in inflate reads it.
        if (getArguments() != null)
            getActivity().setIntent(new Intent().putExtras(getArguments()));

        mPositiveId = R.string.cm_btn_ok;
        mNegativeId = R.string.cm_btn_cancel;
        mTitleId = R.string.dm_chart_layout_axis_title;

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The null check covers the case where inflate never found the fragment.
        // commitAllowingStateLoss allows removal after the state has been saved.
        if (mFragment != null) {
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.remove(mFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
