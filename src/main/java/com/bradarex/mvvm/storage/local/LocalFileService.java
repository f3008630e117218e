/*
 * Keeps per-account local copies of files under the app's external files folder, and builds
 * temporary files for media capture, downloads and editing. Local copies are found through the
 * cache store first and then through the sync map. Copying, decrypting and downloading run on
 * background tasks, and results come back through BaseCallback or IntegerConsumer callbacks.
 * basePath is resolved once in the constructor and is shared by every path helper. The per-user
 * folder (basePath plus "user+host/") and its "ctxdec" subfolder are the public area. The internal
 * "temp" folder is the private area, where files get random UUID names.
 */
package com.bradarex.mvvm.storage.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.util.IdEncoder;
import com.bradarex.mobile.common.IntegerConsumer;
import com.bradarex.mobile.common.StreamUtils;
import com.bradarex.mobile.data.access.SFSyncMapDatabase;
import com.bradarex.mobile.data.access.SyncMapItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.filetask.DecryptFileAsyncTask;
import com.bradarex.mvvm.filetask.DownloadFileAsyncTask;
import com.bradarex.mvvm.filetask.DownloadForEditingAsyncTask;
import com.bradarex.mvvm.filetask.EncryptFileAsyncTask;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileService;

import app.analytics.AnalyticsHelper;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.log.core.Log2;
import app.session.AppEvent;
import app.util.ShareFileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class LocalFileService implements TempFileService {

    private static final String LOG_TAG = "LocalFileService";

    /**
     * Root for all public storage, with a trailing slash. It is set only in the constructor, when
     * external storage is mounted and getExternalFilesDir returns a folder; otherwise it stays
     * null. hasFreeSpace wipes and recreates it.
     */
    private String basePath;

    protected final Context context;


    /**
     * Resolves basePath and makes sure the folder exists, creating it with mkdirs if needed. If
     * storage is unmounted or the folder cannot be made, it logs and warns the user with a toast.
     */
    public LocalFileService(Context context) {
        this.context = context;


        boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        boolean canCreateFolder = false;
        if (mExternalStorageAvailable) {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null) {
                basePath = externalDir.getPath() + "/";
            }
            Log2.debug(LOG_TAG, "destination base Path:" + basePath);
            File externalDirFile = basePath == null ? null : new File(basePath);
            if (externalDirFile == null) {
                canCreateFolder = false;
            } else if (!externalDirFile.exists()) {
                canCreateFolder = externalDirFile.mkdirs();
                if (!canCreateFolder) {
                    Log2.error(LOG_TAG, new Exception("Error creating directory"));
                }
            } else {
                canCreateFolder = true;
            }
        }

        if (!mExternalStorageAvailable || !canCreateFolder) {
            Log2.debug(LOG_TAG, "external storage not accessible / can not create desitination dir");
            // The toast is shown only when the service is built on the main thread; construction
            // on a worker thread just logs.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                AppUtils2.showToast(context, context.getString(R.string.strSDCardInaccessible), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Decrypts the cached copy into private storage through fetchForEdit (dest 1) and decodes it
     * into a Bitmap. A missing cache entry fails at once with a FileNotFoundException. A cache
     * entry whose file is absent fails inside fetchForEdit.
     */
    @Override
    public void loadOfflineThumbnail(final FileViewContract source, final BaseCallback<Bitmap> callback) {

        File f = getCachedFile(source);

        if (f != null) {

            fetchForEdit(source, 1, new BaseCallback<TempFileForEditing>() {
                @Override
                public void onSuccess(TempFileForEditing value) {
                    // BitmapFactory.decodeFile returns null for unreadable images, so onSuccess
                    // may receive a null bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(value.getFilePath());
                    // The decrypted copy is needed only for decoding, so it is deleted before the
                    // callback runs.
                    value.deleteFile();
                    callback.onSuccess(bitmap);
                }


                @Override
                public void onError(int error, String errorDesc, Exception ex) {
                    callback.onError(error, errorDesc, ex);
                }
            });
        } else {
            String message = ServiceLocator.getStringResolver().getString(R.string.strFileDoesNotExist);
            callback.onError(0, message, new FileNotFoundException(message));
        }


    }


    /**
     * True only when a cache or sync-map path is known and a file exists at that path.
     */
    @Override
    public boolean hasLocalFile(FileViewContract file) {
        File f = getCachedFile(file);
        if (f != null && f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the cache-store key from the file's URI string, with replaceSubstring applied to the
     * item id and stream id. If the cache store has no path, it falls back to the sync map using
     * the raw item id. The returned File may not exist, so callers check exists() themselves.
     */
    private File getCachedFile(FileViewContract file) {
        String path = ServiceLocator.getCacheStore().getFilePath(file.getAccount().getId(), ShareFileHelper.replaceSubstring(file.getUri().toString(), file.getId(), file.getStreamId()));
        if (path == null) {
            //now check if it is in sync map
            return getSyncMappedFile(file.getAccount(), file.getId());
        } else {
            return new File(path);
        }
    }


    /**
     * Returns true when there is nothing to delete, that is when no path is known or the file is
     * already gone. Otherwise it returns the result of File.delete().
     */
    @Override
    public boolean deleteLocalFile(FileViewContract file) {

        File f = getCachedFile(file);
        if (f != null && f.exists()) {
            return f.delete();
        }
        return true;
    }

    /**
     * Joins the day of the month, the 24-hour hour, the minute and the second with dashes, without
     * zero padding. For example, the 5th at 09:07:03 gives "5-9-7-3". Month and year are not
     * included.
     */
    private static String buildTimestamp() {
        Calendar c = Calendar.getInstance();
        String date = "" + c.get(Calendar.DAY_OF_MONTH) + "-";
        date += c.get(Calendar.HOUR_OF_DAY) + "-";
        date += c.get(Calendar.MINUTE) + "-";
        date += c.get(Calendar.SECOND);
        return date;
    }


    /**
     * Unlike the overload above, this returns false when no path is known or the file does not
     * exist. Its sync-map lookup encodes the item id with IdEncoder first.
     */
    @Override
    public boolean deleteLocalFile(String accountId, String itemId) {
        String path = ServiceLocator.getCacheStore().getFilePath(accountId, itemId);

        if (path == null) {
            //now check if it is in sync map
            SyncMapItem smi = DataManager.getQueueRepository().getItem(accountId, IdEncoder.encode(itemId));
            if (smi != null && smi.getMigratedFilePath() != null) {
                path = smi.getMigratedFilePath();
            } else {
                return false;
            }
        }
        File ff = new File(path);
        if (ff.exists()) {
            return ff.delete();
        }
        return false;
    }


    /**
     * The media folder is "_sharefilemedia" inside the public "ctxdec" folder. It is created on
     * demand, and a failed mkdirs is only logged.
     */
    private File getMediaDir(Account2 account) {
        File dir = getLegacyFile(account, false);
        File f = new File(dir, "_sharefilemedia");
        if (!f.exists()) {
            boolean isCreated = f.mkdirs();
            if (!isCreated) {
                Log2.error(LOG_TAG, new Exception("Directory not created"));
            }
        }
        return f;
    }


    /**
     * Yields basePath + "username+host/", or for a StandAloneAccount basePath +
     * "username+username/". For example, user "ann" on host "hostA" gives basePath + "ann+hostA/".
     * If host or username is blank, or the folder cannot be created, basePath itself is returned,
     * and needsRefresh relies on that equality.
     */
    protected String getUserFolderPath(Account2 account) {

        String folderPath = basePath;

        String host = account.getHost();
        String userName = account.getUsername();

        if (AppUtils2.isBlank(host) || AppUtils2.isBlank(userName)) {

            Log2.error(LOG_TAG, new Exception("Trying to get the local path for an incomplete user"));
            return folderPath;
        }

        if (account instanceof StandAloneAccount) {
            folderPath += userName + "+" + userName + "/";
        } else {
            folderPath += userName + "+" + host + "/";
        }

        boolean isDirectoryCreated = AppUtils2.createDirectory(folderPath, true);
        if (!isDirectoryCreated) {
            Log2.error(LOG_TAG, new Exception("Error creating local folder for user: " + folderPath));
            return basePath;
        } else {
            Log2.verbose(LOG_TAG, "Local path for user: " + folderPath);
            return folderPath;
        }
    }

    /**
     * Puts the capture type's prefix and extension around the timestamp. A prefix P and extension
     * E give "P5-9-7-3E".
     */
    private String buildFileName(TempFileService.MediaCaptureType captureType) {
        String date = buildTimestamp();
        String fileName = captureType.prefix + date + captureType.extension;

        return fileName;
    }


    /**
     * Picks a non-clashing file inside the public or private legacy folder. Public storage keeps
     * the last path segment of fileName, so a full source path works. Private storage always uses
     * a random UUID plus the original extension. Returns null only when the folder cannot be made.
     */
    private File resolveDestinationFile(Account2 account, String fileName, boolean usePrivateStorage) {

        File destinationDir = getLegacyFile(account, usePrivateStorage);
        if (destinationDir == null) {
            return null;
        }
        String ext = StringUtils.getExtensionOrNull(fileName);
        if (ext == null) {
            Log2.error(LOG_TAG, new Exception("No file extension found:" + fileName));
        }

        File destFile;
        String destFileName;
        if (!usePrivateStorage) {

            // getName strips any directories, so "/a/b/report.pdf" becomes "report.pdf".
            File srcFile = new File(fileName);
            destFileName = srcFile.getName();
        } else {
            destFileName = UUID.randomUUID().toString() + '.' + ext;
        }
        destFile = new File(destinationDir, destFileName);

        // A name clash is settled once with a UUID name, which is not checked again.
        if (destFile.exists()) {
            destFileName = UUID.randomUUID().toString() + '.' + ext;
            destFile = new File(destinationDir, destFileName);
        }
        return destFile;
    }


    /**
     * A sync-map entry with a null or empty migrated path counts as no file.
     */
    private File getSyncMappedFile(Account2 account, String itemId) {
        SyncMapItem smi = DataManager.getQueueRepository().getItem(account.getId(), itemId);
        File f = null;
        if (smi != null && !TextUtils.isEmpty(smi.getMigratedFilePath())) {
            f = new File(smi.getMigratedFilePath());
        }
        return f;
    }

    /**
     * Deletes the user's local folder with retries, then resets the user's sync state (refresh) or
     * deletes their sync data (no refresh). It returns false for a null user, when the folder path
     * fell back to basePath, or when deletion fails. A user with a blank host or username skips
     * folder deletion but still returns true and still has sync data processed.
     */
    @Override
    public boolean needsRefresh(Account2 user, boolean refresh) {


        boolean result = true;
        if (user == null) {
            result = false;
        } else if (!AppUtils2.isBlank(user.getHost()) && !AppUtils2.isBlank(user.getUsername())) {
            final String folderPath = getUserFolderPath(user);
            // Comparing against basePath keeps the whole shared base folder from being deleted
            // when getUserFolderPath fell back to it.
            if (folderPath != null && !folderPath.equalsIgnoreCase(basePath)) {
                boolean success = deleteWithRetries(new File(folderPath));
                if (!success) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        if (user != null) {
            if (refresh) {
                SFSyncMapDatabase.resetUserSyncState(context, user.getId());
            } else {
                SFSyncMapDatabase.deleteUserSyncData(context, user.getId());
            }
        }
        return result;
    }

    @Override
    public void renameFile(FileViewContract file, String name) {
        Log2.debug("XXX", "rename called - null impl");
    }


    /**
     * Gives a path in the current account's media folder, named from the capture type and the
     * timestamp. The file itself is not created here.
     */
    @Override
    public TempFile createCaptureFile(TempFileService.MediaCaptureType captureType) {

        File file = getMediaDir(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        String fileName = buildFileName(captureType);
        String filePath = file.getAbsolutePath() + '/' + fileName;
        return new TempFile(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), filePath);
    }


    /**
     * Private storage is the internal files dir plus "temp". Public storage is the user folder
     * plus "ctxdec". If the folder is missing, mkdirs is tried up to three times, and null is
     * returned when it still does not exist.
     */
    @Override
    public File getLegacyFile(Account2 account, boolean usePrivateStorage) {
        File destinationDir;
        if (usePrivateStorage) {
            destinationDir = context.getFilesDir();
            destinationDir = new File(destinationDir, "temp");
        } else {
            String path = getUserFolderPath(account);
            // getUserFolderPath already ends in "/", so the path holds a double slash, which File
            // collapses.
            destinationDir = new File(path + "/ctxdec/");
        }

        if (destinationDir.exists()) {
            return destinationDir;
        } else {
            int c = 0;
            while (c < 3) {
                c++;
                destinationDir.mkdirs();
                if (destinationDir.exists()) {
                    return destinationDir;
                }
            }
        }
        Log2.error(LOG_TAG, new Exception("Could not create temporary dir: " + destinationDir.getPath()));
        return null;
    }

    /**
     * Uses the same lookup as deleteLocalFile(String, String): cache store first, then the sync
     * map with an encoded id.
     */
    @Override
    public boolean localFileExists(String accountId, String itemId) {
        String path = ServiceLocator.getCacheStore().getFilePath(accountId, itemId);

        if (path == null) {
            //now check if it is in sync map
            SyncMapItem smi = DataManager.getQueueRepository().getItem(accountId, IdEncoder.encode(itemId));
            if (smi != null && smi.getMigratedFilePath() != null) {
                path = smi.getMigratedFilePath();
            } else {
                return false;
            }
        }
        File ff = new File(path);
        return ff.exists();

    }


    /**
     * Always uses private storage whatever destPrivate holds, and keeps the given name unchanged.
     */
    @Override
    public TempFileForEditing createEditFile(Account2 account, String name, int destPrivate) {
        File destinationDir = getLegacyFile(account, true);
        File tempFile = new File(destinationDir, name);
        return new TempFileForEditing(account, tempFile.toString());
    }


    /**
     * dest == 1 selects private storage with a random UUID name. With unmasked set, the file sits
     * directly in the user folder under its exact name, so an existing file of that name is
     * reused. Returns null only when resolveDestinationFile cannot make its folder.
     */
    @Override
    public TempFileForDownloading createDownloadFile(Account2 account, String fileName, int dest, boolean unmasked) {


        boolean shouldUseSecureStorage = (dest == 1);

        File destFile;
        if (unmasked) {
            File destinationDir = new File(getUserFolderPath(account));
            destFile = new File(destinationDir, fileName);
        } else {
            destFile = resolveDestinationFile(account, fileName, shouldUseSecureStorage);
        }


        if (destFile == null) {

            Log2.error(LOG_TAG, new Exception("Cannot create tempfile. Destination type:  " + (shouldUseSecureStorage ? "private" : "public")));
            return null;
        }

        return new TempFileForDownloading(account, destFile.getPath());
    }


    /**
     * Copies srcPath into a fresh file from resolveDestinationFile and returns that file's
     * absolute path, or null if it vanished after the copy. A null or unreadable source, no
     * destination folder, or any IO failure is turned into EditException.
     */
    @Override
    public String getEditPath(Account2 account, String srcPath, boolean shouldUsePrivateStorage) throws TempFileForEditing.EditException {

        try {

            if (srcPath == null)
                throw new TempFileForEditing.EditException("source file not found");

            File srcFile = new File(srcPath);
            if (!srcFile.exists() || !srcFile.canRead()) {
                throw new TempFileForEditing.EditException("source file not found");
            }
            File destFile = resolveDestinationFile(account, srcPath, shouldUsePrivateStorage);
            if (destFile == null) {
                throw new TempFileForEditing.EditException("Cannot create target file");
            }

            String destFilePath = destFile.getAbsolutePath();

            try (FileInputStream fin = new FileInputStream(srcFile);
                 FileOutputStream fout = new FileOutputStream(destFile)) {
                int count = 0;
                byte[] buffer = new byte[1024];

                // read returns -1 at end of stream, which ends the loop; each chunk writes only
                // the count bytes actually read.
                while ((count = fin.read(buffer)) > 0) {
                    fout.write(buffer, 0, count);
                }
            }

            if (!destFile.exists()) {
                destFilePath = null;
            }
            return destFilePath;

        } catch (FileNotFoundException ex) {
            throw new TempFileForEditing.EditException(ex);
        } catch (IOException ex) {
            throw new TempFileForEditing.EditException(ex);
        }
    }

    /**
     * The source is decryptFilePath if given, else getLocalPath for a LocalItemSource, else the
     * cached file's path. A null result makes getEditPath throw "source file not found".
     */
    @Override
    public String getEditPathForFile(FileViewContract file, String decryptFilePath, boolean shouldUsePrivateStorage) throws TempFileForEditing.EditException {

        if (decryptFilePath == null) {
            if (file instanceof LocalItemSource) {
                decryptFilePath = file.getLocalPath();
            } else {
                File cachedFile = getCachedFile(file);
                decryptFilePath = cachedFile == null ? null : cachedFile.getPath();
            }
        }
        return getEditPath(file.getAccount(), decryptFilePath, shouldUsePrivateStorage);
    }

    /**
     * Removes the user's data on the thread pool. Code 0 maps to onSuccess(true) and 1 maps to
     * onError, while any other code reaches no callback. cb may be null.
     */
    @Override
    public void verifyOffline(Account2 user, Callback2<Boolean> cb) {
        new RemoveDownloadsTask(new IntegerConsumer() {
            @Override
            public void accept(Integer keyReturn) {
                switch (keyReturn) {
                    case 0:
                        if (cb != null) {
                            cb.onSuccess(true);
                        }
                        break;
                    case 1:
                        if (cb != null) {
                            cb.onError(0, "Undefined Error", null);
                        }
                        break;
                }
            }

        }).executeOnPool(user);
    }

    /**
     * Copies a content URI into a private file with a random name on the thread pool. The result
     * or the caught IOException goes to the callback from onPostExecute. Other exception types are
     * not caught here.
     */
    @Override
    public void downloadFromUri(Account2 destSession, final Uri uri, final String fileName, final BaseCallback<File> callback) {

        new AsyncTask<Void, Void, File>() {
            private IOException exception = null;

            @Override
            protected File doInBackground(Void... params) {

                try {

                    InputStream in = context.getContentResolver().openInputStream(uri);
                    
                    File destFile = resolveDestinationFile(destSession, fileName, true);
                    OutputStream out = new FileOutputStream(destFile);
                    StreamUtils.copyToInt(in, out);
                    return destFile;

                } catch (IOException ex) {
                    exception = ex;
                    return null;
                }

            }

            @Override
            protected void onPostExecute(File file) {
                if (callback == null) {
                    return;
                }
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onError(0, null, exception);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Tries up to five times, sleeping 10 ms after each attempt, to delete the target recursively.
     * A target that does not exist counts as success.
     */
    private boolean deleteWithRetries(final File target) {
        int retries = 0;
        boolean success = true;
        int state; // 0: exception, 1: failed, 2: done
        do {
            state = 0;
            Exception s = null;

            try {
                if (target.exists()) {
                    success = AppUtils2.deleteRecursively(target, null);
                    state = (success) ? 2 : 1;
                } else {
                    success = true;
                    state = 2;
                }
            } catch (Exception ex) {
                state = 0;
                s = ex;
            }

            // cases fall through on purpose
            switch (state) {

                // The exception state logs and then falls into the failed state. Both leave
                // success false so the loop runs again, while the done state keeps success as set
                // above.
                case 0:
                    Log2.error(LOG_TAG, s);
                case 1:
                    success = false;
                case 2:
                    break;
            }
            try {
                // The sleep runs after a successful attempt too, so each call takes at least 10
                // ms.
                Thread.sleep(10);
            } catch (Exception ex) {
            }
            retries++;
        } while (!success && retries < 5);

        return success;
    }

    /**
     * Deletes the whole basePath tree with retries and then recreates the empty folder. It returns
     * whether the deletion succeeded.
     */
    @Override
    public boolean hasFreeSpace() {

        boolean hasFreeSpace = true;
        String[] folders = {basePath};
        for (String folder : folders) {
            File folderFile = new File(folder);
            hasFreeSpace = hasFreeSpace && deleteWithRetries(folderFile);
        }
        AppUtils2.createDirectory(basePath, true);

        return hasFreeSpace;
    }


    /**
     * Opens a descriptor on a new private file. When the writer closes it, a save that was not
     * cancelled is queued for upload, and the callback is told the outcome.
     */
    @Override
    public ParcelFileDescriptor openPipe(String fileName, Item item, int mode, Handler handler, final CancellationSignal cancellationSignal, final BaseCallback<UploadInfo> callback) throws IOException {

        final File destFile = resolveDestinationFile(item.getAccount(), fileName, true);
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(destFile, mode, handler, new ParcelFileDescriptor.OnCloseListener() {
            @Override
            public void onClose(IOException ex) {
                Log2.verbose(LOG_TAG, "File closed");

                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    Log2.verbose(LOG_TAG, "Saving was canceled");
                    return;
                }

                UploadInfo uploadInfo = null;
                FolderItem targetFolder = null;
                // A file item uploads into its parent folder, while a folder item is itself the
                // target. Any other item type leaves uploadInfo null and reports an error.
                if (item instanceof FileViewContract) {
                    uploadInfo = UploadInfo.createFromFile(destFile, (FileViewContract) item);
                    targetFolder = item.getParentFolder();
                } else if (item instanceof FolderItem) {
                    targetFolder = (FolderItem) item;
                    uploadInfo = UploadInfo.createFromNode(destFile, fileName, null, targetFolder, null);
                }

                int retCode = 0;
                if (uploadInfo != null && targetFolder != null) {
                    ArrayList<UploadInfo> toAdd = new ArrayList<UploadInfo>();
                    toAdd.add(uploadInfo);
                    retCode = ServiceLocator.getUploadCounter().countFolderUploads(targetFolder, toAdd);
                    // The folder upload count is reduced to a flag: 3 gives 1 (queued), while 0 or
                    // -1 gives 0 (error).
                    retCode = ((retCode <= 0) ? 0 : 1);
                }
                if (retCode == 0) {
                    Log2.error(LOG_TAG, new Exception("Error adding file to the queue"));
                    if (callback != null) {
                        callback.onError(0, "Error adding file to the queue", new Exception());
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(uploadInfo);
                    }
                    AnalyticsHelper.trackNamedEvent(AppEvent.UploadOnDemand, StringUtils.getExtensionLowerCase(fileName));
                    Log2.verbose(LOG_TAG, "File successfully added to the upload queue");
                }
            }
        });

        return pfd;
    }

    /**
     * Decrypts the cached copy into a temp file for editing. dest == 1 selects private storage.
     * Progress reaches the caller through onApiError, and a cancelled run ends with onComplete
     * instead of onSuccess or onError.
     */
    @Override
    public void fetchForEdit(final FileViewContract file, int dest, final BaseCallback<TempFileForEditing> callback) {


        boolean isPrivate = (dest == 1);

        File cachedFile = getCachedFile(file);

        if (cachedFile == null || !cachedFile.exists()) {
            String message = ServiceLocator.getStringResolver().getString(R.string.strFileDoesNotExist);
            String name = cachedFile == null ? message : cachedFile.toString();
            callback.onError(0, message, new FileNotFoundException(name));
            return;
        }

        // Here onApiError carries a status message with step 0 of 0, not a failure.
        callback.onApiError(0, 0, ServiceLocator.getStringResolver().getString(R.string.strPreparingToOpenFile));
        //I need to make a tempfile
        String filenameToUse = file.getFileName();

        File destFile = resolveDestinationFile(file.getAccount(), filenameToUse, isPrivate);

        if (!checkTempFileCreated(destFile, callback)) return;

        File cacheDir = getLegacyFile(file.getAccount(), isPrivate);

        if (!checkTempFileCreated(cacheDir, callback)) return;

        // The working file sits beside the target with ".ctxdec" added. For example, "ab12.pdf"
        // gives "ab12.pdf.ctxdec".
        File tempFile = new File(cacheDir, destFile.getName() + ".ctxdec");

        new DecryptFileAsyncTask(file.getAccount(),
                cachedFile.getPath(), destFile.getPath(), tempFile.getPath(), callback.cancelled) {


            @Override
            protected void onProgressUpdate(Integer... values) {

                super.onProgressUpdate(values);

                int max = 100;
                // values[0] is a percentage reported against max 100.
                int step = values[0];
                String progressString = ServiceLocator.getStringResolver().formatString(R.string.strPrepareOpenFile, step);


                callback.onApiError(step, max, progressString);
            }

            @Override
            protected void onPostExecute(File downloadTempFile) {


                // Cancellation is checked before the result, so a cancelled run never reports
                // success or error.
                if ((Boolean) callback.cancelled.getValue()) {
                    callback.onComplete();
                    return;
                }

                if (downloadTempFile == null || !downloadTempFile.exists()) {
                    Log2.error(LOG_TAG, new Exception("failed to decode file before editing"));
                    callback.onError(0, "Failed to decrypt file", error);
                } else {
                    callback.onSuccess(new TempFileForEditing(file, downloadTempFile.toString()));
                }
            }
        }.executeOnPool();
    }

    /**
     * Takes an Object so it can check both File and TempFileForDownloading. On null it reports a
     * localized error and returns false, and the caller must then return at once.
     */
    private boolean checkTempFileCreated(Object file, BaseCallback callback) {
        if (file == null) {
            String error = ServiceLocator.getConnectorRegistry().getString(R.string.strTempFileError);
            callback.onError(0, error, new ErrorResult.LocalizedException(error));
            return false;
        }
        return true;
    }

    /**
     * Downloads source into a temp file from createDownloadFile and wraps it as a
     * TempFileForEditing bound to target.
     */
    @Override
    public void fetchForEdit(final FileViewContract source, final FileViewContract target, int dest, final BaseCallback<TempFileForEditing> callback) {

        final TempFileForDownloading targetTempFile = createDownloadFile(source.getAccount(), source.getFileName(), dest, false);

        if (!checkTempFileCreated(targetTempFile, callback))
            return;

        DownloadForEditingAsyncTask downloader = new DownloadForEditingAsyncTask(source, target, context, targetTempFile) {
            @Override
            protected void onProgressUpdate(Integer... values) {

                int max = 100;
                int step = values[0];
                String progressString = ServiceLocator.getStringResolver().formatString(R.string.downloadProgress, (float) step);

                callback.onApiError(step, max, progressString);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (!result) {
                    // A false result after cancellation ends with onComplete rather than reporting
                    // a download error.
                    if ((Boolean) callback.cancelled.getValue()) {
                        callback.onComplete();
                    } else {
                        String message = ServiceLocator.getStringResolver().getString(R.string.downloadError);
                        callback.onError(0, message, downloader.getError());
                    }
                } else {
                    Log2.debug(LOG_TAG, "Temporary File Download successful");
                    callback.onSuccess(new TempFileForEditing(source.getAccount(), target, tempFile.getFilePath()));
                }

            }
        };

        // The cancellation listener is registered before execution starts, so a cancel at any
        // point reaches the downloader.
        callback.cancelled.addListener(downloader.completionListener);

        downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only when the file is non-null and has no local copy does this run EncryptFileAsyncTask into
     * the user folder. The task's result goes to the listener; otherwise the listener gets false
     * at once.
     */
    @Override
    public void renameFileAsync(FileViewContract file, String toPathName, BaseCallback<Boolean> listener) {

        if (file != null && !hasLocalFile(file)) {

            new EncryptFileAsyncTask(file, toPathName, getUserFolderPath(file.getAccount())) {

                @Override
                protected void onPostExecute(Boolean result) {
                    Log2.debug(LOG_TAG, "Auto marking of file (" + file.getId() + ") for Offline access " + (result ? "successful" : "failed"));
                    listener.onSuccess(result);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            listener.onSuccess(false);
        }
    }

    @Override
    public void fetchForEdit(final RemoteFileViewModel file, int dest, final BaseCallback<TempFileForEditing> callback) {
        downloadDocumentForEditing(file, file.getFileName(), file.getDownloadUri().toString(), file.isThumbnailEnabled(), dest, callback);
    }

    @Override
    public void fetchForEdit(final ZipDownloadFolder foldr, int dest, final BaseCallback<TempFileForEditing> callback) {
        // For zip folders, the zipped flag is passed in the task's useCache position.
        downloadDocumentForEditing(foldr, foldr.getZipFileName(), foldr.getDownloadUri().toString(), foldr.isZipped(), dest, callback);
    }


    /**
     * fileName is used as the file name and downloadUri as the download URI string.
     * useCache is passed to the task unchanged.
     */
    private void downloadDocumentForEditing(final Item item, String fileName, String downloadUri, boolean useCache, int destType, final BaseCallback<TempFileForEditing> callback) {
        // / request to download
        final TempFileForDownloading dlFile = createDownloadFile(item.getAccount(), fileName, destType, false);

        if (!checkTempFileCreated(dlFile, callback))
            return;

        // Progress maps values[0] onto 0–100. On failure, cancellation ends with onComplete;
        // otherwise the download error's localized message is sent when present, with the generic
        // downloadError text as fallback.
        DownloadFileAsyncTask downloader = new DownloadFileAsyncTask(item, context, downloadUri, useCache, dlFile) {

            @Override
            protected void onProgressUpdate(Integer... values) {
                int max = 100;
                int step = values[0];
                String progressString = ServiceLocator.getStringResolver().formatString(R.string.downloadProgress, (float) step);

                callback.onApiError(step, max, progressString);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    if ((Boolean) callback.cancelled.getValue()) {
                        callback.onComplete();
                        return;
                    }

                    String message = ServiceLocator.getStringResolver().getString(R.string.downloadError);
                    String error = downloader.getError().getLocalizedMessage();
                    if (error != null) {
                        callback.onError(0, error, null);
                    } else {
                        callback.onError(0, message, null);
                    }
                } else {
                    Log2.debug(LOG_TAG, "Temporary File Download successful");
                    // The temp path may carry a UUID name, so the requested fileName is set on the
                    // result.
                    TempFileForEditing tempFile = new TempFileForEditing(item.getAccount(), dlFile.getFilePath());
                    tempFile.setFileName(fileName);
                    callback.onSuccess(tempFile);
                }

            }
        };

        downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
