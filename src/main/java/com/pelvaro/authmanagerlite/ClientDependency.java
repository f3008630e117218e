/*
 * Gives the workspace helper a cookie jar taken from the holder shared through
 * AuthClientDependencies.INSTANCE, and returns null for both the OkHttp client builder and the
 * user agent.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.workspace.helper.model.IWHClientDependency;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class ClientDependency implements IWHClientDependency {
    ClientDependency() {
    }

    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public CookieJar getCookieJar() {
        return AuthClientDependencies.cookieJarProviderWrapperOf(AuthClientDependencies.INSTANCE).getCookieJarProvider().getCookieJar();
    }
}
