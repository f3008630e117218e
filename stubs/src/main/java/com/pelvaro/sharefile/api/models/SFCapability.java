/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.b_2;
import java.util.ArrayList;

public class SFCapability extends SFODataObject {

    @SerializedName("Name")
    private b_2<SFCapabilityName> mName;

    @SerializedName("SupportedDataTypes")
    private ArrayList<String> mSupportedDataTypes;

    public b_2<SFCapabilityName> getName() {
        return mName;
    }

    public void setName(b_2<SFCapabilityName> value) {
        mName = value;
    }

    public ArrayList<String> getSupportedDataTypes() {
        return mSupportedDataTypes;
    }

    public void setSupportedDataTypes(ArrayList<String> value) {
        mSupportedDataTypes = value;
    }
}
