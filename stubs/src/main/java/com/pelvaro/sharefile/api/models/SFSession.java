/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFSession extends SFODataObject {

    @SerializedName("Principal")
    private SFUser mPrincipal;

    @SerializedName("DeviceUser")
    private SFDeviceUser mDeviceUser;

    @SerializedName("IsAuthenticated")
    private Boolean mIsAuthenticated;

    public SFUser getPrincipal() {
        return mPrincipal;
    }

    public void setPrincipal(SFUser value) {
        mPrincipal = value;
    }

    public SFDeviceUser getDeviceUser() {
        return mDeviceUser;
    }

    public void setDeviceUser(SFDeviceUser value) {
        mDeviceUser = value;
    }

    public Boolean getIsAuthenticated() {
        return mIsAuthenticated;
    }

    public void setIsAuthenticated(Boolean value) {
        mIsAuthenticated = value;
    }
}
