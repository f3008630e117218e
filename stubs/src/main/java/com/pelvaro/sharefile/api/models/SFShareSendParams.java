/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFShareSendParams extends SFODataObject {

    @SerializedName("Items")
    private ArrayList<String> mItems;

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

    @SerializedName("NotifyOnDownload")
    private Boolean mNotifyOnDownload;

    @SerializedName("ExpirationDays")
    private Integer mExpirationDays;

    @SerializedName("MaxDownloads")
    private Integer mMaxDownloads;

    @SerializedName("UsesStreamIDs")
    private Boolean mUsesStreamIDs;

    @SerializedName("ShareAccessRight")
    private SFShareAccessRight mShareAccessRight;

    @SerializedName("IsViewOnly")
    private Boolean mIsViewOnly;

    public ArrayList<String> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<String> value) {
        mItems = value;
    }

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

    public Boolean getNotifyOnDownload() {
        return mNotifyOnDownload;
    }

    public void setNotifyOnDownload(Boolean value) {
        mNotifyOnDownload = value;
    }

    public Integer getExpirationDays() {
        return mExpirationDays;
    }

    public void setExpirationDays(Integer value) {
        mExpirationDays = value;
    }

    public Integer getMaxDownloads() {
        return mMaxDownloads;
    }

    public void setMaxDownloads(Integer value) {
        mMaxDownloads = value;
    }

    public Boolean getUsesStreamIDs() {
        return mUsesStreamIDs;
    }

    public void setUsesStreamIDs(Boolean value) {
        mUsesStreamIDs = value;
    }

    public SFShareAccessRight getShareAccessRight() {
        return mShareAccessRight;
    }

    public void setShareAccessRight(SFShareAccessRight value) {
        mShareAccessRight = value;
    }

    public Boolean getIsViewOnly() {
        return mIsViewOnly;
    }

    public void setIsViewOnly(Boolean value) {
        mIsViewOnly = value;
    }
}
