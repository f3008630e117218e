/*
 * Compares the password field's text with the account through isValidPin. A match records a
 * successful attempt, reports to the listener and dismisses; a miss clears the field, shakes the
 * view and records a failed attempt on AttemptsView. Whether a fingerprint prompt is used is
 * decided once in createView and acted on at every resume, and that prompt's outcomes are
 * forwarded to the same listener and close this dialog. Instances come only from newInstance,
 * which marks the dialog non-cancelable, so the back key and back button go through onCancelled
 * instead.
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

/**
 * Checks an entered passcode against the account's stored PIN (isValidPin). Accounts using FINGERPRINT_PASSCODE
 * also get a fingerprint prompt with PASSWORD as the backup method.
 */
public class VerifyPasscodeDialog extends PasswordFragment2
{
    /**
     * Supplied by newInstance and shared with AttemptsView and the fingerprint fragment.
     */
    private final Account2 authSettings;

    /**
     * Created in createView; submit depends on that having run first.
     */
    private AttemptsView attemptsView;

    FingerprintAuthFragment fingerprintDialog;

    /**
     * Computed in createView and read in onResumeHook, so the choice is fixed for the life of the
     * view.
     */
    private boolean usesFingerprint = false;

    /**
     * The constructor is private, so newInstance is the only way to build this dialog.
     */
    @SuppressLint("ValidFragment")
    private VerifyPasscodeDialog(Account2 authSettings)
    {
        this.authSettings = authSettings;
    }

    private void showFingerprintPrompt()
    {
        // A new fingerprint fragment is only shown when there is none yet, or its dialog is gone
        // or hidden, so a resume while the prompt is visible does not stack a second one.
        if (fingerprintDialog == null || fingerprintDialog.getDialog() == null || !fingerprintDialog.getDialog().isShowing())
        {
            fingerprintDialog = FingerprintAuthFragment.newInstance(authSettings, new PinListener() {
                @Override
                public void onFinished(boolean result, String pin)
                {
                    // Each fingerprint outcome is passed on to this dialog's listener, and this
                    // passcode dialog is then dismissed as well.
                    listener.onFinished(true,pin);
                    dismiss();
                }

                @Override
                public void onCancelled()
                {
                    listener.onCancelled();
                    dismiss();

                }

                @Override
                public void onDismissed()
                {
                    listener.onDismissed();
                    dismiss();
                    
                }
            }, FingerprintAuthFragment.BackupMethod.PASSWORD, VerifyPasscodeDialog.this);
            fingerprintDialog.show(getFragmentManager(), "FingerPrintAuth");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.createView(inflater, container, savedInstanceState);

        View titleBarLayout = view.findViewById(R.id.titleBarLayout);
        if (titleBarLayout != null) {
            // The title and close button are hidden, leaving back as the only way out through the
            // title bar.
            titleBarLayout.findViewById(R.id.dialog_titlebar_text).setVisibility(View.GONE);
            titleBarLayout.findViewById(R.id.dialog_titlebar_close_button).setVisibility(View.GONE);
            titleBarLayout.findViewById(R.id.dialog_titlebar_back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelled();
                }
            });
        }

        // AttemptsView gets the listener as well, so it can report to it based on retry results.
        attemptsView = new AttemptsView(view, authSettings, listener);
        usesFingerprint = authSettings.getAuthTypeState().get() == Account2.AuthType.FINGERPRINT_PASSCODE;

        return view;
    }

    @Override
    public void onResumeHook()
    {
        super.onResumeHook();
        if (getDialog() != null) {
            // The dialog is non-cancelable, so the back key would otherwise do nothing; here it is
            // consumed and turned into onCancelled.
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

        // Runs on every resume, but showFingerprintPrompt skips it when a prompt is already
        // showing.
        if (usesFingerprint)
        {
            showFingerprintPrompt();
        }
    }

    @Override
    protected void submit()
    {
        // Without account settings or a listener there is nothing to check against or report to,
        // so the dialog closes silently.
        if (authSettings == null || listener == null)
        {
            dismiss();
            return;
        }

        String password = getPassword();

        if (authSettings.isValidPin(password))
        {
            // Success is recorded on AttemptsView before the listener is told, and false marks a
            // password result.
            attemptsView.handleRetry(true);
            listener.onFinished(false, password);
            dismiss();
        }
        else
        {
            // On failure the field is cleared and the failed attempt is reported to
            // attemptsView.
            resetField();
            // The heading switches to the invalid-passcode message for the retry.
            headingText.setText(R.string.strInvalidPasscode);
            shakeOnWrongPin();
            attemptsView.handleRetry(false);
        }
    }

    /**
     * Builds the dialog non-cancelable, so outside taps and the default back handling don't close
     * it.
     */
    public static VerifyPasscodeDialog newInstance(Account2 authSettings)
    {
        VerifyPasscodeDialog dialog = new VerifyPasscodeDialog(authSettings);
        dialog.setCancelable(false);
        return dialog;
    }
}
