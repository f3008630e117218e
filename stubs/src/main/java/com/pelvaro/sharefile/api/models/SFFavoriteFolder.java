/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

/** A favourite that is a folder: the app keeps it as the item's favourite. */
public class SFFavoriteFolder extends SFFavorite {

    @SerializedName("FolderAlias")
    private String mFolderAlias;

    public String getFolderAlias() {
        return mFolderAlias;
    }

    public void setFolderAlias(String value) {
        mFolderAlias = value;
    }
}
