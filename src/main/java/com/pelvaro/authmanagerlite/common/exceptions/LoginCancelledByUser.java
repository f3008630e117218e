package com.pelvaro.authmanagerlite.common.exceptions;

public final class LoginCancelledByUser extends Throwable {

    public LoginCancelledByUser(String message) {
        super(message);
    }

    /**
     * The null message makes getMessage() return null, not the cause's text.
     */
    public LoginCancelledByUser(Throwable cause) {
        super(null, cause);
    }
}
