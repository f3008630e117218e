/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;
import java.util.Date;

public class SFFileLock extends SFODataObject {

    @SerializedName("LockId")
    private String mLockId;

    @SerializedName("LockType")
    private SafeEnum<SFLockType> mLockType;

    @SerializedName("ExpirationTimeInMinutes")
    private Integer mExpirationTimeInMinutes;

    @SerializedName("ExpirationDate")
    private Date mExpirationDate;

    @SerializedName("Name")
    private String mName;

    @SerializedName("Username")
    private String mUsername;

    @SerializedName("Domain")
    private String mDomain;

    @SerializedName("Email")
    private String mEmail;

    public String getLockId() {
        return mLockId;
    }

    public void setLockId(String value) {
        mLockId = value;
    }

    public SafeEnum<SFLockType> getLockType() {
        return mLockType;
    }

    public void setLockType(SafeEnum<SFLockType> value) {
        mLockType = value;
    }

    public Integer getExpirationTimeInMinutes() {
        return mExpirationTimeInMinutes;
    }

    public void setExpirationTimeInMinutes(Integer value) {
        mExpirationTimeInMinutes = value;
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(Date value) {
        mExpirationDate = value;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String value) {
        mUsername = value;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String value) {
        mDomain = value;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String value) {
        mEmail = value;
    }
}
