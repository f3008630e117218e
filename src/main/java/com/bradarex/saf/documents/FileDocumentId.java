package com.bradarex.saf.documents;

import android.webkit.MimeTypeMap;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sync.SyncItem;

/**
 * The id of a server file: its entry in the storage helper's map, which also describes the file
 * when it is no longer in the cache. The title is the item's API URL.
 */
public class FileDocumentId extends DocumentId
{
	private final String fileName;
	private final String title;
	private final long size;
	private final long lastModified;

	public FileDocumentId(FileViewContract file)
	{
		this(ServiceLocator.getUriFactory().getItem(ServiceLocator.getUriFactory().getUriForDocument(file)));
	}

	FileDocumentId(SyncItem entry)
	{
		super(entry.getAccountId(), entry.getContentUri().toString(), DocumentType.FILE, entry.getFileName());
		this.fileName = entry.getFileName();
		this.title = entry.getItemUrl();
		this.size = entry.getSize();
		this.lastModified = entry.getCreationDate();
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getTitle()
	{
		return title;
	}

	public long getSize()
	{
		return size;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	/**
	 * From the file name's extension; a binary stream when it is unknown.
	 */
	public String getMimeType()
	{
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
		return type != null ? type : "application/octet-stream";
	}
}
