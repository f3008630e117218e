/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFDsAuthContext extends SFODataObject {

    @SerializedName("DsAuthToken")
    private String mDsAuthToken;

    @SerializedName("OAuthClientId")
    private String mOAuthClientId;

    @SerializedName("CitrixCloudContext")
    private SFCitrixCloudCustomerContext mCitrixCloudContext;

    public String getDsAuthToken() {
        return mDsAuthToken;
    }

    public void setDsAuthToken(String value) {
        mDsAuthToken = value;
    }

    public String getOAuthClientId() {
        return mOAuthClientId;
    }

    public void setOAuthClientId(String value) {
        mOAuthClientId = value;
    }

    public SFCitrixCloudCustomerContext getCitrixCloudContext() {
        return mCitrixCloudContext;
    }

    public void setCitrixCloudContext(SFCitrixCloudCustomerContext value) {
        mCitrixCloudContext = value;
    }
}
