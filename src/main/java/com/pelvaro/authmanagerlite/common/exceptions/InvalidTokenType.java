package com.pelvaro.authmanagerlite.common.exceptions;

/**
 * Extends Throwable, so catch (Exception) handlers let it pass.
 */
public final class InvalidTokenType extends Throwable {
    public InvalidTokenType(String message) {
        super(message);
    }
}
