/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.b_2;
import com.pelvaro.sharefile.api.h.c_2;

public class SFZone extends SFODataObject {

    @SerializedName("Name")
    private String mName;

    @SerializedName("ZoneType")
    private b_2<SFZoneType> mZoneType;

    @SerializedName("ZoneServices")
    private c_2<SFZoneService> mZoneServices;

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public b_2<SFZoneType> getZoneType() {
        return mZoneType;
    }

    public void setZoneType(b_2<SFZoneType> value) {
        mZoneType = value;
    }

    public c_2<SFZoneService> getZoneServices() {
        return mZoneServices;
    }

    public void setZoneServices(c_2<SFZoneService> value) {
        mZoneServices = value;
    }
}
