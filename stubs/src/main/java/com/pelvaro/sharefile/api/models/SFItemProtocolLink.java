/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFItemProtocolLink extends SFODataObject {

    @SerializedName("Redirection")
    private SFRedirection mRedirection;

    public SFRedirection getRedirection() {
        return mRedirection;
    }

    public void setRedirection(SFRedirection value) {
        mRedirection = value;
    }
}
