/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFStoreConfiguration extends SFODataObject {

    @SerializedName("StoreHostnames")
    private ArrayList<String> mStoreHostnames;

    public ArrayList<String> getStoreHostnames() {
        return mStoreHostnames;
    }

    public void setStoreHostnames(ArrayList<String> value) {
        mStoreHostnames = value;
    }
}
