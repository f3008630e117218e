package com.pelvaro.workspace.helper.model;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/** What the host app lends the store helper for its requests. */
public interface IWHClientDependency {
    OkHttpClient.Builder getOkHttpClientBuilder();

    CookieJar getCookieJar();

    String getUserAgent();
}
