/*
 * Shows one of two dialogs about whether the app's link domains are verified, and reports the
 * user's choice to a Listener. show() asks a freshly created domain verifier for the state, then
 * builds either a success dialog or a failure dialog through UIUtils. The button handlers call the
 * private notify methods, which forward to the listener, and then dismiss the dialog.
 */
package com.bradarex.mobile.dialogs;

import android.app.Activity;
import android.view.View;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.DialogViewHolder;
import com.bradarex.mobile.view.UIUtils;
import app.domain.DomainVerifierFactory;

public class AppLinksDialogHelper {

    public static interface Listener {
        void onDeclined();
        void onConfigured();
    }

    private final Activity activity;
    private final Listener listener;

    public AppLinksDialogHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void showFailureDialog() {
        final DialogViewHolder dialog = UIUtils.showApplinksDialog(activity, activity.getResources().getString(R.string.userAppLinksSettingFailureText));
        dialog.getPositiveButton().setText(R.string.configureTextApplinks);
        dialog.getNegativeButton().setText(R.string.notNowStringApplinks);

        // Opening the domain settings dismisses the dialog without calling the listener, so
        // neither onDeclined nor onConfigured fires on this path.
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DomainVerifierFactory.create().openDomainSettings(activity, 2356);
                dialog.dismiss();
            }
        });
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDeclined();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSuccessDialog() {
        final DialogViewHolder dialog = UIUtils.showApplinksDialog(activity, activity.getResources().getString(R.string.userAppLinksSettingSuccessText));
        dialog.getPositiveButton().setText(R.string.strOK);
        // The success dialog hides its negative button, so OK, which reports onConfigured, is the
        // only choice it offers.
        dialog.getNegativeButton().setVisibility(View.GONE);

        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyConfigured();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String toString() {
        // activity is null only if the constructor was given null; in that case the default Object
        // text is returned instead of the activity's simple class name.
        if (activity == null) {
            return super.toString();
        }
        return activity.getClass().getSimpleName();
    }

    private void notifyDeclined() {
        listener.onDeclined();
    }

    private void notifyConfigured() {
        listener.onConfigured();
    }

    public void show() {
        // The verification state is read each time show() runs, so calling it again after the user
        // has visited the settings picks the dialog for the new state.
        if (DomainVerifierFactory.create().isVerified(activity)) {
            showSuccessDialog();
        } else {
            showFailureDialog();
        }
    }
}
