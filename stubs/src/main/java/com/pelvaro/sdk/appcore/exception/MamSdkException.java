/*
 * Stand-in for the device-management (MAM) SDK's error type (host runtime not part of this
 * program).
 */
package com.pelvaro.sdk.appcore.exception;

public class MamSdkException extends Exception {

    public MamSdkException(String message) {
        super(message);
    }
}
