/*
 * Declares the persistence contract that loaders, view models and sync code use for cached
 * folders, offline files, synced folders, connectors, widgets, push registrations, workspace
 * config and usage counts. The abstract members carry the work. Each default method holds a single
 * call to one abstract member and passes its arguments on in the order received, often under a
 * different name. Several defaults share a target, so they always return the same result for the
 * same arguments, and changing one abstract body changes every alias that reaches it.
 */
package com.bradarex.mvvm.cache2;

import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.entity.AccountEntity;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.entity.FolderSummary;
import com.bradarex.mvvm.entity.ItemEntity;
import com.bradarex.mvvm.entity.ShareLinkEntity;
import com.bradarex.mvvm.sync.SyncItem;
import com.bradarex.mvvm.workspace.WSConfigView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface LocalDataStore {
  boolean isInitialized();
  boolean isVersionAtLeast(int minVersion);
  boolean isSharedWith(String itemId, String targetId);
  boolean saveFolderSync(String accountId, String folderId, String folderUrl, String folderName, String folderSync);
  boolean isHidden(String itemId, String context);

  String getFilePath(String accountId, String streamUrl);
  long getLongValue(String itemId, String key);
  boolean hasAccount(FolderItem folderItem);
  void clearAccountData(FolderItem folderItem);

  boolean isFolderSynced(String type, String folderIdString, String itemName, String direction);
  long getLastSyncTime(String accountKey);
  boolean isItemSynced(String direction, String itemId, String itemName, String parentId, String recursive);
  boolean isItemFavorite(String itemId, String targetId);
  void savePushRegistration(String accountId, String userId, String subdomain, String controlPlace, String fcmToken);
  ArrayList<String> getPendingUploads(String accountKey);
  boolean isFileSynced(String accountKey, String sourceId);
  /** An offline copy of the item is recorded. */
  default boolean isItemSynced(String accountId, String streamUrl, String parentUrl) {
    // parentUrl is not passed on, so the answer is isItemFavorite's for the account and stream URL
    // alone; containsFile returns the same value.
    return isItemFavorite(accountId, streamUrl);
  }

  String getParentUrl(String accountId, String itemUrl);

  boolean isRecordPresent(String accountId, String url);

  boolean removeFileRecord(String accountId, String itemUrl);
  String getFolderPath(String folderUri, String uri);
  String getFolderName(String accountKey, String uri);
  String getSharedLink(String accountKey, String folderId);
  boolean insertRecord(String accountKey, int runId, String tag, String mode);
  void markPending(String accountKey, String targetUri);
  void saveValue(String accountKey, String targetPath);
  boolean hasCapabilities(String accountKey);
  SFODataFeed<SFCapability> getCapabilities(Account2 account, String id);
  boolean cacheFolder(Account2 account, SFFolder folder, String folderJson);
  boolean saveItem(ItemEntity entity);
  boolean saveCapability(Account2 account, String capability, String data);

  boolean storeParentLink(String accountId, String folderUrl, String parentUrl);
  void saveTimestamp(String accountKey, long timestamp);
  boolean linkAccount(FolderItem folderItem, String accountKey);
  String getItemName(String itemKey, String parentId);
  AccountEntity getPushNotification(String accountKey);
  String getProviderName(String itemKey, String parentId);
  boolean isSyncEnabled(String id);
  boolean saveFolderState(String id, String action, String uri, String tag, boolean coverage);
  boolean saveUserPreferences(String id, String token, boolean visible, boolean secure, String colorTag, String zone, String name, String timestamp);
  boolean isFolderEnabled(String id, String action);
  void applyUpdate(SFApiQuery update4, Account2 account, SFODataObject entity);
  Map<String, String> getSettingsMap(String accountKey);
  WSConfigView getCachedItem(String itemId);
  ArrayList<String> getFolderIds(String accountKey);
  ArrayList<ConnectorEntity> getStandAloneConnectors(String accountKey);
  void clearFolder(String accountKey);
  boolean isDeleted(String accountKey, String parentId);
  boolean isLocked(String parentId, String accountKey);
  List<AccountEntity> getAllPushNotifications();
  FolderSummary getFolderWidget(int widgetID);
  boolean isPinned(String accountKey);
  String getFileName(String accountKey, String folderId);
  String getEtag(String accountKey, String id);
  boolean isOffline(String accountKey, String parentId);
  ShareLinkEntity getFolderLink(String accountKey, String baseUrl);
  SyncItem getItemHandle(String targetAuthority, String accountKey, boolean itemId);
  String getParentId(String accountKey, String folderUri);
  boolean saveSyncedFile(String location, String hash, String folderId, String uri);
  boolean removeSyncedFolder(String accountId, String folderUrl, ODataDeserializer deserializer);

  // The names the loaders and view models call, each on the member whose body does it.

  /** Stores the raw capabilities response for a provider URI. */
  default boolean cacheResponse(Account2 account, String uri, String json) {
    // uri fills saveCapability's capability parameter and json its data parameter.
    return saveCapability(account, uri, json);
  }

  /** Stores the raw folder (or feed) response for the folder. */
  default boolean cacheResponse(FolderItem folder, String json) {
    // The JSON goes to linkAccount as its accountKey argument, so any storing happens in that
    // member's body.
    return linkAccount(folder, json);
  }

  /** The parent url kept in the folder's row (storeParentLink writes it). */
  default String getParentLink(String accountId, String folderUrl) {
    return getParentUrl(accountId, folderUrl);
  }

  default ShareLinkEntity getShareLink(String accountId, String folderUrl) {
    return getFolderLink(accountId, folderUrl);
  }

  /** The parent URL kept for a linked folder (the link whose target is this URL). */
  default String getParentUri(String accountId, String linkUrl) {
    // The answer comes from getEtag, with the link URL passed as its id.
    return getEtag(accountId, linkUrl);
  }

  /** The cached folder record (null when the folder was never cached). */
  default String findNode(String accountId, String folderUrl) {
    // findNode, getCachedJson, getCachedItemJson and getZoneJson all return getSharedLink for the
    // same pair, so they never disagree.
    return getSharedLink(accountId, folderUrl);
  }

  /**
   * isFolderCached, isCachedFolder and isAvailableOffline all reduce to isOffline with the same
   * two arguments.
   */
  default boolean isFolderCached(String accountId, String folderUrl) {
    return isOffline(accountId, folderUrl);
  }

  /** The link (target URL) kept for a connector folder, or null. */
  default String getConnectorPath(String accountId, String folderId) {
    // folderId is passed as getParentId's folderUri parameter.
    return getParentId(accountId, folderId);
  }

  default boolean isCachedFolder(String accountId, String folderUrl) {
    return isOffline(accountId, folderUrl);
  }

  /**
   * isCachedFile and isFileCached are interchangeable: both return isDeleted for the same account
   * and stream URL.
   */
  default boolean isCachedFile(String accountId, String streamUrl) {
    return isDeleted(accountId, streamUrl);
  }

  default boolean isFileCached(String accountId, String streamUrl) {
    return isDeleted(accountId, streamUrl);
  }

  /**
   * Four Strings resolve to the abstract four-parameter isFolderSynced, not the two-argument
   * default further down. The four-string saveFolder makes the same call, with oldFolderUrl in the
   * parentUrl slot.
   */
  default boolean onFolderCreated(String accountId, String folderUrl, String parentUrl, String name) {
    return isFolderSynced(accountId, folderUrl, parentUrl, name);
  }

  /** Keeps the folder's link (redirection or symbolic-link target) for offline lookups. */
  default boolean put(FolderItem folder) {
    // Only the folder is passed on; the boolean result is whatever hasAccount reports.
    return hasAccount(folder);
  }

  /** Refreshes the cached copies under the folder (while connected). */
  default void store(FolderItem folder) {
    // store and the one-argument cacheFolder do the same thing: each calls clearAccountData with
    // the folder.
    clearAccountData(folder);
  }

  default void cacheFolder(FolderItem folder) {
    clearAccountData(folder);
  }

  // Offline files (OfflineFileEntity rows).

  /** Records a downloaded or encrypted offline copy: local path and hash. */
  default boolean addFile(String accountId, String streamUrl, String parentUrl, String localPath, String localHash) {
    // With five String arguments Java picks the abstract five-parameter isItemSynced, not the
    // three-argument default above; storeLocal makes the identical call.
    return isItemSynced(accountId, streamUrl, parentUrl, localPath, localHash);
  }

  default boolean storeLocal(String accountId, String streamUrl, String parentUrl, String localPath, String localHash) {
    return isItemSynced(accountId, streamUrl, parentUrl, localPath, localHash);
  }

  /** Records a file under a synced folder: its parent and sync root. */
  default boolean saveFile(String accountId, String streamUrl, String parentUrl, String rootUrl, boolean forceUpdate) {
    // saveFile, saveFileEntry and updateRemote are one operation under three names, all forwarding
    // to saveFolderState, with forceUpdate filling its boolean parameter.
    return saveFolderState(accountId, streamUrl, parentUrl, rootUrl, forceUpdate);
  }

  default boolean saveFileEntry(String accountId, String streamUrl, String parentUrl, String rootUrl, boolean forceUpdate) {
    return saveFolderState(accountId, streamUrl, parentUrl, rootUrl, forceUpdate);
  }

  default boolean updateRemote(String accountId, String streamUrl, String parentUrl, String rootUrl, boolean forceUpdate) {
    return saveFolderState(accountId, streamUrl, parentUrl, rootUrl, forceUpdate);
  }

  default boolean containsFile(String accountId, String streamUrl) {
    return isItemFavorite(accountId, streamUrl);
  }

  default String getCachedHash(String accountId, String streamUrl) {
    // getCachedHash, getFileHash and getStoredHash all return getFolderName's result, so a change
    // there changes all three.
    return getFolderName(accountId, streamUrl);
  }

  default String getFileHash(String accountId, String streamUrl) {
    return getFolderName(accountId, streamUrl);
  }

  default String getStoredHash(String accountId, String streamUrl) {
    return getFolderName(accountId, streamUrl);
  }

  default String getFileSyncRoot(String accountId, String streamUrl) {
    // accountId fills getFolderPath's folderUri parameter and streamUrl its uri parameter.
    return getFolderPath(accountId, streamUrl);
  }

  /** Drops the offline-file row (and the file), then prunes ancestors no longer needed. */
  default boolean removeCachedFile(String accountId, String streamUrl) {
    // removeCachedFile, removeFileEntry and removeEntry all return isFileSynced for the same pair;
    // whatever removal happens is in that member's body.
    return isFileSynced(accountId, streamUrl);
  }

  default boolean removeFileEntry(String accountId, String streamUrl) {
    return isFileSynced(accountId, streamUrl);
  }

  default boolean removeEntry(String accountId, String streamUrl) {
    return isFileSynced(accountId, streamUrl);
  }

  default ArrayList<String> getSyncedStreamUrls(String accountKey) {
    return getFolderIds(accountKey);
  }

  // Synced folders (SyncFolderEntity rows).

  default boolean saveFolder(String accountId, String folderUrl, boolean isRootOfSync, boolean isSynced, String rootOfSync, String parentFolderUrl, String folderJson, String progenyEditDate) {
    // saveFolder with eight arguments and saveSyncEntry both map onto saveUserPreferences, whose
    // parameter types line up one for one: two strings, two booleans, then four strings.
    return saveUserPreferences(accountId, folderUrl, isRootOfSync, isSynced, rootOfSync, parentFolderUrl, folderJson, progenyEditDate);
  }

  default boolean saveSyncEntry(String accountId, String folderUrl, boolean isRootOfSync, boolean isSynced, String rootOfSync, String parentFolderUrl, String folderJson, String progenyEditDate) {
    return saveUserPreferences(accountId, folderUrl, isRootOfSync, isSynced, rootOfSync, parentFolderUrl, folderJson, progenyEditDate);
  }

  default boolean saveFolderResponse(String accountId, String folderUrl, String folderJson, String progenyEditDate) {
    // folderJson fills saveSyncedFile's folderId parameter and progenyEditDate its uri parameter.
    return saveSyncedFile(accountId, folderUrl, folderJson, progenyEditDate);
  }

  /** The folder is itself marked synced. */
  default boolean isFolderSynced(String accountId, String folderUrl) {
    // This two-argument overload calls isHidden, unlike the four-string isFolderSynced it shares a
    // name with.
    return isHidden(accountId, folderUrl);
  }

  /**
   * getFolderSyncRoot and getSyncState are one lookup, both returning getItemName for the pair.
   */
  default String getFolderSyncRoot(String accountId, String folderUrl) {
    return getItemName(accountId, folderUrl);
  }

  default String getSyncState(String accountId, String folderUrl) {
    return getItemName(accountId, folderUrl);
  }

  default String getFolderModifiedDate(String accountId, String folderUrl) {
    return getFileName(accountId, folderUrl);
  }

  default String getFolderJson(String accountId, String folderUrl) {
    return getProviderName(accountId, folderUrl);
  }

  default ArrayList<String> getFolderUrls(String accountKey) {
    // Returns the same list getPendingUploads gives for the account.
    return getPendingUploads(accountKey);
  }

  default boolean hasFolderEntry(String accountId, String folderUrl) {
    return isRecordPresent(accountId, folderUrl);
  }

  default boolean removeFolderEntry(String accountId, String folderUrl) {
    return removeFileRecord(accountId, folderUrl);
  }

  /** Takes the folder and everything under it out of offline sync. */
  default boolean markFolderMissing(String accountId, String folderUrl, ODataDeserializer deserializer) {
    // markFolderMissing and the three-argument deleteItem both hand the deserializer to
    // removeSyncedFolder unchanged.
    return removeSyncedFolder(accountId, folderUrl, deserializer);
  }

  default boolean deleteItem(String accountId, String folderUrl, ODataDeserializer deserializer) {
    return removeSyncedFolder(accountId, folderUrl, deserializer);
  }

  default boolean isAvailableOffline(String accountId, String folderUrl) {
    return isOffline(accountId, folderUrl);
  }

  // Browsed folders (FolderEntity rows: the raw JSON of each folder response).

  default String getCachedJson(String accountId, String folderUrl) {
    return getSharedLink(accountId, folderUrl);
  }

  default String getCachedItemJson(String accountId, String folderUrl) {
    return getSharedLink(accountId, folderUrl);
  }

  default String getZoneJson(String accountId, String folderUrl) {
    return getSharedLink(accountId, folderUrl);
  }

  default Map<String, String> getCachedJsonMap(String accountKey) {
    return getSettingsMap(accountKey);
  }

  default boolean saveFolder(Account2 account, SFFolder folder, String folderJson) {
    // Only this saveFolder overload takes an Account2 and an SFFolder; it goes to the abstract
    // cacheFolder of the same shape, not the one-argument default.
    return cacheFolder(account, folder, folderJson);
  }

  // Items (ItemEntity rows) for the document provider.

  default SyncItem findItem(String accountId, String itemId, boolean isSync) {
    // accountId is passed first, as getItemHandle's targetAuthority, and isSync fills its boolean
    // parameter.
    return getItemHandle(accountId, itemId, isSync);
  }

  default boolean deleteItem(String accountId, String itemId) {
    // Unrelated to the three-argument deleteItem: this one returns isLocked, with accountId as its
    // first argument.
    return isLocked(accountId, itemId);
  }

  // Connectors (ConnectorEntity rows).

  default boolean saveConnector(String accountId, String connectorId, String connectorUrl, String connectorName, String parentId) {
    // saveConnector and saveConnectorFolder make the same saveFolderSync call, with parentId in
    // its last parameter.
    return saveFolderSync(accountId, connectorId, connectorUrl, connectorName, parentId);
  }

  default boolean saveConnectorFolder(String accountId, String connectorId, String connectorUrl, String connectorName, String parentId) {
    return saveFolderSync(accountId, connectorId, connectorUrl, connectorName, parentId);
  }

  default ArrayList<ConnectorEntity> getConnectors(String accountKey) {
    // getConnectors and getConnectorFolders both return getStandAloneConnectors' list for the
    // account.
    return getStandAloneConnectors(accountKey);
  }

  default ArrayList<ConnectorEntity> getConnectorFolders(String accountKey) {
    return getStandAloneConnectors(accountKey);
  }

  default boolean deleteConnector(String accountId, String connectorId) {
    // deleteConnector and deleteConnectorFolder both return isFolderEnabled for the pair.
    return isFolderEnabled(accountId, connectorId);
  }

  default boolean deleteConnectorFolder(String accountId, String connectorId) {
    return isFolderEnabled(accountId, connectorId);
  }

  // Folder shortcut widgets (FolderSummary rows).

  default boolean saveWidgetFolder(String accountId, int widgetId, String folderUrl, String folderName) {
    // The int widgetId fills insertRecord's int parameter, and the folder URL and name fill the
    // two strings after it.
    return insertRecord(accountId, widgetId, folderUrl, folderName);
  }

  default FolderSummary getFolder(int widgetId) {
    return getFolderWidget(widgetId);
  }

  default boolean remove(int widgetId) {
    // The widget id is passed as isVersionAtLeast's minVersion, and that member's answer is
    // returned.
    return isVersionAtLeast(widgetId);
  }

  /** Points the widgets showing a folder at its new URL and name. */
  default boolean saveFolder(String accountId, String folderUrl, String oldFolderUrl, String folderName) {
    return isFolderSynced(accountId, folderUrl, oldFolderUrl, folderName);
  }

  // Push registrations (AccountEntity rows).

  default AccountEntity getPushRegistration(String accountKey) {
    return getPushNotification(accountKey);
  }

  default List<AccountEntity> getPushRegistrations() {
    return getAllPushNotifications();
  }

  default boolean deletePushRegistration(String accountKey) {
    // Returns isSyncEnabled for the key; any deletion happens in that member.
    return isSyncEnabled(accountKey);
  }

  // Workspace configuration.

  default WSConfigView getWsConfig(String accountKey) {
    // The account key is used as getCachedItem's itemId.
    return getCachedItem(accountKey);
  }

  default void saveWsConfig(String accountKey, String configJson) {
    // configJson reaches markPending as its targetUri parameter.
    markPending(accountKey, configJson);
  }

  // Usage counts for the rating prompt (InteractionStats and LogEntry rows).

  default long getActionCount(String accountKey, String action) {
    return getLongValue(accountKey, action);
  }

  default long getTotalActionCount(String accountKey) {
    // The total comes from getLastSyncTime for the account.
    return getLastSyncTime(accountKey);
  }

  default void recordAction(String accountKey, String action) {
    saveValue(accountKey, action);
  }

  default void recordValue(String accountKey, long timestamp) {
    saveTimestamp(accountKey, timestamp);
  }

  default void onPromptShown(String accountKey) {
    // Delegates to clearFolder with the account key; nothing else runs here.
    clearFolder(accountKey);
  }

  // Whole accounts.

  /** Drops the account's offline files and synced-folder records. */
  default boolean removeAccount(String accountKey) {
    return hasCapabilities(accountKey);
  }

  /** Drops every table the account has (on account removal). */
  default boolean deleteCachedUser(String accountKey) {
    return isPinned(accountKey);
  }
}
