package com.pelvaro.workspace.helper.model;

/** The store service found in the account records; its address is where the discovery document lives. */
public final class DiscoveryService {
    private final String srid;
    private final String name;
    private final String address;
    private final String type;
    private final String storeGuid;
    private final String customerId;

    public DiscoveryService() {
        this("", "", "", "", "", "");
    }

    public DiscoveryService(String srid, String name, String address, String type, String storeGuid, String customerId) {
        this.srid = srid;
        this.name = name;
        this.address = address;
        this.type = type;
        this.storeGuid = storeGuid;
        this.customerId = customerId;
    }

    public String getUrl() {
        return address;
    }

    public String getType() {
        return type;
    }

    /** A record is usable once it gives an address. */
    public boolean isValid() {
        return address != null && !address.trim().isEmpty();
    }
}
