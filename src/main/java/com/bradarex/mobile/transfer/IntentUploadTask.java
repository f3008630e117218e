/*
 * Turns a share intent into a list of UploadInfo records and reports them through a callback. The
 * constructor resolves the intent's URIs statically, before the superclass queue is built, and any
 * bad action or missing stream is reported through the callback while an empty list is queued. The
 * batch queue then calls processItem for each URI. That builds an UploadInfo from the app's URI
 * factory, a content provider or a file path, optionally copies content into a temp file, and
 * collects the result in uploadInfos. onComplete compares the collected count with the queue's
 * total, reports an error when nothing succeeded, and otherwise applies single-item intent extras
 * and passes the list to the callback.
 */
package com.bradarex.mobile.transfer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sync.SyncItem;
import com.bradarex.mvvm.util.BatchWorkQueue;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntentUploadTask extends BatchWorkQueue<Uri> {

    private static final String TAG = "WorkQueueManager";

    /**
     * Filled by processItem under this task's monitor; its size against totalCount decides failure
     * reporting in onComplete.
     */
    private final ArrayList<UploadInfo> uploadInfos = new ArrayList<UploadInfo>();
    private final Context context;
    private final Intent intent;
    /**
     * When true, items flagged as uploaded by the lookup are copied into a local temp file before
     * being collected.
     */
    private final boolean copyToTempFile;
    /**
     * Read from the "delete_on_upload" extra and copied into each UploadInfo's active flag, which
     * nextItem uses to pick files to delete.
     */
    public final boolean deleteOnUpload;

    /**
     * Set by the first start call, so the queue is started at most once.
     */
    private boolean cancelRequested = false;

    public IntentUploadTask(Intent intent, boolean copyToTempFile, Context context, BaseCallback<ArrayList<UploadInfo>> callback) {
        // resolveUris must be static and use only its arguments, because it runs before this
        // constructor assigns any field.
        super(resolveUris(intent, context, callback), callback);
        this.context = context;
        this.intent = intent;
        this.copyToTempFile = copyToTempFile;
        this.deleteOnUpload = intent.getBooleanExtra("delete_on_upload", false);
    }

    /**
     * Picks a resolver by action, compared case-insensitively: SEND_MULTIPLE reads a list of
     * stream URIs and SEND reads one URI. Any other or null action reports error code 1 naming the
     * app. A null result from either path becomes an empty list, so this never returns null and an
     * empty queue makes start return at once.
     */
    private static List<Uri> resolveUris(Intent intent, final Context context, BaseCallback callback) {
        List<Uri> uris = null;
        // Set true for either recognised action, so it marks a known action rather than more than
        // one item.
        boolean multiple = false;
        try {

            String intentAction = intent.getAction();

            if(intentAction != null) {
                if(intentAction.equalsIgnoreCase("android.intent.action.SEND_MULTIPLE")) {
                    multiple = true;
                    uris = getMultipleUris(intent, context, callback);
                }

                if(intentAction.equalsIgnoreCase("android.intent.action.SEND")) {
                    multiple = true;
                    uris = getSingleUri(intent, context, callback);
                }
            }
            if(!multiple) {
                callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strInvalidActionSentTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name), null);
            }
        } catch (Exception e) {
            Log2.error(TAG, e);
            callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strInvalidFileWithPeriod), e);
        }

        if(uris == null) {
            Log2.error(TAG, new Exception("Intent doesn't contain valid items: " + intent.toString()));
            uris = Collections.emptyList();
        }

        return uris;
    }

    /**
     * Reports through the callback and returns null when EXTRA_STREAM is absent, null, empty, or
     * holds no Uri. Non-Uri parcelables are skipped without a message. For example, [Uri, Bundle,
     * Uri] yields two URIs, while [Bundle] yields an error and null.
     */
    private static ArrayList<Uri> getMultipleUris(Intent intent, Context context, BaseCallback callback) {
        final Bundle extras = intent.getExtras();

        if(!extras.containsKey(Intent.EXTRA_STREAM)) {
            callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strNoReadableDataPassedTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name), null);
            return null;
        }

        ArrayList<Parcelable> items = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

        if(items == null) {
            callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strNoReadableDataPassedTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name), null);
            return null;
        }

        final int count = items.size();

        if (count < 1) {
            // We were sent a request to upload 0 items.  Just
            // return here.
            callback.onError(1,
                    context.getString(com.pelvaro.sharefile.R.string.strDataSentTo) + " " +
                    context.getString(com.pelvaro.mvpn.R.string.app_name) + " " + context.getString(com.pelvaro.sharefile.R.string.strContains0SelectedItems), null);
            return null;
        }

        ArrayList<Uri> uris = new ArrayList<Uri>();

        for (int i = 0; i < count; i++) {
            final Parcelable parcelable = items.get(i);
            if(parcelable instanceof Uri) {
                Uri uri = (Uri)parcelable;
                uris.add(uri);
            }
        }

        // Checked again because a non-empty list may still contain no Uri entries.
        if (uris.size() < 1) {
            // We were sent a request to upload 0 items.  Just
            // return here.
            callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strDataSentTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name) + " " + context.getString(com.pelvaro.sharefile.R.string.strContains0SelectedItems), null);
            return null;
        }

        return uris;
    }

    /**
     * Precedence is the intent's data URI first, then EXTRA_STREAM if it holds a Uri. EXTRA_TEXT
     * alone is rejected as raw text, and anything else is reported as no readable data. Each
     * failure reports through the callback and returns null.
     */
    private static ArrayList<Uri> getSingleUri(Intent intent, Context context, BaseCallback callback) {
        final List<Uri> uris = new ArrayList<Uri>();
        final Bundle extras = intent.getExtras();

        Uri uri = intent.getData();

        if(uri != null) {
            uris.add(uri);
            // The cast holds because uris was created as an ArrayList.
            return (ArrayList<Uri>)uris;
        }

        if(extras.containsKey(Intent.EXTRA_STREAM)) {
            Uri streamUri = null;
            Object extraStream = extras.getParcelable(Intent.EXTRA_STREAM);

            if(extraStream instanceof Uri) {
                streamUri = (Uri)extraStream;
            }

            if (streamUri == null) {
                Exception ex = new Exception("EXTRA_STREAM is null or other that Uri: " + intent.toString());
                Log2.error(TAG, ex);
                callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strSendingRawTextTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name) + " " + context.getString(com.pelvaro.sharefile.R.string.strUnsupportedAtTheMomentWithPeriod), null);
                return null;
            }

            uris.add(streamUri);
            return (ArrayList<Uri>)uris;
        }

        if(extras.containsKey(Intent.EXTRA_TEXT)) {
            callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strSendingRawTextTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name) + " " + context.getString(com.pelvaro.sharefile.R.string.strUnsupportedAtTheMomentWithPeriod), null);
            return null;
        }

        callback.onError(1, context.getString(com.pelvaro.sharefile.R.string.strNoReadableDataPassedTo) + " " + context.getString(com.pelvaro.mvpn.R.string.app_name), null);
        return null;
    }

    @Override
    public synchronized void start() {
        // The flag is set before the emptiness check, so even an empty queue cannot be started a
        // second time.
        if(cancelRequested) {
            return;
        }

        cancelRequested = true;

        if(this.isEmpty) {
            return;
        }

        super.start();
    }

    /**
     * URIs whose authority matches the app's URI factory are read from the sync item. Others are
     * queried through the content resolver for display name and size. Returns null when the query
     * throws, or when the name or local path is blank. In that case a short toast is shown if the
     * context is an Activity.
     */
    protected static UploadInfo queryUploadInfo(final Context context, final Uri uri) {
        final boolean isShareFileStorage = uri.getAuthority().equalsIgnoreCase(ServiceLocator.getUriFactory().getAuthority());

        if(isShareFileStorage) {
            return fromShareFileItem(context, uri);
        }

        Cursor cursor = null;
        UploadInfo uploadInfo = null;

        try {
            if (context == null || uri == null) {
                return null;
            }

            uploadInfo = new UploadInfo();
            // processItem copies to a temp file only while this flag is true, and clears it after
            // copying.
            uploadInfo.setUploaded(true);

            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, new String[] { android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE }, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String[] colNames = cursor.getColumnNames();
                // Walking the returned columns covers providers that omit one of the two requested
                // columns; an omitted name stays null and fails the blank check below.
                for (String colName : colNames) {
                    if (colName.equalsIgnoreCase(OpenableColumns.SIZE)) {
                        // The descriptor size wins; the SIZE column is read only when the
                        // descriptor gives zero or less.
                        final long size = resolveFileSize(resolver, uri, cursor);
                        uploadInfo.setSize(size);
                    } else if(colName.equalsIgnoreCase(OpenableColumns.DISPLAY_NAME)) {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                        uploadInfo.setFileName(name);
                    }
                }
            } else {
                // No usable cursor: fall back to the file descriptor size and the last path segment
                Log2.debug(TAG, cursor == null ? "ContentResolver returned null cursor" : "Cursor empty");

                // Without a cursor the size comes only from the descriptor, so it is -1 if that
                // fails, and the name is the URI's last path segment.
                final long size = resolveFileSize(resolver, uri, null);
                uploadInfo.setSize(size);
                uploadInfo.setFileName(uri.getLastPathSegment());

                Log2.debug(TAG, "Fetched FileInfo using crude methods. Name =  " + uploadInfo.getFileName() + " Size = " + uploadInfo.getSize());
            }

            // For content items the URI string itself serves as the local path; processItem later
            // opens it by this string when copying.
            uploadInfo.setLocalPath(uri.toString());

        } catch (Exception e) {
            Log2.error(TAG, e);
            uploadInfo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if(uploadInfo == null) {
            return null;
        }

        if(AppUtils2.isBlank(uploadInfo.getFileName()) || AppUtils2.isBlank(uploadInfo.getLocalPath())) {
            showMessage(context, context.getString(R.string.strCouldNotReadFileNameFromExternalWarning), Toast.LENGTH_SHORT);
            uploadInfo = null;
        }

        return uploadInfo;
    }


    /**
     * Returns null when the URI factory resolves no item. The uploaded flag is set true, so these
     * items are also copied when copyToTempFile is on.
     */
    private static UploadInfo fromShareFileItem(Context context, Uri uri) {
        final SyncItem syncItem = ServiceLocator.getUriFactory().getItem(uri);
        if(syncItem == null) {
            return null;
        }
        final UploadInfo uploadInfo = new UploadInfo(syncItem.getProviderId());
        uploadInfo.setFileName(syncItem.getFileName());
        uploadInfo.setSize(syncItem.getSize());
        uploadInfo.setLocalPath(syncItem.getPath());
        uploadInfo.setUploaded(true);
        return uploadInfo;
    }

    @Override
    protected boolean processItem(Uri item) {
        UploadInfo uploadInfo = getUploadInfo(context, item, isSingle);
        if (uploadInfo == null) {
            Log2.debug(TAG, "NULL info for " + item.toString());
            return false;
        }

        // Active starts as deleteOnUpload; a successful temp copy forces it true.
        uploadInfo.setActive(deleteOnUpload);

        // Only lookups that set the uploaded flag (content and app-storage items) are copied;
        // file-scheme items keep their own path.
        if (copyToTempFile && uploadInfo.isUploaded()) {
            File destinationFile = null;
            try {
                String extension = FileUtils2.getExtension(uploadInfo.getFileName());
                destinationFile = FileUtils2.createTempFile(context, item, extension);

                Log2.debug(TAG, "external upload from contentprovider. Create temp file : " + destinationFile.getName() + " for " + uploadInfo.getFileName());
                InputStream in = FileUtils2.openInputStream(item.toString(), AppViewModel.getInstance().getApplication());
                final FileOutputStream os = new FileOutputStream(destinationFile);

                final boolean success = FileUtils2.copyStream(in, os);

                // On a failed copy the partial temp file is removed and the item is dropped.
                if (!success) {
                    Log2.debug(TAG, "TempFile creation failed for " + item.toString());
                    if (destinationFile.exists()) {
                        destinationFile.delete();
                    }
                    return false;
                }

                // After copying, the info points at the temp file and its real length, replacing
                // the size the provider reported.
                uploadInfo.setUploaded(false);
                uploadInfo.setLocalPath(destinationFile.getAbsolutePath());
                uploadInfo.setSize(destinationFile.length());
                uploadInfo.setActive(true); // Always delete temp file
            } catch (Exception e) {
                Log2.error(TAG, e);
                if (destinationFile != null && destinationFile.exists()) {
                    destinationFile.delete();
                }
                return false;
            }
        } else {
            Log2.debug(TAG, "internal or non-contentprovider upload. no need for temp file : " + uploadInfo.getFileName());
        }

        // Adds under the task's monitor, the same lock that start holds.
        synchronized (this) {
            uploadInfos.add(uploadInfo);
        }

        return true;
    }


    /**
     * Applies only to single-item batches and only to the first element. A non-empty
     * "originalFilename" extra is stored as the parent id, and a true "isTempFile" extra forces
     * the active flag.
     */
    private void applyIntentExtras(ArrayList<UploadInfo> uploadInfos) {
        if(!isSingle) {
            return;
        }

        final Bundle extras = intent.getExtras();

        if (extras != null) {
            String overrideOriginalFilename = extras.getString("originalFilename");
            if(overrideOriginalFilename != null && !overrideOriginalFilename.isEmpty()) {
                uploadInfos.get(0).setParentId(overrideOriginalFilename);
            }

            if (extras.getBoolean("isTempFile")) {
                uploadInfos.get(0).setActive(true);
            }
        }
    }


    /**
     * Dispatches on scheme, case-insensitively: content goes through the resolver lookup and file
     * goes through the file system. Any other scheme, or any exception, returns null; this
     * includes a null scheme and a content lookup that finds nothing. Messages are shown only for
     * single-item batches.
     */
    public static UploadInfo getUploadInfo(Context context, Uri uri, boolean isSingle) {

        try {

            String scheme = uri.getScheme();
            if (scheme.equalsIgnoreCase("content")) {
                return getUploadInfoForContent(context, uri);
            }

            if (scheme.equalsIgnoreCase("file")) {
                return getUploadInfoForFile(context, uri, isSingle);
            }

            if (context != null && isSingle) {
                showMessage(context, context.getString(com.pelvaro.sharefile.R.string.strUnknownFileContentTypeWithPeriod), Toast.LENGTH_LONG);
            }

        } catch (Exception ex) {
            Log2.error(TAG, ex);
            if (context != null && isSingle) {
                showMessage(context, context.getString(com.pelvaro.mvpn.R.string.app_name) +
                        ": " + context.getString(com.pelvaro.sharefile.R.string.strUnknownErrorWithPeriod) + "(1)", Toast.LENGTH_LONG);
            }
        }

        return null;
    }

    @Override
    protected void onComplete(int errorCode) {
        // For example, 5 queued and 3 collected gives 2 failures: the plural message is toasted
        // and success is reported with 3 items. With 0 collected the failures equal the total, so
        // error code 1 is sent and onSuccess is not called.
        final int failedCount = this.totalCount - uploadInfos.size();

        if(failedCount > 0) { // if failures where detected
            String message = String.format(context.getString(failedCount == 1 ? R.string.strOneErrReadingFile : R.string.strMulErrReadingFile), failedCount);
            if(failedCount >= this.totalCount) { // nothing is successful, abort uploading
                callback.onError(1, message, null);
                return;
            }
            else {
                // inform user and continue executing
                showMessage(context, message, Toast.LENGTH_SHORT);
            }
        }

        applyIntentExtras(uploadInfos);
        callback.onSuccess(uploadInfos);
    }

    /**
     * Runs only when temp copies are enabled, and deletes the local file of every active info.
     * That covers each temp copy, plus any item made active by deleteOnUpload or the isTempFile
     * extra.
     */
    public void nextItem() {
        if (copyToTempFile) {
            for (UploadInfo ui : uploadInfos) {
                if (ui.isActive()) {
                    File f = new File(ui.getLocalPath()); // This is the temp file
                    Log2.debug(TAG, "Deleting temp file due to canceled upload: " + f.getAbsolutePath());
                    f.delete();
                }
            }
        }
    }

    /**
     * Returns -1 when the descriptor cannot be opened; getStatSize itself returns -1 when the
     * descriptor is not a regular file.
     */
    private static final long getSizeFromDescriptor(ContentResolver resolver, Uri uri) {
        long size = -1;

        try {
            ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
            size = fd.getStatSize();
            fd.close();
            Log2.debug(TAG, "File size from file stat = " + size);
        } catch (Exception e) {
            Log2.error(TAG, e);
        }

        return size;
    }

    private static final long getSizeFromCursor(Cursor cursor) {
        final long size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
        Log2.debug(TAG, "File size from db column = " + size);
        return size;
    }

    /**
     * For example, a stream-only provider gives -1 from the descriptor, and a cursor SIZE of 2048
     * then yields 2048. If both sources fail, the non-positive descriptor value is returned.
     */
    private static final long resolveFileSize(ContentResolver resolver, Uri uri, Cursor cursor) {
        long size = getSizeFromDescriptor(resolver, uri);
        if (size <= 0 && cursor != null) {
            size = getSizeFromCursor(cursor);
        }

        Log2.debug(TAG, "Size of file to upload: " + size + "\n File URI = " + uri.toString());
        return size;
    }

    /**
     * Turns a null lookup into an exception, so getUploadInfo shows the generic error for single
     * items.
     */
    private static UploadInfo getUploadInfoForContent(Context context, Uri uri) throws Exception {

        if (context == null) {
            throw new Exception("Context was invalid.");
        }

        UploadInfo uploadInfo = queryUploadInfo(context, uri);

        if (uploadInfo != null) {
            return uploadInfo;
        }

        throw new Exception("Could not get required file info from content provider.");
    }

    private static UploadInfo getUploadInfoForFile(Context context, Uri uri, boolean isSingle) throws Exception {
        String path = uri.getPath();
        String lastpathSegment = uri.getLastPathSegment();
        // sourcePath is the path up to the last occurrence of the last segment, for example
        // "/sdcard/Download/a.pdf" gives "/sdcard/Download/".
        String sourcePath = path.substring(0, path.lastIndexOf(lastpathSegment));
        if (AppUtils2.isBlank(sourcePath) || AppUtils2.isBlank(path)) {
            throw new Exception("could not parse uri");
        }

        // A missing file returns null after logging, rather than throwing.
        if (new File(path).exists()) {
            UploadInfo info = new UploadInfo();
            info.setLocalPath(path);
            info.setFileName(lastpathSegment);
            info.setSourcePath(sourcePath);
            info.setSize(new File(path).length());
            return info;
        }

        Exception ex = new Exception("Source file doesn't exist? uri = " + uri);
        Log2.error(TAG, ex);

        if (context != null && isSingle) {
            showMessage(context, context.getString(com.pelvaro.sharefile.R.string.strFileAtPathWithColon) + " " + path + " " + context.getString(com.pelvaro.sharefile.R.string.strDoesNotExistWithPeriod), Toast.LENGTH_LONG);
        }

        return null;
    }

    /**
     * Toasts only when the context is an Activity, posting to its UI thread; any other context
     * shows nothing.
     */
    private static void showMessage(Context context, final String message, final int duration) {
        if (context != null && context instanceof Activity) {
            final Context tmpContext = context;
            Runnable myRunnable = new Runnable() {
                public void run() {
                    AppUtils2.showToast(tmpContext, message, duration);
                }
            };
            ((Activity)context).runOnUiThread(myRunnable);
        }
    }

}
