/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SFShareSendParams extends SFShareEmailParams {

    @SerializedName("Items")
    private ArrayList<String> mItems;

    @SerializedName("NotifyOnDownload")
    private Boolean mNotifyOnDownload;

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

    public Boolean getNotifyOnDownload() {
        return mNotifyOnDownload;
    }

    public void setNotifyOnDownload(Boolean value) {
        mNotifyOnDownload = value;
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
