/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

/** The OAuth token under the name this package gives it. */
public class ApiResponse extends com.pelvaro.sharefile.api.e.OAuthToken {
    public ApiResponse(String accessToken, String refreshToken, String tokenType, String appHost, String apiHost,
                       String subdomain, long expiresIn) {
        super(accessToken, refreshToken, tokenType, appHost, apiHost, subdomain, expiresIn);
    }
}
