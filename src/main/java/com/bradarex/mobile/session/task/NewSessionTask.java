/*
 * Turns a finished login session into a new account and reports the outcome to one of two
 * callbacks. createAccount builds a WorxSpaceAccount from the session's user, the API config and
 * the session key. onPostExecute hands a non-null account to the success action; otherwise it
 * turns the failure into an API error for the error callback.
 */
package com.bradarex.mobile.session.task;

import android.content.Context;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.OtherException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.OAuthTokenCallback;
import com.pelvaro.sharefile.api.models.SFSession;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.action.WorxSpaceAccountAddAction;
import com.bradarex.mvvm.account.AccountViewModel;
import com.bradarex.mvvm.account.BaseAccountViewModel;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;

/**
 * Task to create a new session
 */
public class NewSessionTask extends BaseSessionTask {

    /**
     * Receives every failure as a BaseApiException.
     */
    private final OAuthTokenCallback errorCallback;
    private final WorxSpaceAccountAddAction successCallback;

    public NewSessionTask(Context context, OAuthToken apiConfig, OAuthTokenCallback errorCallback, WorxSpaceAccountAddAction successCallback, String sessionKey) {
        super(context, apiConfig, sessionKey);
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    protected Account2 createAccount(SFSession session) {
        // Requires the principal to be an SFUser; any other type throws ClassCastException.
        final SFUser user = (SFUser) session.getPrincipal();
        BaseAccountViewModel.AccountSettings settings = new BaseAccountViewModel.AccountSettings();
        // Settings come from the API config host, two flags derived from the user and the session
        // key, the same recipe as ReloginSessionTask.createNewSession.
        settings.apiCp = apiConfig.getApiHost();
        settings.offlineCacheEnabled = AccountViewModel.isOfflineCacheEnabled(user);
        settings.autoLoginEnabled = AccountViewModel.isAutoLoginEnabled(user);
        settings.wsSectokenHash = getSessionKey();
        return new WorxSpaceAccount(session, settings, sessionJson, WorxSpaceAccount.fetchWorxConfig(apiConfig));
    }

    /**
     * Exactly one callback runs. A null item means failure. A BaseApiException error is passed on unchanged,
     * any other error is wrapped in OtherException, and with no error at all the task's own message is
     * wrapped instead.
     */
    @Override
    protected void onPostExecute(Account2 item) {
        if (item != null) {
            successCallback.handleAccountChange(item, null);
        } else {
            if (error instanceof BaseApiException) {
                errorCallback.onError((BaseApiException)error);
            } else if (error != null) {
                errorCallback.onError(new OtherException(error));
            } else {
                errorCallback.onError(new OtherException(getErrorMessage()));
            }
        }
    }
}
