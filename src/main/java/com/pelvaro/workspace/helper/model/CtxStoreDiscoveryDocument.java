package com.pelvaro.workspace.helper.model;

import java.util.List;

/** A store's discovery document: its authentication end point, end point and services. */
public final class CtxStoreDiscoveryDocument {
    private String authEndpoint;
    private String endPoint;
    private List<DiscoveryDocumentService> listOfServices;

    public void setAuthEndpoint(String authEndpoint) {
        this.authEndpoint = authEndpoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setListOfServices(List<DiscoveryDocumentService> listOfServices) {
        this.listOfServices = listOfServices;
    }

    /** A document is usable once it names the authentication end point. */
    public boolean isValid() {
        return authEndpoint != null && !authEndpoint.trim().isEmpty();
    }
}
