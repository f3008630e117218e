/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.n.c;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFDeviceUser;

import java.net.URI;

/** Device registration of a user. */
@SuppressWarnings("unchecked")
public class DeviceService {
    private final SFApiClient client;

    public DeviceService(SFApiClient client) {
        this.client = client;
    }

    /** Registers the device for the user at the given URL; the answer carries the device id. */
    public SFApiQuery<SFDeviceUser> registerDevice(URI principal, SFDeviceUser deviceUser) {
        return client.query("POST", SFDeviceUser.class).resource(principal).action("Devices").body(deviceUser);
    }
}
