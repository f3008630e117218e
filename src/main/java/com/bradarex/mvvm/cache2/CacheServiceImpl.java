/*
 * Stores and reads an account's local cache through DAOs obtained from ServiceLocator on every
 * call: folder records with parent links and JSON, sync-folder rows, offline-file rows, share
 * links, connectors, capability feeds, interaction counters, log times, widget entries, web-socket
 * config and push registrations. Private helpers tie these tables together. getFileRecord reads
 * sync-folder rows by url, and getFolderLink reads share links by item id. cacheFileAncestors
 * climbs stored parent links to create missing sync-folder rows, while containsCachedItem climbs
 * them to delete rows that no longer cover local data. Upward walks only reach folders whose
 * records were saved with a parent, and DAO errors become null, false or zero results after
 * logging.
 */
package com.bradarex.mvvm.cache2;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.m.UpdateCacheTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.persistence.Dao;
import com.bradarex.mvvm.persistence.DaoException;
import com.bradarex.mvvm.persistence.Query;
import com.bradarex.mvvm.entity.AccountEntity;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.entity.FolderEntity;
import com.bradarex.mvvm.entity.FolderSummary;
import com.bradarex.mvvm.entity.IdFormatter;
import com.bradarex.mvvm.entity.InteractionStats;
import com.bradarex.mvvm.entity.ItemEntity;
import com.bradarex.mvvm.entity.LogEntry;
import com.bradarex.mvvm.entity.OfflineFileEntity;
import com.bradarex.mvvm.entity.ProviderInfo2;
import com.bradarex.mvvm.entity.ShareLinkEntity;
import com.bradarex.mvvm.entity.SyncFolderEntity;
import com.bradarex.mvvm.entity.WebSocketConfig;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sync.SyncItem;
import com.bradarex.mvvm.sync.SyncMapItem2;
import com.bradarex.mvvm.workspace.WSConfigView;
import com.bradarex.mvvm.workspace.WSConfigViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.core.Log2;
import app.util.ShareFileHelper;
import app.validation.ObservableValue;

public class CacheServiceImpl implements LocalDataStore {

    /**
     * Only folder objects are cached and any other object is ignored; the JSON stored is the
     * query's raw response string rather than a re-serialised copy of the parsed folder.
     */
    @Override
    public void applyUpdate(SFApiQuery result, Account2 account, SFODataObject sfOject) {
        if (sfOject instanceof SFFolder) {
            saveFolderRecord(account, buildFolderRecord((SFFolder) sfOject, result.getStringResponse()));
        }
    }

