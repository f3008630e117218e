/*
 * Runs one queued download in the background: it resolves the account, picks a local file name,
 * creates a temp download file and drives a FileDownloadTask into it. The anonymous listener
 * stores API errors in lastError and copies byte counts onto the queue item before calling
 * onProgress. On success the queue entry gets the temp file path and the file is added to the
 * cache store; on failure the result is false and lastError holds whatever cause was recorded.
 */
package com.bradarex.mobile.transfer;

import com.pelvaro.sharefile.api.i.BaseApiException;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.UUID;

import app.log.core.Log2;
import app.util.ShareFileHelper;

public class DownloadQueueItemTask extends QueueItemTask
{
	private FileDownloadTask currentTransfer = null;

    public DownloadQueueItemTask()
    {
    }

    @Override
    protected Boolean runTransfer(final QueueItem item)
    {
        try
        {
        	Account2 account = ServiceLocator.getItemRepository().getAccount(item.getUserId());

            String localFileName = item.getLocalDestinationFileName();
            // Without a stored file name the item must still be in the queue repository; if it is
            // gone the task fails, otherwise a random UUID string names the file.
            if (localFileName == null)
            {
                if (DataManager.getQueueRepository().findItem(item.getUserId(), item.getSfId()) == null)
                {
                    lastError = new Exception("Unknown Error");
                    return false;
                }
                else
                {
                    // no stored file name: use a random one
                    localFileName = UUID.randomUUID().toString();
                }
            }

            TempFileForDownloading tmpFile = ServiceLocator.getTempFileService().createDownloadFile(
                    account, localFileName, 1, true);

            currentTransfer = new FileDownloadTask(item, new com.pelvaro.sharefile.api.l.Download.Listener()
            {
                @Override
                public void onComplete(long size, String message) {}
                
                @Override
                public void onError(BaseApiException apiException, long howMuchData)
                {
                    lastError = apiException;
                }

                @Override
                public void onBytesTransferred(long bytesTransferred)
                {
                    item.setBytesTransferred(bytesTransferred);
                    onProgress(bytesTransferred);
                }
            }, tmpFile);

            // execute returns false without running when the user has no session, in which case
            // currentTransfer.error is null and so lastError becomes null.
            if (currentTransfer.execute())
            {
                DataManager.getQueueRepository().updateLocalPath(item.getSfId(), tmpFile.getFilePath());

                Log2.debug("DownloadQueueItemTask", "Download finished successfully");

                // Both cache URLs come from the item URL passed through replaceSubstring with the
                // sfId and, respectively, the stream id and the parent id.
                String parentUrl = ShareFileHelper.replaceSubstring(item.getUrl(), item.getSfId(), item.getStreamId());
                String secondUrl = ShareFileHelper.replaceSubstring(item.getUrl(), item.getSfId(), item.getSfParentId());
                
                ServiceLocator.getCacheStore().addFile(
                		item.getUserId(), 
                		parentUrl, 
                		secondUrl, 
                		tmpFile.getFilePath(),
                		item.getHash());

                return true;
            }
            else
            {
                Log2.debug("DownloadQueueItemTask", "Download was not successful");
                lastError = currentTransfer.error;
                return false;
            }
        }
        catch (Exception e)
        {
            lastError = e;
            Log2.error("DownloadQueueItemTask", e);
            return false;
        }
        finally
        {
            // Cleared on every exit path so no finished transfer stays referenced.
            currentTransfer = null;
        }
    }

    /**
     * Throws AbstractMethodError, and onBytesTransferred calls it, so any progress callback fails
     * unless a subclass overrides this.
     */
    @Override
    protected void onProgress(long bytesTransferred)
    {
        throw new AbstractMethodError();
    }

}
