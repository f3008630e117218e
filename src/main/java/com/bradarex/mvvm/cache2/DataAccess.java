package com.bradarex.mvvm.cache2;

import com.bradarex.mvvm.persistence.Dao;
import com.bradarex.mvvm.persistence.DaoException;
import com.bradarex.mvvm.entity.AccountEntity;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.entity.FolderEntity;
import com.bradarex.mvvm.entity.FolderSummary;
import com.bradarex.mvvm.entity.InteractionStats;
import com.bradarex.mvvm.entity.ItemEntity;
import com.bradarex.mvvm.entity.LogEntry;
import com.bradarex.mvvm.entity.OfflineFileEntity;
import com.bradarex.mvvm.entity.ProviderInfo2;
import com.bradarex.mvvm.entity.ShareLinkEntity;
import com.bradarex.mvvm.entity.SyncFolderEntity;
import com.bradarex.mvvm.entity.WebSocketConfig;

/**
 * Getters taking an accountKey return tables scoped to that account. The two without one return
 * tables shared by all accounts.
 */
public interface DataAccess {

  Dao<FolderSummary> getFolderWidgetTable() throws DaoException;

  Dao<AccountEntity> getPushNotificationTable() throws DaoException;

  Dao<WebSocketConfig> getWsConfigTable(String accountKey) throws DaoException;

  Dao<ShareLinkEntity> getFolderLinkTable(String accountKey) throws DaoException;

  Dao<ProviderInfo2> getCapabilitiesTable(String accountKey) throws DaoException;

  /**
   * Forgets the account's table handles. The next getter call for that account must rebuild them.
   */
  void clearAccount(String accountKey);

  /**
   * Drops the account's web socket config table. It is recreated the next time getWsConfigTable
   * builds a fresh handle.
   */
  void resetWsConfig(String accountKey) throws DaoException;

  Dao<SyncFolderEntity> getFolderSyncStateTable(String accountKey) throws DaoException;

  Dao<ItemEntity> getProviderTable(String accountKey) throws DaoException;

  Dao<FolderEntity> getFoldersTable(String accountKey) throws DaoException;

  Dao<InteractionStats> getUserInteractionTable(String accountKey) throws DaoException;

  Dao<OfflineFileEntity> getSyncedFilesTable(String accountKey) throws DaoException;

  Dao<ConnectorEntity> getStandAloneConnectorTable(String accountKey) throws DaoException;

  Dao<LogEntry> getLogTimeTable(String accountKey) throws DaoException;
}
