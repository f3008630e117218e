package com.pelvaro.sdk.auth.model;

/**
 * Receives the outcome of an asynchronous token request.
 */
public interface AuthCallback {
    void callback(AuthResult authResult);
}
