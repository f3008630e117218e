/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFStorageCenter extends SFODataObject {

    @SerializedName("ExternalUrl")
    private String mExternalUrl;

    @SerializedName("DefaultExternalUrl")
    private String mDefaultExternalUrl;

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setExternalUrl(String value) {
        mExternalUrl = value;
    }

    public String getDefaultExternalUrl() {
        return mDefaultExternalUrl;
    }

    public void setDefaultExternalUrl(String value) {
        mDefaultExternalUrl = value;
    }
}
