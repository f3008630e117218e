package com.bradarex.saf.documents;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mvvm.account.Account2;

import java.io.FileNotFoundException;

/**
 * The documents-provider backend SAFProvider delegates to (SafViewModel).
 */
public interface DocumentsProvider2
{
	String createDocument(String parentDocId, String mimeType, String displayName) throws FileNotFoundException;

	ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException;

	/**
	 * The roots: one per account.
	 */
	Cursor queryRecentDocuments(String[] projection);

	Cursor querySearchDocuments(String rootId, String query, String[] projection) throws FileNotFoundException;

	Cursor queryChildren(String parentDocumentId, String[] projection, String sortOrder);

	Cursor queryDocument(String documentId, String[] projection);

	void registerAccount(Account2 account);

	void enqueueUpload(QueueItem queueItem);
}
