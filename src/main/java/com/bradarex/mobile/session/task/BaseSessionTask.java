/*
 * Adds a session key to InitSessionTask; both constructors mirror the parent's, one of them
 * starting from an existing account.
 */
package com.bradarex.mobile.session.task;

import android.content.Context;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.bradarex.mobile.activities.login.InitSessionTask;
import com.bradarex.mvvm.account.Account2;

public abstract class BaseSessionTask extends InitSessionTask {

    private final String sessionKey;

    public BaseSessionTask(Context context, OAuthToken apiConfig, String sessionKey) {
        super(context, apiConfig);
        this.sessionKey = sessionKey;
    }

    /**
     * Subclasses copy this value into the account settings as wsSectokenHash.
     */
    public String getSessionKey() {
        return sessionKey;
    }

    public BaseSessionTask(Account2 sharefileAccount, Context context, OAuthToken apiConfig, String sessionKey) {
        super(sharefileAccount, context, apiConfig);
        this.sessionKey = sessionKey;
    }
}
