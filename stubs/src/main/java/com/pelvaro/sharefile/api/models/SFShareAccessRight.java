/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;

public class SFShareAccessRight extends SFODataObject {

    @SerializedName("AccessRightType")
    private SafeEnum<SFShareAccessRightType> mAccessRightType;

    @SerializedName("DisplayText")
    private String mDisplayText;

    public SafeEnum<SFShareAccessRightType> getAccessRightType() {
        return mAccessRightType;
    }

    public void setAccessRightType(SafeEnum<SFShareAccessRightType> value) {
        mAccessRightType = value;
    }

    public String getDisplayText() {
        return mDisplayText;
    }

    public void setDisplayText(String value) {
        mDisplayText = value;
    }
}
