package com.bradarex.saf.documents;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.folder2.FolderItem;

/**
 * A file the client created through the provider: written into an upload pipe when it is first
 * opened, then matched to the finished upload (enqueueUpload), whose item URL goes in statusText.
 */
public class UploadTask
{
	public enum UploadState
	{
		NEW, PENDING, COMPLETE
	}

	public final FolderItem item;
	public final String mimeType;
	public final String displayName;
	/** The name the upload pipe writes under. */
	public final String parentId;
	public final String documentId;
	public volatile UploadState state = UploadState.NEW;
	public volatile String statusText;
	public volatile UploadInfo uploadInfo;

	public UploadTask(FolderItem item, String mimeType, String displayName, String parentId, String documentId)
	{
		this.item = item;
		this.mimeType = mimeType;
		this.displayName = displayName;
		this.parentId = parentId;
		this.documentId = documentId;
	}
}
