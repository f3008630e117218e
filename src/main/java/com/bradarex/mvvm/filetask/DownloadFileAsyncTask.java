/*
 * Downloads one item through a ShareFileDownloadTask into the given TempFileForDownloading,
 * optionally from cache, and publishes the transferred bytes as a percent of the item's size. The
 * result is what the downloader's execute returns, or false if creating or running it throws
 * InvalidStateException.
 */
package com.bradarex.mvvm.filetask;

import android.content.Context;
import android.os.AsyncTask;

import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.connection.DownloadProgress;
import com.bradarex.mobile.transfer.FileDownloadTask;
import com.bradarex.mobile.transfer.ShareFileDownloadTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.item2.Item;

import app.log.core.Log2;

public class DownloadFileAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    protected final Item item;
    protected FileDownloadTask downloader = null;
    private final TempFileForDownloading tempFile;
    protected final String itemId;
    /**
     * Last published percent, shared with the listener so repeated byte callbacks within the same
     * percent publish nothing.
     */
    protected int lastProgress = 0;
    private final boolean useCache;

    public DownloadFileAsyncTask(Item item,
                                 Context context,
                                 String itemId,
                                 boolean useCache,
                                 TempFileForDownloading tempFile) {
        this.item = item;
        this.itemId = itemId;
        this.useCache = useCache;
        this.tempFile = tempFile;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The listener calls publishProgress from the download's callbacks, which AsyncTask
            // allows during doInBackground; onComplete and onError do nothing, so the outcome
            // shows only through execute's result.
            downloader = new ShareFileDownloadTask(item, useCache, itemId, new DownloadProgress.Listener() {
                @Override
                public void onBytesTransferred(long currentStreamPosition) {
                    int percent = AppUtils2.calculatePercent(currentStreamPosition, item.getSize());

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

        // Returns false, not null, when InvalidStateException is thrown, so callers always receive a non-null
        // Boolean.
        return false;
    }

    /**
     * Does nothing here; being protected, a subclass can override it to use the result.
     */
    protected void onPostExecute(Boolean result) {

    }
}
