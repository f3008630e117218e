/*
 * Stand-in for the tunnel SDK's reply codes (the SDK is not part of this program; see MicroVPNSDK).
 */
package com.pelvaro.mvpn.api;

public enum ResponseStatusCode {
    START_TUNNEL_SUCCESS(0),
    START_TUNNEL_FAILED(1),
    TUNNEL_ALREADY_RUNNING(2),
    SESSION_EXPIRED(3),
    FOUND_LEGACY_MODE(4),
    FOUND_NON_WEBSSO_MODE(5),
    FOUND_NON_MANAGED_APP(6),
    NO_NETWORK_CONNECTION(7);

    private final int id;

    ResponseStatusCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The code with this id, or null for an unknown id. */
    public static ResponseStatusCode fromId(int id) {
        for (ResponseStatusCode code : values()) {
            if (code.id == id) {
                return code;
            }
        }
        return null;
    }
}
