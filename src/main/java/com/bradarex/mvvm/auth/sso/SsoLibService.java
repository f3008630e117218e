/*
 * Concrete SSO service backed by the shared SsoDataStore: the secondary token is read from and
 * cleared in that store, and the login URL comes from the stored SSO payload.
 * refreshSecondaryToken loads the URL and the token, builds the auth context and exchanges it
 * through OAuthClient. It then hands the result, or any exception, to the base class.
 */
package com.bradarex.mvvm.auth.sso;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.e.OAuthClient;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.SsoTokenCallback;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.AuthContextProvider;

import app.log.core.Log2;
import app.sso.client.store.SsoDataStore;

public class SsoLibService extends AbstractSsoService implements AuthContextProvider {

    /**
     * Throws BaseApiException when no SSO data is stored. Otherwise it returns the URL picked by getLoginUrl,
     * which may be null.
     */
    private synchronized String loadSsoAuthUrl() throws BaseApiException{
        String ssosData = SsoDataStore.getInstance().getSsoData(AppViewModel.getInstance().getApplication());

        if(TextUtils.isEmpty(ssosData)){
            throw new BaseApiException("SSO Data is null");
        }

        SsoPayload ssoPayload = SsoPayload.parse(ssosData);
        return ssoPayload.getLoginUrl();
    }

    @Override
    protected void refreshSecondaryToken(Activity activity, final SsoTokenCallback callback) {
        try {
            // The URL is loaded first, so missing SSO data fails with a plain BaseApiException
            // before the token is read. handleFailure then reports it to onError rather than
            // relaunching the receiver.
            String ssoAuthUrl = loadSsoAuthUrl();
            String secondaryToken = getSecondaryToken();

            SFDsAuthContext sfDsAuthContext = SsoContextBuilder.buildContext(secondaryToken);

            OAuthClient authenticationClient = new OAuthClient();
            OAuthToken apiResponse
                    = authenticationClient.exchangeAuthContext(sfDsAuthContext, ssoAuthUrl);

            // The token passed on is the one sent in the exchange, so the delivered hash matches
            // the token that was actually used.
            deliverResult(apiResponse, secondaryToken, callback);
        } catch (Exception e) {
            handleFailure(e, activity, callback);
        }
    }

    @Override
    public synchronized SFDsAuthContext getAuthContext() throws BaseApiException{
        // Reads the token and builds a fresh context on each call. An empty token makes
        // buildContext throw NotAuthorizedException.
        return SsoContextBuilder.buildContext(getSecondaryToken());
    }

    @Override
    public synchronized void clearSecondaryToken() {
        Log2.debug("SSOLibService", "Set Secondary token to null ");
        SsoDataStore.getInstance().setSecondaryToken(AppViewModel.getInstance().getApplication(), null);
    }

    @Override
    public synchronized String getSecondaryToken() {
        Log2.debug("SSOLibService", "getSecondaryToken from libSSO");
        return SsoDataStore.getInstance().getSecondaryToken(AppViewModel.getInstance().getApplication());
    }
}
