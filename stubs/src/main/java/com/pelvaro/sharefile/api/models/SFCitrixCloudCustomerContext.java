/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFCitrixCloudCustomerContext extends SFODataObject {

    @SerializedName("CustomerId")
    private String mCustomerId;

    @SerializedName("GeoId")
    private String mGeoId;

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String value) {
        mCustomerId = value;
    }

    public String getGeoId() {
        return mGeoId;
    }

    public void setGeoId(String value) {
        mGeoId = value;
    }
}
