/*
 * Turns accounts, folders, files and pending uploads into MatrixCursor rows for a
 * DocumentsContract provider. Each public build method picks a projection, using a default when
 * the caller passes null, and creates the cursor. It then hands each row to a private add method,
 * which walks the projection and fills only the column names it recognises. Any other requested
 * column stays null. Accounts become roots or directory documents, and folder listings come from a
 * folder's already loaded children. createLoadingCursor returns a placeholder cursor that reports
 * it is still loading.
 */
package com.bradarex.saf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MatrixCursor.RowBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.saf.documents.DocumentId;
import com.bradarex.saf.documents.FileDocumentId;
import com.bradarex.saf.documents.UploadTask;

import java.util.Date;

import app.log.core.Log2;

/**
 * Builds document provider cursors for accounts, folders and files.
 */

public class DocumentCursorBuilder {

    /**
     * Columns returned for roots when the caller asks for none; each name has a matching case in
     * addDocumentRow.
     */
    public static final String[] ROOT_PROJECTION = new String[] {
            Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE,
            Root.COLUMN_SUMMARY, Root.COLUMN_FLAGS, Root.COLUMN_ICON
    };

    /**
     * FILE_PROJECTION and FOLDER_PROJECTION list the same seven columns in the same order;
     * buildDocumentCursor falls back to the first, the other build methods to the second.
     */
    public static final String[] FILE_PROJECTION = new String[] {
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_FLAGS,
            Document.COLUMN_ICON, Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE
    };

    public static final String[] FOLDER_PROJECTION = new String[] {
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_FLAGS,
            Document.COLUMN_ICON, Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE
    };

    /**
     * Same array instance as FOLDER_PROJECTION; used here only when addFolderChildren gets a null
     * projection.
     */
    public static final String[] DEFAULT_PROJECTION = FOLDER_PROJECTION;

    /**
     * Emits one root row per account whose isSupported() is true, in toArray() order; with no
     * supported accounts the cursor is empty but still has the projection's columns.
     */
    public Cursor buildRootCursor(AccountCollection accounts, String[] projection) {
        if (projection == null)
            projection = ROOT_PROJECTION;

        final MatrixCursor cursor = new MatrixCursor(projection);

        for (Account2 account : accounts.toArray()) {
            if (account.isSupported()) {
                addDocumentRow(cursor, projection, account);
            }
        }

        return cursor;
    }

    /**
     * A null account yields a null cursor, not an empty one. With the default FILE_PROJECTION,
     * last-modified and size have no case in addDocumentRow and read as null.
     */
    public Cursor buildDocumentCursor(Account2 account, String[] projection) {
        if (account == null)
            return null;

        if (projection == null)
            projection = FILE_PROJECTION;

        final MatrixCursor cursor = new MatrixCursor(projection);
        addDocumentRow(cursor, projection, account);
        return cursor;
    }

    /**
     * addFolderChildren does the work and returns the same cursor it is given; rows keep the order
     * the children loader holds them in.
     */
    public Cursor buildChildCursor(FolderItem parent, String[] projection, String sortOrder) {

        if (projection == null)
            projection = FOLDER_PROJECTION;

        final MatrixCursor cursor = new MatrixCursor(projection);
        addFolderChildren(cursor, parent, projection, sortOrder);
        return cursor;
    }

    public Cursor addFolderChildren(MatrixCursor cursor, FolderItem parent, String[] projection, String sortOrder) {

        if (projection == null)
            projection = DEFAULT_PROJECTION;

        FolderItem folder;
        FileViewContract file;

        // Children not loaded yet: return without adding rows, so the caller sees an empty
        // listing.
        if (parent.getChildrenLoader().isNull()) {
            Log2.debug("SAFCursorBuilder", "Haven't loaded children for this folder yet");
            return cursor;
        }

        // Folders are tested first, so an item that is both a FolderItem and a FileViewContract
        // gets a folder row; items that are neither add no row.
        for (Item item : parent.getChildrenLoader().get().toArray2()) {
            if (item instanceof FolderItem) {
                folder = (FolderItem) item;
                // Folders are identified by their document Uri from the URI factory, files by a
                // FileDocumentId built from the item.
                addFolderRow(cursor, projection, folder, ServiceLocator.getUriFactory().getDocumentUri(folder));

            } else if (item instanceof FileViewContract) {
                file = (FileViewContract) item;

                addFileRow(cursor, projection, new FileDocumentId(file));
            }
        }

        return cursor;
    }

