/*
 * Downloads a file for editing through a FileDownloadTask aimed at the parent folder's URI, while
 * the upload queue is paused for the task's run. onPreExecute pauses the queue and either
 * onPostExecute or onCancelled resumes it. Progress is published as a whole percent whenever it
 * changes, and completionListener lets a change in an outside value cancel the running download.
 */
package com.bradarex.mvvm.filetask;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.connection.DownloadProgress;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.transfer.FileDownloadTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForDownloading;

import app.log.core.Log2;
import app.validation.ValueListener;

public class DownloadForEditingAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    protected FileDownloadTask downloader = null;
    protected final TempFileForDownloading tempFile;
    protected final FileViewContract item;
    protected final FileViewContract parentFolder;
    protected int lastProgress = 0;

    public DownloadForEditingAsyncTask(FileViewContract item, FileViewContract parentFolder, Context context, TempFileForDownloading tempFile) {
        this.item = item;
        this.parentFolder = parentFolder;
        this.tempFile = tempFile;
    }

    @Override
    protected void onPreExecute() {
        // The queue is resumed in onPostExecute, or in onCancelled when the task is cancelled,
        // since a cancelled AsyncTask gets onCancelled instead of onPostExecute.
        QueueManager.pauseQueue();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The parent folder's URI is passed to FileDownloadTask as the zone URL, so parentFolder
        // must be non-null and have a URI before the task runs.
        final String zoneUrl = parentFolder.getUri().toString();

        try {
            downloader = new FileDownloadTask(item, zoneUrl, new DownloadProgress.Listener() {
                @Override
                public void onBytesTransferred(long currentStreamPosition) {
                    // The percent is computed against the parent folder's getSize2, not against
                    // the item's own size.
                    int percent = AppUtils2.calculatePercent(currentStreamPosition, parentFolder.getSize2());

                    if (percent != lastProgress) {
                        lastProgress = percent;
                        publishProgress(percent);
                    }
                }

                @Override
                public void onComplete(long currentStreamPosition, String syncId) {

                }

                @Override
                public void onError(BaseApiException request, long currentStreamPosition) {

                }
            }, tempFile);

            return downloader.execute();

        } catch (InvalidStateException e) {
            Log2.error("DownloadFileAsyncTask", e);
        }

        // The InvalidStateException path returns null, but onPostExecute still runs and resumes the queue.
        return null;
    }

    protected void onPostExecute(Boolean result) {
        QueueManager.resumeQueue();
    }

    @Override
    protected void onCancelled(Boolean result) {
        QueueManager.resumeQueue();
    }

    private void cancelDownload() {
        // downloader is only assigned inside doInBackground, so a cancel that arrives before then
        // does nothing.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * Calls cancelDownload on any change of the watched value, whatever the old or new value is.
     */
    public final ValueListener<Boolean> completionListener = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            cancelDownload();
        }
    };
}
