/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFAccountPreferences extends SFODataObject {

    @SerializedName("IsArchiveAccount")
    private Boolean mIsArchiveAccount;

    @SerializedName("IsFINRA")
    private Boolean mIsFINRA;

    @SerializedName("RequireLoginOnUpload")
    private Boolean mRequireLoginOnUpload;

    @SerializedName("RequireLoginOnDownload")
    private Boolean mRequireLoginOnDownload;

    @SerializedName("ShowDownloadLinkInUploadNotification")
    private Boolean mShowDownloadLinkInUploadNotification;

    @SerializedName("AllowDownloadNotificationsWithoutAdmin")
    private Boolean mAllowDownloadNotificationsWithoutAdmin;

    @SerializedName("EnableClientSend")
    private Boolean mEnableClientSend;

    @SerializedName("EnableDLP")
    private Boolean mEnableDLP;

    @SerializedName("EnableEditor")
    private Boolean mEnableEditor;

    @SerializedName("EnableViewOnly")
    private Boolean mEnableViewOnly;

    @SerializedName("EnableMultipleZones")
    private Boolean mEnableMultipleZones;

    @SerializedName("ShareIDMaxExpirationDays")
    private Integer mShareIDMaxExpirationDays;

    public Boolean getIsArchiveAccount() {
        return mIsArchiveAccount;
    }

    public void setIsArchiveAccount(Boolean value) {
        mIsArchiveAccount = value;
    }

    public Boolean getIsFINRA() {
        return mIsFINRA;
    }

    public void setIsFINRA(Boolean value) {
        mIsFINRA = value;
    }

    public Boolean getRequireLoginOnUpload() {
        return mRequireLoginOnUpload;
    }

    public void setRequireLoginOnUpload(Boolean value) {
        mRequireLoginOnUpload = value;
    }

    public Boolean getRequireLoginOnDownload() {
        return mRequireLoginOnDownload;
    }

    public void setRequireLoginOnDownload(Boolean value) {
        mRequireLoginOnDownload = value;
    }

    public Boolean getShowDownloadLinkInUploadNotification() {
        return mShowDownloadLinkInUploadNotification;
    }

    public void setShowDownloadLinkInUploadNotification(Boolean value) {
        mShowDownloadLinkInUploadNotification = value;
    }

    public Boolean getAllowDownloadNotificationsWithoutAdmin() {
        return mAllowDownloadNotificationsWithoutAdmin;
    }

    public void setAllowDownloadNotificationsWithoutAdmin(Boolean value) {
        mAllowDownloadNotificationsWithoutAdmin = value;
    }

    public Boolean getEnableClientSend() {
        return mEnableClientSend;
    }

    public void setEnableClientSend(Boolean value) {
        mEnableClientSend = value;
    }

    public Boolean getEnableDLP() {
        return mEnableDLP;
    }

    public void setEnableDLP(Boolean value) {
        mEnableDLP = value;
    }

    public Boolean getEnableEditor() {
        return mEnableEditor;
    }

    public void setEnableEditor(Boolean value) {
        mEnableEditor = value;
    }

    public Boolean getEnableViewOnly() {
        return mEnableViewOnly;
    }

    public void setEnableViewOnly(Boolean value) {
        mEnableViewOnly = value;
    }

    public Boolean getEnableMultipleZones() {
        return mEnableMultipleZones;
    }

    public void setEnableMultipleZones(Boolean value) {
        mEnableMultipleZones = value;
    }

    public Integer getShareIDMaxExpirationDays() {
        return mShareIDMaxExpirationDays;
    }

    public void setShareIDMaxExpirationDays(Integer value) {
        mShareIDMaxExpirationDays = value;
    }
}
