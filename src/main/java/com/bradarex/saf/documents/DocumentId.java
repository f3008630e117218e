package com.bradarex.saf.documents;

import android.net.Uri;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sync.SyncItem;

/**
 * A document id of the SAF provider. An account root is the account id; folders, files and files
 * being created are the content URI of their entry in the storage helper's map (account id as the
 * first path segment), which is what DocumentCursorBuilder hands out.
 */
public class DocumentId
{
	public enum DocumentType
	{
		ACCOUNT, FOLDER, FILE, NEW_FILE
	}

	public final String accountId;
	public final String path;
	public final DocumentType type;
	private final String displayName;

	protected DocumentId(String accountId, String path, DocumentType type, String displayName)
	{
		this.accountId = accountId;
		this.path = path;
		this.type = type;
		this.displayName = displayName;
	}

	public DocumentId(Account2 account)
	{
		this(account.getId(), account.getId(), DocumentType.ACCOUNT, null);
	}

	public DocumentId(FolderItem folder)
	{
		this(ServiceLocator.getUriFactory().getDocumentUri(folder), DocumentType.FOLDER, folder.getName());
	}

	private DocumentId(Uri uri, DocumentType type, String displayName)
	{
		this(uri.getPathSegments().get(0), uri.toString(), type, displayName);
	}

	/**
	 * A new entry for a file that the client is about to write.
	 */
	public static DocumentId createNewFile(Account2 account, String displayName)
	{
		SyncItem entry = ServiceLocator.getUriFactory().createEntry(account.getId(), displayName);
		return new DocumentId(entry.getContentUri(), DocumentType.NEW_FILE, displayName);
	}

	/**
	 * Null for null. A content URI is looked up in the storage helper's map: a file entry with no
	 * server item yet is a NEW_FILE, a file a FILE, anything else a FOLDER.
	 */
	public static DocumentId parse(String documentId)
	{
		if (documentId == null) return null;
		if (!documentId.startsWith("content:"))
		{
			return new DocumentId(documentId, documentId, DocumentType.ACCOUNT, null);
		}

		Uri uri = Uri.parse(documentId);
		SyncItem entry = ServiceLocator.getUriFactory().getItem(uri);
		if (entry == null || !entry.isFile())
		{
			return new DocumentId(uri, DocumentType.FOLDER, entry == null ? null : entry.getFileName());
		}
		if (entry.getItemId() == null || entry.getItemId().isEmpty())
		{
			return new DocumentId(uri, DocumentType.NEW_FILE, entry.getFileName());
		}
		return new FileDocumentId(entry);
	}

	public boolean isAccount()
	{
		return type == DocumentType.ACCOUNT;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	@Override
	public String toString()
	{
		return path;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof DocumentId && path.equals(((DocumentId) o).path);
	}

	@Override
	public int hashCode()
	{
		return path.hashCode();
	}
}
