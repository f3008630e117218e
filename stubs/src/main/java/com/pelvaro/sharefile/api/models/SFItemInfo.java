/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;

public class SFItemInfo extends SFODataObject {

    @SerializedName("CanAddFolder")
    private Boolean mCanAddFolder;

    @SerializedName("CanAddNode")
    private Boolean mCanAddNode;

    @SerializedName("CanView")
    private Boolean mCanView;

    @SerializedName("CanDownload")
    private Boolean mCanDownload;

    @SerializedName("CanUpload")
    private Boolean mCanUpload;

    @SerializedName("CanSend")
    private Boolean mCanSend;

    @SerializedName("CanDeleteCurrentItem")
    private Boolean mCanDeleteCurrentItem;

    @SerializedName("CanDeleteChildItems")
    private Boolean mCanDeleteChildItems;

    @SerializedName("CanManagePermissions")
    private Boolean mCanManagePermissions;

    @SerializedName("IsAStartFolder")
    private Boolean mIsAStartFolder;

    @SerializedName("IsAHomeFolder")
    private Boolean mIsAHomeFolder;

    @SerializedName("IsMyHomeFolder")
    private Boolean mIsMyHomeFolder;

    @SerializedName("IsASharedFolder")
    private Boolean mIsASharedFolder;

    @SerializedName("IsSystemRoot")
    private Boolean mIsSystemRoot;

    @SerializedName("IsAccountRoot")
    private Boolean mIsAccountRoot;

    @SerializedName("IsVRoot")
    private Boolean mIsVRoot;

    @SerializedName("HasVRoot")
    private Boolean mHasVRoot;

    @SerializedName("IsMyFolders")
    private Boolean mIsMyFolders;

    @SerializedName("IsPassThrough")
    private Boolean mIsPassThrough;

    @SerializedName("ShowFolderPayBuyButton")
    private Boolean mShowFolderPayBuyButton;

    @SerializedName("CurrentAccessControl")
    private SFAccessControl mCurrentAccessControl;

    public Boolean getCanAddFolder() {
        return mCanAddFolder;
    }

    public void setCanAddFolder(Boolean value) {
        mCanAddFolder = value;
    }

    public Boolean getCanAddNode() {
        return mCanAddNode;
    }

    public void setCanAddNode(Boolean value) {
        mCanAddNode = value;
    }

    public Boolean getCanView() {
        return mCanView;
    }

    public void setCanView(Boolean value) {
        mCanView = value;
    }

    public Boolean getCanDownload() {
        return mCanDownload;
    }

    public void setCanDownload(Boolean value) {
        mCanDownload = value;
    }

    public Boolean getCanUpload() {
        return mCanUpload;
    }

    public void setCanUpload(Boolean value) {
        mCanUpload = value;
    }

    public Boolean getCanSend() {
        return mCanSend;
    }

    public void setCanSend(Boolean value) {
        mCanSend = value;
    }

    public Boolean getCanDeleteCurrentItem() {
        return mCanDeleteCurrentItem;
    }

    public void setCanDeleteCurrentItem(Boolean value) {
        mCanDeleteCurrentItem = value;
    }

    public Boolean getCanDeleteChildItems() {
        return mCanDeleteChildItems;
    }

    public void setCanDeleteChildItems(Boolean value) {
        mCanDeleteChildItems = value;
    }

    public Boolean getCanManagePermissions() {
        return mCanManagePermissions;
    }

    public void setCanManagePermissions(Boolean value) {
        mCanManagePermissions = value;
    }

    public Boolean getIsAStartFolder() {
        return mIsAStartFolder;
    }

    public void setIsAStartFolder(Boolean value) {
        mIsAStartFolder = value;
    }

    public Boolean getIsAHomeFolder() {
        return mIsAHomeFolder;
    }

    public void setIsAHomeFolder(Boolean value) {
        mIsAHomeFolder = value;
    }

    public Boolean getIsMyHomeFolder() {
        return mIsMyHomeFolder;
    }

    public void setIsMyHomeFolder(Boolean value) {
        mIsMyHomeFolder = value;
    }

    public Boolean getIsASharedFolder() {
        return mIsASharedFolder;
    }

    public void setIsASharedFolder(Boolean value) {
        mIsASharedFolder = value;
    }

    public Boolean getIsSystemRoot() {
        return mIsSystemRoot;
    }

    public void setIsSystemRoot(Boolean value) {
        mIsSystemRoot = value;
    }

    public Boolean getIsAccountRoot() {
        return mIsAccountRoot;
    }

    public void setIsAccountRoot(Boolean value) {
        mIsAccountRoot = value;
    }

    public Boolean getIsVRoot() {
        return mIsVRoot;
    }

    public void setIsVRoot(Boolean value) {
        mIsVRoot = value;
    }

    public Boolean getHasVRoot() {
        return mHasVRoot;
    }

    public void setHasVRoot(Boolean value) {
        mHasVRoot = value;
    }

    public Boolean getIsMyFolders() {
        return mIsMyFolders;
    }

    public void setIsMyFolders(Boolean value) {
        mIsMyFolders = value;
    }

    public Boolean getIsPassThrough() {
        return mIsPassThrough;
    }

    public void setIsPassThrough(Boolean value) {
        mIsPassThrough = value;
    }

    public Boolean getShowFolderPayBuyButton() {
        return mShowFolderPayBuyButton;
    }

    public void setShowFolderPayBuyButton(Boolean value) {
        mShowFolderPayBuyButton = value;
    }

    public SFAccessControl getCurrentAccessControl() {
        return mCurrentAccessControl;
    }

    public void setCurrentAccessControl(SFAccessControl value) {
        mCurrentAccessControl = value;
    }
}
