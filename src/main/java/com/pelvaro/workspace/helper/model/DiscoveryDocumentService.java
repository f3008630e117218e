package com.pelvaro.workspace.helper.model;

/** One Service entry of a discovery document. */
public final class DiscoveryDocumentService {
    private final String srid;
    private final String name;
    private final String address;
    private final String type;

    public DiscoveryDocumentService(String srid, String name, String address, String type) {
        this.srid = srid;
        this.name = name;
        this.address = address;
        this.type = type;
    }
}
