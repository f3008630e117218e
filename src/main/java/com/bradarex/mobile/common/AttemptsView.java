package com.bradarex.mobile.common;

import android.view.View;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.dialogs2.PinListener;
import com.bradarex.mvvm.account.Account2;

public class AttemptsView {
    private final TextView attemptsText;
    private final Account2 account;
    private final PinListener retryHandler;

    public AttemptsView(View layout, Account2 account,
                        PinListener listener) {
        attemptsText = layout.findViewById(R.id.numberOfAttempts);
        this.account = account;
        this.retryHandler = listener;
        updateLabel();
    }

    /**
     * A right entry clears the failed attempts, if there were any. A wrong one counts a failed
     * attempt, then locks the account and cancels once no tries remain.
     */
    public void handleRetry(boolean retry) {
        Account2.LockSetting lockSettings = account.getLockState().get();
        if (retry) {
            // no failed attempts yet, nothing to clear
            if (lockSettings.attemptCount == 0) {
                return;
            }
            account.setLockTimer(true);
        } else {
            account.setLockTimer(false);
            // Zero or fewer remaining tries, such as max 5 with 5 failed, locks the account.
            if (lockSettings.maxAttempts - lockSettings.attemptCount <= 0) {
                account.setSessionLocked(true);
                retryHandler.onCancelled();
            } else {
                updateLabel();
            }
        }
    }

    private void updateLabel() {

        Account2.LockSetting lockSettings = account.getLockState().get();
        if (lockSettings.attemptCount == 0) {
            attemptsText.setVisibility(View.GONE);
        } else {
            attemptsText.setVisibility(View.VISIBLE);
             // Evaluated left to right, so max 5 and failed 2 shows "3 tries remaining".
             attemptsText.setText(lockSettings.maxAttempts - lockSettings.attemptCount + " tries remaining");
        }
    }
}
