package com.pelvaro.authmanagerlite.data.model;

import java.net.URL;

/**
 * State of one DSAuth sign-in, kept between the token request, the web login and the post-back:
 * the service and store, the challenge and the chosen auth location, the authenticate response
 * and the cookie it came with.
 */
public final class TokenData {
    private URL serviceUrl;
    private AuthChallenge authChallenge;
    private AuthChoice authChoice;
    private String storeUrl;
    private String credentialType;
    private AuthenticateResponse authenticateResponse;
    private String cookie;
    private AuthChallenge requestTokenChallenge;

    public URL getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(URL serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public AuthChallenge getAuthChallenge() {
        return authChallenge;
    }

    public void setAuthChallenge(AuthChallenge authChallenge) {
        this.authChallenge = authChallenge;
    }

    public AuthChoice getAuthChoice() {
        return authChoice;
    }

    public void setAuthChoice(AuthChoice authChoice) {
        this.authChoice = authChoice;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public AuthenticateResponse getAuthenticateResponse() {
        return authenticateResponse;
    }

    public void setAuthenticateResponse(AuthenticateResponse authenticateResponse) {
        this.authenticateResponse = authenticateResponse;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /** The challenge the request met before this one (none for a first sign-in). */
    public AuthChallenge getRequestTokenChallenge() {
        return requestTokenChallenge;
    }
}
