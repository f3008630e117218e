/*
 * Downloads one item through the user's session API client into a temp file, optionally encrypting
 * it on the way. The queue item constructor turns encryption on and resets the item's byte count;
 * the Item constructor leaves output plain. doTransfer opens the temp file, wraps it if needed,
 * lets writeDownload stream the data and keeps the result only if the temp file commits, storing
 * failures in error.
 */
package com.bradarex.mobile.transfer;

import com.pelvaro.sharefile.api.i.DownloadException;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.bradarex.mobile.common.EncryptingOutputStream;
import com.bradarex.mobile.e0.session.SessionInfo;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.file.TempFileForDownloading;
import com.bradarex.mvvm.item2.Item;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import app.log.core.Log2;

public class FileDownloadTask extends FileTransfer
{
    protected final String fileId;
    protected final com.pelvaro.sharefile.api.l.Download.Listener listener;
    protected final TempFileForDownloading tempFile;
    protected final boolean encrypted;
    /**
     * Start position handed to the download; every constructor shown leaves it at 0, so downloads
     * start from the beginning.
     */
    protected int offset = 0;

    public FileDownloadTask(QueueItem item, com.pelvaro.sharefile.api.l.Download.Listener listener, TempFileForDownloading tempFile) throws InvalidStateException
    {
        super(item.getUserId(), item.getSfParentId(), item.getSfId());
        this.fileId = item.getUrl();
        this.offset = 0;
        // Progress restarts along with the zero offset.
        item.setBytesTransferred(0);
        this.encrypted = true;
        this.listener = listener;
        this.tempFile = tempFile;
    }

    public FileDownloadTask(Item item, String fileId, com.pelvaro.sharefile.api.l.Download.Listener listener, TempFileForDownloading tempFile) throws InvalidStateException
    {
        // The user id comes from the item's getContext13() object, and the item id becomes the
        // registry item key.
        super(item.getContext13().getId(), item.getParentId(), item.getId());
        this.fileId = fileId;
        this.encrypted = false;
        this.listener = listener;
        this.tempFile = tempFile;
    }

    /**
     * Downloads the file through the API into the given stream.
     */
    protected void writeDownload(SessionInfo sessionInfo, OutputStream destination) throws BaseApiException,
            URISyntaxException, UnsupportedEncodingException
    {
        // Null session info sends a null user name and domain; the shared cancelled flag is passed
        // to run so cancel() can reach the download.
        session
                .getApiClient()
                .prepareDownload(itemKey, fileId, offset, destination, listener, sessionInfo != null ? sessionInfo.getUserName() : null,
                        sessionInfo != null ? sessionInfo.getDomain() : null).run(cancelled);
    }

    @Override
    protected boolean doTransfer(boolean singleTransfer)
    {
        try
        {
            SessionInfo sessionInfo = DataManager.getSession().findSession(fileId, userId);
            OutputStream fout = tempFile.openOutputStream();
            // The cipher is fetched per user id, so each user's downloads are wrapped with that
            // user's cipher.
            if (encrypted)
            {
                Log2.info("FileDownload", "Output (local) file will be encrypted");
                fout = new EncryptingOutputStream(fout, CryptoKeyManager.getInstance().getCipher(
                        true, userId));
            }

            writeDownload(sessionInfo, fout);
            // A failed commit returns false without setting error, so callers can see a null
            // error.
            if (tempFile.commitDownload())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (FileNotFoundException e)
        {
            // Unlike the other failure paths, this one leaves the temp file in place.
            error = e;
            Log2.error("FileDownload", e);
            return false;
        }
        catch (NotAuthorizedException e)
        {
            error = e;
            tempFile.deleteFile();

            // handleAuthFailure only logs by provider type and returns false, so an auth failure
            // also ends as a failed transfer.
            return handleAuthFailure(fileId);

        }
        catch (Exception e)
        {
            error = e;
            // For DownloadException only the message is logged. Other exceptions are logged in full.
            if (e instanceof DownloadException)
            {
                Log2.debug("FileDownload", e.getLocalizedMessage());
            }
            else
            {
                Log2.error("FileDownload", e);
            }
            tempFile.deleteFile();
            return false;
        }
    }
}
