/*
 * Activity that asks for a PIN to unlock the account of a ProviderRoot view model taken from
 * ViewModelRegistry. hasAccount loads that view model and must run before getAccount or either
 * unlock callback, because they dereference it. A successful PIN finishes the activity and reloads
 * the root. A failed or cancelled PIN finishes it and refreshes the root.
 */
package com.bradarex.saf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.core.Log2;
import com.bradarex.mobile.activities.AbstractUnlockActivity;
import com.bradarex.mobile.dialogs2.PinListener;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.saf.documents.ProviderRoot;

public class UnlockAccountActivity extends AbstractUnlockActivity {

    private ProviderRoot unlockBackend;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UnlockAccountActivity.class);
        // NEW_TASK with CLEAR_TASK starts the activity in a fresh task and clears the task's
        // existing activities, so the intent can be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected PinListener createPinListener() {
        return new PinListener() {
            @Override
            public void onFinished(boolean success, String password) {
                // A failed PIN takes the same path as a cancel.
                if (success) {
                    UnlockAccountActivity.this.onUnlockSucceeded();
                } else {
                    UnlockAccountActivity.this.onUnlockCancelled();
                }
            }

            @Override
            public void onCancelled() {
                UnlockAccountActivity.this.onUnlockCancelled();
            }

            @Override
            public void onDismissed() {

            }
        };
    }

    @Override
    protected Account2 getAccount() {
        return unlockBackend.getAccount();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    protected boolean hasAccount() {
        // The view model is left registered, unlike in CredentialsActivity, so later calls find
        // the same root.
        unlockBackend = (ProviderRoot) ViewModelRegistry.getViewModel(ProviderRoot.class);
        return unlockBackend != null;
    }

    @Override
    protected void onUnlockCancelled() {
        Log2.debug("UnlockAccountActivity", "Account unlock was canceled");
        finish();
        unlockBackend.refresh();
    }

    @Override
    protected void onUnlockSucceeded() {
        Log2.debug("UnlockAccountActivity", "Account unlock successful, refresh");
        finish();
        unlockBackend.reloadRoot();
    }
}
