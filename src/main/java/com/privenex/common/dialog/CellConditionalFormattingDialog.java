/*
 * Wraps a conditional-formatting fragment in an alert dialog whose title resource comes from the
 * "title" extra. On OK, the fragment builds a result intent. If there is none, nothing happens.
 * Otherwise the intent goes back through finishDialog with RESULT_OK and the target request code.
 * Cancel just dismisses. The fragment gets the same target, the command listener and the current
 * mDialog. It is paused together with the dialog and removed from the fragment manager when the
 * view is destroyed.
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

import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.CellConditionalFormattingFragment;

public class CellConditionalFormattingDialog extends PhBaseDialog {

    private CellConditionalFormattingFragment mFragment;

    @Override
    public void setDialog(DialogFactory.DialogSpec type, Object... data) {
    }

    @Override
    protected void onLocaleChanged() {
        super.onLocaleChanged();
    }

    @Override
    protected AlertDialog inflate() {

        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_conditional_formatting, null);

        mFragment = (CellConditionalFormattingFragment) getFragmentManager().findFragmentById(R.id.cell_conditional_formatting_fragment);
        mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        mFragment.setBaseDialog(mDialog);
        mFragment.setCommandListener(mOnCommandListener);

        // The listener is built here rather than in a field, and it is assigned to the shared
        // mClickListener before both buttons are bound to it.
        mClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (whichButton == DialogInterface.BUTTON_POSITIVE) {

                    Intent intent = mFragment.getCellConditionalFormattingResultIntent();
                    // A null intent from the fragment means OK does nothing here and finishDialog
                    // is not called.
                    if (intent == null) {
                        return;
                    }
                    finishDialog(intent, getTargetRequestCode(), Activity.RESULT_OK);
                } else {
                    dialog.dismiss();
                }
            }
        };

        // Reads "doc-type" from the activity intent, defaulting to the common type, to choose the
        // dialog theme.
        ThemeUtil.DocumentType nType = ThemeUtil.typeFromDocType(getActivity().getIntent().getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode()));

        AlertDialog.Builder mAlertDialogBuilder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(nType));
        mAlertDialogBuilder.setPositiveButton(mPositiveId, mClickListener).setNegativeButton(mNegativeId, mClickListener).setView(view).setTitle(mTitleId);

        return mAlertDialogBuilder.create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Arguments become the activity intent, so the "title" and "doc-type" reads below see the
        // values passed to this dialog.
        if (getArguments() != null)
            getActivity().setIntent(new Intent().putExtras(getArguments()));

        // Defaults to -1 when the caller supplies no "title" extra.
        mTitleId = getActivity().getIntent().getIntExtra("title", -1);
        mPositiveId = R.string.cm_btn_ok;
        mNegativeId = R.string.cm_btn_cancel;

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the embedded fragment so the next dialog can attach a new one.
        // commitAllowingStateLoss permits this after the state has been saved.
        if (mFragment != null) {
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.remove(mFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the embedded fragment.
        if (null != mFragment) {
            mFragment.onPause();
        }
    }
}
