/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFMetadata extends SFODataObject {

    @SerializedName("Name")
    private String mName;

    @SerializedName("Value")
    private String mValue;

    @SerializedName("IsPublic")
    private Boolean mIsPublic;

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public Boolean getIsPublic() {
        return mIsPublic;
    }

    public void setIsPublic(Boolean value) {
        mIsPublic = value;
    }
}