    /**
     * getExtras() builds a new Bundle on each call with EXTRA_LOADING true, so clients treat the
     * rows as incomplete; the notification Uri lets them re-query once a change is notified there.
     * The projection is used as given, with no default.
     */
    public MatrixCursor createLoadingCursor(String[] projection, Uri notificationUri) {
        final MatrixCursor cursor = new MatrixCursor(projection) {
            @Override
            public Bundle getExtras() {
                Bundle bundle = new Bundle();
                bundle.putBoolean(DocumentsContract.EXTRA_LOADING, true);
                return bundle;
            }
        };

        cursor.setNotificationUri(DataManager.getApplication().getContentResolver(), notificationUri);
        return cursor;
    }

    /**
     * Each recognised projection entry gets one value; for example a projection of root_id and
     * title yields the account id and its name, while a document-style projection also picks up
     * the directory MIME type and display name.
     */
    private void addDocumentRow(MatrixCursor cursor, String[] projection, Account2 account) {
        final RowBuilder row = cursor.newRow();

        // Add account data
        for (int i = 0; i < projection.length; ++i) {
            switch (projection[i]) {
                case Root.COLUMN_ROOT_ID:
                    row.add(projection[i], account.getId());
                    break;

                case Root.COLUMN_DOCUMENT_ID:
                    DocumentId docId = new DocumentId(account);
                    row.add(projection[i], docId.toString());
                    break;

                case Root.COLUMN_TITLE:
                    row.add(projection[i], account.name().get());
                    break;

                case Root.COLUMN_SUMMARY:
                    row.add(projection[i], account.getUsername());
                    break;

                case Root.COLUMN_FLAGS:
                    // The root advertises the bitwise OR of the local-only, create and search
                    // flags as one int.
                    row.add(projection[i], Root.FLAG_LOCAL_ONLY |
                            Root.FLAG_SUPPORTS_CREATE |
                            Root.FLAG_SUPPORTS_SEARCH);
                    break;

                case Root.COLUMN_ICON:
                    row.add(projection[i], R.drawable.account);
                    break;

                // Root and Document column names share one switch, so the same method can also
                // fill a document row that presents the account as a directory.
                case Document.COLUMN_MIME_TYPE:
                    row.add(projection[i], DocumentsContract.Document.MIME_TYPE_DIR);
                    break;

                case Document.COLUMN_DISPLAY_NAME:
                    row.add(projection[i], account.name().get());
                    break;
            }
        }
    }

