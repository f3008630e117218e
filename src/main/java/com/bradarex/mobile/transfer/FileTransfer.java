package com.bradarex.mobile.transfer;

import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mobile.session.SessionModel;
import com.bradarex.mobile.shared.dataobjects.ProviderType;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.core.Log2;

/**
 * Binds to the user's session when constructed. While execute runs, the transfer is registered in
 * TransferRegistry under its group id and item key.
 */
public abstract class FileTransfer
{
    protected Exception error;
    protected SessionModel session;
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    protected final String itemKey;
    protected final String groupId;
    protected String userId;

    public FileTransfer(final String userId, final String groupId, final String itemKey)
    {
        this.userId = userId;
        this.groupId = groupId;
        this.itemKey = itemKey;

        // If the session lookup fails, session stays null and execute returns false without
        // registering or transferring.
        try
        {
            this.session = SessionManager.getSession(this.userId);
        }
        catch (InvalidStateException e)
        {
            Log2.error("FileTransfer", e);
            session = null;
        }
    }

    /**
     * Logs why the provider can't be reauthenticated automatically; always returns false.
     */
    protected boolean handleAuthFailure(String url)
    {
        // Provider types not listed here log nothing.
        switch (ProviderType.fromProviderString(url))
        {

        case PROVIDER_TYPE_SF:
        {
            Log2.warn("FileTransfer", "ShareFile: failed token renew!!!!");
            break;
        }
        case PROVIDER_TYPE_CIFS:
        {
            Log2.warn("FileTransfer", "CIFS: can't automatically reauth, return error");
            break;
        }
        case PROVIDER_TYPE_SHAREPOINT:
        {
            Log2.warn("FileTransfer", "SharePoint: can't automatically reauth, return error");
            break;
        }

        }

        return false;
    }

    /**
     * Returns the unique identifier for this task
     */
    public String getItemKey()
    {
        return itemKey;
    }

    public Exception getError()
    {
        return error;
    }

    public String getGroupId()
    {
        return groupId;
    }

    /**
     * Runs synchronously on the calling thread. Registration lets TransferRegistry find and cancel
     * the transfer while it runs. Removal passes false so a finished transfer is not flagged as
     * cancelled.
     */
    public boolean execute()
    {
        if (session == null)
            return false;

        TransferRegistry.addTransfer(this);
        boolean result = doTransfer(false);
        TransferRegistry.removeTransfer(this, false);
        return result;
    }

    protected abstract boolean doTransfer(boolean userExecuted);

    /**
     * Only sets the flag, and it is never reset. The running transfer has to check it to stop.
     */
    public void cancel()
    {
        cancelled.set(true);
    }
}
