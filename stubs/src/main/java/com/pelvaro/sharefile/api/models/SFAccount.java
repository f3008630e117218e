/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFAccount extends SFODataObject {

    @SerializedName("CompanyName")
    private String mCompanyName;

    @SerializedName("IsFreeTrial")
    private Boolean mIsFreeTrial;

    @SerializedName("PlanTrack")
    private String mPlanTrack;

    @SerializedName("Preferences")
    private SFAccountPreferences mPreferences;

    @SerializedName("MobileSecuritySettings")
    private SFMobileSecuritySettings mMobileSecuritySettings;

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String value) {
        mCompanyName = value;
    }

    public Boolean getIsFreeTrial() {
        return mIsFreeTrial;
    }

    public void setIsFreeTrial(Boolean value) {
        mIsFreeTrial = value;
    }

    public String getPlanTrack() {
        return mPlanTrack;
    }

    public void setPlanTrack(String value) {
        mPlanTrack = value;
    }

    public SFAccountPreferences getPreferences() {
        return mPreferences;
    }

    public void setPreferences(SFAccountPreferences value) {
        mPreferences = value;
    }

    public SFMobileSecuritySettings getMobileSecuritySettings() {
        return mMobileSecuritySettings;
    }

    public void setMobileSecuritySettings(SFMobileSecuritySettings value) {
        mMobileSecuritySettings = value;
    }
}
