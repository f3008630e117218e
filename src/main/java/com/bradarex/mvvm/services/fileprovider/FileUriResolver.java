package com.bradarex.mvvm.services.fileprovider;

import android.net.Uri;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.entity.ItemEntity;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.UriFactory;
import com.bradarex.mvvm.sync.SyncItem;
import com.bradarex.mvvm.sync.SyncMapItem2;
import com.bradarex.mvvm.item2.AbstractItemViewModel;

import java.io.File;
import java.io.IOException;

/**
 * This class implements a custom UriFactory, which creates content URIs out of a file location and import them into the database.
 * Implements other methods to give this class ability to resolve URI and search it with a file name or id in the database or return null otherwise.
 */

public class FileUriResolver implements UriFactory {

    public FileUriResolver() {
    }

    /**
     * ACCOUNT ID "/" ID
     * @param uri content URI
     * @return String account id
     */
    private String getFirstSegment(Uri uri)
    {
        // The first path segment is the account id. A URI with no path segments makes get(0) throw
        // IndexOutOfBoundsException.
        return uri.getPathSegments().get(0);
    }

    /**
     * The lookup uses the account id plus the last path segment. Callers treat a null result as no
     * match.
     */
    private SyncItem findEntry(Uri uri) {
        return ServiceLocator.getCacheStore().findItem(getFirstSegment(uri), getEntryName(uri), false);
    }

    /**
     * ACCOUNT ID "/" ID
     * @param uri content URI
     * @return String fileName or id
     */
    private String getEntryName(Uri uri)
    {
        // For a URI shaped account/id this is the id. With a single segment it equals the first
        // segment.
        return uri.getLastPathSegment();
    }

    /**
     * Returns the canonical file of the entry that the URI resolves to
     * @param uri content URI
     * @return File the canonical file
     */
    @Override
    public File getFile(Uri uri) {
        // Unlike getEntry, an unknown URI is reported as IllegalArgumentException rather than
        // returned as null.
        SyncItem entry = findEntry(uri);
        if (entry == null) {
            throw new IllegalArgumentException("Unable to find entry for  " + uri);
        }

        File file = new File(entry.getPath());

        try {
            // The canonical form resolves symlinks and ".." segments, so callers see the real
            // location.
            return file.getCanonicalFile();
        }catch (IOException e)
        {
            // The IOException is not chained, so only the path appears in the message.
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    @Override
    public SyncItem getItem(Uri uri) {
        return findEntry(uri);
    }

    /**
     * Method to get the content type of the URI file, manipulating the URI to get the right information
     * @param uri String uri content
     * @return String content type
     */
    @Override
    public String getMimeType(Uri uri) {
        SyncItem entry = findEntry(uri);
        if (entry != null) {
            return entry.getFileExtension();
        }
        return null;
    }

    /**
     * Implements method to delete a file if uri is correct
     * @param uri String uri content
     * @return boolean value
     */
    @Override
    public boolean deleteItem(Uri uri) {
        // The file is resolved before the cache row is removed. The row is deleted whether or not
        // a file was found or deleted.
        File file = ServiceLocator.getUriFactory().getFile(uri);
        ServiceLocator.getCacheStore().deleteItem(getFirstSegment(uri), getEntryName(uri));
        if (file != null) {
            return file.delete();
        }
        return false;
    }

    /**
     * Implements creating entry
     * @return SyncItem
     */
    @Override
    public SyncItem createEntry(String accountId, String fileName) {
        // The entry is saved straight away so that a later lookup by its URI can find it.
        SyncItem entry = new SyncMapItem2(accountId, fileName,"");
        ServiceLocator.getCacheStore().saveItem(entry.getData());
        return entry;
    }

    @Override
    public String getAuthority() {
        return ServiceLocator.getConnectorRegistry().getString(R.string.strFileContentProviderAuthority);
    }

    /**
     * Returns a uri for the file under the current account, named after the file
     */
    @Override
    public Uri getUriForFile(File file) {
        return getShareableUri(file, ViewModelRegistry.getAccountManager().getCurrentAccount().getValue().getId(),file.getName()) ;
    }

    /**
     * Implements method to get uri for a file and a name under the current account
     * @return Uri
     */
    @Override
    public Uri getUriForFileWithId(File file, String accountId) {
        // The entry is always filed under the current account. The accountId argument is used only
        // as the entry name.
        String currentAccountId = ViewModelRegistry.getAccountManager().getCurrentAccount().getValue().getId();

        return getShareableUri(file, currentAccountId, accountId);
    }

    /**
     * Method which returns a URI with the content provider
     * @return Uri
     */
    @Override
    public Uri getShareableUri(File file, String accountId, String fileName) {
        // The entry is saved before its URI is handed out, so findEntry can resolve that URI.
        SyncItem entry = new SyncMapItem2(accountId, fileName, file.getPath());
        ServiceLocator.getCacheStore().saveItem(entry.getData());
        Uri uri = entry.getContentUri();
        return uri;
    }

    @Override
    public Uri getUriForDocument(FileViewContract doc) {
        String accountId = doc.getAccount().getId();

        // An existing entry is refreshed from the document so the URI reflects current metadata.
        // Otherwise a new entry is built from it.
        SyncItem entry = ServiceLocator.getCacheStore().findItem(accountId, doc.getId(),true);

        if (entry == null) {
            entry = new SyncMapItem2(accountId, doc);
        } else {
            entry.updateFrom(doc);
        }

        ServiceLocator.getCacheStore().saveItem(entry.getData());
        return entry.getContentUri();
    }

    @Override
    public Uri getDocumentUri(FolderItem node) {
        String accountId = node.getAccount().getId();

        SyncItem entry = ServiceLocator.getCacheStore().findItem(accountId, node.getId(),true);
        if (entry == null) {
            entry = new SyncMapItem2(accountId, node);
        } else {
            // Only name, size and parent location are refreshed here. Other cached fields keep
            // their values.
            ItemEntity data = entry.getData();
            data.fileName = node.getName();
            data.fileSize = node.getSize();
            data.parentUrl = AbstractItemViewModel.getLocationUrl(node);
        }

        ServiceLocator.getCacheStore().saveItem(entry.getData());
        return entry.getContentUri();
    }

    @Override
    public Uri getUriForDocumentInFolder(String fileId, FileViewContract actual) {
        String accountId = actual.getAccount().getId();

        // Unlike getUriForDocument, a missing entry is not created. Null means no entry exists for
        // fileId under this account.
        SyncItem entry = ServiceLocator.getCacheStore().findItem(accountId, fileId, false);

        if (entry == null) {
            return null;
        } else {
            entry.updateFrom(actual);
        }

        ServiceLocator.getCacheStore().saveItem(entry.getData());
        return entry.getContentUri();
    }


}
