/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import java.util.Date;

public class SFSearchResult extends SFODataObject {

    /** Sets the creator's name (first name; last name cleared). */
    public void setCreatorName(String name) {
        setCreatorFirstName(name);
        setCreatorLastName(null);
    }

    @SerializedName("ItemID")
    private String mItemID;

    @SerializedName("ParentID")
    private String mParentID;

    @SerializedName("FileName")
    private String mFileName;

    @SerializedName("DisplayName")
    private String mDisplayName;

    @SerializedName("Size")
    private Long mSize;

    @SerializedName("CreationDate")
    private Date mCreationDate;

    @SerializedName("CreatorFirstName")
    private String mCreatorFirstName;

    @SerializedName("CreatorLastName")
    private String mCreatorLastName;

    @SerializedName("Details")
    private String mDetails;

    @SerializedName("ParentSemanticPath")
    private String mParentSemanticPath;

    @SerializedName("StreamID")
    private String mStreamID;

    @SerializedName("ItemType")
    private String mItemType;

    @SerializedName("Path")
    private String mPath;

    @SerializedName("MetadataUrl")
    private String mMetadataUrl;

    public String getItemID() {
        return mItemID;
    }

    public void setItemID(String value) {
        mItemID = value;
    }

    public String getParentID() {
        return mParentID;
    }

    public void setParentID(String value) {
        mParentID = value;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String value) {
        mFileName = value;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String value) {
        mDisplayName = value;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long value) {
        mSize = value;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(Date value) {
        mCreationDate = value;
    }

    public String getCreatorFirstName() {
        return mCreatorFirstName;
    }

    public void setCreatorFirstName(String value) {
        mCreatorFirstName = value;
    }

    public String getCreatorLastName() {
        return mCreatorLastName;
    }

    public void setCreatorLastName(String value) {
        mCreatorLastName = value;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String value) {
        mDetails = value;
    }

    public String getParentSemanticPath() {
        return mParentSemanticPath;
    }

    public void setParentSemanticPath(String value) {
        mParentSemanticPath = value;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public void setStreamID(String value) {
        mStreamID = value;
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String value) {
        mItemType = value;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String value) {
        mPath = value;
    }

    public String getMetadataUrl() {
        return mMetadataUrl;
    }

    public void setMetadataUrl(String value) {
        mMetadataUrl = value;
    }
}
