/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFContact extends SFPrincipal {

    @SerializedName("FirstName")
    private String mFirstName;

    @SerializedName("LastName")
    private String mLastName;

    @SerializedName("Company")
    private String mCompany;

    @SerializedName("Count")
    private Integer mCount;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String value) {
        mFirstName = value;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String value) {
        mLastName = value;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String value) {
        mCompany = value;
    }

    public Integer getCount() {
        return mCount;
    }

    public void setCount(Integer value) {
        mCount = value;
    }
}