    /**
     * The caller supplies documentUri, so buildFolderCursor and addFolderChildren both reuse the
     * URI factory result; the Uri object itself becomes the document ID value.
     */
    private void addFolderRow(MatrixCursor cursor, String[] projection, FolderItem folder, Uri documentUri) {
        final RowBuilder row = cursor.newRow();
        for (int i = 0; i < projection.length; ++i) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID:
                    row.add(projection[i], documentUri);
                    break;

                case Document.COLUMN_DISPLAY_NAME:
                    row.add(projection[i], folder.getName());
                    break;

                case Document.COLUMN_FLAGS:
                    // Folders accept new children and writes; the two flags are ORed into one int.
                    row.add(projection[i], Document.FLAG_DIR_SUPPORTS_CREATE |
                            Document.FLAG_SUPPORTS_WRITE);
                    break;

                case Document.COLUMN_ICON:
                    // The account's own home folder gets its dedicated icon
                    if (folder.getAccount() != null && folder.getAccount().getHomeFolderId() != null && folder.getAccount().getHomeFolderId().equalsIgnoreCase(folder.getId())) {
                        row.add(projection[i], R.drawable.myfiles);

                    } else {

                        row.add(projection[i], folder.getIcon());
                    }
                    break;

                case Document.COLUMN_MIME_TYPE:
                    row.add(projection[i], Document.MIME_TYPE_DIR);
                    break;

                // The folder's created date fills the last-modified column as epoch milliseconds
                // from getTime(); when it is null nothing is added and the column reads as null.
                case Document.COLUMN_LAST_MODIFIED:
                    Date lastModified = folder.getCreatedDate();
                    if (lastModified != null) {
                        row.add(projection[i], lastModified.getTime());
                    }
                    break;

                // Extra vendor-specific columns a client may request; each gets a fixed string,
                // the same for folder, file and upload rows.
                case "com_microsoft_office_doctype":
                    row.add(projection[i], "business");
                    break;

                case "com_microsoft_office_servicename":
                    row.add(projection[i], "Example Drive");
                    break;

                case "com_microsoft_office_termsofuse":
                    row.add(projection[i], "I agree to the terms located in http://go.microsoft.com/fwlink/p/?LinkId=528381");
                    break;
            }
        }
    }


    /**
     * Dispatches on runtime type, testing file before folder; any other item gives null instead of
     * a cursor.
     */
    public Cursor buildCursor(Item item, String[] projection) {

        if (item instanceof FileViewContract)
            return buildFileCursor((FileViewContract) item, projection);

        else if (item instanceof FolderItem)
            return buildFolderCursor((FolderItem) item, projection);

        else
            return null;
    }

    /**
     * FOLDER_PROJECTION is the fallback, whose columns match FILE_PROJECTION; one row is added
     * from a FileDocumentId built from the item.
     */
    private Cursor buildFileCursor(FileViewContract item, String[] projection) {

        if (projection == null)
            projection = FOLDER_PROJECTION;

        final MatrixCursor cursor = new MatrixCursor(projection);
        FileDocumentId docId = new FileDocumentId(item);
        addFileRow(cursor, projection, docId);
        return cursor;
    }

    private Cursor buildFolderCursor(FolderItem folder, String[] projection) {

        if (projection == null)
            projection = FOLDER_PROJECTION;

        Uri documentUri = ServiceLocator.getUriFactory().getDocumentUri(folder);

        final MatrixCursor cursor = new MatrixCursor(projection);
        addFolderRow(cursor, projection, folder, documentUri);
        return cursor;
    }

    /**
     * Built entirely from the UploadTask's fields. The default projection has only display name,
     * MIME type and flags, so the document ID appears only when requested.
     */
    public Cursor buildFileInfoCursor(UploadTask uploadTask, String[] projection) {

        if (projection == null)
            projection = new String[]{ Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS };

        final MatrixCursor cursor = new MatrixCursor(projection);
        final RowBuilder row = cursor.newRow();

        for (int i = 0; i < projection.length ; ++i) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID:
                    row.add(projection[i], uploadTask.documentId);
                    break;

                case Document.COLUMN_DISPLAY_NAME:
                    row.add(projection[i], uploadTask.displayName);
                    break;

                case Document.COLUMN_MIME_TYPE:
                    row.add(projection[i], uploadTask.mimeType);
                    break;

                case Document.COLUMN_FLAGS:
                    // Upload rows are writable but carry no size, icon or last-modified value.
                    row.add(projection[i], Document.FLAG_SUPPORTS_WRITE);
                    break;

                case "com_microsoft_office_doctype":
                    row.add(projection[i], "business");
                    break;

                case "com_microsoft_office_servicename":
                    row.add(projection[i], "Example Drive");
                    break;

                case "com_microsoft_office_termsofuse":
                    row.add(projection[i], "I agree to the terms located in http://go.microsoft.com/fwlink/p/?LinkId=528381");
                    break;
            }
        }
        return cursor;
    }

    public Cursor buildFileDocumentCursor(FileDocumentId fileDocumentId, String[] projection) {

        if (projection == null)
            projection = FOLDER_PROJECTION;

        // Capacity hint of one, matching the single row added.
        final MatrixCursor cursor = new MatrixCursor(projection, 1);
        addFileRow(cursor, projection, fileDocumentId);
        return cursor;
    }

    /**
     * Every value comes from the FileDocumentId; the icon is chosen by the connector registry from
     * the file name.
     */
    private void addFileRow(MatrixCursor cursor, String[] projection, FileDocumentId docId) {
        final RowBuilder row = cursor.newRow();
        for (int i = 0; i < projection.length; ++i) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID:
                    row.add(projection[i], docId.toString());
                    break;

                case Document.COLUMN_DISPLAY_NAME:
                    row.add(projection[i], docId.getFileName());
                    break;

                case Document.COLUMN_FLAGS:
                    row.add(projection[i], Document.FLAG_SUPPORTS_WRITE);
                    break;

                case Document.COLUMN_ICON:
                    row.add(projection[i], ServiceLocator.getConnectorRegistry().getFileIcon(docId.getFileName()));
                    break;

                case Document.COLUMN_MIME_TYPE:
                    row.add(projection[i], docId.getMimeType());
                    break;

                case Document.COLUMN_LAST_MODIFIED:
                    row.add(projection[i], docId.getLastModified());
                    break;

                case Document.COLUMN_SIZE:
                    row.add(projection[i], docId.getSize());
                    break;

                case "com_microsoft_office_doctype":
                    row.add(projection[i], "business");
                    break;

                case "com_microsoft_office_servicename":
                    row.add(projection[i], "Example Drive");
                    break;

                case "com_microsoft_office_termsofuse":
                    row.add(projection[i], "I agree to the terms located in http://go.microsoft.com/fwlink/p/?LinkId=528381");
                    break;
            }
        }

    }
}
