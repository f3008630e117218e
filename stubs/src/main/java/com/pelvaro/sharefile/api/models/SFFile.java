/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFFile extends SFItem {

    @SerializedName("FileLockInfo")
    private SFFileLock mFileLockInfo;

    @SerializedName("LockedBy")
    private SFUser mLockedBy;

    public SFFileLock getFileLockInfo() {
        return mFileLockInfo;
    }

    public void setFileLockInfo(SFFileLock value) {
        mFileLockInfo = value;
    }

    public SFUser getLockedBy() {
        return mLockedBy;
    }

    public void setLockedBy(SFUser value) {
        mLockedBy = value;
    }
}
