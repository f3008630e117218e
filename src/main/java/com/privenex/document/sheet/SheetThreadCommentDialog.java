/*
 * Shows the threaded-comment fragment inside an alert dialog. onCreateDialog copies the arguments
 * into the activity intent, sets the title and button texts, reads the view-mode flag and then
 * defers to the base class. inflate looks up the fragment, builds the dialog around the inflated
 * view and passes the dialog to the fragment. onStart allows cancelling by an outside touch and
 * shows the keypad, and onDestroyView removes the fragment from the fragment manager.
 */
package com.privenex.document.sheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import app.doctype.ThemeUtil;
import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.polarisoffice.R;

public class SheetThreadCommentDialog extends PhBaseDialog {

    private SheetThreadCommentFragment mFragment;

    /**
     * Read in onCreateDialog; when true, the dialog window does not switch to resize-on-keyboard
     * mode.
     */
    private boolean mIsViewMode = false;

    @Override
    protected AlertDialog inflate() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.sheet_thread_comment, null);
        mFragment = (SheetThreadCommentFragment) getFragmentManager().findFragmentById(R.id.sheet_thread_comment_fragment);
        mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        mFragment.setCommandListener(mOnCommandListener);

        ThemeUtil.DocumentType type = ThemeUtil.typeFromDocType(2);
        mDialog = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(type))
                .setPositiveButton(mPositiveId, null)
                .setView(dialogView)
                .setTitle(mTitleId)
                .create();
        // positive 버튼 클릭 시 키패드 숨김
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Setting the button's listener after show replaces the default one, so a press
                // only hides the keypad and does not auto-dismiss the dialog.
                mDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFragment.hideKeyPad();
                    }
                });
            }
        });
        if (!mIsViewMode) mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mFragment.setBaseDialog(mDialog);

        return mDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The view-mode read below takes doc-type from the activity intent, so the arguments
            // must be copied in first. Without arguments the existing intent must already carry
            // doc-type, or getBundle returns null and getBoolean throws.
            getActivity().setIntent(new Intent().putExtras(getArguments()));
        }

        mPositiveId = R.string.dm_completion;
        mTitleId    = R.string.memo_title;
        mIsViewMode = getActivity().getIntent().getExtras().getBundle("doc-type").getBoolean("view_mode");

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void setDialog(DialogFactory.DialogSpec dialogSpec, Object... params) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(mFragment);
            // Allowing state loss avoids the exception that a normal commit throws once the
            // activity has saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog.setCanceledOnTouchOutside(true);
        mFragment.showKeyPad();
    }
}
