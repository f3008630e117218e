/*
 * Throwable pairing a failure message with the error that caused it.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

public final class AemGcmCryptoException extends Throwable {
    public AemGcmCryptoException(String message, Throwable error) {
        super(message, error);
    }
}
