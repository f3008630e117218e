/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.n;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFDeviceWipeReport;
import com.pelvaro.sharefile.api.models.SFODataObject;

import java.net.URI;

/**
 * Anonymous client of the device endpoints on https://{prefix}{domain}/sf/v3/ (wipe checks and
 * wipe reports need no signed-in user).
 */
@SuppressWarnings("unchecked")
public class DeviceClient extends SFApiClient {
    private final String base;

    public DeviceClient(String prefix, String domain) {
        super(null);
        this.base = "https://" + prefix + domain + "/sf/v3/";
    }

    @Override
    public String getBaseUrl() {
        return base;
    }

    public String getDeviceUrl(String deviceId) {
        return base + "Devices(" + deviceId + ")";
    }

    public Devices devices() {
        return new Devices();
    }

    public class Devices {
        /** The wipe and lock requests pending for the device. */
        public SFApiQuery<SFDeviceStatus> getStatus(String deviceUrl, Boolean singlePlatform) {
            return query("GET", SFDeviceStatus.class).resource(URI.create(deviceUrl)).action("Status");
        }

        /** Reports the wipes done on the device. */
        public SFApiQuery<SFODataObject> sendWipeReport(String deviceUrl, SFDeviceWipeReport report, boolean singlePlatform) {
            return query("POST", SFODataObject.class).resource(URI.create(deviceUrl)).action("WipeReport")
                    .body(report);
        }
    }
}
