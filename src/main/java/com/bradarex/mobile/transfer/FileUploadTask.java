/*
 * Uploads a queued local file through the session API client, registering under the item's source
 * path copy as item key. doTransfer opens the source, prepares either a regular or a share upload,
 * reuses or fetches and persists an upload spec on the queue item, then runs the upload with the
 * shared cancelled flag. useCloudNative and supportsCloudNative choose the protocol from file
 * size, provider, MDX wrapping and the cached zone JSON, which parseJson turns into an object.
 */
package com.bradarex.mobile.transfer;

import com.pelvaro.sharefile.api.SFProvider;
import com.pelvaro.sharefile.api.i.InvalidResponseException;
import com.pelvaro.sharefile.api.i.UploadException;
import com.pelvaro.sharefile.api.l.j.Upload;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFZoneService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.bradarex.mobile.e0.session.SessionInfo;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.InputStream;

import app.log.core.Log2;
import app.util.FileUtils2;

/**
 * Uploads one queue item. Uploads without a share id may use the cloud native protocol. A failure
 * of type UploadException restarts the upload until the item's attempt limit is reached.
 */
public class FileUploadTask extends FileTransfer
{
    private QueueItem queueItem;
    private Upload.Listener progressListener;
    /**
     * Computed once from the enum and matched as a substring of the zone's ZoneServices text.
     */
    private static final String cloudNativeService = SFZoneService.SupportCloudNativeProtocol.toString();
    

    public FileUploadTask(QueueItem queueItem, Upload.Listener progressListener)
    {
        super(queueItem.getUserId(), queueItem.getSfParentId(), queueItem.getSourcePathCopy());
        this.queueItem = queueItem;
        this.progressListener = progressListener;
    }
    
    /**
     * Reads the zone JSON cached for the current account and URL. Returns true only if the zone's
     * ZoneServices text contains the cloud native service name. With no current account, or when
     * parsing fails with InvalidResponseException, it returns false.
     */
    private boolean supportsCloudNative(final String storageZoneURL)
    {
        // Zone data is looked up for the current account, not for the queue item's user.
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull())
        {
            return false;
        }
        
        Account2 vm = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        
        String zoneString = ServiceLocator.getCacheStore().getZoneJson(vm.getId(), storageZoneURL);
        if (zoneString == null)
        {
            return false;
        }
        try
        {
            // Only InvalidResponseException is caught; the IllegalStateException noted on
            // parseJson, or a Zone member that is not an object, propagates out of useCloudNative,
            // and doTransfer's general catch then ends the upload with false.
            JsonObject zone = parseJson(zoneString).getAsJsonObject("Zone") ;
            // A missing ZoneServices member yields the null default, which counts as unsupported.
            String zoneServices = com.pelvaro.sharefile.api.k.JsonUtils.getString(zone,"ZoneServices",(String)null);
            if (zoneServices != null && zoneServices.contains(cloudNativeService))
            {
                return true;
            }
        }
        catch (InvalidResponseException e)
        {
            Log2.error("FileUpload", e);
        }
        
