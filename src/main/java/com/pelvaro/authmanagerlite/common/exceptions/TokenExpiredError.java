package com.pelvaro.authmanagerlite.common.exceptions;

/** The token that was found has expired. */
public final class TokenExpiredError extends RuntimeException {
    public TokenExpiredError() {
        super("Token expired");
    }
}
