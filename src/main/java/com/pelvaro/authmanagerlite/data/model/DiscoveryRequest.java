package com.pelvaro.authmanagerlite.data.model;

/** Where to read an OIDC discovery document. */
public final class DiscoveryRequest {
    private final String discoveryEndpoint;

    public DiscoveryRequest(String discoveryEndpoint) {
        this.discoveryEndpoint = discoveryEndpoint;
    }

    public String getDiscoveryEndpoint() {
        return discoveryEndpoint;
    }
}
