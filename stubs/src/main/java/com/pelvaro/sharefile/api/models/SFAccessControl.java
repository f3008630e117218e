/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFAccessControl extends SFODataObject {

    /** Options the app keeps with the entry (not sent). */
    private transient java.util.Map<String, String> mProperties = new java.util.HashMap<String, String>();

    public java.util.Map<String, String> getProperties() {
        return mProperties;
    }

    public void addProperty(String name, String value) {
        mProperties.put(name, value);
    }

    @SerializedName("Principal")
    private SFPrincipal mPrincipal;

    @SerializedName("Item")
    private SFItem mItem;

    @SerializedName("CanUpload")
    private Boolean mCanUpload;

    @SerializedName("CanDownload")
    private Boolean mCanDownload;

    @SerializedName("CanView")
    private Boolean mCanView;

    @SerializedName("CanDelete")
    private Boolean mCanDelete;

    @SerializedName("CanManagePermissions")
    private Boolean mCanManagePermissions;

    @SerializedName("NotifyOnUpload")
    private Boolean mNotifyOnUpload;

    @SerializedName("NotifyOnDownload")
    private Boolean mNotifyOnDownload;

    @SerializedName("IsOwner")
    private Boolean mIsOwner;

    public SFPrincipal getPrincipal() {
        return mPrincipal;
    }

    public void setPrincipal(SFPrincipal value) {
        mPrincipal = value;
    }

    public SFItem getItem() {
        return mItem;
    }

    public void setItem(SFItem value) {
        mItem = value;
    }

    public Boolean getCanUpload() {
        return mCanUpload;
    }

    public void setCanUpload(Boolean value) {
        mCanUpload = value;
    }

    public Boolean getCanDownload() {
        return mCanDownload;
    }

    public void setCanDownload(Boolean value) {
        mCanDownload = value;
    }

    public Boolean getCanView() {
        return mCanView;
    }

    public void setCanView(Boolean value) {
        mCanView = value;
    }

    public Boolean getCanDelete() {
        return mCanDelete;
    }

    public void setCanDelete(Boolean value) {
        mCanDelete = value;
    }

    public Boolean getCanManagePermissions() {
        return mCanManagePermissions;
    }

    public void setCanManagePermissions(Boolean value) {
        mCanManagePermissions = value;
    }

    public Boolean getNotifyOnUpload() {
        return mNotifyOnUpload;
    }

    public void setNotifyOnUpload(Boolean value) {
        mNotifyOnUpload = value;
    }

    public Boolean getNotifyOnDownload() {
        return mNotifyOnDownload;
    }

    public void setNotifyOnDownload(Boolean value) {
        mNotifyOnDownload = value;
    }

    public Boolean getIsOwner() {
        return mIsOwner;
    }

    public void setIsOwner(Boolean value) {
        mIsOwner = value;
    }
}
