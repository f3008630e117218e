/*
 * Hands out DataAccessObject handles that all share one SQLiteOpenHelper, one table per entity
 * class and account. Each table name is built from a base name and the account key by
 * IdFormatter.formatKey. Per-account getters go through openTable, which runs the create statement
 * and memoizes the handle in a two-level map keyed by account, then entity class; every method
 * that touches that map holds the instance lock. The push-registration and widget tables are
 * account-wide and uncached, so each call builds a new handle and reissues its create statement.
 */
package com.bradarex.mvvm.cache2;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradarex.mobile.data.access.SfDatabaseHelper;
import com.bradarex.mvvm.persistence.Dao;
import com.bradarex.mvvm.persistence.DaoException;
import com.bradarex.mvvm.persistence.DataAccessObject;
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

import java.util.HashMap;

import app.log.core.Log2;

public class DataAccessServiceImpl implements DataAccess {
  private final SQLiteOpenHelper databaseHelper;
  /**
   * Maps an account key to a map from entity class to handle. openTable fills it lazily, and
   * entries stay until clearAccountRecords or resetWsConfig removes them.
   */
  private final HashMap<String, HashMap<Class, Dao>> tablesByAccount = new HashMap<>();

  public DataAccessServiceImpl(Context context) {
    this.databaseHelper = SfDatabaseHelper.getInstance(context);
  }

  /**
   * Always passes true, so every per-account getter creates its table on first use and caches the
   * handle.
   */
  private synchronized Dao getTable(String accountKey, Class objectClass, String tableName) throws DaoException {
    return openTable(accountKey, objectClass, tableName, true);
  }

  /**
   * Creates and registers an empty map on first use, so callers never get null back.
   */
  private synchronized HashMap<Class, Dao> getAccountTables(String accountKey) {
    HashMap<Class, Dao> accountTables = tablesByAccount.get(accountKey);
    if (accountTables == null) {
      accountTables = new HashMap<>();
      tablesByAccount.put(accountKey, accountTables);
    }
    return accountTables;
  }

  @Override
  public Dao<WebSocketConfig> getWsConfigDao(String accountKey) throws DaoException {
    return getTable(accountKey, WebSocketConfig.class, "ws_config");
  }

  @Override
  public Dao<ShareLinkEntity> getShareLinkDao(String accountKey) throws DaoException {
    return getTable(accountKey, ShareLinkEntity.class, "folder_link");
  }

  @Override
  public Dao<ProviderInfo2> getProviderInfoDao(String accountKey) throws DaoException {
    return getTable(accountKey, ProviderInfo2.class, "capabilities_json");
  }

  @Override
  public synchronized void clearAccountRecords(String accountKey) {
    // Only cached handles are forgotten; no table or row is touched. An account with nothing
    // cached is still logged as an error, and the remove that follows does nothing.
    HashMap<Class, Dao> tables = tablesByAccount.get(accountKey);
    if (tables != null) {
      tables.clear();
    } else {
      Log2.error("DataAccessService", new Exception("No DataObjects cached for Account!"));
    }
    tablesByAccount.remove(accountKey);
  }

  @Override
  public synchronized void resetWsConfig(String accountKey) throws DaoException {
    // With false, openTable neither creates nor caches a new handle; if a cached handle already
    // exists, that handle is returned and dropped.
    Dao table = openTable(accountKey, WebSocketConfig.class, "ws_config", false);
    table.dropTable();
    // Without this removal the cached handle would keep being returned, and the create statement
    // would be skipped, leaving its table missing.
    getAccountTables(accountKey).remove(WebSocketConfig.class);
  }



  @Override
  public Dao<SyncFolderEntity> getSyncFolderDao(String accountKey) throws DaoException {
    return getTable(accountKey, SyncFolderEntity.class, "folder_sync_state");
  }

  @Override
  public Dao<ItemEntity> getItemDao(String accountKey) throws DaoException {
    // Table base names don't follow the getter names (ItemEntity lives under provider), so look up
    // a table's name here rather than guessing from the getter.
    return getTable(accountKey, ItemEntity.class, "provider");
  }

  @Override
  public Dao<FolderEntity> getFolderDao(String accountKey) throws DaoException {
    return getTable(accountKey, FolderEntity.class, "folders");
  }

  @Override
  public Dao<InteractionStats> getInteractionDao(String accountKey) throws DaoException {
    return getTable(accountKey, InteractionStats.class, "user_interaction");
  }


  @Override
  public Dao<OfflineFileEntity> getOfflineFileDao(String accountKey) throws DaoException {
    return getTable(accountKey, OfflineFileEntity.class, "synced_files");
  }

  @Override
  public Dao<ConnectorEntity> getConnectorDao(String accountKey) throws DaoException {
    return getTable(accountKey, ConnectorEntity.class, "StandAloneConnector");
  }
  
  // When the table is created it is also cached for the account; otherwise a fresh, uncached handle is returned.
  private synchronized Dao openTable(String accountKey, Class objectClass, String tableName, boolean canReadNonExistantTable) throws DaoException {
    HashMap<Class, Dao> accountTables = getAccountTables(accountKey);
    Dao dao = accountTables.get(objectClass);

    // A cached handle is returned as it is, without rerunning the create statement, whatever
    // canReadNonExistantTable says.
    if (dao != null) {
      return dao;
    }

    try {
      // Combines the base name, such as folders, with the account key, so each account gets its
      // own physical table.
      String fullTableName = IdFormatter.formatKey(tableName, accountKey);
      dao = new DataAccessObject(fullTableName, objectClass, databaseHelper);
      if (canReadNonExistantTable) {
        // The create statement runs before the handle is cached, so a cached handle always follows
        // a successful execSQL. If execSQL throws, nothing is cached and the SQLException is
        // rethrown as a DaoException.
        databaseHelper.getWritableDatabase().execSQL(dao.createTableSql(true));

        accountTables.put(objectClass, dao);
      }
    } catch (SQLException e) {
      throw new DaoException(e);
    }
    return dao;
  }

  @Override
  public Dao<AccountEntity> getAccountDao() throws DaoException {
    try {
      // Fixed table name with no caching: every call constructs a new handle and reruns the create
      // statement.
      Dao dao = new DataAccessObject("push_notification_registration", AccountEntity.class, databaseHelper);
      databaseHelper.getWritableDatabase().execSQL(dao.createTableSql(true));
      return dao;
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  public Dao<FolderSummary> getFolderWidgetDao() throws DaoException {
    try {
      Dao dao = new DataAccessObject("folder_widget", FolderSummary.class, databaseHelper);
      databaseHelper.getWritableDatabase().execSQL(dao.createTableSql(true));
      return dao;
    } catch (SQLException e) {
      throw new DaoException(e);
    }
  }

  @Override
  public Dao<LogEntry> getLogDao(String accountKey) throws DaoException {
    return getTable(accountKey, LogEntry.class, "log_time");
  }
}
