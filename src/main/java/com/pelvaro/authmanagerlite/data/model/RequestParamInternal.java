package com.pelvaro.authmanagerlite.data.model;

import java.net.URL;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One token request as the module passes it between its data sources: the service URL the token
 * is for, the store it belongs to, the challenge met there, and the user.
 */
public final class RequestParamInternal {
    private final URL serviceUrl;
    private final String storeUrl;
    private final AuthChallenge authChallenge;
    private final String userId;
    private final AuthChallenge oldAuthChallenge;
    private TokenType tokenType;
    private final boolean shouldShowPrompt;

    public RequestParamInternal(URL serviceUrl, String storeUrl, AuthChallenge authChallenge, String userId,
                                AuthChallenge oldAuthChallenge, TokenType tokenType, boolean shouldShowPrompt) {
        this.serviceUrl = serviceUrl;
        this.storeUrl = storeUrl;
        this.authChallenge = authChallenge;
        this.userId = userId;
        this.oldAuthChallenge = oldAuthChallenge;
        this.tokenType = tokenType;
        this.shouldShowPrompt = shouldShowPrompt;
    }

    /**
     * Bit n of mask set: parameter n takes its default (userId "", no old challenge, a secondary
     * token, prompt allowed).
     */
    public RequestParamInternal(URL serviceUrl, String storeUrl, AuthChallenge authChallenge, String userId,
                                AuthChallenge oldAuthChallenge, TokenType tokenType, boolean shouldShowPrompt,
                                int mask, DefaultConstructorMarker marker) {
        this(serviceUrl, storeUrl, authChallenge,
                (mask & 8) != 0 ? "" : userId,
                (mask & 16) != 0 ? null : oldAuthChallenge,
                (mask & 32) != 0 ? TokenType.SECONDARY : tokenType,
                (mask & 64) != 0 || shouldShowPrompt);
    }

    public URL getServiceUrl() {
        return serviceUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public AuthChallenge getAuthChallenge() {
        return authChallenge;
    }

    public String getUserId() {
        return userId;
    }

    public AuthChallenge getOldAuthChallenge() {
        return oldAuthChallenge;
    }

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }

    public boolean getShouldShowPrompt() {
        return shouldShowPrompt;
    }
}
