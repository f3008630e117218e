package com.bradarex.saf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import app.log.core.Log2;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFDocumentProvider;
import com.bradarex.mobile.common.IntentDispatcher;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.saf.documents.DocumentsProvider2;
import com.bradarex.saf.documents.SafViewModel;

import java.io.FileNotFoundException;

/**
 * Storage Access Framework provider. Each call is delegated to a DocumentsProvider2 backend, which
 * is built lazily once AppViewModel exists.
 */
public class SAFProvider extends SFDocumentProvider implements IntentDispatcher {
    private static SAFProvider instance = null;
    private final Handler handler = new Handler();
    private SafViewModel backend = null;
    public SFEntryPointActivity.SFUploadProgressListener uploadProgressListener = null;

    public SAFProvider() {
        // The most recently constructed provider becomes the static instance that
        // notifyAccountChanged uses.
        instance = this;
    }

    /**
     * Does nothing when no provider exists yet or when the backend cannot be built.
     */
    public static void notifyAccountChanged(Account2 account) {
        if (instance == null)
            return;

        DocumentsProvider2 backend = instance.ensureBackend();
        if (backend == null)
            return;

        backend.registerAccount(account);
    }

    /**
     * Builds the backend on first use, and only if AppViewModel is available. Otherwise it returns
     * null so a later call can retry. The upload-progress receiver is created and registered at
     * most once, together with the backend.
     */
    private DocumentsProvider2 ensureBackend() {
        if (backend == null) {
            if (AppViewModel.getInstance() != null) {
                AppViewModel.getInstance().init(SAFProvider.class.getSimpleName());
                backend = new SafViewModel(getContext(), handler, getAuthority(getContext()));
                if(uploadProgressListener == null) {
                    uploadProgressListener = new SFEntryPointActivity.SFUploadProgressListener(getContext(), this);
                    getContext().registerReceiver(uploadProgressListener, SFEntryPointActivity.SFUploadProgressListener.completeFilter);
                }
            }
        }
        return backend;
    }

    /**
     * Turns a missing backend into FileNotFoundException, the checked exception the provider
     * methods declare.
     */
    private DocumentsProvider2 requireBackend() throws FileNotFoundException {
        DocumentsProvider2 backend = ensureBackend();
        if (backend == null) {
            throw new FileNotFoundException("Not initialized");
        }
        return backend;
    }

    /**
     * Handles upload-complete broadcasts forwarded here; every other action is ignored.
     */
    @Override
    public void dispatch(Context context, Intent intent) {
        String act = intent.getAction();
        Log2.debug("SAF", "upload progress action: " + act);
        if("com.bradarex.mobile.sfsync.uploadcomplete".equals(act)) {
            // This action must carry extras. An intent without a queueItem is dropped.
            QueueItem queueItem = intent.getExtras().getParcelable("queueItem");
            if(queueItem == null) {return;}
            DocumentsProvider2 backend = ensureBackend();
            backend.enqueueUpload(queueItem);
            return;
        }
    }

    /**
     * Formats an array for logging. For example, {"a", "b"} gives " [a, b]" and null gives "
     * [NULL]".
     */
    private static String formatArgs(String[] args) {
        if (args == null) {
            return " [NULL]";
        }
        StringBuilder sb = new StringBuilder(" [");
        for (int i = 0; i < args.length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Called by the system when the provider is started
     * @return always true
     */
    @Override
    public boolean initProvider() {
        Log2.debug("SAF", "onCreate");
        return true;
    }

    /**
     * Returns a list of roots for the provider
     * @param projection field names of the roots that are returned to the client
     * @return a cursor with roots for client
     */
    @Override
    public Cursor listRoots(String[] projection) throws FileNotFoundException {
        Log2.debug("SAF", "queryRoots: " + formatArgs(projection));

        // this is what handle MAM app wrapping
        if(MDXProvider.isThisAppWrapped(getContext())) {
            // When the app is wrapped, no roots cursor is returned.
            return null;
        }
        // The roots come from the backend's recent-documents query.
        return requireBackend().queryRecentDocuments(projection);
    }

    /**
     * Returns metadata for a particular document
     * @param documentId the document to return
     * @param projection field names of the roots that are returned to the client
     * @return a Cursor for client
     */
    @Override
    public Cursor findDocument(String documentId, String[] projection) throws FileNotFoundException {
        Log2.debug("SAF", "queryDocument: " + documentId + formatArgs(projection));
        return requireBackend().queryDocument(documentId, projection);
    }

    public static void notifyRootsChanged(Context context) {
        // Notifies observers of the roots URI built from this provider's authority.
        Uri uri = DocumentsContract.buildRootsUri(getAuthority(context));
        DataManager.getApplication().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Returns a cursor with documents found (metadata)
     * @param parentDocumentId id of the folder to return documents from
     * @param projection field names of the roots that are returned to the client
     * @param query the keywords to search for the files
     * @return a Cursor for client
     */
    @Override
    public Cursor searchDocs(String parentDocumentId, String query, String[] projection) throws FileNotFoundException {
        Log2.debug("SAF", "querySearchDocuments: " + parentDocumentId + ", query: " + query);
        return requireBackend().querySearchDocuments(parentDocumentId, query, projection);
    }

    /**
     * Returns a cursor with the documents in the folder specified
     * @param parentDocumentId id of the folder to return documents from
     * @param projection field names of the roots that are returned to the client
     * @param sortOrder order to return items
     * @return a cursor for client
     */
    @Override
    public Cursor listChildren(String parentDocumentId, String[] projection, String sortOrder) throws FileNotFoundException  {
        Log2.debug("SAF", "queryChildDocuments: " + parentDocumentId + ", " + formatArgs(projection) + ", sort: " + sortOrder);
        return requireBackend().queryChildren(parentDocumentId, projection, sortOrder);
    }

    /**
     * @param documentId  the document to return
     * @param mode  the mode to open with, such as 'r', 'w' or 'rw'
     * @param signal used by the caller to signal if the request should be cancelled
     * @return a new ParcelFileDescriptor with which the client should open the underlying file
     */
    @Override
    public ParcelFileDescriptor openDoc(final String documentId, final String mode, final CancellationSignal signal) throws FileNotFoundException {
        Log2.debug("SAF", "openDocument: " + documentId + ", mode: " + mode);
        // The mode and cancellation signal are passed to the backend unchanged.
        return requireBackend().openDocument(documentId, mode, signal);
    }

    /**
     * Creates a new document under the given parent.
     * @param parentDocumentId  the parent directory to create the new document under
     * @param mimeType  the concrete MIME type associated with the new document
     * @param displayName  the display name of the new document
     * @return the document ID of the newly created document
     * @throws FileNotFoundException when the provider is not initialized
     */
    @Override
    public String makeDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        Log2.debug("SAF", "createDocument: " + parentDocumentId + ", mimeType: " + mimeType + ", displayName: " + displayName);
        return requireBackend().createDocument(parentDocumentId, mimeType, displayName);
    }

    public static void notifyUriChanged(Uri uri) {
        DataManager.getApplication().getContentResolver().notifyChange(uri, null);
    }

    /**
     * The authority is read from resources; the backend and notifyRootsChanged both rely on this
     * same value.
     */
    private static String getAuthority(Context context) {
        return context.getString(R.string.strSAFAuthority);
    }
}
