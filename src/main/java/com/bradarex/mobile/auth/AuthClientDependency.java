/*
 * Gives the auth library the app's active store URL and an OIDC configuration for each account id,
 * and reacts to logout. Each configuration is loaded from the account store and cached by account
 * id under a lock on the class object. A null load result is not cached, so the next call for that
 * id loads again. On logout the app view model is re-initialised and the share intent handler is
 * run. The remaining hooks return fixed values: false for web-view login, null for client builder,
 * cookie jar provider and user agent, and onEvent does nothing.
 */
package com.bradarex.mobile.auth;

import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.TokenProviderService;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.HashMap;

import app.log.core.Log2;

import okhttp3.OkHttpClient;

public class AuthClientDependency implements IAMLClientDependency {
    String tag = "AMLClientDependency";
    /**
     * Holds only non-null configurations, keyed by account id, so a failed load is retried on the
     * next request for the same id.
     */
    private final HashMap<String, OIDCConfiguration> oidcCache = new HashMap<>();

    @Override
    public String getActiveStoreUrl() {
        String baseUrl = null;
        try {
            // Any exception is logged and swallowed, so callers get null when the lookup throws.
            baseUrl = TokenProviderService.getActiveStoreUrlSync();
        } catch (Exception ex) {
            Log2.error(tag, ex);
        }
        Log2.debug(tag, "Return store URL: " + baseUrl);
        return baseUrl;
    }

    @Override
    public OIDCConfiguration getOIDCConfiguration(String accountId) {
        // The lock is on the class object, so concurrent calls from every instance run this
        // check-and-load step one at a time.
        synchronized (AuthClientDependency.class) {
            if (!oidcCache.containsKey(accountId)) {
                // The loader is not given the account id; whatever it returns is stored under the
                // requested id.
                OIDCConfiguration configuration = new OidcConfigLoader().loadFromAccountStore();
                if (configuration != null) {
                    Log2.debug(tag, "!@ LLT configuration from Accounts");
                    com.pelvaro.sharefile.api.o.SdkLog.debug(tag, "oAuthDiscoveryEndpointUrl = " + configuration.getOauthDiscoveryEndpointUrl());
                    com.pelvaro.sharefile.api.o.SdkLog.debug(tag, "clientID = " + configuration.getAthenaClientID());
                    oidcCache.put(accountId, configuration);
                } else {
                    Log2.error(tag, new Exception("!@ LLT Configuration null from Accounts"));
                    com.pelvaro.sharefile.api.o.SdkLog.debug(tag, "OIDC configuration is null");
                }
            }
        }
        return oidcCache.get(accountId);
    }

    @Override
    public Boolean leverageWebViewForAuthLogin() {
        return false;
    }

    @Override
    public void onLoggedOut(String accountUrl) {
        Log2.debug(tag, "onLoggedOut: " + accountUrl);
        // On logout the app view model is re-initialised and the workspace account is signed out.
        AppViewModel.getInstance().init("AMLClientDependency");
        ServiceLocator.getShareIntentHandler().run();
    }

    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return null;
    }

    @Override
    public IHttpAMLCookieJarProvider getOkHttpCookieJarProvider() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public void onEvent(String s) {
    }
}