        return false;
    }

    /**
     * Checks stop at the first that fails: file size, provider type from the item URL, MDX
     * wrapping, then the cached zone. Example: a small file on an sf URL in an app that is not MDX
     * wrapped, whose cached zone lists the service, gives true.
     */
    private boolean useCloudNative()
    {
        if (!com.pelvaro.sharefile.api.p.ItemIdUtils.isSmallFile(queueItem.getSize()))
        {
            Log2.debug("FileUpload", "Skip Cloud Native for Large files ");
            return false;
        }

        if (!"sf".equalsIgnoreCase(SFProvider.getProviderType(queueItem.getUrl())))
        {
            Log2.debug("FileUpload", "Skip Coud Native for Non-SF providers ");
            return false;
        }

        if (ServiceLocator.getMdxService().isMdxApp())
        {
            Log2.debug("FileUpload", "Skip Coud Native for MDX wrapped apps ");
            return false;
        }

        final boolean result = supportsCloudNative(queueItem.getUrl());

        Log2.debug("FileUpload", "Using Cloud Native Standard Protocol = " + result);

        if (result)
        {
            // A true result is logged at error level with a new exception, so it appears with a
            // stack trace in error logs.
            Log2.error("FileUpload", new Exception("Using Cloud Native Standard Protocol for small files"));
        }

        return result;
    }

    @Override
    protected boolean doTransfer(boolean forcedTransfer)
    {
        InputStream sourceStream = null;
        try
        {
            SessionInfo sessionInfo = null;
            boolean disableResume = false;
            // Without a destination URL no session info is looked up and resume stays enabled.
            if (queueItem.getUrl() != null)
            {
                sessionInfo = DataManager.getSession().findSession(queueItem.getUrl(), userId);
                // Resume is turned off for sources that are not local content URIs when the
                // destination reports the ThreadedUploadRaw capability.
                if (!FileUtils2.isLocalContentUri(queueItem.getSourcePath())
                        && ServiceLocator.getCapabilityChecker().getCapability(queueItem.getUrl(), SFCapabilityName.ThreadedUploadRaw) != null)
                {
                    disableResume = true;
                }
            }

            sourceStream = FileUtils2.openInputStream(queueItem.getSourcePath(),
                    AppViewModel.getInstance().getApplication());
            Upload upload = null;

            // Uploads with no share id pass disableResume and the cloud native choice;
            // useCloudNative is evaluated only on this branch.
            if (queueItem.getShareId() == null)
            {
                upload =
                        session.getApiClient().prepareUpload(queueItem.getDestinationLabel(),
                                queueItem.getDetails() == null ? "" : queueItem.getDetails(), queueItem.getUrl(),
                                queueItem.isOverwriteOnUpload(),
                                queueItem.getBytesTransferred(),
                                queueItem.getSize(),
                                sourceStream,
                                progressListener,
                                (sessionInfo == null ? null : sessionInfo.getUserName()),
                                (sessionInfo == null ? null : sessionInfo.getDomain()),
                                queueItem.getSourcePath(),
                                disableResume,
                                useCloudNative());
            }
            else
            {
                // Share uploads pass true where the other branch passes disableResume, and the
                // share id in place of the cloud native flag.
                upload = session.getApiClient().prepareUpload(queueItem.getDestinationLabel(),
                        queueItem.getDetails() == null ? "" : queueItem.getDetails(), queueItem.getUrl(),
                        queueItem.isOverwriteOnUpload(), 
                        queueItem.getBytesTransferred(),
                        queueItem.getSize(),
                        sourceStream,
                        progressListener,
                        (sessionInfo == null ? null : sessionInfo.getUserName()),
                        (sessionInfo == null ? null : sessionInfo.getDomain()),
                        queueItem.getSourcePath(),
                        true, queueItem.getShareId());
            }

            // A saved spec is reused together with the saved byte count; otherwise a new spec is
            // requested and stored on the queue item and in the repository before any data is
            // sent, so a later run can pick it up.
            String previousSpecJson = queueItem.getPreviousSpecJson();
            if (previousSpecJson != null)
            {
                upload.setUploadSpec(previousSpecJson);
            }
            else
            {
                previousSpecJson = upload.requestUploadSpec();
                queueItem.setPreviousSpecJson(previousSpecJson);
                DataManager.getQueueRepository().update(queueItem);
            }

            upload.run(cancelled);

            // Success is assumed whenever run returns without throwing.
            return true;
        }
        catch (final UploadException ex)
        {
            error = ex;

            Log2.error("FileUpload", ex);

            // Each retry clears the saved spec and byte count so the next attempt starts fresh,
            // counts the attempt and persists the item, then recurses; the recursive call opens
            // its own source stream while this frame's stream stays open until its finally runs.
            if (!queueItem.isMaxAttemptsReached())
            {
                queueItem.setPreviousSpecJson(null);
                queueItem.setBytesTransferred(0);
                queueItem.incrementAttempts();
                DataManager.getQueueRepository().update(queueItem);

                return doTransfer(forcedTransfer);
            }
            else
            {

                // error keeps the last UploadException.
                return false;
            }
        }
        catch (final Exception ex)
        {
            error = ex;
            Log2.error("FileUpload", ex);
            return false;
        }
        finally
        {
            // Runs on every exit, including after a recursive retry returns.
            FileUtils2.closeQuietly(sourceStream);
        }
    }
    
    /**
     * Only JsonSyntaxException is wrapped in InvalidResponseException. A valid document whose root is not an object
     * makes Gson's getAsJsonObject throw IllegalStateException instead.
     */
    public JsonObject parseJson(String jsonResponse) throws InvalidResponseException
    {
        try
        {
            JsonParser parser = new JsonParser();
            JsonElement rootElement = parser.parse(jsonResponse);
            return rootElement.getAsJsonObject();
        }
        catch (JsonSyntaxException e)
        {
            final InvalidResponseException exception = new InvalidResponseException(e);
            throw exception;
        }
    }

}
