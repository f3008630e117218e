/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.auth;

/** A provider's own sign-in page: where it starts, and the URL part that marks its end. */
public class ProviderConfig {
    private final String authUrl;
    private final String pageMarker;

    public ProviderConfig(String authUrl, String pageMarker) {
        this.authUrl = authUrl;
        this.pageMarker = pageMarker;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getPageMarker() {
        return pageMarker;
    }
}
