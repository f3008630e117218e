/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.b_2;

public class SFContentViewerLinkRequest extends SFODataObject {

    @SerializedName("Action")
    private b_2<SFFileAction> mAction;

    @SerializedName("ItemUrl")
    private String mItemUrl;

    public b_2<SFFileAction> getAction() {
        return mAction;
    }

    public void setAction(b_2<SFFileAction> value) {
        mAction = value;
    }

    public String getItemUrl() {
        return mItemUrl;
    }

    public void setItemUrl(String value) {
        mItemUrl = value;
    }
}
