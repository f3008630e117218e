/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;

public class SFContentViewerLinkRequest extends SFODataObject {

    @SerializedName("Action")
    private SafeEnum<SFFileAction> mAction;

    @SerializedName("ItemUrl")
    private String mItemUrl;

    public SafeEnum<SFFileAction> getAction() {
        return mAction;
    }

    public void setAction(SafeEnum<SFFileAction> value) {
        mAction = value;
    }

    public String getItemUrl() {
        return mItemUrl;
    }

    public void setItemUrl(String value) {
        mItemUrl = value;
    }
}
