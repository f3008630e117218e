/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;
import com.pelvaro.sharefile.api.h.SafeEnumFlags;

public class SFZone extends SFODataObject {

    @SerializedName("Name")
    private String mName;

    @SerializedName("ZoneType")
    private SafeEnum<SFZoneType> mZoneType;

    @SerializedName("ZoneServices")
    private SafeEnumFlags<SFZoneService> mZoneServices;

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public SafeEnum<SFZoneType> getZoneType() {
        return mZoneType;
    }

    public void setZoneType(SafeEnum<SFZoneType> value) {
        mZoneType = value;
    }

    public SafeEnumFlags<SFZoneService> getZoneServices() {
        return mZoneServices;
    }

    public void setZoneServices(SafeEnumFlags<SFZoneService> value) {
        mZoneServices = value;
    }
}
