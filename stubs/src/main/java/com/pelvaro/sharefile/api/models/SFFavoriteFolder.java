/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFFavoriteFolder extends SFODataObject {

    @SerializedName("Item")
    private SFItem mItem;

    @SerializedName("FolderAlias")
    private String mFolderAlias;

    public SFItem getItem() {
        return mItem;
    }

    public void setItem(SFItem value) {
        mItem = value;
    }

    public String getFolderAlias() {
        return mFolderAlias;
    }

    public void setFolderAlias(String value) {
        mFolderAlias = value;
    }
}
