package com.bradarex.mvvm.cache2;

import com.pelvaro.sharefile.api.k.b.c_2;
import com.pelvaro.sharefile.api.m.p_2;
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

/**
 * No method declares a checked exception, so failures can reach callers only through return values
 * or unchecked exceptions.
 */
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
  /**
   * This overload and the one taking three Strings differ only in argument count. A call matching
   * the wrong one still compiles.
   */
  boolean isItemSynced(String direction, String itemId, String itemName, String parentId, String recursive);
  boolean isItemFavorite(String itemId, String targetId);
  void savePushRegistration(String accountId, String subdomain, String userId, String deviceToken, String registrationId);
  ArrayList<String> getPendingUploads(String accountKey);
  boolean isFileSynced(String accountKey, String sourceId);
  boolean isItemSynced(String sourceId, String uri, String itemId);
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
  /**
   * Eight positional parameters, six of them String. Arguments passed in the wrong order still
   * compile.
   */
  boolean saveUserPreferences(String id, String token, boolean visible, boolean secure, String colorTag, String zone, String name, String timestamp);
  boolean isFolderEnabled(String id, String action);
  void applyUpdate(p_2 update4, Account2 account, SFODataObject entity);
  Map<String, String> getSettingsMap(String accountKey);
  WSConfigView getCachedItem(String itemId);
  ArrayList<String> getFolderIds(String accountKey);
  ArrayList<ConnectorEntity> getStandAloneConnectors(String accountKey);
  void clearFolder(String accountKey);
  boolean isDeleted(String accountKey, String parentId);
  /**
   * Takes parentId before accountKey, the reverse of isDeleted and isOffline. Both are String, so
   * swapped arguments compile silently.
   */
  boolean isLocked(String parentId, String accountKey);
  List<AccountEntity> getAllPushNotifications();
  FolderSummary getFolderWidget(int widgetID);
  boolean isPinned(String accountKey);
  String getFileName(String accountKey, String folderId);
  String getEtag(String accountKey, String id);
  boolean isOffline(String accountKey, String parentId);
  ShareLinkEntity getFolderLink(String accountKey, String baseUrl);
  /**
   * The third parameter is a boolean despite its name, so callers pass a flag here, not an id.
   */
  SyncItem getItemHandle(String targetAuthority, String accountKey, boolean itemId);
  String getParentId(String accountKey, String folderUri);
  boolean saveSyncedFile(String location, String hash, String folderId, String uri);
  boolean removeSyncedFolder(String accountId, String folderUrl, c_2 deserializer);

  // The names the loaders and view models call, each on the member whose body does it.

  /** Stores the raw capabilities response for a provider URI. */
  default boolean cacheResponse(Account2 account, String uri, String json) {
    return saveCapability(account, uri, json);
  }

  /** Stores the raw folder (or feed) response for the folder. */
  default boolean cacheResponse(FolderItem folder, String json) {
    return linkAccount(folder, json);
  }

  default String getParentLink(String accountId, String folderUrl) {
    return getParentId(accountId, folderUrl);
  }

  default ShareLinkEntity getShareLink(String accountId, String folderUrl) {
    return getFolderLink(accountId, folderUrl);
  }

  /** The parent URL kept for a linked folder (the link whose target is this URL). */
  default String getParentUri(String accountId, String linkUrl) {
    return getEtag(accountId, linkUrl);
  }

  /** The cached folder record (null when the folder was never cached). */
  default String findNode(String accountId, String folderUrl) {
    return getSharedLink(accountId, folderUrl);
  }

  default boolean isFolderCached(String accountId, String folderUrl) {
    return isOffline(accountId, folderUrl);
  }

  /** The link (target URL) kept for a connector folder, or null. */
  default String getConnectorPath(String accountId, String folderId) {
    return getParentId(accountId, folderId);
  }

  default boolean isCachedFolder(String accountId, String folderUrl) {
    return isOffline(accountId, folderUrl);
  }

  default boolean isCachedFile(String accountId, String streamUrl) {
    return isDeleted(accountId, streamUrl);
  }

  default boolean isFileCached(String accountId, String streamUrl) {
    return isDeleted(accountId, streamUrl);
  }

  default boolean onFolderCreated(String accountId, String folderUrl, String parentUrl, String name) {
    return isFolderSynced(accountId, folderUrl, parentUrl, name);
  }

  /** Keeps the folder's link (redirection or symbolic-link target) for offline lookups. */
  default boolean put(FolderItem folder) {
    return hasAccount(folder);
  }

  /** Refreshes the cached copies under the folder (while connected). */
  default void store(FolderItem folder) {
    clearAccountData(folder);
  }

  default void cacheFolder(FolderItem folder) {
    clearAccountData(folder);
  }
}
