/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFDevice extends SFODataObject {

    @SerializedName("ToolRaw")
    private String mToolRaw;

    @SerializedName("ToolVersion")
    private String mToolVersion;

    public String getToolRaw() {
        return mToolRaw;
    }

    public void setToolRaw(String value) {
        mToolRaw = value;
    }

    public String getToolVersion() {
        return mToolVersion;
    }

    public void setToolVersion(String value) {
        mToolVersion = value;
    }
}
