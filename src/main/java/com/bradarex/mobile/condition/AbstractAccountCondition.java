/*
 * Runs the shared flow for conditions that wait for the current account to reach a wanted state.
 * check finishes at once when the subclass's isAccountMatch accepts the current account. Otherwise
 * it publishes a flag, listens for account changes, starts a timeout and asks the subclass to
 * switch or add an account. Each change is tested again by isAccountMatch, either on the
 * listener's thread or on an AsyncTask pool thread. A match cancels the timer and wakes the
 * checker, and the timeout wakes it too. The timer field is shared between check, the change path
 * and isTimerExpired, which subclasses read in getResult.
 */
package com.bradarex.mobile.condition;

import android.os.AsyncTask;

import com.pelvaro.sharefile.R;

import app.log.core.Log2;
import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;

import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;

abstract class AbstractAccountCondition implements Condition {
    protected final PlatformDispatcher account;
    /**
     * Null until check starts a timeout; it stays null when the first account already matches, so
     * isTimerExpired then returns false.
     */
    private CancelableTimer timer = null;

    public AbstractAccountCondition(PlatformDispatcher account) {
        this.account = account;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void publishCondition() {
        // The flag value comes from the subclass, so each condition decides whether the task
        // runner is told about the coming account switch.
        ViewModelRegistry.getTaskRunner().setAccountChanged(shouldNotifyOnSwitch());
    }

    protected boolean hasWorkspaceAccount() {
        Account2 account2 = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        return account2 instanceof WorxSpaceAccount;
    }

    protected boolean isTimerExpired() {
        return timer != null && timer.hasFired();
    }

    protected abstract boolean isAccountMatch(Account2 account2);

    protected abstract void applyAccount(Account2 account2);

    protected abstract boolean useBackgroundSwitch();

    protected abstract int getTimeoutMillis();

    protected abstract boolean shouldNotifyOnSwitch();

    @Override
    public void check(final ConditionsChecker checker) {
        Account2 current = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        if (isAccountMatch(current)) {
            checker.wakeWaiter();
            return;
        }
        publishCondition();
        // The listener and the timer are both set up before applyAccount, so an account change
        // that applyAccount causes is seen and finds a timer to cancel.
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(new ThreadedListener<Account2>(account) {
            @Override
            public void onChangedImpl(Account2 value, Account2 oldValue) {
                // When useBackgroundSwitch returns true the match test runs directly on the
                // listener's thread; when it returns false it is handed to an AsyncTask instead.
                if (useBackgroundSwitch()) {
                    proceedAfterAccountChange(value, checker);
                } else {
                    checkAccountInBackground(value, checker);
                }
            }
        });
        // The timeout wakes the checker without a match; the subclass then sees hasFired through
        // isTimerExpired and can report GIVE_UP.
        startTimer("StartTimerToLogintoWSAccount", new CancelableTimer.TimeoutListener() {
            @Override
            public void onTimeout() {
                checker.wakeWaiter();
            }
        });
        applyAccount(current);
    }

    @Override
    public String getMessage() {
        return AppViewModel.getInstance().getApplication().getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    private void proceedAfterAccountChange(Account2 account2, ConditionsChecker checker) {
        if (isAccountMatch(account2)) {
            Log2.debug("WSAccountCondition", "got account switch. proceed");
            // Cancelling first keeps the timeout from waking the checker a second time after the
            // match has already woken it.
            cancelTimer();
            checker.wakeWaiter();
        }
    }

    private void checkAccountInBackground(final Account2 account2, final ConditionsChecker checker) {
        (new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                AbstractAccountCondition.this.proceedAfterAccountChange(account2, checker);
                return null;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void startTimer(String tag, CancelableTimer.TimeoutListener listener) {
        timer = new CancelableTimer(tag, getTimeoutMillis(), listener);
        timer.start();
    }
}
