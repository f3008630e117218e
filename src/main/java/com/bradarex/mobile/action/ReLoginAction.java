package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.log.core.Log2;
import com.pelvaro.sharefile.api.auth.ApiUrlParser;
import com.bradarex.mobile.activities.login.InitSessionTask;
import com.bradarex.mobile.activities.login.LoginActivity;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.CopyMoveRequest;
import com.bradarex.mvvm.main.ItemFileAction;
import com.bradarex.mvvm.services.ServiceLocator;

/**
 * Action to re-login an account.
 *
 * This will run the pending action when the user finish logging in.
 *
 * Flow:
 * 1. Bring up the Login Activity (mode = ReLogin)
 * 2. If the user cancels, run the cached action without a new account and clear the pending flag
 * 3. If the signed-in account is the cached account, post a copy/move request, else run the pending action on it
 */
public class ReLoginAction extends LoginFlowAction implements Action.ActionResult {

    /**
     * Holds the pending file action and the account it belongs to. It is run once login ends,
     * whether or not login succeeds.
     */
    private final ItemFileAction cachedAccount;

    public ReLoginAction(Activity activity, ItemFileAction cachedAccount) {
        super(activity);
        this.cachedAccount = cachedAccount;
    }

    @Override
    protected void onAborted() {
       onFlowCancelled();
    }

    @Override
    protected Intent createIntent() {

        String username = cachedAccount.file.getUsername();
        String domain = ServerConfig.getDomainSuffix();
        String subdomain = cachedAccount.file.getSubdomain();

        // The intent is built with the application context rather than the activity.
        Intent intent = new Intent(DataManager.getApplication(), LoginActivity.class);
        String startUrl = ServerConfig.buildAuthUrlForUser(domain, username, subdomain);
        String finishUrl = ServerConfig.buildSecureBaseUrl(domain) + "/oauthcomplete.aspx";
        intent.putExtra("startUrl", startUrl);
        intent.putExtra("finishUrl", finishUrl);
        // Per the flow above, mode 2 is ReLogin.
        intent.putExtra("mode", 2);
        intent.putExtra("accountid", cachedAccount.file.getId());
        return intent;
    }

    @Override
    void onFlowCancelled() {
        // On cancel, the pending action still runs, without a new account.
        cachedAccount.run();
        clearPendingFlag();
    }

    @Override
    protected ActionResult handleExtras(Bundle data) {

        String urlWithCode = data.getString("url");

        // A URL without an auth code gives FAILED, and no session is started.
        if(ApiUrlParser.getAuthCode(urlWithCode) == null){
            Log2.error(TAG, new Exception("Invalid URL"));
            return FAILED;
        }

        // Runs on the thread pool. DONE is returned before the session result is known.
        new InitSessionTask(cachedAccount.file, activity, urlWithCode) {
            @Override
            protected void onPostExecute(Account2 account) {
                if( account == null){
                    showError(0, getErrorMessage(), error);

                }else if(account.isSameAccount(cachedAccount.file)){
                    ServiceLocator.getAnalytics().post(new CopyMoveRequest(account, cachedAccount.file));

                }else{
                    onAccountReady(account);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return DONE;
    }

    @Override
    protected void onAccountReady(Account2 account) {
        persistAccountToken(account);
        // The token is persisted before the pending action runs on the new account.
        cachedAccount.runOn(account);
    }

    private static final String TAG = "ReLoginAction";

}
