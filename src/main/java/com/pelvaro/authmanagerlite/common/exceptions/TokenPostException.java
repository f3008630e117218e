/*
 * Throwable wrapping a message and the cause of a failed token post.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

public final class TokenPostException extends Throwable {
    public TokenPostException(String message, Throwable cause) {
        super(message, cause);
    }
}
