/*
 * Shows the same rule-manager fragment in a dialog 360 dp wide. The positive button applies the
 * list and closes the dialog. Cancelling the dialog also applies the list. The negative button
 * switches between reorder mode and swipe mode, changing the title and its own label each time.
 * The list size decides whether the reorder button is shown and how the positive button is
 * labelled.
 */
package com.privenex.document.sheet.cf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.polarisoffice.R;

public class SheetCFRuleManagerDialog extends PhBaseDialog implements SheetCFRuleManagerFragment.CfRuleListObserver {

    private View mView;
    private SheetCFRuleManagerFragment mFragment;
    /**
     * Toggled by the negative button; false means swipe mode, true means drag reorder mode.
     */
    private boolean misOrderChangeMode;

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {

        // The fragment's onSelected reads getActivity().getIntent(), so the dialog arguments are
        // placed in a fresh intent on the host activity for it to extend.
        if (getArguments() != null) {
            Intent intent = new Intent();
            intent.putExtras(getArguments());
            getActivity().setIntent(intent);
        }

        mTitleId = R.string.dm_conditional_format_rule_manage;
        return super.onCreateDialog( savedInstanceState);
    }

    @Override
    protected AlertDialog inflate() {
        mView = View.inflate( getActivity(), R.layout.sheet_cf_rule_manager, null );

        // The list fragment is looked up after its layout is inflated; the dialog's target
        // fragment and request code are passed on to it.
        mFragment = (SheetCFRuleManagerFragment) getFragmentManager().findFragmentById( R.id.cf_rule_listview_fragment );
        mFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        mFragment.setCommandListener( mOnCommandListener );
        mFragment.setCfRuleListObserver( this );

        AlertDialog dlg = new CommonDialog.AlertDialogBuilder( getActivity(), R.style.PolarisAlertDialogTheme_Sheet )
                .setTitle( mTitleId )
                .setView( mView )
                .setPositiveButton(R.string.dm_completion, null)
                .setNegativeButton(R.string.item_change_order, null)
                .create();

        dlg.setOnShowListener( dialogInterface -> {
            // Runs only once the dialog is shown, so the buttons that onGetListSize changes can be
            // fetched.
            mFragment.checkCfRuleList();
            AlertDialog dlg1 = (AlertDialog) dialogInterface;
            dlg1.getButton( DialogInterface.BUTTON_POSITIVE ).setOnClickListener( v -> {
                mFragment.onApply();
                dialogInterface.dismiss();
            });
            dlg1.getButton( DialogInterface.BUTTON_NEGATIVE ).setOnClickListener( v -> {
                // The first tap enters drag mode and relabels the button as cancel; a second tap
                // returns to swipe mode and the original title.
                misOrderChangeMode = !misOrderChangeMode;
                if (misOrderChangeMode) {
                    mTitleId = R.string.sheet_cf_rule_item_change_order;
                    ( (Button) v ).setText(R.string.cm_btn_cancel);
                    mFragment.onDragMode();
                } else {
                    mTitleId = R.string.dm_conditional_format_rule_manage;
                    ( (Button) v ).setText(R.string.item_change_order);
                    mFragment.onSwipeMode();
                }
                ( (AlertDialog) dialogInterface ).setTitle( mTitleId );
            } );
        });

        return dlg;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Returns the view built in inflate instead of inflating a new one.
        return mView;
    }

    @Override
    public void setDialog(DialogFactory.DialogSpec which, Object... value) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the list fragment along with this dialog's view; commitAllowingStateLoss lets
        // the removal go through even after state has been saved.
        if (mFragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove( mFragment );
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onGetListSize( int size ) {
        // For example, with 0 rules the positive button reads close and the reorder button is
        // hidden; with 3 rules it reads done and reordering is available.
        Button btnOk = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNeg = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        btnOk.setText(size <= 0 ? R.string.dialog_buttn_close : R.string.dm_completion);
        btnNeg.setVisibility( size <= 0 ? View.GONE : View.VISIBLE );
    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or an outside tap writes the list to the engine, as the positive button does.
        if (mFragment != null) {
            mFragment.onApply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = mDialog.getWindow();
        if(window != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            // 360 dp is converted to pixels for this screen; at density 2.0 that is 720 px.
            params.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0F, displayMetrics);
            mDialog.getWindow().setAttributes(params);
        }
    }

}
