/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;
import java.util.ArrayList;

public class SFCapability extends SFODataObject {

    @SerializedName("Name")
    private SafeEnum<SFCapabilityName> mName;

    @SerializedName("SupportedDataTypes")
    private ArrayList<String> mSupportedDataTypes;

    public SafeEnum<SFCapabilityName> getName() {
        return mName;
    }

    public void setName(SafeEnum<SFCapabilityName> value) {
        mName = value;
    }

    public ArrayList<String> getSupportedDataTypes() {
        return mSupportedDataTypes;
    }

    public void setSupportedDataTypes(ArrayList<String> value) {
        mSupportedDataTypes = value;
    }
}
