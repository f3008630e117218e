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

public class SFItem extends SFODataObject {

    @SerializedName("Name")
    private String mName;

    @SerializedName("FileName")
    private String mFileName;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("CreationDate")
    private Date mCreationDate;

    @SerializedName("ProgenyEditDate")
    private Date mProgenyEditDate;

    @SerializedName("ExpirationDate")
    private Date mExpirationDate;

    @SerializedName("ExpirationDays")
    private Integer mExpirationDays;

    @SerializedName("Path")
    private String mPath;

    @SerializedName("FileSizeBytes")
    private Long mFileSizeBytes;

    @SerializedName("StreamID")
    private String mStreamID;

    @SerializedName("Hash")
    private String mHash;

    @SerializedName("IsHidden")
    private Boolean mIsHidden;

    @SerializedName("HasPendingAsyncOp")
    private Boolean mHasPendingAsyncOp;

    @SerializedName("HasMultipleVersions")
    private Boolean mHasMultipleVersions;

    @SerializedName("CreatorFirstName")
    private String mCreatorFirstName;

    @SerializedName("CreatorLastName")
    private String mCreatorLastName;

    @SerializedName("CreatorNameShort")
    private String mCreatorNameShort;

    @SerializedName("Uri")
    private URI mUri;

    @SerializedName("PreviewStatus")
    private SafeEnum<SFPreviewStatus> mPreviewStatus;

    @SerializedName("Info")
    private SFItemInfo mInfo;

    @SerializedName("Parent")
    private SFItem mParent;

    @SerializedName("Favorite")
    private SFFavorite mFavorite;

    @SerializedName("Zone")
    private SFZone mZone;

    @SerializedName("Redirection")
    private SFRedirection mRedirection;

    @SerializedName("Metadata")
    private ArrayList<SFMetadata> mMetadata;

    @SerializedName("MetadataUrl")
    private String mMetadataUrl;

    @SerializedName("Creator")
    private SFUser mCreator;

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String value) {
        mFileName = value;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String value) {
        mDescription = value;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(Date value) {
        mCreationDate = value;
    }

    public Date getProgenyEditDate() {
        return mProgenyEditDate;
    }

    public void setProgenyEditDate(Date value) {
        mProgenyEditDate = value;
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(Date value) {
        mExpirationDate = value;
    }

    public Integer getExpirationDays() {
        return mExpirationDays;
    }

    public void setExpirationDays(Integer value) {
        mExpirationDays = value;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String value) {
        mPath = value;
    }

    public Long getFileSizeBytes() {
        return mFileSizeBytes;
    }

    public void setFileSizeBytes(Long value) {
        mFileSizeBytes = value;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public void setStreamID(String value) {
        mStreamID = value;
    }

    public String getHash() {
        return mHash;
    }

    public void setHash(String value) {
        mHash = value;
    }

    public Boolean getIsHidden() {
        return mIsHidden;
    }

    public void setIsHidden(Boolean value) {
        mIsHidden = value;
    }

    public Boolean getHasPendingAsyncOp() {
        return mHasPendingAsyncOp;
    }

    public void setHasPendingAsyncOp(Boolean value) {
        mHasPendingAsyncOp = value;
    }

    public Boolean getHasMultipleVersions() {
        return mHasMultipleVersions;
    }

    public void setHasMultipleVersions(Boolean value) {
        mHasMultipleVersions = value;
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

    public String getCreatorNameShort() {
        return mCreatorNameShort;
    }

    public void setCreatorNameShort(String value) {
        mCreatorNameShort = value;
    }

    public URI getUri() {
        return mUri;
    }

    public void setUri(URI value) {
        mUri = value;
    }

    public SafeEnum<SFPreviewStatus> getPreviewStatus() {
        return mPreviewStatus;
    }

    public void setPreviewStatus(SafeEnum<SFPreviewStatus> value) {
        mPreviewStatus = value;
    }

    public SFItemInfo getInfo() {
        return mInfo;
    }

    public void setInfo(SFItemInfo value) {
        mInfo = value;
    }

    public SFItem getParent() {
        return mParent;
    }

    public void setParent(SFItem value) {
        mParent = value;
    }

    public SFFavorite getFavorite() {
        return mFavorite;
    }

    public void setFavorite(SFFavorite value) {
        mFavorite = value;
    }

    public SFZone getZone() {
        return mZone;
    }

    public void setZone(SFZone value) {
        mZone = value;
    }

    public SFRedirection getRedirection() {
        return mRedirection;
    }

    public void setRedirection(SFRedirection value) {
        mRedirection = value;
    }

    public ArrayList<SFMetadata> getMetadata() {
        return mMetadata;
    }

    public void setMetadata(ArrayList<SFMetadata> value) {
        mMetadata = value;
    }

    public String getMetadataUrl() {
        return mMetadataUrl;
    }

    public void setMetadataUrl(String value) {
        mMetadataUrl = value;
    }

    public SFUser getCreator() {
        return mCreator;
    }

    public void setCreator(SFUser value) {
        mCreator = value;
    }
}
