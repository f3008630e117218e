/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;

public class SFMobileSecuritySettings extends SFODataObject {

    @SerializedName("PinLockType")
    private SafeEnum<SFPinLockType> mPinLockType;

    @SerializedName("PinLockMaxAttempts")
    private Integer mPinLockMaxAttempts;

    @SerializedName("PoisonPillInterval")
    private Integer mPoisonPillInterval;

    @SerializedName("EnableOpenExternal")
    private Boolean mEnableOpenExternal;

    @SerializedName("EnableOfflineCache")
    private Boolean mEnableOfflineCache;

    @SerializedName("EnableAutoLogin")
    private Boolean mEnableAutoLogin;

    @SerializedName("RestrictModifiedDevices")
    private Boolean mRestrictModifiedDevices;

    public SafeEnum<SFPinLockType> getPinLockType() {
        return mPinLockType;
    }

    public void setPinLockType(SafeEnum<SFPinLockType> value) {
        mPinLockType = value;
    }

    public Integer getPinLockMaxAttempts() {
        return mPinLockMaxAttempts;
    }

    public void setPinLockMaxAttempts(Integer value) {
        mPinLockMaxAttempts = value;
    }

    public Integer getPoisonPillInterval() {
        return mPoisonPillInterval;
    }

    public void setPoisonPillInterval(Integer value) {
        mPoisonPillInterval = value;
    }

    public Boolean getEnableOpenExternal() {
        return mEnableOpenExternal;
    }

    public void setEnableOpenExternal(Boolean value) {
        mEnableOpenExternal = value;
    }

    public Boolean getEnableOfflineCache() {
        return mEnableOfflineCache;
    }

    public void setEnableOfflineCache(Boolean value) {
        mEnableOfflineCache = value;
    }

    public Boolean getEnableAutoLogin() {
        return mEnableAutoLogin;
    }

    public void setEnableAutoLogin(Boolean value) {
        mEnableAutoLogin = value;
    }

    public Boolean getRestrictModifiedDevices() {
        return mRestrictModifiedDevices;
    }

    public void setRestrictModifiedDevices(Boolean value) {
        mRestrictModifiedDevices = value;
    }
}
