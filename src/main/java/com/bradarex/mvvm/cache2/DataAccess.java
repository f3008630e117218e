/*
 * Declares how callers get typed Dao handles for the app's SQLite tables, most of them scoped to
 * one account key, plus operations that forget or drop an account's tables. The single default
 * method, clearFolderSummaries, combines the others: it fetches the widget Dao, narrows it with a
 * Query and deletes the returned rows one at a time.
 */
package com.bradarex.mvvm.cache2;

import com.bradarex.mvvm.persistence.Dao;
import com.bradarex.mvvm.persistence.DaoException;
import com.bradarex.mvvm.persistence.Query;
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

public interface DataAccess {

  /**
   * Takes no account key, because the widget table is shared by all accounts; callers filter on
   * its account_id column, as clearFolderSummaries does.
   */
  Dao<FolderSummary> getFolderWidgetDao() throws DaoException;

  Dao<AccountEntity> getAccountDao() throws DaoException;

  Dao<WebSocketConfig> getWsConfigDao(String accountKey) throws DaoException;

  Dao<ShareLinkEntity> getShareLinkDao(String accountKey) throws DaoException;

  Dao<ProviderInfo2> getProviderInfoDao(String accountKey) throws DaoException;

  void clearAccountRecords(String accountKey);

  /**
   * Drops the account's web socket config table. It is recreated the next time getWsConfigDao
   * builds a fresh handle.
   */
  void resetWsConfig(String accountKey) throws DaoException;

  Dao<SyncFolderEntity> getSyncFolderDao(String accountKey) throws DaoException;

  Dao<ItemEntity> getItemDao(String accountKey) throws DaoException;

  Dao<FolderEntity> getFolderDao(String accountKey) throws DaoException;

  Dao<InteractionStats> getInteractionDao(String accountKey) throws DaoException;

  Dao<OfflineFileEntity> getOfflineFileDao(String accountKey) throws DaoException;

  Dao<ConnectorEntity> getConnectorDao(String accountKey) throws DaoException;

  Dao<LogEntry> getLogDao(String accountKey) throws DaoException;

  /**
   * Deletes the account's folder shortcut widget rows.
   */
  default void clearFolderSummaries(String accountKey) throws DaoException {
    Dao<FolderSummary> dao = getFolderWidgetDao();
    // The plain, unprefixed name folder_widget, the same name getFolderWidgetDao uses in
    // DataAccessServiceImpl.
    Query query = new Query("folder_widget");
    // The placeholder binds accountKey, so only rows of that account match.
    query.andWhere("account_id=?", accountKey);
    // Rows are deleted with one call each, not in a single statement, so an exception partway
    // through leaves the later rows in place.
    for (FolderSummary summary : dao.query(query, 0)) {
      dao.delete(summary);
    }
  }
}
