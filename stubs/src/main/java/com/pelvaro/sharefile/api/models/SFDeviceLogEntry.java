/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;

public class SFDeviceLogEntry extends SFODataObject {

    @SerializedName("AccountID")
    private String mAccountID;

    @SerializedName("UserID")
    private String mUserID;

    @SerializedName("FileID")
    private String mFileID;

    @SerializedName("FileName")
    private String mFileName;

    @SerializedName("AdditionalInfo")
    private String mAdditionalInfo;

    @SerializedName("Timestamp")
    private Long mTimestamp;

    @SerializedName("Action")
    private SafeEnum<SFDeviceLogEntryAction> mAction;

    public String getAccountID() {
        return mAccountID;
    }

    public void setAccountID(String value) {
        mAccountID = value;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String value) {
        mUserID = value;
    }

    public String getFileID() {
        return mFileID;
    }

    public void setFileID(String value) {
        mFileID = value;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String value) {
        mFileName = value;
    }

    public String getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public void setAdditionalInfo(String value) {
        mAdditionalInfo = value;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long value) {
        mTimestamp = value;
    }

    public SafeEnum<SFDeviceLogEntryAction> getAction() {
        return mAction;
    }

    public void setAction(SafeEnum<SFDeviceLogEntryAction> value) {
        mAction = value;
    }
}
