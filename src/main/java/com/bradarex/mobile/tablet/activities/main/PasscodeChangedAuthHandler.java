/*
 * Account action run when the passcode-changed alert is confirmed: a ready account has its token
 * persisted and is then selected in the task runner, while an aborted change passes the request's
 * source account to clearSelectedItemIfMatches.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.app.Activity;

import com.bradarex.mobile.action.ActivityBaseAction;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

class PasscodeChangedAuthHandler extends ActivityBaseAction {
    final PasscodeChangedClickListener clickListener;

    PasscodeChangedAuthHandler(PasscodeChangedClickListener h, Activity activity) {
        super(activity);
        clickListener = h;
    }

    @Override
    protected void onAccountReady(Account2 selected) {
        persistAccountToken(selected);
        ViewModelRegistry.getTaskRunner().selectAccount(selected);
    }

    @Override
    protected void onAborted() {
        clickListener.handler.clearSelectedItemIfMatches(clickListener.request.source);
    }
}
