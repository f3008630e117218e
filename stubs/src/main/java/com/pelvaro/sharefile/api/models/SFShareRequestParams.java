/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFShareRequestParams extends SFShareEmailParams {

    @SerializedName("FolderId")
    private String mFolderId;

    @SerializedName("NotifyOnUpload")
    private Boolean mNotifyOnUpload;

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String value) {
        mFolderId = value;
    }

    public Boolean getNotifyOnUpload() {
        return mNotifyOnUpload;
    }

    public void setNotifyOnUpload(Boolean value) {
        mNotifyOnUpload = value;
    }
}
