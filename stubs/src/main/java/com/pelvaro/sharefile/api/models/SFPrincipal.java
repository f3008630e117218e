/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFPrincipal extends SFODataObject {

    @SerializedName("Name")
    private String mName;

    @SerializedName("Email")
    private String mEmail;

    @SerializedName("Username")
    private String mUsername;

    @SerializedName("Domain")
    private String mDomain;

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String value) {
        mEmail = value;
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
}
