/*
 * Stand-in for the MAM SDK's state model (see MamSdk): the kinds of management client.
 */
package com.pelvaro.sdk.appcore.model;

public class MamState {
    public enum MAMClientType {
        NONE, SECURE_HUB, MAM_SERVICES
    }
}
