/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFDeviceUserWipe extends SFODataObject {

    @SerializedName("Success")
    private String mSuccess;

    @SerializedName("WipeToken")
    private String mWipeToken;

    public String getSuccess() {
        return mSuccess;
    }

    public void setSuccess(String value) {
        mSuccess = value;
    }

    public String getWipeToken() {
        return mWipeToken;
    }

    public void setWipeToken(String value) {
        mWipeToken = value;
    }
}
