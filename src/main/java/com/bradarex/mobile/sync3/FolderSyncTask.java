package com.bradarex.mobile.sync3;

import android.os.AsyncTask;

import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.NotFoundException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bradarex.mobile.text.Holder;
import com.bradarex.mobile.data.access.SFSyncMapDatabase;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mobile.session.SessionModel;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.connectors.SFApiService;

import app.log.core.Log2;
import app.util.ShareFileHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This class is used as a task for background synchronization of folders
 */
public class FolderSyncTask extends AsyncTask<Void, Void,Void> {
    /**
     * Holds account ids that have no tokens or no session. They stay skipped for the rest of this
     * task, across all of their root folders.
     */
    private HashSet<String> blacklist= new HashSet<String>();
    private long failedCount = 0;
    private long processedCount = 0;
    private static final String TAG = "FolderSyncTask";
    private final ODataDeserializer deserializer = new ODataDeserializer();
    /**
     * queue, rootUrl and apiClient describe the root folder currently being processed and are
     * replaced for each root.
     */
    private ArrayList<QueuedFolder> queue = null;
    private String rootUrl = null;
    private SessionModel apiClient = null;

    /**
     * This is shared with the requester and is read only under its own monitor. It is checked
     * before each root folder and before each queued subfolder.
     */
    private final Holder<Boolean> cancelRequest;

    public FolderSyncTask(final Holder<Boolean> cancelRequest) {
        this.cancelRequest = cancelRequest;
    }

