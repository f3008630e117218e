/*
 * Stand-in for an exception of the tunnel SDK (the SDK is not part of this program; see MicroVPNSDK).
 */
package com.pelvaro.mvpn.exception;

public class ClientConfigurationException extends MvpnException {
    public ClientConfigurationException(String message) {
        super(message);
    }
}
