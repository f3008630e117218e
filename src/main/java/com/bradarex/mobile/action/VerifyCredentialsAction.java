/*
 * Re-verifies an existing account by opening the login screen in mode 3 for its user and
 * subdomain, then turning the returned URL into a session. handleExtras checks the URL for an auth
 * code and starts InitSessionTask. Its result goes to handleAccountChange, and onAccountReady
 * saves the token and reports success through the optional callback. Cancelling or aborting
 * notifies the callback's onComplete and clears the pending flag.
 */
package com.bradarex.mobile.action;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.callbacks.Callback2;
import app.log.core.Log2;
import com.pelvaro.sharefile.api.auth.ApiUrlParser;
import com.bradarex.mobile.activities.AbstractUnlockActivity;
import com.bradarex.mobile.activities.login.InitSessionTask;
import com.bradarex.mobile.activities.login.LoginActivity;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mvvm.account.Account2;

/**
 * Action to reverify an account.
 *
 * Flow:
 * 1. Bring up the Login Activity (mode = Verify)
 * 2. If the user cancels, notify the callback and clear the pending flag
 * 3. If the returned login URL is valid, start a session for the account and pass it on
 */
public class VerifyCredentialsAction extends LoginFlowAction implements Action.ActionResult {
    private final Account2 account;
    private final Callback2<Account2> callback;

    public VerifyCredentialsAction(AbstractUnlockActivity unlockActivity, Account2 account, Callback2<Account2> callback) {
        super(unlockActivity);
        this.account = account;
        this.callback = callback;
    }


    @Override
    protected void onAborted() {
        onFlowCancelled();
    }

    @Override
    protected Intent createIntent() {
        String username = account.getUsername();
        String domain = ServerConfig.getDomainSuffix();
        String subdomain = account.getSubdomain();

        // The start URL targets this user and subdomain, while the finish URL is the secure base
        // URL of the same domain with /oauthcomplete.aspx appended.
        Intent intent = new Intent(activity, LoginActivity.class);
        String startUrl = ServerConfig.buildAuthUrlForUser(domain, username, subdomain);
        String finishUrl = ServerConfig.buildSecureBaseUrl(domain) + "/oauthcomplete.aspx";

        intent.putExtra("startUrl", startUrl);
        intent.putExtra("finishUrl", finishUrl);
        intent.putExtra("mode", 3);
        intent.putExtra("accountid", account.getId());
        return intent;
    }

    @Override
    void onFlowCancelled() {
        // The callback may be null, in which case only the pending flag is cleared.
        if (callback != null) {
            callback.onComplete();
        }
        clearPendingFlag();
    }

    @Override
    protected ActionResult handleExtras(Bundle data) {
        String urlWithCode = data.getString("url");

        // A URL with no auth code fails at once, before any session work starts.
        if (ApiUrlParser.getAuthCode(urlWithCode) == null) {
            Log2.error(TAG, new Exception("Invalid URL"));
            return FAILED;
        }

        new InitSessionTask(account, activity, urlWithCode) {
            @Override
            protected void onPostExecute(Account2 account2) {
                if( account2 == null){
                    showError(0, getErrorMessage(), error);
                }else{
                    handleAccountChange(account2, VerifyCredentialsAction.this.account);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // DONE is returned while the session task is still running, and the outcome arrives later
        // in onPostExecute.
        return DONE;
    }

    @Override
    protected void onAccountReady(Account2 account) {
        persistAccountToken(account);
        if(callback != null){
            // Reports the account this action was built with, not the account passed in.
            callback.onSuccess(this.account);
        }
    }

    private static final String TAG = "VerifyCredentialsAction";
}
