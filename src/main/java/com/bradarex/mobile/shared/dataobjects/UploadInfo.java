/*
 * Describes one pending file upload: local and source paths, file name, target ids and URL, size,
 * and uploaded, resumable and active flags. The factories createFromFile and createFromNode pick
 * the target id and URL from the parent folder, and buildInfo fills a fresh instance. It is
 * Parcelable, written and read in one fixed field order, and Comparable, ordering by size then
 * name.
 */
package com.bradarex.mobile.shared.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.favorites.FavoritesFolder;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.links.SymbolicLink;

import java.io.File;
import java.util.UUID;

import app.log.core.Log2;
import app.util.FileUtils2;
import app.util.ShareFileHelper;

public class UploadInfo implements Parcelable, Comparable<UploadInfo> {

	private String localPath = null;
	private String sourcePath = null;
	private String fileName = null;

	private String parentId = null;
	private String remoteId = null;
	private String itemId = null;
	//Random UID for identifying uploads.
	private String uploadId = null;
	private long size = 0;
	private boolean uploaded = false;
	private String url = null;
	private String displayName = null;

	private boolean resumable = false;
	private boolean active = false;

	/**
	 * Each new instance gets a random upload id; the Parcel constructor instead restores the id
	 * from the parcel.
	 */
	public UploadInfo() {
		uploadId = UUID.randomUUID().toString();
	}

	public UploadInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Lets a caller rebuild an entry that keeps an existing upload id.
	 */
	public UploadInfo(String uploadId) {
		this.uploadId = uploadId;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these reads must match writeToParcel exactly; the three flags come back as one
	 * boolean array.
	 */
	public void readFromParcel(Parcel in) {

		localPath = in.readString();
		sourcePath = in.readString();
		fileName = in.readString();
		parentId = in.readString();
		displayName = in.readString();
		remoteId = in.readString();
		itemId = in.readString();
		uploadId = in.readString();
		url = in.readString();
		size = in.readLong();
		boolean[] bools = in.createBooleanArray();
		uploaded = bools[0];
		resumable = bools[1];
		active = bools[2];

	}

	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeString(localPath);
		out.writeString(sourcePath);
		out.writeString(fileName);
		out.writeString(parentId);
		out.writeString(this.displayName);
		out.writeString(this.remoteId);
		out.writeString(itemId);
		out.writeString(uploadId);
		out.writeString(url);
		out.writeLong(size);
		// Packing the flags as {uploaded, resumable, active} fixes the indices readFromParcel
		// uses.
		boolean[] bools = {uploaded, resumable, active};
		out.writeBooleanArray(bools);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public UploadInfo createFromParcel(Parcel in) {
			return new UploadInfo(in);
		}

		@Override
		public UploadInfo[] newArray(int size) {
			return new UploadInfo[size];
		}
	};

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fname) {
		fileName = fname;
	}

	public void setLocalPath(String name) {
		localPath = name;
	}

	public void setSourcePath(String name) {
		sourcePath = name;
	}

	public void setParentId(String name) {
		parentId = name;
	}

	public void setResumable(boolean value) {
		resumable = value;
	}

	public void setActive(boolean value) {
		active = value;
	}

	public String getLocalPath() {
		return this.localPath;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setRemoteId(String name) {
		remoteId = name;
	}

	public void setUploaded(boolean value) {
		uploaded = value;
	}

	public void setSize(long value) {
		size = value;
	}

	public void setUrl(String value) {
		url = value;
	}

	public String getParentId() {
		// Falls back to the file name when no parent id was set.
		if (parentId == null) return fileName;
		return parentId;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getUploadId() {
		return uploadId;
	}

	public String getUrl() {
		return this.url;
	}

	public boolean isResumable() {
		return resumable;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public long getSize() {
		return size;
	}

	@Override
	public int compareTo(UploadInfo anotherFile) {
		if (anotherFile == null) return -1;
		if (this.size < anotherFile.size) return -1;
		if (this.size > anotherFile.size) return 1;
		if (FileUtils2.isHiddenOrEmpty(this.fileName) || FileUtils2.isHiddenOrEmpty(anotherFile.fileName))
			return 0;
		return this.fileName.compareToIgnoreCase(anotherFile.fileName);

	}

	/**
	 * Returns null and logs an error when the contract has no parent item.
	 */
	public static UploadInfo createFromFile(File file, FileViewContract contract) {

		Item parent = contract.getParentItem();
		if (parent == null) {
			Exception exception = new Exception("Parent is missing");
			Log2.error("UploadInfo", exception);
			return null;
		}

		// For a favorites parent, the parent's id inside its URI is replaced with the revised
		// parent id, and that id becomes the remote id.
		if (parent instanceof FavoritesFolder) {
			String revisedParentId = contract.getRevisedParentId();
			String replaced = ShareFileHelper.replaceSubstring(parent.getUri2().toString(), parent.getId(), revisedParentId);

			// Arguments map in order to parentId as the contract's file name, itemId as the
			// contract's id, then the remote id, URL and display name.
			return buildInfo(file, contract.getFileName(), contract.getId(), revisedParentId, replaced, contract.getDisplayName());
		}

		return createFromNode(file, contract.getFileName(), contract.getId(), contract.getParentItem(), contract.getDisplayName());
	}

	public static UploadInfo createFromNode(File file, String parentId, String itemId, FolderItem parent, String displayName) {
		String remoteId;
		String url;
		// For a symbolic link the target comes from the link URL, with the remote id taken out of
		// that URL; otherwise the parent's own id and URI are used.
		if (parent instanceof SymbolicLink) {
			url = ((SymbolicLink) parent).getLink().toString();
			remoteId = ApiUtils.getIdFromUrl(url);
		} else {
			remoteId = parent.getId();
			url = parent.getUri2().toString();
		}
		return buildInfo(file, parentId, itemId, remoteId, url, displayName);
	}

	/**
	 * Both paths are set to the same file path, size is read from the file now, and the entry
	 * starts as not uploaded, resumable and active; a null display name becomes "".
	 */
	private static UploadInfo buildInfo(File file, String parentId, String itemId, String remoteId, String url, String displayName) {
		UploadInfo uploadInfo = new UploadInfo();
		uploadInfo.setLocalPath(file.getPath());
		uploadInfo.setSourcePath(file.getPath());
		uploadInfo.setFileName(file.getName());
		uploadInfo.setParentId(parentId);
		uploadInfo.setSize(file.length());
		uploadInfo.setUploaded(false);
		uploadInfo.setResumable(true);
		uploadInfo.setActive(true);
		uploadInfo.itemId = itemId;
		uploadInfo.setRemoteId(remoteId);
		uploadInfo.setUrl(url);

		uploadInfo.setDisplayName(displayName == null ? "" : displayName);
		return uploadInfo;
	}

}
