package com.bradarex.mobile.transfer;

import android.os.AsyncTask;

import com.bradarex.mobile.dataobjects.v3.QueueItem;

/**
 * An AsyncTask that runs a single QueueItem.
 */
public abstract class QueueItemTask extends AsyncTask<QueueItem, Long, Boolean>
{
	/**
	 * Set by subclasses when runTransfer fails. It stays null if no error was recorded.
	 */
	protected Exception lastError;

	protected abstract Boolean runTransfer(QueueItem item);
	
    public QueueItemTask()
    {
    }

    @Override
    protected Boolean doInBackground(QueueItem... params)
    {
        // Exactly one item is expected. Any other count returns false without running a transfer
        // or setting lastError.
        if (params.length != 1)
            return false;

        return runTransfer(params[0]);
    }
    
    protected abstract void onProgress(long bytesTransferred);

    /**
     * If an Exception was thrown which caused doInBackground to return false,
     * it can be retrieved here.
     * 
     * NOTE: Could be null.
     * 
     * @return the exception
     */
    public Exception getLastError()
    {
        return lastError;
    }
}
