/*
 * Supplies an OkHttp cookie jar together with the java.net CookieManager behind it, so cookies
 * stored during HTTP calls can be read or removed through getCookieManager.
 */
package com.pelvaro.authmanagerlite.network.http;

import com.pelvaro.authmanagerlite.network.contracts.IHttpAMLCookieJarProvider;

import app.di.modules.model.CookieJarProvider;

import java.net.CookieManager;
import java.net.CookiePolicy;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;

/**
 * Cookie jar backed by a java.net CookieManager that accepts all cookies.
 */
public final class DefaultCookieJarProvider implements IHttpAMLCookieJarProvider, CookieJarProvider {

    private final CookieManager cookieManager = new CookieManager();
    /**
     * The jar wraps this same manager, so the jar and the manager share one cookie store.
     */
    private final JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);

    public DefaultCookieJarProvider() {
        // Replaces CookieManager's default policy, which accepts only cookies from the origin
        // server.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    @Override
    public CookieJar getCookieJar() {
        return cookieJar;
    }

    @Override
    public CookieManager getCookieManager() {
        return cookieManager;
    }
}
