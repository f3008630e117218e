/*
 * Helps capture and import media through intents: it gives a camera or video capture intent a
 * FileProvider URI to write into, and copies a picked image into a temporary folder.
 * getCaptureIntentFilePath runs isAvailableIntent, then getFileProviderFile, then
 * convertFileToGrantedUri, and returns the path that the capturing app is told to write to.
 * getImagePathFromUri hands image types to copyImageToInternalStorage. When a content URI cannot
 * be opened below the isAboveQ threshold, copyImageToInternalStorage falls back to
 * copyAbsolutePathImageToInternalStorage, which looks up the "_data" column. Every member is
 * static and no mutable state is shared between calls.
 */
package com.privenex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.SimpleFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.config.StoragePaths;
import app.toast.ToastHelper;

public abstract class UriUtils {
    private static final String TAG = "UriUtils";

    /**
     * Makes a content URI for the file under the "<package>.fileprovider" authority and grants
     * read and write access to every activity that resolves the intent. It puts the URI in
     * EXTRA_OUTPUT and returns the same intent. It returns null when context or intent is null or
     * the URI cannot be made.
     */
    private static Intent convertFileToGrantedUri(Context context, Intent intent, CopyableFile file) {
        if (context == null || intent == null) {
            CMLog.e(TAG, "[convertFileToGrantedUri] context or intent == null.");
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.getFile());
        } catch (IllegalArgumentException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
            uri = null;
        }
        if (uri != null) {
            // The grant goes to each matching package one by one because the handling app is not
            // chosen yet. Query flags of 0 apply no match filtering.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent,0);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // setFlags replaces any flags the intent already had, so only the write-grant flag is
            // left on it.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return intent;
        }
        CMLog.e(TAG, "[convertFileToGrantedUri] uri == null.");
        return null;
    }

    /**
     * Copies the bytes behind intent.getData() into gallery_image_<millis>.<ext> in the temp UI
     * folder, taking ext from mimeType. For example, "image/png" at 12345 ms gives
     * gallery_image_12345.png. It returns that absolute path, or null on any failure.
     */
    private static String copyImageToInternalStorage(Context context, Intent intent, String mimeType) {
        Uri uri = intent.getData();
        String resultPath = null;
        if (uri == null) {
            CMLog.e(TAG, "[copyImageToInternalStorage] uri == null");
            return null;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            CMLog.e(TAG, "[copyImageToInternalStorage] scheme == null");
            return null;
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (scheme.equals("file")) {
                File src = new CopyableFile(uri.getPath());
                // The check compares canonical paths. isInAppDataDir can throw IOException, which
                // reaches the IOException catch below and yields null.
                if (isInAppDataDir(context, src)) {
                    ToastHelper.instance.showToast(context, R.string.str_no_authority);
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + src.toString() + " is inside the application data directory.");
                    return null;
                }
                if (!src.exists()) {
                    ToastHelper.instance.showToast(context, R.string.fm_err_src_not_defined);
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + src.toString() + " does not exist.");
                    return null;
                }
                if (!src.canRead()) {
                    ToastHelper.instance.showToast(context, R.string.str_no_authority);
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + src.toString() + " can not read.");
                    return null;
                }
                inputStream = new FileInputStream(src);
            } else {
                // Every scheme other than "file", such as "content", is opened through the
                // ContentResolver.
                inputStream = context.getContentResolver().openInputStream(uri);
            }
            String destDirString = StoragePaths.FolderPaths.getTempUiPath();
            CopyableFile destDir = new CopyableFile(destDirString);
            // A missing folder is created. If creation fails, the method returns before any output
            // stream exists, and finally still closes the input.
            if (!destDir.fileExists() && !destDir.makeDirectories()) {
                CMLog.e(TAG, "[copyImageToInternalStorage] " + destDir.toString() + " can not create.");
                return null;
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            CopyableFile dest = new CopyableFile(destDir, "gallery_image_" + System.currentTimeMillis() + "." + extension);
            // resultPath is set before the copy starts, so each catch branch must overwrite it to
            // report failure.
            resultPath = dest.getAbsolutePath();
            if (dest.fileExists()) {
                if (dest.deleteFile()) {
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + dest.toString() + " deleted.");
                }
            }
            dest.createFile();
            fileOutputStream = new FileOutputStream(dest.getFile());
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks and stops when read returns -1 at end of stream, or 0.
            while (true) {
                int len = inputStream.read(buffer);
                if (len <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            // Only a "content" URI, and only when Utils.isAboveQ() is false, gets a second attempt
            // through the "_data" column. Every other case returns null.
            if (Utils.isAboveQ() || !scheme.equals("content")) {
                resultPath = null;
            } else {
                resultPath = copyAbsolutePathImageToInternalStorage(context, uri, mimeType);
            }
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
            resultPath = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }

        return resultPath;
    }

    /**
     * Returns true when the file is the data directory itself or lies beneath it. Appending the
     * separator keeps "/data/app.xyz" from matching a data dir of "/data/app.x".
     */
    private static boolean isInAppDataDir(Context context, File file) throws IOException {
        String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }

    /**
     * Queries the URI's "_data" column for a filesystem path and prepares a timestamped
     * destination in the temp UI folder the same way copyImageToInternalStorage does. The cursor
     * and stream are closed in finally.
     */
    private static String copyAbsolutePathImageToInternalStorage(Context context, Uri uri, String mimeType) {
        FileOutputStream fileOutputStream = null;
        String[] projection = {"_data"};
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, projection, null, null, null);
            if (query == null) {
                CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] cursor == null");
                return null;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, and
            // the generic catch below handles it.
            int columnIndexOrThrow = query.getColumnIndexOrThrow(projection[0]);
            String sourcePath = null;
            if (columnIndexOrThrow != -1) {
                query.moveToFirst();
                sourcePath = query.getString(columnIndexOrThrow);
            }
            // A null or empty path, such as from a provider that leaves the column blank, returns
            // null before any file is touched.
            if (TextUtils.isEmpty(sourcePath)) {
                CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] sourcePath is empty.");
                return null;
            }
            String destDirString = StoragePaths.FolderPaths.getTempUiPath();
            CopyableFile destDir = new CopyableFile(destDirString);
            if (!destDir.exists() && !destDir.mkdirs()) {
                CMLog.e(TAG, "[copyAbsolutePathImageToInternalStorage] " + destDir.toString() + " can not create.");
                return null;
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            CopyableFile dest = new CopyableFile(destDir, "gallery_image_" + System.currentTimeMillis() + "." + extension);
            dest.getAbsolutePath();
            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            fileOutputStream = new SimpleFileOutputStream(dest);
            // Nothing is copied into the new file; this path always ends in the catch below and yields null.
            throw new NullPointerException();
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (query != null) {
                    query.close();
                }
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
        return null;
    }

    /**
     * Runs in order: availability check, file creation, removal of any leftover file, then the URI
     * grant on the caller's intent. A non-null result is the path that the capture app will write
     * to.
     */
    public static String getCaptureIntentFilePath(Context context, Intent intent, boolean isImage) {

        if (!isAvailableIntent(context, intent)) {
            // The toast text depends on isImage: the camera message for images, the video import
            // message otherwise.
            ToastHelper.instance.showToast(context, isImage ? R.string.toastpopup_cannot_camera : R.string.toastpopup_cannot_video_import);
            return null;
        }
        CopyableFile file = getFileProviderFile(isImage);
        if (file == null || file.getFile() == null) {
            CMLog.e(TAG, "[getCaptureIntentFilePath] file == null.");
            return null;
        }
        // Deleting an existing file at the same path keeps stale content from being mistaken for a
        // new capture.
        if (file.fileExists()) {
            file.deleteFile();
        }
        String absolutePath = file.getAbsolutePath();
        if (convertFileToGrantedUri(context, intent, file) != null) {
            return absolutePath;
        }
        CMLog.e(TAG, "[getCaptureIntentFilePath] intent == null.");
        return null;
    }

    /**
     * Builds image_capture_<millis>.jpg or video_capture_<millis>.mp4 in the fallback folder. At
     * 12345 ms an image gives image_capture_12345.jpg. It creates only the folder, not the file,
     * and returns null if the folder cannot be made.
     */
    private static CopyableFile getFileProviderFile(boolean isImage) {
        String path = StoragePaths.FolderPaths.getFallbackPath();
        CopyableFile folder = new CopyableFile(path);
        if (!folder.fileExists() && !folder.makeDirectories()) {
            CMLog.e(TAG, "[getFileProviderFile] Could not create " + folder.toString());
            return null;
        }
        StringBuilder append = new StringBuilder().append(isImage ? "image_capture_" : "video_capture_").append(System.currentTimeMillis());
        return new CopyableFile(folder, append.append(isImage ? ".jpg" : ".mp4").toString());
    }

    /**
     * mimeType must be non-null once context and intent pass the null check, because startsWith is
     * called on it directly.
     */
    public static String getImagePathFromUri(Context context, Intent intent, String mimeType) {
        if (context == null || intent == null) {
            CMLog.e(TAG, "[getImagePathFromUri] context or intent == null");
            return null;
        } else if (mimeType.startsWith("image")) {
            return copyImageToInternalStorage(context, intent, mimeType);
        } else {
            CMLog.e(TAG, "[getImagePathFromUri] mimeType is not image type.");
            return null;
        }
    }

    public static String getMimeTypeFromUri(Context context, Intent intent) {
        if (context == null || intent == null) {
            CMLog.e(TAG, "[getMimeTypeFromUri] context or intent == null");
            return null;
        }
        // resolveType uses the intent's explicit type if one is set. Otherwise it asks the content
        // resolver for the type of the data URI.
        String mimeType = intent.resolveType(context);
        if (TextUtils.isEmpty(mimeType)) {
            // When resolveType gives nothing, Utils.getMimeInfo is consulted with the data string.
            // The returned entry's path field becomes the result, and a null entry leaves the
            // empty or null value as it was.
            StoragePaths.FileEntry fileEntry = Utils.getMimeInfo(context.getContentResolver(), intent.getDataString());
            if (fileEntry != null) {
                mimeType = fileEntry.path;
            }
        }
        return mimeType;
    }

    public static boolean isAvailableIntent(Context context, Intent intent) {
        // True only when both arguments are non-null and at least one activity matches the intent
        // under the given query flags.
        return context != null && intent != null && context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }
}
