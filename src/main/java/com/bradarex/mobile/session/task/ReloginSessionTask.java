/*
 * Rebuilds an account for an existing user after re-login, or replaces it when the session belongs
 * to someone else. recreateAccount compares the stored account id with the session user's id. A
 * match defers to the parent. A mismatch logs the old account out, clears the item repository and
 * builds a fresh WorxSpaceAccount. The class is abstract, so a subclass supplies the rest of the
 * task.
 */
package com.bradarex.mobile.session.task;

import android.content.Context;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.models.SFSession;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mvvm.account.AccountViewModel;
import com.bradarex.mvvm.account.BaseAccountViewModel;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.account.Account2;

import app.log.core.Log2;

/**
 * Task to refresh an existing session.
 * If the session belongs to a different user, the previous account is logged out
 * and a new account is created.
 */

public abstract class ReloginSessionTask extends BaseSessionTask {
    private static final String TAG = "InitSessionTask";

    public ReloginSessionTask(Account2 account, Context context, OAuthToken apiConfig, String sessionKey) {
        super(account, context, apiConfig, sessionKey);
    }

    private boolean isSameWorkspace(Account2 account, SFSession apiSession) {
        final SFUser user = (SFUser)apiSession.getPrincipal();
        // The comparison ignores case: "AB12" and "ab12" count as the same user.
        return account.getId().equalsIgnoreCase(user.getId());
    }

    @Override
    protected Account2 recreateAccount(Account2 sharefileAccount, SFSession session) {
        if (isSameWorkspace(sharefileAccount, session)) {
            Log2.debug(TAG, "Same Workspace user. Relogin!");
            // The parent's result is cast, so it must be a WorxSpaceAccount or this throws
            // ClassCastException.
            return (WorxSpaceAccount)super.recreateAccount(sharefileAccount, session);
        } else {
            Log2.debug(TAG, "Different Workspace user. Delete previous");
            // Logout and repository failures are only logged, so a new account is still created if
            // cleanup fails partway.
            try {
                sharefileAccount.logout();
                ServiceLocator.getItemRepository().clear();
            } catch (Exception e) {
                Log2.error(TAG, e);
            }
            return createNewSession(session);
        }
    }

    /**
     * Uses the same settings recipe as NewSessionTask.createAccount; a change to one should be
     * matched in the other.
     */
    private Account2 createNewSession(SFSession apiSession) {
        final SFUser user = (SFUser)apiSession.getPrincipal();
        BaseAccountViewModel.AccountSettings settings = new BaseAccountViewModel.AccountSettings();
        settings.apiCp = apiConfig.getApiHost();
        settings.offlineCacheEnabled = AccountViewModel.isOfflineCacheEnabled(user);
        settings.autoLoginEnabled = AccountViewModel.isAutoLoginEnabled(user);
        settings.wsSectokenHash = getSessionKey();
        return new WorxSpaceAccount(apiSession, settings, sessionJson, WorxSpaceAccount.fetchWorxConfig(apiConfig));
    }

}
