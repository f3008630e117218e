/*
 * Makes a WorxSpace account the current account, switching to a stored one or adding a new one. It
 * plugs into the base class flow: a match is any WorxSpace account, the test runs on the
 * listener's thread, the switch is published to the task runner, and the wait lasts at most 30
 * seconds.
 */
package com.bradarex.mobile.condition;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mobile.n.ConditionResult;

import app.log.core.Log2;
import app.validation.PlatformDispatcher;

import java.util.concurrent.TimeUnit;

public class ExistingWorkspaceCondition extends AbstractAccountCondition {

    public ExistingWorkspaceCondition(PlatformDispatcher account) {
        super(account);
    }

    private WorxSpaceAccount findWorkspaceAccount() {
        // Returns the first stored account with this login type, or null after logging when there
        // is none.
        for (Account2 candidate : ViewModelRegistry.getTaskRunner().getAccounts().toArray()) {
            // type 6 marks a WorxSpace account
            if (candidate.getLoginType() == 6) {
                return (WorxSpaceAccount) candidate;
            }
        }
        Log2.debug("WSAccountCondition", "No Existing worxspace account found");
        return null;
    }

    @Override
    protected boolean isAccountMatch(Account2 account) {
        return account instanceof WorxSpaceAccount;
    }

    @Override
    protected void applyAccount(Account2 account) {
        WorxSpaceAccount workspaceAccount = findWorkspaceAccount();
        if (workspaceAccount != null) {
            ViewModelRegistry.getTaskRunner().selectAccount(workspaceAccount);
        } else {
            // With no stored workspace account, an account is added instead. The
            // listener still waits for a WorxSpace account until the timeout.
            ViewModelRegistry.getTaskRunner().addAccount(false);
        }
    }

    @Override
    public ConditionResult getResult() {
        // A current WorxSpace account wins even after the timeout has fired.
        if (hasWorkspaceAccount()) {
            return ConditionResult.MEETS_ALL;
        }
        if (isTimerExpired()) {
            return ConditionResult.GIVE_UP;
        }
        return ConditionResult.TRY_TO_MEET_CONDITION;
    }

    @Override
    protected boolean useBackgroundSwitch() {
        return true;
    }

    @Override
    protected int getTimeoutMillis() {
        // 30 seconds becomes 30000 ms; the cast to int is exact for this value.
        return (int) TimeUnit.SECONDS.toMillis(30);
    }


    @Override
    protected boolean shouldNotifyOnSwitch() {
        return true;
    }
}
