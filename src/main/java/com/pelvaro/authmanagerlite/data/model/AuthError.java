package com.pelvaro.authmanagerlite.data.model;

/** A 401 challenge, kept under the service URL it was met for. */
public final class AuthError {
    private final String serviceUrl;
    private final AuthChallenge authChallenge;

    public AuthError(String serviceUrl, AuthChallenge authChallenge) {
        this.serviceUrl = serviceUrl;
        this.authChallenge = authChallenge;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public AuthChallenge getAuthChallenge() {
        return authChallenge;
    }
}
