/*
 * Shows an Android ProgressDialog driven by a ProgressViewModel and keeps the two in step. The
 * constructor picks the dialog style, attaches listeners, then copies the initial title, message
 * and cancelable flag. After that, isVisible, message and cancelable changes reach the dialog
 * through bindings held by one BindingScope. In the other direction, dismissal sets isVisible to
 * false and drops the dialog, and cancellation calls requestCancel. Once the dialog is dropped,
 * showDialog does nothing, so a presenter shows its dialog only until the first dismissal.
 */
package com.bradarex.mvvm.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.log.core.Log2;
import app.validation.BindingContext;
import app.validation.BindingScope;
import app.validation.ValueListener;

public class ProgressDialogPresenter {
    public final ProgressViewModel viewModel;
    /**
     * Cleared by the dismiss listener, after which each use below checks for null first.
     */
    private ProgressDialog dialog = null;

    /**
     * Scope that holds all three view model bindings made in bindObservers.
     */
    private final BindingContext lifecycleHolder = new BindingScope();

    public ProgressDialogPresenter(Context context, ProgressViewModel viewModel) {
        this.viewModel = viewModel;

        // create correct dialog
        if (viewModel.getTitle().isNull() && viewModel.getMessage().isNull()) {
            // With neither a title nor a message, the dialog gets the device-default panel theme
            // instead of the normal style.
            dialog = new ProgressDialog(context, android.R.style.Theme_DeviceDefault_Panel);
        } else {
            dialog = new ProgressDialog(context);
        }

        // observers
        bindObservers();

        // set initial values
        if (!viewModel.getTitle().isNull()) {
            // The title is copied only here; unlike the message it has no binding, so later title
            // changes don't reach the dialog.
            dialog.setTitle(viewModel.getTitle().get());
        }

        if (!viewModel.getMessage().isNull()) {
            dialog.setMessage(viewModel.getMessage().get());
        }

        dialog.setCancelable(viewModel.isCancelable().get());
    }

    // ---------------- LISTENERS ----------------

    private void bindObservers() {

        // dismiss listener
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Mirrors the dismissal into the view model; the dialog is cleared next so it
                // can't be shown or updated again.
                viewModel.isVisible().set(false);
                dialog = null;
            }
        });

        // cancel listener
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                viewModel.requestCancel();
            }
        });

        viewModel.isVisible().bind(lifecycleHolder, new ValueListener<Boolean>() {
            @Override
            public void onChanged(Boolean newValue, Boolean oldValue) {
                // Only a change to false acts; true is ignored because showDialog sets it itself
                // just after showing.
                if(newValue ) {
                    return;
                }
                dismissDialog();
            }
        });

        viewModel.getMessage().bind(lifecycleHolder, new ValueListener<String>() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                // Message changes that arrive after dismissal are dropped.
                if (dialog != null) {
                    dialog.setMessage(newValue);
                }
            }
        });

        viewModel.isCancelable().bind(lifecycleHolder, new ValueListener<Boolean>() {
            @Override
            public void onChanged(Boolean newValue, Boolean oldValue) {
                if (dialog != null) {
                    dialog.setCancelable(newValue);
                }
            }
        });
    }



    // ---------------- SHOW ----------------

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
            // Visibility is set only after show is called, and only while a dialog still exists.
            viewModel.isVisible().set(true);
        }
    }


    // ---------------- DISMISS ----------------

    public void dismissDialog() {

        if (dialog == null) return;

        // A dialog that isn't showing is left alone, so a repeated call has no effect.
        if (dialog.isShowing()) {
            try {
                // Dismissing can throw IllegalArgumentException when the dialog's window is no
                // longer attached; it is logged here instead of propagated.
                dialog.dismiss();
            } catch (IllegalArgumentException ex) {
                Log2.error("Progress", ex);
            }
        }

    }
}
