package storage.document.access;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * A document reached through its content Uri (scoped storage), for the checks the screens make on
 * it.
 */
public class StorageDocument {

	private final DocumentFile mFile;

	private StorageDocument(DocumentFile file) {
		mFile = file;
	}

	/** null when the Uri does not name a document. */
	public static StorageDocument fromUri(Context context, Uri uri) {
		DocumentFile file = DocumentFile.fromSingleUri(context, uri);
		return file == null ? null : new StorageDocument(file);
	}

	public boolean canWrite() {
		return mFile.canWrite();
	}
}
