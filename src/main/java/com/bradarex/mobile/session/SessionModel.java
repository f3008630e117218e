/*
 * Holds one user's API client and keeps that user's stored OAuth token up to date. The constructor
 * validates the application context and builds the client from the token saved in preferences
 * under the user id. Hosts come from the token's control plane or from the configured default. As
 * the client's token-renewal listener, it saves each renewed token. On a failed renewal it clears
 * the token and, if this user is the current account, runs a wipe check that may broadcast token
 * expiry. The credential store is static and shared by every instance.
 */
package com.bradarex.mobile.session;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.TokenRenewalListener;
import com.pelvaro.sharefile.api.m.ISFApiClient;
import com.pelvaro.sharefile.api.m.CredentialProvider;
import com.pelvaro.sharefile.api.n.ShareFileClient;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mobile.util.ConnectorSync;
import com.bradarex.mobile.wipe.AbsChangeUserBroadcastReceiver;
import com.bradarex.mobile.wipe.WipeCheckTask;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.account.Account2;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

/**
 * One instance of this per user id, cached by {@link SessionManager}.
 */
public final class SessionModel implements TokenRenewalListener {

    /**
     * Replaced whole on every initApiClient call.
     */
    private SFApiClient apiClient;
    private final String userId;
    private final Context context;
    /**
     * Static, so all sessions share it; SessionManager.init sets it before storing the context
     * that getSession requires, so it is in place before any session is built through the manager.
     */
    private static CredentialProvider tokenStore;

    SessionModel(Context context, String userId) throws InvalidStateException {
        this.context = context;
        // Throws when the context is null or not an Application, so initApiClient never runs on a
        // bad context.
        SessionUtils.checkAppContext(context);
        this.userId = userId;
        initApiClient();
    }

    /**
     * The prefix match is case-sensitive while the on-prem id match is not: "dummy7" qualifies,
     * "Dummy7" does not.
     */
    private boolean isStandAloneAccount() {
        if (userId == null) {
            return false;
        }
        if (userId.startsWith("dummy") || userId.equalsIgnoreCase(MDXConnectors.OnPremAccountSFUserId)) {
            Log2.debug("-SFSessionModel", "Is StandAlone account: " + userId);
            return true;
        }
        return false;
    }

    /**
     * If nothing is stored, stand-alone accounts fall back to ConnectorSync.INVALID_CONNECTOR and
     * every other user gets a login prompt as an InvalidStateException. Replaces any earlier client.
     */
    public void initApiClient() throws InvalidStateException {
        // Reads the token saved under this user id in preferences.
        OAuthToken userSingletonData = ServiceLocator.getPreferences()
                .findTokenResponse(userId);
        if (userSingletonData == null) {
            if (isStandAloneAccount()) {
                userSingletonData = ConnectorSync.INVALID_CONNECTOR;
            } else {
                throw new InvalidStateException(getContext().getString(R.string.strPleaseLoginToAnAccountAndRetryWithPeriod));
            }
        }

        String effectiveControlPlane;
        // When ApiUtils.isBlank accepts the stored value, ServerConfig's domain suffix is used in its place.
        if (ApiUtils.isBlank(userSingletonData.getApiHost())) {
            effectiveControlPlane = ServerConfig.getDomainSuffix();
        } else {
            effectiveControlPlane = userSingletonData.getApiHost();
        }

        Log2.debug("-SFSessionModel", "Effective control plane for user " + effectiveControlPlane);

        // The primary and upload hosts are both derived from the same control plane.
        String primaryHost = ServerConfig.getPrimaryEndpoint(effectiveControlPlane);
        String uploadHost = ServerConfig.getSecondaryEndpoint(effectiveControlPlane);

        // Passes this session as the client's TokenRenewalListener, together with the shared
        // credential store.
        apiClient = new ShareFileClient(userSingletonData, userId, primaryHost, uploadHost, this, tokenStore);
    }

    public void clearCookies() {
        if (this.apiClient != null) {
            apiClient.clearAllCookies();
        }
    }

    /**
     * Get the user id this session is associated with.
     */
    public final String getUserId() {
        return userId;
    }

    @Override
    public void storeNewToken(ISFApiClient oldToken, OAuthToken response) {
        // Only the new token is persisted; the client argument is not used.
        saveToken(response);
    }

    @Override
    public void tokenRenewFailed(ISFApiClient oldToken, BaseApiException error) {
        // The stored token for this user is cleared first, whatever account is current.
        saveToken(null);
        Account2 item = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        if (item != null) {
            // Only a user whose id matches the current account's id, ignoring case, triggers the
            // wipe check; other sessions just lose their token.
            if (userId.equalsIgnoreCase(item.getId())) {
                //workspace data needs to be wiped out.
                Log2.debug("tokens", "Token renew failed");
                AsyncTask<Void, Void, Void> wtask = new WipeCheckTask(context, new BaseCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean resp) {
                        ViewModelRegistry.getTaskRunner().wipeInProgress().set(false);
                        // A false result broadcasts token expiry for this user; a true result only
                        // lowers the flag.
                        if (!resp) {
                            AbsChangeUserBroadcastReceiver.broadcastTokenExpired(context, userId);
                        }
                    }
                }, item.getId());
                // The flag is raised before execute so it is already true when the task starts;
                // the callback lowers it again.
                ViewModelRegistry.getTaskRunner().wipeInProgress().set(true);
                wtask.execute((Void[]) null);
            }
        }
    }

    public static void setTokenStore(CredentialProvider store) {
        tokenStore = store;
    }

    public final Context getContext() {
        return context;
    }

    public SFApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Writes under userId; null is written when renewal fails.
     */
    private void saveToken(OAuthToken response) {
        ServiceLocator.getPreferences()
                .putToken(userId, response);
    }
}
