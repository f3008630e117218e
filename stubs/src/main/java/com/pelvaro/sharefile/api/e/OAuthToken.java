/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.e;

/**
 * OAuth token of a signed-in user with the hosts it belongs to: requests go to
 * {subdomain}.{apiHost}/sf/v3 (the API control plane), sign-in to {subdomain}.{appHost}.
 */
public class OAuthToken {
    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    private final String appHost;
    private final String apiHost;
    private final String subdomain;
    private final long expiresIn;
    private final long createdAt;

    public OAuthToken(String accessToken, String refreshToken, String tokenType, String appHost, String apiHost,
               String subdomain, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.appHost = appHost;
        this.apiHost = apiHost;
        this.subdomain = subdomain;
        this.expiresIn = expiresIn;
        this.createdAt = System.currentTimeMillis();
    }

    /** API control plane host (e.g. "sf-api.example.com"). */
    public String getApiHost() { return apiHost; }

    /** Token sent with download URLs. */
    public String getDownloadToken() { return accessToken; }

    /** Account subdomain. */
    public String getSubdomain() { return subdomain; }

    /** True while the token has text and has not expired. */
    public boolean isValid() {
        return accessToken != null && !accessToken.isEmpty()
                && (expiresIn <= 0 || System.currentTimeMillis() < createdAt + expiresIn * 1000L);
    }

    /** Application control plane host (sign-in pages and token endpoint). */
    public String getAppHost() { return appHost; }

    public String getTokenType() { return tokenType; }

    public long getExpiresIn() { return expiresIn; }

    public String getAccessToken() { return accessToken; }

    public String getRefreshToken() { return refreshToken; }
}
