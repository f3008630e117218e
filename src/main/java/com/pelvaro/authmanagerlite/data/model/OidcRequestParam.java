package com.pelvaro.authmanagerlite.data.model;

/** Which OIDC token to ask a trusted app for: user, auth domain, store, scope and client. */
public final class OidcRequestParam {
    private final String userId;
    private final String authDomain;
    private final String storeUrl;
    private final String scope;
    private final String clientId;

    public OidcRequestParam(String userId, String authDomain, String storeUrl, String scope, String clientId) {
        this.userId = userId;
        this.authDomain = authDomain;
        this.storeUrl = storeUrl;
        this.scope = scope;
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthDomain() {
        return authDomain;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getClientId() {
        return clientId;
    }
}
