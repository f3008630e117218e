/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api;

import com.pelvaro.sharefile.api.m.ApiConnection;

import java.net.CookieManager;
import java.net.URL;

import okhttp3.Credentials;

/** Makes HTTP exchanges for URLs the app builds itself (downloads, pings, discovery). */
public class SFConnectionFactory {

    public static ApiConnection getConnection(URL url) {
        return new ApiConnection(url, "GET", null, null);
    }

    /** With the client's bearer token, or Basic credentials when both are given. */
    public static ApiConnection getConnection(URL url, String method, SFConfiguration configuration, CookieManager cookies,
                                    String body, SFApiClient client, String user, String password,
                                    boolean followRedirects) {
        ApiConnection c = new ApiConnection(url, method, body, configuration == null ? null : configuration.getAdditionalHeaders());
        if (user != null && password != null) {
            c.setHeader("Authorization", Credentials.basic(user, password));
        } else if (client != null && client.getOAuthToken() != null) {
            c.setHeader("Authorization", "Bearer " + client.getOAuthToken().getAccessToken());
        }
        return c;
    }

    /** A GET with the configuration's headers and, when given, a client's token or credentials. */
    public static ApiConnection getConnection(URL url, SFConfiguration configuration, CookieManager cookies,
                                    com.pelvaro.sharefile.api.interfaces.ApiClient client, String user,
                                    String password) {
        return getConnection(url, "GET", configuration, cookies, null,
                client instanceof SFApiClient ? (SFApiClient) client : null, user, password, true);
    }
}
