package com.pelvaro.authmanagerlite.data.model;

/** What the OIDC redirect URI carried back: code, state, scope and error. */
public final class AuthCallbackData {
    private final String code;
    private final String state;
    private final String scope;
    private final String error;

    public AuthCallbackData(String code, String state, String scope, String error) {
        this.code = code;
        this.state = state;
        this.scope = scope;
        this.error = error;
    }

    public String getAuthCode() {
        return code;
    }

    /** True when the redirect carries the state the request was started with. */
    public boolean matchesState(String expected) {
        return state != null && state.equals(expected);
    }
}
