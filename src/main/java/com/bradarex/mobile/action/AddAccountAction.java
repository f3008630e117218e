/*
 * Adds an account through the web login activity. execute records analytics and starts
 * LoginActivity, and handleExtras checks the returned URL and turns it into a session on a
 * background task. The resulting account goes through the lock-policy checks before listener.runOn
 * receives it. Cancel, error and abort paths end in onFlowCancelled, which calls listener.run and
 * clears the shared pending flag.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pelvaro.sharefile.api.e.AuthCode;
import com.bradarex.mobile.activities.login.InitSessionTask;
import com.bradarex.mobile.activities.login.LoginActivity;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.PositionalAction;
import app.analytics.AnalyticsHelper;
import app.analytics.ScreenName;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;

public class AddAccountAction extends LoginFlowAction {
    private final PositionalAction listener;

    public AddAccountAction(final Activity activity, final PositionalAction listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public Action.ActionResult execute() {
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.Login);
        AnalyticsHelper.trackToggle(AppEvent.AddAccount, true);
        return super.execute();
    }

    @Override
    protected void onAborted() {
        onFlowCancelled();
    }

    @Override
    protected Intent createIntent() {
        final Intent intent = new Intent(activity, LoginActivity.class);
        // Both URLs are built from the same domain suffix; mode 1 is passed as a plain int extra.
        intent.putExtra("startUrl", ServerConfig.buildAuthUrl(ServerConfig.getDomainSuffix()));
        intent.putExtra("finishUrl", ServerConfig.buildSecureBaseUrl(ServerConfig.getDomainSuffix()) + "/oauthcomplete.aspx");
        intent.putExtra("mode", 1);
        return intent;
    }

    @Override
    protected void onFlowCancelled() {
        // A null pop skips the tracking call, but the listener and pending flag are still handled.
        SessionState event = AppEvent.AddAccount.pop();
        if (event != null) {
            AnalyticsHelper.trackCategoryEvent(AppEvent.AddAccount, event);
        }
        listener.run();
        clearPendingFlag();
    }


    @Override
    void clearPendingFlag() {
        ViewModelRegistry.getTaskRunner().pendingFlag().set(false);
    }

    @Override
    protected ActionResult handleExtras(final Bundle bundle) {
        final String token = bundle.getString("url");
        // A token that AuthCode.parse rejects fails the action without starting a session.
        if (AuthCode.parse(token) == null) {
            Log2.error("AddAccountAction", new Exception("Invalid URL"));
            return FAILED;
        }
        // InitSessionTask runs on the shared thread pool; onPostExecute then gets the account, or
        // null with the task's error, which showError turns into an alert and a cancelled flow.
        new InitSessionTask(activity, token) {
            @Override
            protected void onPostExecute(final Account2 account) {
                if (account != null) {
                    handleAccountChange(account, null);
                } else {
                    showError(0, this.getErrorMessage(), this.error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // DONE only means the task was started; the account arrives later in onPostExecute.
        return DONE;
    }


    /**
     * Being private, this does not override the base class method of the same name; it is reached
     * only through onAccountReady.
     */
    private void onAccountSelected(final Account2 account) {
        listener.runOn(account);
        AnalyticsHelper.trackIfEnabled(AppEvent.AddAccount, true);
    }

    @Override
    protected void onAccountReady(final Account2 account) {
        onAccountSelected(account);
    }
}
