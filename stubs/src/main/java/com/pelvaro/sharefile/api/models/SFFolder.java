/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFFolder extends SFItem {

    @SerializedName("FileCount")
    private Integer mFileCount;

    @SerializedName("HasRemoteChildren")
    private Boolean mHasRemoteChildren;

    @SerializedName("Children")
    private ArrayList<SFItem> mChildren;

    public Integer getFileCount() {
        return mFileCount;
    }

    public void setFileCount(Integer value) {
        mFileCount = value;
    }

    public Boolean getHasRemoteChildren() {
        return mHasRemoteChildren;
    }

    public void setHasRemoteChildren(Boolean value) {
        mHasRemoteChildren = value;
    }

    public ArrayList<SFItem> getChildren() {
        return mChildren;
    }

    public void setChildren(ArrayList<SFItem> value) {
        mChildren = value;
    }
}
