package com.pelvaro.sdk.auth.exception;

/** A token request through the auth bridge failed. */
public class AuthenticationException extends Exception {

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthenticationException(Throwable cause) {
        super(cause);
    }
}
