/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFDeviceUser extends SFODataObject {

    @SerializedName("Device")
    private SFDevice mDevice;

    @SerializedName("FriendlyName")
    private String mFriendlyName;

    public SFDevice getDevice() {
        return mDevice;
    }

    public void setDevice(SFDevice value) {
        mDevice = value;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public void setFriendlyName(String value) {
        mFriendlyName = value;
    }
}
