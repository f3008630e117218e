/*
 * Stand-in for the MAM SDK's error (see MamSdk).
 */
package com.pelvaro.sdk.appcore.exception;

public class MamSdkException extends Exception {
    public MamSdkException(String message) {
        super(message);
    }
}
