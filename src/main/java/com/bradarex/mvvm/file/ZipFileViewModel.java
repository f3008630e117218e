/*
 * Treats a zip archive on local storage as a file whose main open option extracts it into a new
 * folder beside the archive. getOptions puts that extract action into the editor slot, and the
 * action runs extractZip on a background thread. extractZip shows a progress view, unpacks each
 * entry, then reports either the archive's parent folder or an error through updateDetails. In-app
 * viewing is turned off by returning the disabled value from getCanOpenInApp.
 */
package com.bradarex.mvvm.file;

import android.os.AsyncTask;
import android.util.Log;

import app.validation.ObservableValue;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.util.FileUtils2;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.AbstractItem;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.util.ZipEntryInputStream;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;

public class ZipFileViewModel extends FileViewModel2 {

    public ZipFileViewModel(Account2 account, File f) {
        super(account, f);
    }

    @Override
    public FileOptions getOptions() {

        // The cast holds because the base getOptions only builds FileOptions2. The editor slot is
        // replaced on every call, even when the options come from the cache, so openFile and the
        // prompt see the extract action instead of the edit option.
        FileOptions os = super.getOptions();
        ((FileOptions2) os).setOpenOption(new FileOption(this, ServiceLocator.getConnectorRegistry().getString(ResourceIds.worxedit_extract_zip_here), ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.QUICKEDIT)) {
            @Override
            public void execute() {
                // Extraction does file I/O, so it runs on the shared thread pool and not on the
                // caller's thread.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        extractZip();
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        return os;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException e) {
                Log2.error("LocalItem", e);
            }
        }
    }

    private void deleteQuietly(File tmp) {
        if (tmp != null) {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
        }
    }

    /**
     * Returns the name unchanged if nothing exists there. Otherwise it inserts [n] before the last
     * dot, counting up from 1 until the name is free. For example, if photos.zip exists it tries
     * photos[1].zip, then photos[2].zip; a name with no dot gets the suffix at the end, as
     * photos[1].
     */
    private String uniqueName(String path, String name) {
        File tf = new File(path, name);
        if (!tf.exists()) {
            return name;
        }


        int dotPos = name.lastIndexOf('.');
        String ext = "";
        if (dotPos >= 0) {
            ext = name.substring(dotPos);
            name = name.substring(0, dotPos);
        }

        int num = 1;

        for (; ; ) {
            tf = new File(path, name + "[" + num + "]" + ext);
            if (!tf.exists()) {
                return tf.getName();
            }

            num++;
        }

    }

    private String extractZip() {
        String tmp = ServiceLocator.getConnectorRegistry().getString(ResourceIds.worxedit_extracting_zip);
        ProgressViewModelImpl vm = new ProgressViewModelImpl(false, tmp);
        // The progress view is marked cancelable and posted before any work, and it is hidden
        // again before each return.
        vm.cancelable.set(true);
        updateDetails(new SettingsRequest(vm));

        // One 8192-byte buffer is reused for every entry.
        int baseLength = 8192;

        final String path = file.getPath();
        String basePath = file.getParent();

        byte[] buffer = new byte[baseLength];
        String folderName = FileUtils2.getBaseName(path);
        String targetPath = basePath + "/" + folderName;
        File targetDir = new File(targetPath);
        // If anything already exists at the archive's base name, a numbered name is chosen
        // instead, so extracted files are not mixed into existing content.
        if (targetDir.exists()) {
            folderName = uniqueName(basePath, folderName);
            targetPath = basePath + "/" + folderName;
            targetDir = new File(targetPath);
        }

        targetDir.mkdirs();

        // Covers both a failed mkdirs and a path that exists but is not a folder. It reports the
        // same error as the catch below and hides the progress view.
        if (!targetDir.isDirectory()) {
            updateDetails(new ErrorResult(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strUnknownErrorWithPeriod)));
            vm.visible.set(false);
            return targetPath;
        }

        ZipEntryInputStream ze = null;
        File targetFile = null;
        BufferedOutputStream out = null;
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(path);
            ze = new ZipEntryInputStream(fis);

            ZipEntry entry;
            while ((entry = ze.getNextEntry()) != null) {
                // Canonical paths resolve parts such as "..". The added separator also stops a
                // sibling such as out2 from matching a target named out, and skips an entry that
                // resolves to the target folder itself.
                Log.d("Decompress", "Unzipping " + entry.getName());

                // Entries that would end up outside the target folder are skipped.
                if (!new File(targetPath, entry.getName()).getCanonicalPath()
                        .startsWith(targetDir.getCanonicalPath() + File.separator)) {
                    continue;
                }

                if (entry.isDirectory()) {
                    (new File(targetPath, entry.getName())).mkdirs();
                    continue;
                }

                targetFile = new File(targetPath, entry.getName());

                // Creates folders that the archive implies only through file paths.
                targetFile.getParentFile().mkdirs();

                // Read the file data
                out = new BufferedOutputStream(new FileOutputStream(targetFile));

                copyStream(ze, out, buffer);
                ze.skipRemaining();
                // flushing and closing the writer streams
                out.close();
                // A fully written file is kept; only a partial one is deleted below.
                out = null;
                targetFile = null;
            }

            ze.close();
            ze = null;
            // On success, the UI is pointed at the folder that holds the archive, as a URI built
            // from its parent path.
            updateDetails(new TitledRequest(AbstractItem.pathToUri(file.getParent()).toString()));
        }
        catch (IOException e) {
            // Any read or write failure stops the whole extraction; files already written stay in
            // place.
            Log2.error("LocalItem", e);
            updateDetails(new ErrorResult(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strUnknownErrorWithPeriod)));
        }
        finally {
            // Each helper skips null, so this cleanup works however far the try block got.
            deleteQuietly(targetFile);
            closeQuietly(out);
            closeQuietly(ze);
            closeQuietly(fis);
        }

        vm.visible.set(false);

        return targetPath;
    }
    /**
     * Copies until read returns -1 and writes exactly the count read each time, so a short final
     * read of, say, 100 bytes writes only those 100.
     */
    private void copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        int bytesRead;
        while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public ObservableValue<Boolean> getCanOpenInApp() {
        return disabled;
    }
}
