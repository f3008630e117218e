/*
 * Stand-in for the tunnel SDK's base exception (the SDK is not part of this program; see MicroVPNSDK).
 */
package com.pelvaro.mvpn.exception;

public class MvpnException extends Exception {
    public MvpnException(String message) {
        super(message);
    }
}
