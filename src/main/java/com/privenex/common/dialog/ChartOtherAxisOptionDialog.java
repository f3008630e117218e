/*
 * Shows the fragment for a chart's other-axis options in an alert dialog. OK calls the fragment's
 * setChartOtherAxisOption, and Cancel dismisses. The caller's arguments replace the activity
 * intent, whose "doc-type" extra, defaulting to the common type, sets the theme. The fragment is
 * found by id and given this dialog's target, request code and command listener. It is removed
 * from the fragment manager when the view is destroyed.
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
import com.privenex.polarisoffice.common.ChartOtherAxisOptionFragment;

public class ChartOtherAxisOptionDialog extends PhBaseDialog {

    /**
     * The positive button hands the work to the fragment, and any other button only dismisses.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mFragment.setChartOtherAxisOption();
            } else {
                dialog.dismiss();
            }
        }
    };

    private ChartOtherAxisOptionFragment mFragment;

    @Override
    public void setDialog(DialogFactory.DialogSpec type, Object... data) {
    }

    @Override
    protected AlertDialog inflate() {

        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chart_other_axis_option, null);

        // The fragment must exist in the fragment manager once the layout is inflated, or the
        // calls that follow fail.
        mFragment = (ChartOtherAxisOptionFragment) getFragmentManager().findFragmentById(R.id.chart_other_axis_option_fragment);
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

        // Copying the arguments first lets the "doc-type" lookup in inflate see the caller's
        // values.
        if (getArguments() != null)
            getActivity().setIntent(new Intent().putExtras(getArguments()));

        mPositiveId = R.string.cm_btn_ok;
        mNegativeId = R.string.cm_btn_cancel;
        mTitleId = R.string.string_chart_element_axis_other_axis_option;

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Removing the fragment lets the next showing attach a new instance.
        // commitAllowingStateLoss tolerates removal after the state has been saved.
        if (mFragment != null) {
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.remove(mFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