    private boolean syncFolderUrl(final Account2 account, final String url,final boolean newFolder) {
        try {
            if( blacklist.contains(account.getId())) {
                return false;
            }

            // The cached response must be read before fetchFolder, which saves the new response
            // for the same account and url. Reading it afterwards would make every child look
            // unchanged.
            final String oldResponse = ServiceLocator.getCacheStore().getFolderJson(account.getId(), url);
            SFFolder oldFolder = null;
            if (oldResponse != null) {
                JsonParser p = new JsonParser();
                final JsonElement jsonElement = p.parse(oldResponse);
                oldFolder = (SFFolder)deserializer.deserialize(jsonElement, null);
            }
            FolderNode cacheNode = fetchFolder(account, url, newFolder);
            if (cacheNode == null) {
                return false;

            }

            reconcileChildren(account, cacheNode, oldFolder);
            return true;
        } catch(InvalidStateException e){
            Log2.error(TAG, e);
            return false;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        syncAllFolders();
        return null;
    }

    /**
     * synchronizes all folders of all accounts synchronously
     */
    public boolean syncAllFolders(){
        final AccountCollection accounts = ViewModelRegistry.getTaskRunner().getAccounts();

        if( accounts != null && accounts.size() >= 1) {
            for (final Account2 account: accounts.toArray()) {
                final ArrayList<String> folderList = ServiceLocator.getCacheStore().getFolderUrls(account.getId());

                if (folderList == null) {
                    Log2.error(TAG, new Exception("Failed to get list of folders to sync"));
                    // A missing folder list aborts the whole run, including accounts not yet
                    // visited.
                    return false;
                }

                Log2.warn(TAG, "Start Folder Sync: " + String.valueOf(folderList.size()) + " items.");
                for (String folder : folderList) {
                    synchronized (cancelRequest) {
                        if (cancelRequest.getValue()) {
                            Log2.info(TAG, "Cancel requested");
                            // Cancelling is reported as success.
                            return true;
                        }
                    }

                    // The counters are never reset, so they add up across calls on the same task.
                    ++processedCount;
                    if (processRootFolder(account, folder)) {
                        Log2.info(TAG, ">> sync succeeded for folder " + folder);
                    } else {
                        Log2.info(TAG, ">> sync failed for folder " + folder);
                        failedCount++;
                    }
                }
            }
        }else{
            Log2.debug(TAG,"No accounts to perform sync");
            return false;
        }
        return true;
    }


    /**
     * Processes a folder and all its children. The logic is recursive and is managed by a queue
     * @param account the account of the folder
     * @param rootFolderUrl the folder url
     */
    private boolean processRootFolder(final Account2 account, final String rootFolderUrl) {
        Log2.info(TAG, "Processing root folder: " + rootFolderUrl);

        if( blacklist.contains(account.getId())) {
            Log2.warn(TAG, "Account is blacklisted, skip folder.");
            return false;
        }

        // A fresh queue per root keeps subfolders of an earlier root from being processed with the
        // wrong rootUrl.
        queue = new ArrayList<QueuedFolder>();

        if (account == null) {
            Log2.error(TAG, new Exception("Couldn't find user in the database for root folder being synced"));
            return false;
        }

        if( !account.hasOAuthToken() ) {
            Log2.warn(TAG, "No access tokens for user. Skip folder");
            // Blacklisting means the account's remaining folders are skipped without another token
            // or session attempt.
            blacklist.add(account.getId());
            return false;
        }
        try {
            apiClient = SessionManager.getSession(account.getId());
        } catch (InvalidStateException e) {
            blacklist.add(account.getId());
            return false;
        }

        // rootUrl must be set before the root is fetched, because queueSubfolder and syncItem read
        // it for every item under this root.
        rootUrl = rootFolderUrl;

        // Only a failure on the root counts as failed. Subfolder results below are ignored.
        if(!syncFolderUrl(account, rootFolderUrl, true)) {
            return false;
        }

        // This is a FIFO queue. Subfolders found while syncing are appended, so the tree is walked
        // breadth first. Cancelling here still reports success.
        while (!queue.isEmpty()) {
            synchronized (cancelRequest) {
                if (cancelRequest.getValue()) {
                    Log2.info(TAG, "Cancel requested");
                    return true;
                }
            }

            final QueuedFolder queuedFolder = queue.remove(0);
            syncFolderUrl(queuedFolder.account, queuedFolder.folder.geturl().toString(), true);
        }

        return true;
    }

    /**
     * Reconcile file changes
     * @param account the account
     * @param newNode the new folder
     * @param oldFolder the old folder
     */
    private void reconcileChildren(final Account2 account, FolderNode newNode, SFFolder oldFolder) {
        final SFFolder newFolder = newNode.getFolder();

        // With no cached response, every child is new. Folders are queued and files are synced
        // with no old item.
        if (oldFolder == null) {
            // New folder, queue the children and save all changes.
            if( newFolder.getChildren().size() > 0) {
                for (final SFItem child : newFolder.getChildren()) {
                    if (child instanceof SFFolder) {

                        queueSubfolder(account, new FolderNode((SFFolder) child, null), null);
                    } else {
                        syncItem(account, child, null);
                    }
                }
            }
            return;
        }

        // Existing folder, create a map of all the old child items
        final HashMap<String, SFItem> oldChildHash = new HashMap<>();
        if( oldFolder.getChildren().size() > 0) {
            for (final SFItem child : oldFolder.getChildren()) {
                if (child instanceof SFFolder) {
                    // Folders are keyed by plain url. Files are keyed by url with the id replaced
                    // by the stream id, and lookups for new children must build keys the same way.
                    oldChildHash.put(child.geturl().toString(), child);
                    continue;
                } else if (child instanceof SFFile) {
                    String fileKey;

                    if (child.getStreamID() == null
                            || child.getStreamID().isEmpty()) {
                        fileKey = child.geturl().toString();
                    } else {
                        fileKey = ShareFileHelper.replaceSubstring(child.geturl().toString(), child.getId(), child.getStreamID());
                    }

                    oldChildHash.put(fileKey, child);
                }
            }
        }

        // For each new child item
        if( newFolder.getChildren().size()>0) {
            for (final SFItem child : newFolder.getChildren()) {
                final String fileKey;

                if (child instanceof SFFile) {
                    // On the new side, a null or empty stream id falls back to the plain url.
                    if (child.getStreamID() == null
                            || child.getStreamID().isEmpty()) {
                        fileKey = child.geturl().toString();
                    } else {
                        fileKey = ShareFileHelper.replaceSubstring(child.geturl().toString(), child.getId(), child.getStreamID());
                    }
                } else {
                    fileKey = child.geturl().toString();
                }

                final SFItem oldChild;
                // Children still present on the server are removed from the map. Whatever is left
                // afterwards was deleted on the server.
                if (oldChildHash.containsKey(fileKey)) {
                    // File/Folder is in the cached response.
                    oldChild = oldChildHash.get(fileKey);

                    //We remove the items that still exist from the oldChildHash. What's left in the oldChildHash can be removed.
                    oldChildHash.remove(fileKey);
                } else {
                    // Not in the cached response.
                    oldChild = null;
                }

                if (child instanceof SFFolder) {
                    // Sub folder, queue it to be processed
                    queueSubfolder(account, new FolderNode((SFFolder) child, null), (SFFolder) oldChild);
                } else {
                    // File, process it here.
                    syncItem(account, child, oldChild);
                }
            }
        }

        // Files left in the old hash were removed from the server.
        for (final SFItem child : oldChildHash.values() ) {
            // Leftover files lose their entry, but leftover folders are only marked missing, not
            // removed.
            if (child instanceof SFFile) {
                // Remove saved file entry because file was removed from server.

                ServiceLocator.getCacheStore().removeFileEntry(account.getId(), ShareFileHelper.replaceSubstring(child.geturl().toString(), child.getId(), child.getStreamID()));
            } else if (child instanceof SFFolder) {
                // Mark corresponding folder as missing.
                ServiceLocator.getCacheStore().markFolderMissing(account.getId(), child.geturl().toString(), deserializer);
            }
        }
    }

    /**
     * Processes a sync item, either file or folder
     * @param account the account
     * @param newItem the new item, either SFFile or SFFolder
     * @param oldItem the old item, which may be null as the item may not be in folder response
     */
    private void syncItem(Account2 account, final SFItem newItem, final SFItem oldItem) {
        // If file is not downloadable, we should delete it.
        if( !isDownloadable(newItem)) {
            if (oldItem != null) {
                ServiceLocator.getCacheStore().removeFileEntry(account.getId(), ShareFileHelper.replaceSubstring(oldItem.geturl().toString(), oldItem.getId(), oldItem.getStreamID()));
            }

            return;
        }

        // We need to determine the root folder for this file.
        final String rootFolder = ServiceLocator.getCacheStore().getSyncState(account.getId(), rootUrl);


        // Downloadable file, check if it was in the cached folder response.
        if (oldItem == null) {
            // New file, add it to database and queue it.
            Log2.info(TAG, "Add file to sync file table, file id" + newItem.getStreamID());

        // This requires the new item's parent to be set. The parent is also cast to SFFolder
        // below.
        final String resolvedPath = AppUtils2.resolveConnectorPath(account.getId(), newItem.geturl().toString(),
                newItem.getId(), newItem.getParent().getId());

            // Mark file as not synced
            ServiceLocator.getCacheStore().saveFileEntry(account.getId(), ShareFileHelper.replaceSubstring(newItem.geturl().toString(), newItem.getId(), newItem.getStreamID()), resolvedPath, rootFolder, false);
            FileViewModel newFileViewModel = new FileViewModel(account, (SFFile)newItem);
            FolderViewModel2 parentFolder = new FolderViewModel2(account, (SFFolder)newItem.getParent());
            newFileViewModel.setParentFolder(parentFolder);

            // The new entry is saved as unsynced, but the file is queued only when hasChanged
            // reports a new hash or a missing sync.
            if (hasChanged(account.getId(), ShareFileHelper.replaceSubstring(newFileViewModel.getUri2().toString(),newFileViewModel.getId(),newFileViewModel.getItemId()), newItem)) {
                //Only enqueue if the file has changed according to the sync database
                QueueManager.enqueueFile(newFileViewModel, false);
            }

            return;
        }

        // Existing file, make sure it's queued or up-to-date
        final String oldKey = ShareFileHelper.replaceSubstring(oldItem.geturl().toString(), oldItem.getId(), oldItem.getStreamID());
        // Read whether an offline copy is recorded before saveFileEntry below, which records the
        // file in any case. Reading it afterwards would always see true.
        final boolean synced = ServiceLocator.getCacheStore().containsFile(account.getId(), oldKey);
        final String resolvedPath = AppUtils2.resolveConnectorPath(account.getId(), oldItem.geturl().toString(),
                oldItem.getId(), oldItem.getParent().getId());

        // Always update db entry, marking the file as unsynced.
        ServiceLocator.getCacheStore().saveFileEntry(account.getId(), oldKey, resolvedPath, rootFolder, false);

        // An existing file is queued unless it was synced and its hash is unchanged.
        if (synced && !hasChanged(account.getId(), oldKey, newItem)) {
            // File exists and is up-to-date.
            return;
        }

        FileViewModel oldFileViewModel = new FileViewModel(account, (SFFile)newItem);
        FolderViewModel2 parentFolder = new FolderViewModel2(account, (SFFolder)newItem.getParent());
        oldFileViewModel.setParentFolder(parentFolder);

        // Updated or missing file, queue for download.
        QueueManager.enqueueFile(oldFileViewModel, false);
    }


    /**
     * Add subfolder to queue
     * @param account the account
     * @param newNode the new folder node
     * @param oldFolder the old folder which can be null
     */
    public void queueSubfolder(final Account2 account, final FolderNode newNode, final SFFolder oldFolder) {
        // A subfolder is skipped only when it has an old copy and a stored entry, its stored root
        // matches rootUrl ignoring case, and both progeny edit dates are present and format to the
        // same string. Every other case queues it.
        if (oldFolder != null
                && ServiceLocator.getCacheStore().hasFolderEntry(account.getId(), oldFolder.geturl().toString())
                && rootUrl.equalsIgnoreCase(ServiceLocator.getCacheStore().getSyncState(account.getId(),oldFolder.geturl().toString()))
                ) {
            //Has folder & the same root folder, then compare the progeny Edit Date values
            // if folder progeny edit date is same no need to enqueue to sync for same tree as it is synced previously
            final Date currentProgenyEditDateTime = newNode.getFolder().getProgenyEditDate();
            final Date oldProgenyEditDateTime = oldFolder.getProgenyEditDate();

            // If either date is null, the folder falls through and is queued without a new sync
            // entry.
            if (currentProgenyEditDateTime != null
                    && oldProgenyEditDateTime != null ) {
                final String oldProgenyEditDateTimeStr = SFSyncMapDatabase.formatDate(oldProgenyEditDateTime);
                final String newProgenyEditDateTimeStr = SFSyncMapDatabase.formatDate(currentProgenyEditDateTime);

                // The dates are compared at the precision of formatDate, so changes finer than
                // that count as equal.
                if(oldProgenyEditDateTimeStr.equals(newProgenyEditDateTimeStr)){
                    // No need to sync sub-folder for same parent folder when there is no progeny Edit Date Time changes
                    Log2.debug(TAG,"Sub folder is up-to-date, no need to sync folder :"  + oldFolder.getId());
                    return;
                }else{
                    Log2.debug(TAG,"Sub folder progeny edit date changed. Need to sync :"  + oldFolder.getId());
                }
            }

        }else{
            //Folder data not found to check for progenyEditDate, save its sync entry and queue it

            final boolean isRoot = (rootUrl.equals(newNode.getFolder().geturl().toString()));
            final String root = ServiceLocator.getCacheStore().getSyncState(account.getId(), rootUrl);

            // This assumes the folder has a parent and a progeny edit date. newNode.getUrl() is
            // null for nodes built from child items.
            ServiceLocator.getCacheStore().saveSyncEntry(account.getId(), newNode.getFolder().geturl().toString(), isRoot, true, root, newNode
                    .getFolder().getParent().geturl().toString(),newNode.getUrl(), newNode.getFolder().getProgenyEditDate().toString());
        }

        Log2.info(TAG,"Add subfolder to queue: " + newNode.getFolder().getId());
        queue.add(new QueuedFolder(account, newNode.getFolder(), oldFolder));
    }

    public long getFailedCount() {
        return failedCount;
    }

    /**
     * Check if an item is downloadable
     * @param item the item to check
     * @return true if the item is a file that may be downloaded
     */
    private boolean isDownloadable(final SFItem item){
        if (!(item instanceof SFFile)) {
            // Not a file, ignore.
            return false;
        }

        final SFItemInfo info = ((SFFile)item).getInfo();
        // A missing info object or a missing flag counts as downloadable. Only an explicit false
        // blocks it.
        return (info == null) || (info.getCanDownload() == null) || info.getCanDownload();
    }

    /**
     * Checks if an item has changed in the sync database
     * @param accountId the account to check
     * @param itemId the item id
     * @param newItem the new item
     * @return true if the item is new, updated or not synced
     */
    private boolean hasChanged(String accountId, final String itemId, final SFItem newItem) {
        // Check DB for existing entry
        final String dbHash = ServiceLocator.getCacheStore().getStoredHash(accountId, itemId);

        // Grab registry ID from server object and compare to DB entry.
        String fileHash = ((SFFile)newItem).getHash();

        // With no server hash, the item id stands in as the hash. Callers pass only files here.
        if (fileHash == null) {
            fileHash = newItem.getId();
        }

        // A missing or empty stored hash always counts as changed. A matching hash still counts as
        // changed if the item is not marked synced.
        if( dbHash != null && !dbHash.isEmpty() && dbHash.equals(fileHash)) {
            if(!ServiceLocator.getTempFileService().localFileExists(accountId, itemId)){
                // Same hash but not synced, treat is as changed.
                return true;
            }

            // File exists with the same hash, return as a no op.
            return false;
        }

        // File is either new or updated.
        return true;
    }

    /**
     * Class to track folders that are queued
     */
    private class QueuedFolder {
        private Account2 account;
        public SFFolder folder;

        /**
         * oldFolder is accepted but not stored.
         */
        public QueuedFolder(Account2 account, SFFolder folder, SFFolder oldFolder) {
            this.account = account;
            this.folder = folder;
        }
    }

    /**
     * This is a helper class to keep track of a folder and its raw response together
     */
    private class FolderNode {
        /**
         * The second field holds the raw response string when built in fetchFolder, and null when
         * built from a child item.
         */
        private SFFolder folder;
        private String url;

        public FolderNode(SFFolder folder, String url) {
            this.folder = folder;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public SFFolder getFolder() {
            return folder;
        }
    }

    /**
     * Pull folder and folder response
     * @param account the account being synced
     * @param url the folder url
     * @param useCacheStore whether to save the folder in the cache store
     * @return the folder and folder response
     */
    private FolderNode fetchFolder(final Account2 account, final String url, final boolean useCacheStore) throws InvalidStateException {
        SFFolder resultFolder = null;
        SFApiQuery itemQuery;

        // Every handled exception returns null, which callers treat as a failed sync. InvalidStateException is
        // passed on to the caller.
        try {
            itemQuery = SFApiService.itemQuery(apiClient.getApiClient(), new URI(url), isCloudProvider(url));
            resultFolder = (SFFolder) apiClient.getApiClient().executeQuery(itemQuery);
            // useCacheStore only controls saveFolder. The raw response is always saved, and the
            // progeny edit date must be non-null.
            if( useCacheStore ) {
                ServiceLocator.getCacheStore().saveFolder(account, resultFolder, itemQuery.getStringResponse());
            }

            ServiceLocator.getCacheStore().saveFolderResponse(account.getId(), url, itemQuery.getStringResponse(), resultFolder.getProgenyEditDate().toString());

            return new FolderNode(resultFolder, itemQuery.getStringResponse());
        } catch (URISyntaxException e) {
            Log2.error(TAG, e);
        } catch (NotFoundException e) {
            // Mark folder as missing
            ServiceLocator.getCacheStore().markFolderMissing(account.getId(), url, deserializer);
            ServiceLocator.getCacheStore().removeFolderEntry(account.getId(), url);
        } catch( ConnectionException e){
            reportUnknownHost(e, url);
        }
        catch( BaseApiException e) {
            // API was cancelled. Abort gracefully.
            return null;
        }

        return null;
    }

    /**
     * Helper method to report weird exceptions
     * @param e the exception
     * @param url the url that triggered the error
     */
    private void reportUnknownHost(ConnectionException e, final String url){
        // Only logs when the cause is an unknown host and the message holds an items url with an
        // empty host part. Everything else is dropped silently.
        if( !(e.getCause() instanceof UnknownHostException)){
            // Not a host problem, bail
            return;
        }

        if( e.getLocalizedMessage() != null
                && e.getLocalizedMessage().contains("https:///sf/v3/Items")){
            Log2.error(TAG, new Exception("Strange URL: " + url));
        }
    }



    public long getProcessedCount(){
        return processedCount;
    }

    /**
     * Check if the {@link String} URL is a cloud provider
     * @param rootFolderUrl the folder url string
     * @return true if cloud provider folder, false otherwise
     */
    private boolean isCloudProvider(final String rootFolderUrl){
        // The result is passed to itemQuery. Only these six provider types count as cloud.
        ProviderType providerType = ProviderType.fromProviderString(rootFolderUrl);
        return providerType == ProviderType.PROVIDER_TYPE_BOX ||
                providerType == ProviderType.PROVIDER_TYPE_DROPBOX ||
                providerType == ProviderType.PROVIDER_TYPE_GOOGLEDRIVE ||
                providerType == ProviderType.PROVIDER_TYPE_ONEDRIVE ||
                providerType == ProviderType.PROVIDER_TYPE_ONEDRIVE_BUSINESS ||
                providerType == ProviderType.PROVIDER_TYPE_SHAREPOINT_BUSINESS;
    }
}