    /**
     * Decides whether a child still has local data: a folder counts when a sync-folder row exists
     * for its url, a file when an offline-file row exists for its stream url. Any other item type,
     * null included, gives false.
     */
    private boolean isItemCached(String accountId, SFItem item) {
        if (item instanceof SFFolder) {
            // Checks whether an item exists or not
            if (isRecordPresent(accountId, item.geturl().toString())) {
                return true;
            }
        } else if (item instanceof  SFFile) {
            // Offline-file rows are looked up by the url that replaceSubstring builds from the
            // item's url, id and stream id, the same key removeSyncedFolder passes to
            // isFileSynced.
            if (isItemFavorite(accountId, ShareFileHelper.replaceSubstring(item.geturl().toString(), item.getId(), item.getStreamID()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks upward from itemUrl pruning sync-folder rows that no longer cover any local data. It
     * stops with true at an account-level url, at a row marked synced, or at a folder whose cached
     * children include a synced folder or an offline file; otherwise it deletes the url's row and
     * repeats on the parent. Example: for a/b/c where c's cached children have no data, c's row
     * goes and b is checked; if b holds an offline file the walk returns true and a is untouched.
     */
    private boolean containsCachedItem(String accountId, String itemUrl) {
        if (ShareFileHelper.isInAccount(accountId, itemUrl)) {
            return true;
        }

        // isHidden is true only for a stored row with isSynced set, so an explicitly synced folder
        // ends the walk and keeps its row.
        if (isHidden(accountId, itemUrl)) {
            return true;
        }

        // Takes an item url and it returns the children of the item.
        // Iterate them and fetch a record for one of them
        String data = ServiceLocator.getCacheStore().getCachedItemJson(accountId, itemUrl);
        // Without cached JSON the url's contents can't be inspected, so the walk ends with false
        // and the row stays in place.
        if (data == null) {
            return false;
        }

        // Parse the JSON into an SF entity
        SFODataObject sfObject = ApiUtils.parseObject(data, new ODataDeserializer());
        if (sfObject instanceof SFFolder) {
            // This is a folder object
            SFFolder folder = (SFFolder) sfObject;
            // A folder whose cached child list is empty skips the loop and so always loses its
            // row.
            ArrayList<SFItem> itemList = folder.getChildren();

            // Iterate the items of a folder
            for (SFItem item : itemList) {
               if (isItemCached(accountId, item)) {
                   return true;
               }
            }
            // Reached only when no child has local data; removeFileRecord also drops the row
            // stored under any share link for this url's id.
            removeFileRecord(accountId, itemUrl);

            // Inspect context for parent items if applicable
            final String parentUrl = getParentUrl(accountId, itemUrl);
            // Recursion needs a folder record with a parent link; when getParentUrl finds none,
            // the walk ends with false after the deletion.
            return parentUrl != null && containsCachedItem(accountId, parentUrl);
        } else if (itemUrl.contains("/Items(box)")){
            // This is a top level folder object with multiple files(box)
            if (sfObject instanceof SFODataFeed) {
                // For a url containing /Items(box) whose cached object is a feed, only its files
                // are checked; when none is cached the row is removed, and unlike the folder
                // branch no parent is visited.
                SFODataFeed<SFFile> childrenFolder = (SFODataFeed<SFFile>) sfObject;
                for (SFFile item : childrenFolder.getFeed()) {
                    if (isItemCached(accountId, item)) {
                        return true;
                    }
                }
            }
            removeFileRecord(accountId, itemUrl);
        }
        // Any other cached object leaves the row untouched and returns false.
        return false;
    }

    /**
     * Guards the parent link: a parent is referenced only when it is a folder with both an id and
     * a url, so a null parent or a file parent leaves parentUrl null.
     */
    private boolean isFolderItem(SFItem item) {
        return item != null && item instanceof SFFolder && item.getId() != null && item.geturl() != null;
    }

    /**
     * Builds an unsaved folder record keyed by the folder's url; the name falls back to the file
     * name when the folder has none, and the given JSON is stored as passed.
     */
    private FolderEntity buildFolderRecord(SFFolder folder, String folderJson) {

        FolderEntity folderEntity = new FolderEntity();
        folderEntity.itemUrl = folder.geturl().toString();
        folderEntity.name = folder.getName() != null ? folder.getName() : folder.getFileName();
        if (folder.getProgenyEditDate() != null) {
            folder.getProgenyEditDate().toString();
        }

        SFItem parent = folder.getParent();
        // A missing or incomplete parent makes this record a top for getParentUrl, so upward walks
        // stop here.
        folderEntity.parentUrl = isFolderItem(parent) ? parent.geturl().toString() : null;
        folderEntity.setFolderJson(folderJson);
        return folderEntity;
    }

    /**
     * Same record as buildFolderRecord but from a view-model item; the parent comes from the
     * wrapped SF item, so the item must be an AbstractItemViewModel with that item set or the cast
     * or the getParent call throws.
     */
    private FolderEntity createFolderRecord(FolderItem item, String folderJson) {
        FolderEntity folderEntity = new FolderEntity();
        folderEntity.itemUrl = item.getUri2().toString();
        folderEntity.name = item.getName();
        if (item.getModifiedDate() != null) {
            item.getModifiedDate().toString();
        }

        SFItem parent = ((AbstractItemViewModel) item).getSfItem().getParent();
        folderEntity.parentUrl = isFolderItem(parent) ? parent.geturl().toString() : null;
        folderEntity.setFolderJson(folderJson);
        return folderEntity;
    }

    /**
     * Makes sure every ancestor folder of a saved item has a sync-folder row, climbing through the
     * parent links stored in folder records. Each new row copies isRootOfSync, isSynced and
     * rootOfSync from the row reached through the url's share link, with a non-null rootOfSync
     * argument taking precedence. Returns true when the climb meets an existing row or an empty or
     * account-level url, false when it reaches a folder with no known parent or a DaoException
     * occurs.
     */
    private boolean cacheFileAncestors(String accountId, String itemUrl, String rootOfSync) {
        // Store info regarding the parent for rebuilding the list
        if (!anyEmpty(itemUrl) && !ShareFileHelper.isInAccount(accountId, itemUrl)) {

            try {

                Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
                SyncFolderEntity folder = getFileRecord(accountId, itemUrl);
                // An existing row ends the climb without being touched, so neither its flags nor
                // anything above it are rewritten here.
                if (folder != null) {
                    // a folder correlated with this url exists.
                    return true;
                }

                // event is null when the url's id has no share link or the linked value has no
                // row, which makes the new row unsynced and not a sync root.
                SyncFolderEntity event = getFileRecord(accountId, resolveRecordUrl(accountId, itemUrl));
                final String parentUrl = getParentUrl(accountId, itemUrl);

                // Create a sync item and add it in the store
                SyncFolderEntity folderRecord = new SyncFolderEntity();
                folderRecord.folderUrl = itemUrl;
                folderRecord.isRootOfSync = event != null ? event.isRootOfSync : false;
                folderRecord.isSynced = (event != null) ? event.isSynced : false;
                // Example: with the argument null and a linked row whose rootOfSync is R, the new
                // row gets R; a non-null argument S gives S to this row and, through the recursive
                // call, to every ancestor created after it.
                folderRecord.rootOfSync = rootOfSync != null ? rootOfSync
                        : event != null ? event.rootOfSync : null;

                dao.save(folderRecord);
                if (parentUrl != null) {
                    return cacheFileAncestors(accountId, parentUrl, rootOfSync);
                }
                return false;

            } catch (DaoException e) {
                // Rows saved by earlier levels of the recursion stay in place when a later level
                // fails.
                Log2.error(LOG_TAG, e);
                return false;
            }
        }
        // Empty or account-level urls are not cached
        return true;
    }

    /**
     * Tag for every log message written by this class.
     */
    private static final String LOG_TAG = "CacheService";

    /**
     * Sync-folder rows are keyed by folder url. The empty check lets callers pass the possibly
     * null result of resolveRecordUrl straight in and get null back without a query.
     */
    private SyncFolderEntity getFileRecord(String accountId, String itemUrl) {
        if (anyEmpty(accountId, itemUrl)) {
            return null;
        }
        try {
            Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            return dao.findById(itemUrl);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Parent links live in folder records written by applyUpdate, cacheFolder, linkAccount and
     * storeParentLink, not in sync-folder rows; a url never saved as a folder, or saved without a
     * parent, gives null and ends the upward walks.
     */
    public String getParentUrl(String accountId, String itemUrl) {
        try {
            Dao<FolderEntity> dao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            FolderEntity folder = dao.findById(itemUrl);
            if (folder != null) {
                return folder.parentUrl;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not retrieve parent folder list", e);
        }
        return null;
    }

    public boolean isRecordPresent(String accountId, String url) {
        return getFileRecord(accountId, url) != null;
    }

    /**
     * Share links are keyed by the id extracted from the url, so this returns the folderUrl field
     * of the link stored for that id, or null when there is none.
     */
    private String resolveRecordUrl(String accountId, String url) {
        // Get the share link to determine which folder this record represents
        ShareLinkEntity share = getFolderLink(accountId, ApiUtils.getIdFromUrl(url));
        return share != null ? share.folderUrl : null;
    }

    /**
     * Deletes the url's sync-folder row and, when a share link exists for the url's id, also the
     * row stored under that link's folderUrl. The result reports only the first deletion: true
     * when the url's own row existed and the DAO reported it deleted.
     */
    public boolean removeFileRecord(String accountId, String itemUrl) {
        if (anyEmpty(accountId, itemUrl)) {
            return false;
        }
        try {
            Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            boolean deleted = false;
            SyncFolderEntity folder = getFileRecord(accountId, itemUrl);
            if (folder != null) {
                deleted = dao.delete(folder);
            }

            // Remove parent folder records if this is a shared folder
            ShareLinkEntity share = getFolderLink(accountId, ApiUtils.getIdFromUrl(itemUrl));
            if (share != null) {
                SyncFolderEntity sharedFolder = getFileRecord(accountId, share.folderUrl);
                if (sharedFolder != null) {
                    dao.delete(sharedFolder);
                }
            }

            return deleted;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
            return false;
        }
    }

    /**
     * Writes a folder record into the account's folder table; the flag is false only on
     * DaoException, since the DAO's save result is not checked.
     */
    private boolean saveFolderRecord(Account2 account, FolderEntity record) {
        try {
            Dao<FolderEntity> dao = ServiceLocator.getDataAccess().getFolderDao(account.getId());
            // A null name is logged and replaced by an empty string so the record is still
            // written.
            if (record.name == null) {
                Exception e = new Exception("Folder Name null");
                Log2.error(LOG_TAG, e);
                record.name = "";
            }
            dao.save(record);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could ot add or update Folder record", e);
            return false;
        }
        return true;
    }

    /**
     * TextUtils.isEmpty counts both null and a zero-length string as empty; with no arguments the
     * loop never runs and the result is false.
     */
    private static boolean anyEmpty(String... items) {
        for (String str : items) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the id from getIdFromUrl with the aliases root and top ignoring case, so ROOT or
     * Top also match; storeParentLink refuses such urls and isOffline reports them as true.
     */
    private boolean isRootFolder(String url) {
        // Root and top level folders are referenced by their alias ids
        String id = ApiUtils.getIdFromUrl(url);
        return id.equalsIgnoreCase("root") || id.equalsIgnoreCase("top");
    }

    /**
     * Builds a per-account table name with hyphens turned into underscores, e.g. account id
     * ab-12-cd gives capabilities_ab_12_cd.
     */
    public static String getCapabilitiesTableName(String accountId) {
        return "capabilities_" + accountId.replace("-", "_");
    }

    /**
     * Returns the rootOfSync field of the url's sync-folder row, or null when the row is missing
     * or either argument is empty.
     */
    @Override
    public String getItemName(String accountId, String streamUrl) {

        // Get the item record
        final SyncFolderEntity folder = getFileRecord(accountId, streamUrl);
        return folder != null ? folder.rootOfSync : null;
    }

    /**
     * Returns the progenyEditDate stored on the url's sync-folder row, as written by
     * saveUserPreferences or saveSyncedFile; null without a row.
     */
    @Override
    public String getFileName(String accountId, String streamUrl) {
        // Get the item record
        final SyncFolderEntity folder = getFileRecord(accountId, streamUrl);
        return folder != null ? folder.progenyEditDate : null;
    }

    /**
     * Returns the folder JSON stored on the url's sync-folder row, or null without a row.
     */
    @Override
    public String getProviderName(String accountId, String streamUrl) {
        // Get the item record
        final SyncFolderEntity folder = getFileRecord(accountId, streamUrl);
        return folder != null ? folder.getFolderJson() : null;
    }

    /**
     * Logs the item's id and hands the item to an UpdateCacheTask on the shared ThreadPoolTask
     * pool; the call returns at once, so nothing here waits for or observes the task's outcome.
     */
    @Override
    public void clearAccountData(FolderItem item) {
        Log2.verbose(LOG_TAG, "Update cache for " + item.getId());
        new UpdateCacheTask(item).executeOnExecutor(ThreadPoolTask.threadPool);
    }

    /**
     * Empties the account's sync-folder and offline-file tables while keeping the tables
     * themselves, unlike isPinned, which drops them. Returns true once both deletes finish; an
     * empty account id deletes nothing and gives false.
     */
    @Override
    public boolean hasCapabilities(String accountId) {
        if (anyEmpty(accountId)) {
            return false;
        }
        try {
            Dao<SyncFolderEntity> fileDao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            Dao<OfflineFileEntity> capabilityDao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            fileDao.deleteAll();
            capabilityDao.deleteAll();
            return true;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Deletes every interaction counter row of the account, so getLongValue reports 0 for any type
     * afterwards; saveTimestamp calls this after recording its time. Failures are only logged.
     */
    @Override
    public void clearFolder(String accountId) {
        try {
            Dao<InteractionStats> dao = ServiceLocator.getDataAccess().getInteractionDao(accountId);
            dao.deleteAll();
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not delete NPS data", e);
        }
    }

    /**
     * Widget entries live in one table shared by all accounts, so the lookup uses only the widget
     * id; null when absent or on error.
     */
    @Override
    public FolderSummary getFolderWidget(int widgetId) {
        try {
            Dao<FolderSummary> dao = ServiceLocator.getDataAccess().getFolderWidgetDao();
            return dao.findById(widgetId);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
            return null;
        }
    }

    /**
     * Maps each folder record's url to its stored JSON. Returns null rather than an empty map for
     * an empty account id, an empty table or a DaoException, so callers must check for null.
     */
    @Override
    public Map<String, String> getSettingsMap(String accountId) {
        if (anyEmpty(accountId)) {
            return null;
        }
        try {
            Map<String, String> result = new HashMap<>();
            Dao<FolderEntity> dao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            Query query = new Query(IdFormatter.formatKey("folders", accountId));
            ArrayList<FolderEntity> folders = dao.query(query, 0);
            if (folders != null && folders.size() > 0) {
                for (FolderEntity folder : folders) {
                    result.put(folder.itemUrl, folder.getFolderJson());
                }
                return result;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Returns the folder urls of sync-folder rows flagged is_synced, but only when the account may
     * use cached data: null for an unknown account, for a disconnected device whose account has
     * offline access explicitly false, or when the account's cache state is explicitly false. A
     * null observed value counts as allowed.
     */
    @Override
    public ArrayList<String> getPendingUploads(String accountId) {
        Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId);

        if (account == null) {
            return null;
        }

        // The offline setting is consulted only while there is no connection; when connected, only
        // the cache state can block the result.
        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            ObservableValue<Boolean> syncAllowed = account.getOfflineState();
            if (syncAllowed != null && !syncAllowed.isNull() && !syncAllowed.get()) {
                return null;
            }
        }

        if (!account.getCacheState().isNull() && !account.getCacheState().get()) {
            return null;
        }

        try {
            Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            Query query = new Query(IdFormatter.formatKey("folder_sync_state", accountId));
            // Only rows whose is_synced column equals 1 are returned; rows that exist merely as
            // ancestors created unsynced are left out.
            query.andWhere("is_synced=?", "1");
            ArrayList<SyncFolderEntity> records = dao.query(query, 0);
            ArrayList<String> results = new ArrayList<>();
            for (SyncFolderEntity record : records) {
                results.add(record.folderUrl);
            }
            return results;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * The DAO key is whatever string is passed; callers in this class pass the id from
     * getIdFromUrl, matching hasAccount, which stores links under the item's id.
     */
    @Override
    public ShareLinkEntity getFolderLink(String accountId, String folderUrl) {
        if (anyEmpty(accountId, folderUrl)) {
            return null;
        }
        try {
            Dao<ShareLinkEntity> dao = ServiceLocator.getDataAccess().getShareLinkDao(accountId);
            return dao.findById(folderUrl);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Returns all connector rows of the account as the query gives them; null for an empty account
     * id or a DaoException.
     */
    @Override
    public ArrayList<ConnectorEntity> getStandAloneConnectors(String accountId) {
        if (anyEmpty(accountId)) {
            return null;
        }
        try {
            Dao<ConnectorEntity> dao = ServiceLocator.getDataAccess().getConnectorDao(accountId);
            Query query = new Query(IdFormatter.formatKey("StandAloneConnector", accountId));
            return dao.query(query, 0);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Same gating as getPendingUploads, then returns the stream url of each offline-file row that
     * is its own sync root. Example: rows (X, root x) and (Y, root X) give just [X], since
     * streamUrl and rootOfSync are compared ignoring case.
     */
    @Override
    public ArrayList<String> getFolderIds(String accountId) {
        Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId);

        if (account == null) {
            return null;
        }

        if (!ViewModelRegistry.getNetworkState().isConnected().get() && !account.getOfflineState().isNull() && !account.getOfflineState().get()) {
            return null;
        }

        if (!account.getCacheState().isNull() && !account.getCacheState().get()) {
            return null;
        }

        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            Query query = new Query(IdFormatter.formatKey("synced_files", accountId));
            ArrayList<OfflineFileEntity> records = dao.query(query, 0);
            ArrayList<String> results = new ArrayList<>();
            for (OfflineFileEntity record : records) {
                // A row with a null rootOfSync never matches, since equalsIgnoreCase returns false
                // for null.
                if (record.streamUrl.equalsIgnoreCase(record.rootOfSync)) {
                    results.add(record.streamUrl);
                }
            }
            return results;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Looks up share links by their link_url column rather than by key and returns the parentUrl
     * of the match, which hasAccount fills with the uri of the item's parent folder. Zero or
     * several matches give null.
     */
    @Override
    public String getEtag(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return null;
        }
        try {
            Dao<ShareLinkEntity> dao = ServiceLocator.getDataAccess().getShareLinkDao(accountId);
            Query query = new Query(IdFormatter.formatKey("folder_link", accountId));
            query.andWhere("link_url=?", streamUrl);
            ArrayList<ShareLinkEntity> records = dao.query(query, 0);
            if (records != null && records.size() == 1) {
                return records.get(0).parentUrl;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Returns the stored folder JSON for streamUrl, falling back through a share link. Example:
     * when no folder record exists for u but a link exists for u's id, the record saved under that
     * link's linkUrl is used; null when neither is found.
     */
    @Override
    public String getSharedLink(String accountId, String streamUrl) {

        if (anyEmpty(accountId, streamUrl)) {
            return null;
        }

        try {
            // Try to get the folder record by id
            Dao<FolderEntity> dao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            FolderEntity record = dao.findById(streamUrl);
            if (record == null) {
                // Try to get folder with shared link
                ShareLinkEntity link = getFolderLink(accountId, ApiUtils.getIdFromUrl(streamUrl));
                if (link != null) {
                    // Retrieve the folder that the link is mapped to
                    record = dao.findById(link.linkUrl);
                }
            }
            if (record != null) {
                return record.getFolderJson();
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Stores a web-socket config only when the account has none yet; a later call with different
     * JSON is logged and skipped, so an existing config is never replaced here. Empty input is
     * ignored before any DAO is opened.
     */
    @Override
    public void markPending(String accountId, String newWSConfig) {
        try {
            Log2.verbose(LOG_TAG, "addOrUpdateWsConfig: " + newWSConfig);
            if (TextUtils.isEmpty(newWSConfig)) {
                Log2.verbose(LOG_TAG, "skip empty addOrUpdateWsConfig");
                return;
            }
            Dao<WebSocketConfig> dao = ServiceLocator.getDataAccess().getWsConfigDao(accountId);
            // The table is the account's own and has no id column, so any row is its config.
            if (getCachedItem(accountId) == null) {
                WebSocketConfig entity = new WebSocketConfig();
                entity.setWsConfigJson(newWSConfig);
                dao.save(entity);
            } else {
                Log2.verbose(LOG_TAG, "skip already added addOrUpdateWsConfig");
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
    }

    /**
     * Creates the registration row only when none exists. An existing row keeps its old subdomain,
     * user, API domain and device token. The key column holds the server's user id and userId
     * the account id, in the order PushRegistrationManager passes them.
     */
    @Override
    public void savePushRegistration(String accountId, String userId, String subdomain, String controlPlace,
                               String fcmToken) {
        // A DaoException from the lookup or the save is only logged, so the caller gets no signal
        // that nothing was stored.
        try {
            Dao<AccountEntity> dao = ServiceLocator.getDataAccess().getAccountDao();
            AccountEntity account = dao.findById(accountId);
            if (account == null) {
                account = new AccountEntity();
                account.accountId = accountId;
                account.userId = userId;
                account.subdomain = subdomain;
                account.controlPlace = controlPlace;
                account.fcmToken = fcmToken;
                dao.save(account);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
    }

    /**
     * Sets the parent link on an existing folder record and returns the DAO's save result. False,
     * with nothing written, for empty arguments, root or top aliases, urls without a folder
     * record, or a DaoException or SQLiteException.
     */
    @Override
    public boolean storeParentLink(String accountId, String folderUrl, String parentUrl) {
        if (anyEmpty(accountId, folderUrl, parentUrl)) {
            return false;
        }
        // A root or top alias never gets a parent link written through this method.
        if (isRootFolder(folderUrl)) {
            return false;
        }
        try {
            Dao<FolderEntity> dao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            FolderEntity folder = dao.findById(folderUrl);
            if (folder != null) {
                folder.parentUrl = parentUrl;
                if (folder.name == null) {
                    Log2.error(LOG_TAG, new Exception("Folder Name null"));
                    folder.name = "";
                }
                return dao.save(folder);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        } catch (SQLiteException e) {
            Log2.error(LOG_TAG, new Exception("Set Parent failed "));
        }
        return false;
    }

    /**
     * Creates or updates the sync-folder row for folderUrl, merging in flags from the row reached
     * through its share link, then creates missing ancestor rows from parentFolderUrl upward.
     * Returns true only when the save succeeds and cacheFileAncestors also returns true.
     */
    @Override
    public boolean saveUserPreferences(String accountId, String folderUrl, boolean isRootOfSync,
                                       boolean isSynced, String rootOfSync, String parentFolderUrl, String folderJson,
                                       String progenyEditDate) {
        if (anyEmpty(folderUrl)) {
            return false;
        }

        try {
            // Get a reference to the DAO
            Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            // Try to get the object if it exists for a forced update
            SyncFolderEntity state = getFileRecord(accountId, folderUrl);
            // parent here is the row reached through the url's share link, not the folder above it
            // in the tree; it is null when no link or linked row exists.
            SyncFolderEntity parent = getFileRecord(accountId, resolveRecordUrl(accountId, folderUrl));
            if (state == null) {
                // This is a new item, create a record for it
                state = new SyncFolderEntity();
            } else {
                // Keep the stored values where none were given
                if (folderJson == null) {
                    folderJson = state.getFolderJson();
                }

                if (progenyEditDate == null) {
                    progenyEditDate = state.progenyEditDate;
                }
            }

            state.folderUrl = folderUrl;
            // Both flags are ORed with the linked row's and otherwise replace the stored values.
            // Example: isSynced false stays true when the linked row is synced, but clears a
            // previously true value when there is no linked row.
            state.isRootOfSync = (parent != null && parent.isRootOfSync) || isRootOfSync;
            state.isSynced = (parent != null && parent.isSynced) || isSynced;
            // rootOfSync prefers the argument, then the linked row's value, and otherwise becomes
            // null, replacing any stored value.
            state.rootOfSync = rootOfSync != null ? rootOfSync
                    : parent != null ? parent.rootOfSync : null;
            state.progenyEditDate = progenyEditDate;
            state.setFolderJson(folderJson);

            // Store the custom sync state
            if (dao.save(state)) {
                // The original rootOfSync argument, possibly null, is passed up, so ancestors then
                // take their linked rows' values. A save that returns false skips the ancestor
                // step and gives false.
                return cacheFileAncestors(accountId, parentFolderUrl, rootOfSync);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Deletes the widget entry with this id, if any, and returns true whether or not one existed;
     * false only on DaoException.
     */
    @Override
    public boolean isVersionAtLeast(int widgetId) {
        try {
            Dao<FolderSummary> dao = ServiceLocator.getDataAccess().getFolderWidgetDao();
            FolderSummary widget = dao.findById(widgetId);
            if (widget != null) {
                dao.delete(widget);
            }
            return true;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Wipes the cached data of one account: clears its folder summaries, drops its folder,
     * sync-folder, share-link, offline-file, provider-info and connector tables, clears its
     * account records and removes its sync state. Returns true when every step finishes; a
     * DaoException stops at the failing step and gives false.
     */
    @Override
    public boolean isPinned(String accountId) {

        if (anyEmpty(accountId)) {
            return false;
        }
        try {
            Dao<FolderEntity> fileDao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            Dao<SyncFolderEntity> sessionDao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            Dao<ShareLinkEntity> shareDao = ServiceLocator.getDataAccess().getShareLinkDao(accountId);
            Dao<OfflineFileEntity> capabilityDao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            Dao<ProviderInfo2> providerDao = ServiceLocator.getDataAccess().getProviderInfoDao(accountId);
            Dao<ConnectorEntity> connectorDao = ServiceLocator.getDataAccess().getConnectorDao(accountId);
            ServiceLocator.getDataAccess().clearFolderSummaries(accountId);
            fileDao.dropTable();
            sessionDao.dropTable();
            shareDao.dropTable();
            capabilityDao.dropTable();
            providerDao.dropTable();
            connectorDao.dropTable();

            ServiceLocator.getDataAccess().clearAccountRecords(accountId);
            DataManager.getSyncStateStore().removeStateByPath(accountId);

            return true;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Saves through the same builder applyUpdate uses, but with caller-supplied JSON, and returns
     * saveFolderRecord's flag.
     */
    @Override
    public boolean cacheFolder(Account2 account, SFFolder folder, String folderJson) {
        return saveFolderRecord(account, buildFolderRecord(folder, folderJson));
    }

    /**
     * Saves a folder record for a view-model folder under that folder's own account;
     * createFolderRecord's cast applies, so the item must be an AbstractItemViewModel.
     */
    @Override
    public boolean linkAccount(FolderItem folder, String data) {
        return saveFolderRecord(folder.getAccount(), createFolderRecord(folder, data));
    }

    /**
     * True when an offline-file row exists for the url and its localPath is non-empty; a row with
     * an empty path, no row, empty arguments or an error give false.
     */
    @Override
    public boolean isDeleted(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return false;
        }
        try {
            Dao<OfflineFileEntity> cacheDao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity state = cacheDao.findById(streamUrl);
            if (state != null) {
                return !state.localPath.isEmpty();
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Deletes the folder record stored for streamUrl and returns true unless a DaoException
     * occurs; with the record gone, getParentUrl no longer finds a parent for that url.
     */
    @Override
    public boolean isSharedWith(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return false;
        }

        try {
            Dao<FolderEntity> dao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            FolderEntity entry = dao.findById(streamUrl);
            dao.delete(entry);
            return true;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Error deleting folder record", e);
            return false;
        }
    }

    /**
     * True when any offline-file row exists for the url, whether or not it has a local path;
     * isDeleted also needs the path.
     */
    @Override
    public boolean isItemFavorite(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return false;
        }
        try {
            Dao<OfflineFileEntity> cacheDao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            final OfflineFileEntity state = cacheDao.findById(streamUrl);
            if (state != null) {
                return true;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * True only for a stored sync-folder row with isSynced set; containsCachedItem relies on this
     * to keep explicitly synced folders.
     */
    @Override
    public boolean isHidden(String accountId, String streamUrl) {
        // Get the item record
        final SyncFolderEntity folder = getFileRecord(accountId, streamUrl);
        return folder != null && folder.isSynced;
    }

    /**
     * Records the local path and hash of a file on its offline-file row, creating the row with
     * streamUrl and parentUrl when it is missing and logging that as an error, then creates
     * missing ancestor sync rows from parentUrl. The result is the save's alone; the ancestor
     * walk's outcome is ignored.
     */
    @Override
    public boolean isItemSynced(String accountId, String streamUrl, String parentUrl, String localPath, String localHash) {
        // parentUrl is not checked here; an empty one makes the ancestor walk return at once
        // without writing.
        if (anyEmpty(accountId, streamUrl, localHash, localPath)) {
            return false;
        }
        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity entry = dao.findById(streamUrl);
            if (entry == null) {
                StringBuilder builder = new StringBuilder();
                builder.append("data object is null for streamUrl:").append(streamUrl).append(" parentUrl:")
                        .append(parentUrl).append(" localPath:").append(localPath).append("localHash:")
                        .append(localHash);
                Exception e = new Exception(builder.toString());
                Log2.error(LOG_TAG, e);
                entry = new OfflineFileEntity();
                entry.streamUrl = streamUrl;
                entry.parentUrl = parentUrl;
            }
            entry.localPath = localPath;
            entry.localHash = localHash;
            boolean ret = dao.save(entry);
            // A row created just above has no rootOfSync, so ancestors created here take theirs
            // from their linked rows.
            cacheFileAncestors(accountId, parentUrl, entry.rootOfSync);
            return ret;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Deletes the push registration row looked up by accountId and returns the DAO's delete
     * result; false when no row exists or on error.
     */
    @Override
    public boolean isSyncEnabled(String accountId) {
        try {
            Dao<AccountEntity> dao = ServiceLocator.getDataAccess().getAccountDao();
            AccountEntity entry = dao.findById(accountId);
            if (entry != null) {
                return dao.delete(entry);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * True for root or top aliases, connector items, and any url with a sync-folder row. Otherwise
     * the share link for the url's id decides: a link whose linkUrl maps to
     * PROVIDER_TYPE_SHAREPOINT counts, and a link whose folderUrl equals streamUrl counts when a
     * sync row exists under its linkUrl. Anything else, a DaoException included, gives false.
     */
    @Override
    public boolean isOffline(String accountId, String streamUrl) {
        if (!isRootFolder(streamUrl)) {

            // Check whether it is a connector
            if (ShareFileHelper.isConnectorItem(accountId, streamUrl)) {
                return true;
            }
            try {
                SyncFolderEntity state;
                Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
                state = getFileRecord(accountId, streamUrl);

                if (state == null) {
                    // See if there exists is a link reference for this folder
                    ShareLinkEntity link = getFolderLink(accountId, ApiUtils.getIdFromUrl(streamUrl));
                    if (link != null) {
                        if (ProviderType.fromProviderString(link.linkUrl) == ProviderType.PROVIDER_TYPE_SHAREPOINT) {
                            return true;
                        }
                        /*
                         * This folder is mapped by alias. Check whether it is a stored link or
                         * resolved link.
                         */
                        if (link.folderUrl.equals(streamUrl)) {
                            // The state for this url is stored under the original id.
                            state = dao.findById(link.linkUrl);
                            // With links written by hasAccount, folderUrl holds the item id, so
                            // this branch is taken when streamUrl equals that id and the state is
                            // read from the row keyed by the link target.
                            return state != null;
                        }
                        // A link matching neither case gives false without looking anywhere else.
                        return false;
                    }
                } else {
                    // The item is explicitly set as offline/online
                    return true;
                }
            } catch (DaoException e) {
                Log2.error(LOG_TAG, e);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Deletes the item row stored under streamUrl and returns the DAO's delete result; false when
     * there is no row or on error.
     */
    @Override
    public boolean isLocked(String accountId, String streamUrl) {
        try {
            Dao<ItemEntity> dao = ServiceLocator.getDataAccess().getItemDao(accountId);
            ItemEntity object = dao.findById(streamUrl);
            if (object != null) {
                return dao.delete(object);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Returns the localPath of the url's offline-file row, which isItemSynced writes; null without
     * a row or for empty arguments.
     */
    @Override
    public String getFilePath(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return null;
        }
        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity entry = dao.findById(streamUrl);
            if (entry != null) {
                return entry.localPath;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Returns the rootOfSync recorded on the url's offline-file row, which saveFolderState sets;
     * null without a row or for empty arguments.
     */
    @Override
    public String getFolderPath(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return null;
        }
        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity entry = dao.findById(streamUrl);
            if (entry != null) {
                return entry.rootOfSync;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Wraps the first stored web-socket config row in a WSConfigViewModel; markPending inserts
     * only when this gives null. Null also when no row exists or on error.
     */
    @Override
    public WSConfigView getCachedItem(String accountId) {
        try {
            Dao<WebSocketConfig> dao = ServiceLocator.getDataAccess().getWsConfigDao(accountId);
            Query query = new Query(IdFormatter.formatKey("ws_config", accountId));
            ArrayList<WebSocketConfig> results = dao.query(query, 0);
            if (results.size() > 0) {
                return new WSConfigViewModel(results.get(0));
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Push registrations live in one table shared by all accounts and are looked up by the same
     * accountId that savePushRegistration stores.
     */
    @Override
    public AccountEntity getPushNotification(String accountId) {
        try {
            Dao<AccountEntity> dao = ServiceLocator.getDataAccess().getAccountDao();
            return dao.findById(accountId);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Returns every push registration row regardless of account, or null on error.
     */
    @Override
    public List<AccountEntity> getAllPushNotifications() {
        try {
            Dao<AccountEntity> dao = ServiceLocator.getDataAccess().getAccountDao();
            Query query = new Query("push_notification_registration");
            return dao.query(query, 0);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Deletes the connector row keyed by parentUrl and returns the delete result; false for empty
     * arguments, no row, or an error.
     */
    @Override
    public boolean isFolderEnabled(String accountId, String parentUrl) {
        if (anyEmpty(accountId, parentUrl)) {
            return false;
        }

        try {
            Dao<ConnectorEntity> dao = ServiceLocator.getDataAccess().getConnectorDao(accountId);
            ConnectorEntity state = dao.findById(parentUrl);
            if (state != null) {
                return dao.delete(state);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Removes a file's local copy and its offline-file row, then prunes sync rows upward from the
     * file's parentUrl through containsCachedItem, whose result is returned. Example: removing the
     * last offline file of folder F deletes F's row when F's cached JSON shows no other local data
     * and F is not marked synced, then checks F's parent.
     */
    @Override
    public boolean isFileSynced(String accountId, String folderUrl) {
        if (anyEmpty(accountId, folderUrl)) {
            return false;
        }
        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity entry = dao.findById(folderUrl);
            if (entry != null) {
                // Get the user manager and remove the file record
                ServiceLocator.getTempFileService().deleteLocalFile(accountId, folderUrl);
                // The delete result is not checked; the parent walk runs whenever no DaoException
                // is thrown.
                dao.delete(entry);
                return containsCachedItem(accountId, entry.parentUrl);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Unsyncs folderUrl and everything cached beneath it: deletes its sync row and prunes upward
     * from its parent, repeats this for each cached child folder, and for each child file
     * finalizes its queue entry when one exists and removes its offline copy through isFileSynced.
     * Returns true unless a DaoException reaches this level; results of the nested calls are
     * ignored.
     */
    @Override
    public boolean removeSyncedFolder(String accountId, String folderUrl, ODataDeserializer deserializer) {
        if (anyEmpty(accountId, folderUrl)) {
            return false;
        }
        try {
            Dao<SyncFolderEntity> syncDao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);
            Dao<FolderEntity> folderDao = ServiceLocator.getDataAccess().getFolderDao(accountId);
            SyncFolderEntity state = getFileRecord(accountId, folderUrl);
            if (state != null) {
                syncDao.delete(state);
                FolderEntity folder = folderDao.findById(folderUrl);
                // The parent walk runs right after this row is deleted, so an ancestor left
                // without other local data loses its row here as well.
                containsCachedItem(accountId, folder != null ? folder.parentUrl : null);
            }

            // Walk the cached children and remove their sync data as well
            String data = ServiceLocator.getCacheStore().getCachedItemJson(accountId, folderUrl);
            if (data != null) {
                // Children are read from the cached copy, whose JSON must parse to an SFFolder for
                // the cast to succeed.
                for (SFItem item : ((SFFolder) ApiUtils.parseObject(data, deserializer)).getChildren()) {
                    if (item instanceof SFFolder) {
                        removeSyncedFolder(accountId, item.geturl().toString(), deserializer);
                        continue;
                    }
                    if (item instanceof SFFile) {
                        QueueItem queueItem = DataManager.getQueueRepository().findItem(accountId, item.getId());
                        if (queueItem != null) {
                            DataManager.getQueueRepository().finalizeItem(queueItem);
                        }
                        // Files use the same stream-url key as isItemCached, so the offline row
                        // and local file removed are the ones that lookup finds.
                        isFileSynced(accountId, ShareFileHelper.replaceSubstring(item.geturl().toString(), item.getId(), item.getStreamID()));
                    }
                }
            }
            return true;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
            return false;
        }
    }

    /**
     * Updates only an existing sync-folder row with new JSON and progeny edit date, leaving its
     * flags alone; without a row nothing is created and false is returned. The save's own result
     * is not checked.
     */
    @Override
    public boolean saveSyncedFile(String accountId, String folderUrl, String folderJson, String progenyEdit) {
        try {
            Dao<SyncFolderEntity> dao = ServiceLocator.getDataAccess().getSyncFolderDao(accountId);

            // Get the existing entry in persistence and update it
            SyncFolderEntity state = getFileRecord(accountId, folderUrl);
            if (state != null) {
                state.progenyEditDate = progenyEdit;
                state.setFolderJson(folderJson);
                dao.save(state);
                return true;
            }

        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Error retrieving the json", e);
        }
        return false;
    }

    /**
     * Creates or updates an offline-file row: folderUrl becomes its stream url, folderJson its
     * parent url and rootUrl its sync root, matching the labels in the log line. With cacheState
     * set, missing ancestor sync rows are created from that parent url with rootUrl as their root.
     * Returns the save result; all four strings must be non-empty.
     */
    @Override
    public boolean saveFolderState(String accountId, String folderUrl, String folderJson, String rootUrl, boolean cacheState) {
        if (anyEmpty(accountId, folderUrl, folderJson, rootUrl)) {
            return false;
        }
        Log2.debug(LOG_TAG, "addOrUpdateSyncedFile accountId:" + accountId + " streamUrl:" +
                folderUrl + " parentUrl:" + folderJson + " rootOfSync:" + rootUrl + " forceUpdateFolderSyncState:" +
                Boolean.toString(cacheState));
        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity entry = dao.findById(folderUrl);
            if (entry == null) {
                entry = new OfflineFileEntity();
            }
            entry.streamUrl = folderUrl;
            entry.parentUrl = folderJson;
            entry.rootOfSync = rootUrl;
            boolean ret = dao.save(entry);

            if (cacheState) {
                cacheFileAncestors(accountId, folderJson, rootUrl);
            }

            return ret;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Repoints every widget entry of this account that shows parentUrl: each gets syncUrl as its
     * folder url and json as its name. True when at least one entry was updated, false when none
     * matched or on error.
     */
    @Override
    public boolean isFolderSynced(String accountId, String syncUrl, String parentUrl, String json) {
        if (anyEmpty(accountId)) {
            return false;
        }
        try {
            Dao<FolderSummary> dao = ServiceLocator.getDataAccess().getFolderWidgetDao();
            Query query = new Query("folder_widget");
            query.andWhere("folder_url=?", parentUrl);
            query.andWhere("account_id=?", accountId);
            ArrayList<FolderSummary> widgetEntries = dao.query(query, 0);
            if (widgetEntries != null && widgetEntries.size() > 0) {
                for (FolderSummary widgetEntry : widgetEntries) {
                    widgetEntry.folderName = json;
                    widgetEntry.folderUrl = syncUrl;
                    dao.save(widgetEntry);
                }
                return true;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Returns the stored count for one interaction type, taken from the first matching row; 0 when
     * no row matches or on error.
     */
    @Override
    public long getLongValue(String accountId, String data) {
        try {
            long count = 0;
            Dao<InteractionStats> dao = ServiceLocator.getDataAccess().getInteractionDao(accountId);
            Query query = new Query(IdFormatter.formatKey("user_interaction", accountId));
            query.andWhere("interaction_type== ?", data);
            ArrayList<InteractionStats> entries = dao.query(query, 0);
            if (entries != null && entries.size() > 0) {
                count = entries.get(0).interactionCount;
            }
            return count;
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not get Interactions count", e);
        }
        return 0;
    }

    /**
     * Increments the counter for the interaction type, or starts it at 1 when none exists.
     * Example: two calls for a new type leave interactionCount at 2.
     */
    @Override
    public void saveValue(String accountId, String data) {
        try {
            Dao<InteractionStats> dao = ServiceLocator.getDataAccess().getInteractionDao(accountId);
            InteractionStats stats = getUserInteraction(accountId, data);
            if (stats != null) {
                stats.interactionCount += 1;
                dao.save(stats);
            } else {
                stats = new InteractionStats();
                stats.interactionType = data;
                stats.interactionCount = 1;
                dao.save(stats);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not update user interaction", e);
        }

    }

    /**
     * Finds the first counter row for the type with the same query getLongValue uses, so
     * increments land on the row that getLongValue reads.
     */
    private InteractionStats getUserInteraction(String accountId, String data) {
        try {
            Dao<InteractionStats> dao = ServiceLocator.getDataAccess().getInteractionDao(accountId);
            Query query = new Query(IdFormatter.formatKey("user_interaction", accountId));
            query.andWhere("interaction_type== ?", data);
            ArrayList<InteractionStats> entries = dao.query(query, 0);
            if (entries != null && entries.size() > 0) {
                return entries.get(0);
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not get user interaction object", e);
        }
        return null;
    }

    /**
     * Sums interaction_count across every type in the account's interaction table; 0 on error.
     */
    @Override
    public long getLastSyncTime(String accountId) {
        try {
            Dao<InteractionStats> interactionDao = ServiceLocator.getDataAccess().getInteractionDao(accountId);
            return interactionDao.sumColumn("interaction_count");
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not get Interactions count", e);
            return 0;
        }
    }

    /**
     * Stores the timestamp on the first log row of type nps, creating that row when none exists,
     * then clears all interaction counters through clearFolder, so counting starts again after
     * each recorded time.
     */
    @Override
    public void saveTimestamp(String accountId, long timestamp) {
        try {
            // Update the last time that NPS has been displayed to the user
            Dao<LogEntry> dao = ServiceLocator.getDataAccess().getLogDao(accountId);
            Query query = new Query(IdFormatter.formatKey("log_time", accountId));
            query.andWhere("log_type== ?", "nps");
            ArrayList<LogEntry> objects = dao.query(query, 0);
            if (objects != null && objects.size() > 0) {
                LogEntry entry = objects.get(0);
                entry.logTime = timestamp;
                dao.save(entry);
            } else {
                LogEntry log = new LogEntry();
                log.logType = "nps";
                log.logTime = timestamp;
                dao.save(log);
            }

            // Clear the old interactions
            clearFolder(accountId);

        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Could not update NPS display time", e);
        }

    }

    /**
     * Loads an item row and wraps it as a SyncMapItem2. With isSync the value is matched against
     * the item_id column and the first returned row is used; otherwise it is the row's key. Null
     * when nothing matches or on error.
     */
    @Override
    public SyncItem getItemHandle(String accountId, String data, boolean isSync) {
        SyncMapItem2 item = null;
        try {
            Dao<ItemEntity> dao = ServiceLocator.getDataAccess().getItemDao(accountId);
            if (isSync) {
                Query query = new Query(IdFormatter.formatKey("provider", accountId));
                query.andWhere("item_id=?", data);
                ArrayList<ItemEntity> items = dao.query(query, 1);
                if (items.size() > 0) {
                    item = new SyncMapItem2(items.get(0));
                }
            } else {
                ItemEntity entry = dao.findById(data);
                if (entry != null) {
                    item = new SyncMapItem2(entry);
                }
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return item;
    }

    /**
     * Adds a widget entry for the widget id, account, url and name; any empty string is rejected
     * before writing. Returns the DAO's save result.
     */
    @Override
    public boolean insertRecord(String accountId, int id, String url, String name) {
        if (anyEmpty(accountId, url, name)) {
            return false;
        }
        try {
            Dao<FolderSummary> dao = ServiceLocator.getDataAccess().getFolderWidgetDao();
            FolderSummary entry = new FolderSummary();
            entry.widgetId = id;
            entry.accountId = accountId;
            entry.folderUrl = url;
            entry.folderName = name;
            return dao.save(entry);

        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Saves a connector row built from the arguments, with folderId as connectorId and folderSync
     * as parentId; any empty argument gives false before writing.
     */
    @Override
    public boolean saveFolderSync(String accountId, String folderId, String folderUrl, String folderName, String folderSync) {
        if (anyEmpty(accountId, folderId, folderUrl, folderName, folderSync)) {
            return false;
        }

        try {
            Dao<ConnectorEntity> dao = ServiceLocator.getDataAccess().getConnectorDao(accountId);
            ConnectorEntity entry = new ConnectorEntity();
            entry.connectorId = folderId;
            entry.connectorUrl = folderUrl;
            entry.connectorName = folderName;
            entry.parentId = folderSync;
            return dao.save(entry);

        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Looks up the share link by the given id and returns its linkUrl, the host-normalised target
     * hasAccount stores; null when no link exists or the id is empty.
     */
    @Override
    public String getParentId(String accountId, String streamId) {
        ShareLinkEntity entity = getFolderLink(accountId, streamId);
        return entity != null ? entity.linkUrl : null;
    }

    /**
     * Saves into the table of the account named on the item itself, so accountId must be set on
     * the item first.
     */
    @Override
    public boolean saveItem(ItemEntity item) {
        try {
            Dao<ItemEntity> dao = ServiceLocator.getDataAccess().getItemDao(item.accountId);
            return dao.save(item);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Creates or updates the capability JSON for a provider key; providerUrl is stored lowercased,
     * matching getCapabilities, which looks up id.toLowerCase(). Example: key Foo/Bar is stored as
     * foo/bar.
     */
    @Override
    public boolean saveCapability(Account2 account, String capability, String data) {
        try {
            Dao<ProviderInfo2> dao = ServiceLocator.getDataAccess().getProviderInfoDao(account.getId());
            ProviderInfo2 capabilityFeed = dao.findById(capability);
            if (capabilityFeed == null) {
                capabilityFeed = new ProviderInfo2();
            }
            capabilityFeed.providerUrl = capability.toLowerCase();
            capabilityFeed.capabilityJson = data;
            return dao.save(capabilityFeed);
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return false;
    }

    /**
     * Stores a share link for a symbolic link, or for a folder with a redirection uri. The link
     * maps the item's id (the key the lookups use) to the target, with the host case normalised,
     * and records the url of the item's parent folder. Other items, and folders without a
     * redirection, give false.
     */
    @Override
    public boolean hasAccount(FolderItem item) {
        String linkUrl = null;
        if (item instanceof SymbolicLink) {
            linkUrl = ((SymbolicLink) item).getLink().toString();
        } else if (item instanceof FolderViewModel2) {
            SFFolder folder = ((FolderViewModel2) item).getSfItem();
            if (folder != null && folder.getRedirection() != null && folder.getRedirection().getUri() != null) {
                linkUrl = folder.getRedirection().getUri().toString();
            }
        }

        if (linkUrl != null) {
            // Update the folder link
            try {
                Dao<ShareLinkEntity> dao = ServiceLocator.getDataAccess().getShareLinkDao(item.getAccount().getId());
                ShareLinkEntity link = new ShareLinkEntity();
                // This id is the key getFolderLink and resolveRecordUrl look links up by.
                link.folderUrl = item.getId();
                link.linkUrl = AppUtils2.normalizeUrlHostCase(linkUrl);
                // The item must have a parent folder; its uri becomes the parentUrl that getEtag
                // returns.
                link.parentUrl = item.getParentFolder().getUri2().toString();
                return dao.save(link);
            } catch (DaoException e) {
                Log2.error(LOG_TAG, e);
            }
        }
        return false;
    }

    /**
     * Returns the localHash of the url's offline-file row, which isItemSynced writes, with an
     * empty hash reported as null; null too when no row exists.
     */
    @Override
    public String getFolderName(String accountId, String streamUrl) {
        if (anyEmpty(accountId, streamUrl)) {
            return null;
        }
        try {
            Dao<OfflineFileEntity> dao = ServiceLocator.getDataAccess().getOfflineFileDao(accountId);
            OfflineFileEntity object = dao.findById(streamUrl);
            if (object != null) {
                return !TextUtils.isEmpty(object.localHash) ? object.localHash : null;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, e);
        }
        return null;

    }

    /**
     * Reads the capability JSON stored for the lowercased id and parses it, returning it only when
     * it parses to a feed; a missing row, another object type or a DaoException give null.
     */
    @Override
    public SFODataFeed<SFCapability> getCapabilities(Account2 account, String id) {
        try {
            Dao<ProviderInfo2> dao = ServiceLocator.getDataAccess().getProviderInfoDao(account.getId());
            ProviderInfo2 capabilityFeed = dao.findById(id.toLowerCase());
            if (capabilityFeed == null) {
                return null;
            }
            SFODataObject result = ApiUtils.parseObject(capabilityFeed.capabilityJson, new ODataDeserializer());
            if (result instanceof SFODataFeed) {
                return (SFODataFeed<SFCapability>) result;
            }
        } catch (DaoException e) {
            Log2.error(LOG_TAG, "Error retrieving capability", e);
        }
        return null;
    }

    /**
     * Returns false when no accounts are registered; otherwise runs isPinned for each account,
     * wiping every account's cached tables, and returns true regardless of those calls' results.
     */
    @Override
    public boolean isInitialized() {
        // If there are no accounts return false
        if (ViewModelRegistry.getTaskRunner().getAccounts().size() == 0) {
            return false;
        }

        // Clear the stored data of every account
        Account2[] accounts = ViewModelRegistry.getTaskRunner().getAccounts().toArray();
        for (Account2 account : accounts) {
            isPinned(account.getId());
        }
        return true;
    }
}
