/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/** The e-mail part that a share sent (SFShareSendParams) and a share requested (SFShareRequestParams) both carry. */
public abstract class SFShareEmailParams extends SFODataObject {

    @SerializedName("Emails")
    private ArrayList<String> mEmails;

    @SerializedName("Subject")
    private String mSubject;

    @SerializedName("Body")
    private String mBody;

    @SerializedName("CcSender")
    private Boolean mCcSender;

    @SerializedName("RequireLogin")
    private Boolean mRequireLogin;

    @SerializedName("ExpirationDays")
    private Integer mExpirationDays;

    public ArrayList<String> getEmails() {
        return mEmails;
    }

    public void setEmails(ArrayList<String> value) {
        mEmails = value;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String value) {
        mSubject = value;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String value) {
        mBody = value;
    }

    public Boolean getCcSender() {
        return mCcSender;
    }

    public void setCcSender(Boolean value) {
        mCcSender = value;
    }

    public Boolean getRequireLogin() {
        return mRequireLogin;
    }

    public void setRequireLogin(Boolean value) {
        mRequireLogin = value;
    }

    public Integer getExpirationDays() {
        return mExpirationDays;
    }

    public void setExpirationDays(Integer value) {
        mExpirationDays = value;
    }
}
