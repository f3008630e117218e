/*
 * Implements the workspace helper's client-dependency interface with all three hooks returning
 * null, so no client builder, cookie jar or user agent is supplied.
 */
package com.bradarex.mobile.auth;

import com.pelvaro.workspace.helper.model.IWHClientDependency;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class WorkspaceClientDependency implements IWHClientDependency {

    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return null;
    }

    @Override
    public CookieJar getCookieJar() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }
}
