/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFAccountUser extends SFUser {

    @SerializedName("IsAdministrator")
    private Boolean mIsAdministrator;

    public Boolean getIsAdministrator() {
        return mIsAdministrator;
    }

    public void setIsAdministrator(Boolean value) {
        mIsAdministrator = value;
    }
}
