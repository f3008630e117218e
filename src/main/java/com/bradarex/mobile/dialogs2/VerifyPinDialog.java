/*
 * Compares the entered PIN with the account through isValidPin. A match records success on
 * AttemptsView, reports to the listener and dismisses; a miss resets the PIN, shows the
 * invalid-PIN heading, shakes the view and records a failed attempt. When the account's auth type
 * is FINGERPRINT_PIN, each resume shows a fingerprint prompt with PIN as the backup method, and
 * its results go to the same listener and close this dialog. newInstance is the only way to build
 * it, and it makes the dialog non-cancelable, so back is turned into onCancelled.
 */
package com.bradarex.mobile.dialogs2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.common.AttemptsView;
import com.bradarex.mvvm.account.Account2;

public class VerifyPinDialog extends PinFragment
{

    /**
     * Account passed in through newInstance; it backs the PIN check, AttemptsView and the
     * fingerprint fragment.
     */
    private final Account2 authSettings;

    private AttemptsView attemptsView;

    /**
     * Last fingerprint fragment shown, kept so a later resume can tell whether it is still
     * visible.
     */
    private FingerprintAuthFragment fingerprintDialog;

    /**
     * Set in createView from the account's auth type and read in onResumeHook.
     */
    private boolean usesFingerprint = false;


    /**
     * The constructor is private; newInstance is the only way to create the dialog.
     */
    @SuppressLint("ValidFragment")
    private VerifyPinDialog(Account2 authSettings)
    {
        this.authSettings = authSettings;
    }

    private void resetCircles()
    {
        // A fingerprint prompt is only created and shown when none exists or its dialog is no
        // longer showing, so repeated resumes show at most one.
        if (fingerprintDialog == null || fingerprintDialog.getDialog() == null || !fingerprintDialog.getDialog().isShowing())
        {
            fingerprintDialog = FingerprintAuthFragment.newInstance(authSettings, new PinListener() {
                @Override
                public void onFinished(boolean result, String pin)
                {
                    // A fingerprint success is reported with true and the PIN, and this PIN dialog
                    // is closed together with the prompt.
                    listener.onFinished(true, pin);

                    dismiss();
                }

                @Override
                public void onCancelled() {
                    listener.onCancelled();
                    dismiss();
                }

                @Override
                public void onDismissed() {
                    listener.onDismissed();
                    dismiss();
                }

            }, FingerprintAuthFragment.BackupMethod.PIN, VerifyPinDialog.this);


            fingerprintDialog.show(getFragmentManager(), "FingerPrintAuth");
        }

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.createView(inflater, container, savedInstanceState);

        View titleBarLayout = view.findViewById(R.id.titleBarLayout);
        if (titleBarLayout != null) {
            // The title text and close button are hidden, and the back button cancels.
            titleBarLayout.findViewById(R.id.dialog_titlebar_text).setVisibility(View.GONE);
            titleBarLayout.findViewById(R.id.dialog_titlebar_close_button).setVisibility(View.GONE);
            titleBarLayout.findViewById(R.id.dialog_titlebar_back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelled();
                }
            });
        }

        // Must run before onPinComplete, which calls handleRetry on this view.
        attemptsView = new AttemptsView(view, authSettings, listener);
        // Only FINGERPRINT_PIN triggers the prompt here, whereas the passcode dialog checks
        // FINGERPRINT_PASSCODE.
        usesFingerprint = authSettings.getAuthTypeState().get() == Account2.AuthType.FINGERPRINT_PIN;

        return view;
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        if (getDialog() != null) {
            // Because the dialog is non-cancelable, the back key is caught here, consumed and
            // routed to onCancelled.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onCancelled();
                        return true;
                    } else
                        return false;
                }
            });
        }
        // The prompt is offered again on each resume unless one is still on screen.
        if (usesFingerprint)
        {
            resetCircles();
        }
    }

    @Override
    protected void onPinComplete()
    {
        // With no settings or listener the PIN can't be checked or reported, so the dialog just
        // closes.
        if (authSettings == null || listener == null)
        {
            dismiss();
            return;
        }

        String pin = getEnteredPin();

        // For example, if the stored PIN is 1234 and 1234 is entered, success is recorded, the
        // listener gets true and 1234, and the dialog closes.
        if (authSettings.isValidPin(pin))
        {
            attemptsView.handleRetry(true);
            listener.onFinished(true, pin);
            dismiss();
        }
        else
        {
            // On a miss the PIN is reset before the heading and shake, and the failed attempt is
            // counted last.
            resetPin();
            headingText.setText(R.string.strInvalidPIN);
            shakeOnWrongPin();
            attemptsView.handleRetry(false);
        }
    }

    /**
     * Creates the dialog non-cancelable, so only the explicit back paths close it without a
     * result.
     */
    public static VerifyPinDialog newInstance(Account2 authSettings)
    {
        VerifyPinDialog dialog = new VerifyPinDialog(authSettings);
        dialog.setCancelable(false);
        return dialog;
    }
}
