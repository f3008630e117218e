/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

public class SFShare extends SFODataObject {

    @SerializedName("ShareType")
    private SafeEnum<SFShareType> mShareType;

    @SerializedName("Items")
    private ArrayList<SFItem> mItems;

    @SerializedName("Creator")
    private SFUser mCreator;

    @SerializedName("User")
    private SFUser mUser;

    @SerializedName("Parent")
    private SFItem mParent;

    @SerializedName("AliasID")
    private String mAliasID;

    @SerializedName("HasSentMessage")
    private Boolean mHasSentMessage;

    @SerializedName("SentMessageTitle")
    private String mSentMessageTitle;

    @SerializedName("IsViewOnly")
    private Boolean mIsViewOnly;

    @SerializedName("RequireUserInfo")
    private Boolean mRequireUserInfo;

    @SerializedName("RequireLogin")
    private Boolean mRequireLogin;

    @SerializedName("MaxDownloads")
    private Integer mMaxDownloads;

    @SerializedName("Uri")
    private URI mUri;

    @SerializedName("ExpirationDate")
    private Date mExpirationDate;

    public SafeEnum<SFShareType> getShareType() {
        return mShareType;
    }

    public void setShareType(SafeEnum<SFShareType> value) {
        mShareType = value;
    }

    public ArrayList<SFItem> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<SFItem> value) {
        mItems = value;
    }

    public SFUser getCreator() {
        return mCreator;
    }

    public void setCreator(SFUser value) {
        mCreator = value;
    }

    public SFUser getUser() {
        return mUser;
    }

    public void setUser(SFUser value) {
        mUser = value;
    }

    public SFItem getParent() {
        return mParent;
    }

    public void setParent(SFItem value) {
        mParent = value;
    }

    public String getAliasID() {
        return mAliasID;
    }

    public void setAliasID(String value) {
        mAliasID = value;
    }

    public Boolean getHasSentMessage() {
        return mHasSentMessage;
    }

    public void setHasSentMessage(Boolean value) {
        mHasSentMessage = value;
    }

    public String getSentMessageTitle() {
        return mSentMessageTitle;
    }

    public void setSentMessageTitle(String value) {
        mSentMessageTitle = value;
    }

    public Boolean getIsViewOnly() {
        return mIsViewOnly;
    }

    public void setIsViewOnly(Boolean value) {
        mIsViewOnly = value;
    }

    public Boolean getRequireUserInfo() {
        return mRequireUserInfo;
    }

    public void setRequireUserInfo(Boolean value) {
        mRequireUserInfo = value;
    }

    public Boolean getRequireLogin() {
        return mRequireLogin;
    }

    public void setRequireLogin(Boolean value) {
        mRequireLogin = value;
    }

    public Integer getMaxDownloads() {
        return mMaxDownloads;
    }

    public void setMaxDownloads(Integer value) {
        mMaxDownloads = value;
    }

    public URI getUri() {
        return mUri;
    }

    public void setUri(URI value) {
        mUri = value;
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(Date value) {
        mExpirationDate = value;
    }
}
