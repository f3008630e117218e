/*
 * Stand-in for the device-management (MAM) SDK's state model (host runtime not part of this
 * program): the kinds of managing client.
 */
package com.pelvaro.sdk.appcore.model;

public final class MamState {

    private MamState() {
    }

    public enum MAMClientType {
        NONE,
        SECURE_HUB,
        MAM_SERVICES
    }
}
