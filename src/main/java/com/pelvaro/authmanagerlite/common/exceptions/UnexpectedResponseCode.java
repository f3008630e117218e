package com.pelvaro.authmanagerlite.common.exceptions;

/** The server answered with a status code the flow does not handle. */
public final class UnexpectedResponseCode extends RuntimeException {
    public UnexpectedResponseCode(int code) {
        super("Unexpected response code " + code);
    }
}
