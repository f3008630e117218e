/*
 * Holds an account change until the account's lock policy is met, then hands it to a subclass.
 * handleAccountChange either passes the account straight to onAccountReady or opens a set dialog.
 * The chooser and the set dialogs lead back to each other until the user finishes one, which also
 * ends in onAccountReady. Refusing ends in onAccountSelected, which removes the stored token and
 * calls onAborted. Subclasses supply onAccountReady and onAborted, and every dialog is shown on
 * the activity held here.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.app.DialogFragment;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.login.PasscodeDialogFragment;
import com.bradarex.mobile.auth.TokenStore;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.dialogs2.PinInput;
import com.bradarex.mobile.dialogs2.PinListener;
import com.bradarex.mobile.dialogs2.SetPasswordDialog;
import com.bradarex.mobile.dialogs2.SetPinDialog;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.log.core.Log2;
import app.session.AppEvent;

public abstract class ActivityBaseAction {
    protected final Activity activity;

    protected ActivityBaseAction(final Activity activity) {
        this.activity = activity;
    }

    /**
     * This is the shared exit for a refused setup: the account's token is removed from TokenStore
     * before the subclass reacts to the abort.
     */
    private void onAccountSelected(final Account2 account) {
        TokenStore.getInstance().removeToken(account.getId());
        onAborted();
    }

    protected abstract void onAccountReady(final Account2 account);

    protected abstract void onAborted();

    private void promptPinPasscode(final Account2 account) {
        final PasscodeDialogFragment dialog = new PasscodeDialogFragment();
        // The dialog can't be dismissed by back or outside touch, so the user must pick a kind or
        // press cancel, and cancel removes the token and aborts.
        dialog.setCancelable(false);
        dialog.setListener(new PasscodeDialogFragment.PasscodeListener() {
            @Override
            public void onCancelled() {
                onAccountSelected(account);
            }

            @Override
            public void onSimplePinSelected() {
                AnalyticsHelper.trackAction(AppEvent.PinpassEnabledAdmin, EventAction.Passcode);
                // The simple choice opens SetPasswordDialog and the complex one SetPinDialog, each
                // tracked with its own event action first.
                showPinPasscodeDialog(new SetPasswordDialog(), account);
            }

            @Override
            public void onComplexPinSelected() {
                AnalyticsHelper.trackAction(AppEvent.PinpassEnabledAdmin, EventAction.Pin);
                showPinPasscodeDialog(new SetPinDialog(), account);
            }
        });

        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        showDialog(dialog);
    }

    /**
     * An account whose lock policy the lock already set on previous (or, with no previous, no
     * policy) satisfies goes straight to onAccountReady. Otherwise the lock kind the policy
     * requires opens its set dialog directly; with no required kind the user picks one.
     */
    public void handleAccountChange(final Account2 account, final Account2 previous) {
        if (!account.isAuthRequiredFor(previous)) {
            onAccountReady(account);
        } else if (account.isPasscodeLockEnabled()) {
            AnalyticsHelper.trackAction(AppEvent.PinpassEnabledAdmin, EventAction.Pin);
            showPinPasscodeDialog(new SetPinDialog(), account);
        } else if (account.isPinLockEnabled()) {
            AnalyticsHelper.trackAction(AppEvent.PinpassEnabledAdmin, EventAction.Passcode);
            showPinPasscodeDialog(new SetPasswordDialog(), account);
        } else {
            promptPinPasscode(account);
        }
    }

    /**
     * Persist the token for the account.
     */
    protected void persistAccountToken(final Account2 account) {
        // Rereads the stored token response for the account id, writes it back with putToken, then
        // saves the account through the repository.
        final com.pelvaro.sharefile.api.e.OAuthToken token = ServiceLocator.getPreferences().findTokenResponse(account.getId());
        ServiceLocator.getPreferences().putToken(account.getId(), token);
        ServiceLocator.getItemRepository().saveAccount(account);
    }

    /**
     * Nothing is shown when the activity can't host a dialog; an IllegalStateException from show,
     * as Android raises after an activity saved its state, is logged and not propagated.
     */
    protected boolean showDialog(final DialogFragment fragment) {
        if (!AppUtils2.canShowDialog(activity)) {

            Log2.warn("EnforcePinPassCode", "can't show dialog on the activity, just skip...");
            return false;
        }
        try {
            fragment.show(activity.getFragmentManager(), null);
        } catch (IllegalStateException ise) {
            Log2.error("EnforcePinPassCode", ise);
        }
        return false;
    }

    protected void showPinPasscodeDialog(final PinInput pinInputter, final Account2 account) {
        // Every PinInput passed here must also be a DialogFragment, or this cast throws
        // ClassCastException.
        final DialogFragment dialog = (DialogFragment) pinInputter;
        pinInputter.setListener(new PinListener() {
            // Set by the first of finish, cancel or dismiss so that only one of them acts; a later
            // onDismissed from the dismiss calls below returns early.
            private boolean handled = false;

            @Override
            public void onFinished(final boolean usePin, final String pin) {
                handled = true;
                dialog.dismiss();
                // usePin true stores a PIN, false a PASSCODE, together with the entered value,
                // before the account goes on.
                account.setAuthType(usePin ? Account2.AuthType.PIN : Account2.AuthType.PASSCODE, pin, true);
                onAccountReady(account);
            }

            private void handleDismiss() {
                if (handled) return;
                handled = true;
                // With no lock kind enabled the user goes back to the chooser to pick again; when
                // one is enabled, leaving the dialog aborts the account.
                if (!account.isPinLockEnabled() && !account.isPasscodeLockEnabled()) {
                    promptPinPasscode(account);
                } else {
                    onAccountSelected(account);
                }
            }

            @Override
            public void onCancelled() {
                // handleDismiss runs before dismiss, so the flag is already set when the dismissal
                // is reported.
                handleDismiss();
                dialog.dismiss();
            }

            @Override
            public void onDismissed() {
                handleDismiss();
            }
        });

        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        showDialog(dialog);
    }
}
