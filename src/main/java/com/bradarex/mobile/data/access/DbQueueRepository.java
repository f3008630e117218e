/*
 * Keeps the upload/download queue and reads the sync map in the shared SfDatabaseHelper database.
 * Queue rows go through QueueDao for insert, update, delete and lookups, sync-map rows go through
 * SyncMapDao, and a few bulk changes run raw SQL on the writable database. Adding a file first
 * looks for a matching type 0 row with fewer than 5 attempts, then flags the file's sync-map row
 * for autosync, then inserts. buildQuery joins the queue to users and supplies the filters and
 * ordering shared by getNextItem and getItems. Errors are logged and turned into null, false or no
 * change, so callers never see exceptions.
 */
package com.bradarex.mobile.data.access;

import android.app.Application;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradarex.mobile.annotations.EntityMapper;
import com.bradarex.mobile.annotations.MobileException;
import com.bradarex.mobile.annotations.QueryBuilder;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.QueueRepository;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;

import java.util.ArrayList;

import app.log.core.Log2;

public class DbQueueRepository implements QueueRepository {

    /**
     * Set once from the SfDatabaseHelper singleton; every method shares this helper.
     */
    private SQLiteOpenHelper dbHelper;

    public DbQueueRepository(Application context) {
        dbHelper = SfDatabaseHelper.getInstance(context);
    }

    private QueueItem findDownload(FileViewContract file) {
        // Matches on the file's account id as user_id and the file id as sf_id.
        return findItem(file.getAccount().getId(),file.getId());
    }

    /**
     * Returns the same object on a successful insert and null when insert reports false or throws,
     * so callers see null as "not queued".
     */
    private QueueItem insertQueueItem(QueueItem qi) {
        try {
            if (QueueDao.mapFields().insert(dbHelper, qi)) {
                return qi;
            } else {
                Log2.error("QueueImplementation", new Exception("Error adding download to queue"));
            }
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        return null;
    }

    @Override
    public QueueItem addFileItem(FileViewContract fileViewContract,boolean isMobileItem) {
        Log2.verbose("QueueImplementation", "Add download: " + fileViewContract.getId());

        // If a matching row exists, it is returned unchanged and the sync map is not touched.
        QueueItem queueItem = findDownload(fileViewContract);

        if(queueItem != null) {
            Log2.debug("QueueImplementation", "The download of this file has already been scheduled.");
            return queueItem;
        }
        queueItem = QueueItem.createFromFileEntry(fileViewContract, isMobileItem);
        // The sync map is flagged before the insert, so it stays flagged even when the insert then
        // fails.
        markSyncRequested(fileViewContract);

        return insertQueueItem(queueItem);
    }
    @Override
    public QueueItem findItem(String userId, String sf_id) {
        QueryBuilder q = new QueryBuilder();
        q.where("type=0");
        q.where("user_id=?", userId);
        q.where("sf_id=?", sf_id);
        // ignore items that have used up their attempts
        q.where("attempts<?", String.valueOf(5));
        q.orderBy("_id desc");
        try {
            return QueueDao.mapFields().findFirst(dbHelper, q.getTable(), q.getSelection(), q.getSelectionArgs(), q.getOrderBy());
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        return null;
    }


    @Override
    public void update(QueueItem qi) {
        try {
            // A false result is only logged; callers get no signal that the update did not happen.
            if (!QueueDao.mapFields().update(dbHelper, qi)) {
                Log2.error("QueueImplementation", new Exception("Error updating queue item"));
            }
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
    }

    @Override
    public ArrayList<QueueItem>getItems(Account2 account, boolean cellularAllowed) {
        // With isUserDisplay true, rows are limited to the account when one is given; the
        // started=0 filter is not applied because orderByUserIdFirst is true.
        return listPendingItems(account, cellularAllowed, true);
    }

    @Override
    public void attachToExistingItem(QueueItem args) {
        // Deletes older type 1 rows for the same user and sf_id so only this item remains. For
        // example, with unstarted rows 3 and 7, a started row 5 and args id 9, rows 3 and 7 go and
        // row 5 stays.
        QueryBuilder q = new QueryBuilder("upload_download_queue");
        q.where("user_id=?", args.getUserId());
        q.where("sf_id=?", args.getSfId());
        // The empty array adds a condition with no bound parameter.
        q.where("type=1", new String[0]);
        q.where("_id<?", String.valueOf(args.getLocalId()));
        q.where("started=0"); // only remove previous items if not in the middle of uploading
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(q.buildDeleteSql(), q.getSelectionArgs());
        } catch (SQLException e) {
            Log2.error("QueueImplementation", e);
        }
    }

    @Override
    public SyncMapItem getSyncMapItemByPath(String userId, String streamId) {
        QueryBuilder q = new QueryBuilder();
        q.where("user_id=?", userId);
        q.where("streamId=?", streamId);

        try {
            return SyncMapDao.mapFields().findFirst(dbHelper, q);
        } catch (MobileException ex) {
            Log2.error("QueueImplementation", ex);
        }

        return null;
    }

    private void markSyncRequested(FileViewContract fi) {
        // The sync-map row is identified by user, file and parent together.
        QueryBuilder q = new QueryBuilder();
        q.where("user_id=?", fi.getAccount().getId());
        q.where("file_id=?", fi.getId());
        q.where("parent_id=?", fi.getParentId());

        try {
            SyncMapItem sm = SyncMapDao.mapFields().findFirst(dbHelper, q);
            if (sm != null) {
                sm.setCheckAutosync(true);
                if (!saveSyncMapItem(sm)) {
                    Log2.error("QueueImplementation", new Exception("Failed to save changes to the sync map"));
                }
            } else {
                // A missing row is only logged; addFileItem still inserts the queue item.
                Log2.error("QueueImplementation", new Exception("Trying to add a file to sync that doesn't exist on local cache. how?"));
            }
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
    }


    @Override
    public void saveProcessing(QueueItem downloadItem) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A single statement over the whole table: the given row gets started=1 and every
            // other row, for any user, gets 0, so at most one row is marked started.
            final String sql = "update upload_download_queue set started=(case when _id=? then 1 else 0 end)";
            db.execSQL(sql,  new String[] {String.valueOf(downloadItem.getLocalId())});
        } catch (SQLException e) {
            Log2.error("QueueImplementation", e);
        }

    }

    @Override
    public SyncMapItem getItem(String user_id, String file_id) {
        QueryBuilder q = new QueryBuilder();
        q.where("user_id=?", user_id);
        q.where("file_id=?", file_id);

        try {
            return SyncMapDao.mapFields().findFirst(dbHelper, q);
        } catch (MobileException ex) {
            Log2.error("QueueImplementation", ex);
        }

        return null;
    }

    @Override
    public QueueItem addUpload(String userId, UploadInfo info) {
        Log2.verbose("QueueImplementation", "Add upload: " + info.getLocalPath());
        // Unlike addFileItem, there is no lookup for duplicates; each call inserts a new row.
        QueueItem qi = QueueItem.createFromUploadInfo(userId, info);
        return insertQueueItem(qi);

    }

    @Override
    public QueueItem addUploadToFolder(String userId, UploadInfo info, String altName){
        Log2.verbose("QueueImplementation", "Add upload: " + info.getLocalPath());
        QueueItem qi = QueueItem.createFromUploadInfoWithShare(userId, info, altName);
        return insertQueueItem(qi);
    }

    @Override
    public void finalizeItem(QueueItem qi) {
        try {
            // A false result, such as a row already removed, is logged only.
            if (!QueueDao.mapFields().delete(dbHelper, qi)) {
                Log2.error("QueueImplementation", new Exception("Error deleting item from queue"));
            }
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
    }

    @Override
    public QueueItem createDownloadItem(Account2 account, String sf_id) {
        try {
            QueryBuilder q = new QueryBuilder();

            q.where("user_id=?", account.getId());

            q.where("sf_id=?", sf_id);
            q.where("type=1", new String[0]);
            q.orderBy("_id desc");
            return QueueDao.mapFields().findFirst(dbHelper, q);
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        return null;
    }

    @Override
    public QueueItem getNextItem(Account2 account, boolean cellularAllowed) {
        // find the next queued item from any account
        QueryBuilder q = buildQuery(account, cellularAllowed, false, true);

        try {
            // Column names are table-qualified because users is joined in.
            q.where("upload_download_queue.attempts<?", String.valueOf(5));

            // skip items of users whose sync override setting is 2
            q.where("users.client_override_sync_settings<>2", new String[0]);

            QueueItem qi = QueueDao.mapFields().findFirst(dbHelper, q);

            if (qi != null) {

                if (!qi.isReadyToUpload()) {
                    // The defaults come from the passed account, even though the row found may
                    // belong to another user.
                    qi.applyDefaults(account);
                    update(qi); // update the row in the database (for next time)
                }

            }
            // Null when no row passes the filters.
            return qi;
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        return null;
    }
    private ArrayList<QueueItem> listPendingItems(Account2 account, boolean cellularAllowed, boolean isUserDisplay) {
        final QueryBuilder q = buildQuery(account, cellularAllowed, isUserDisplay,true);
        // Only rows flagged showinq=1 are listed.
        q.where("upload_download_queue.showinq=1");
        try {
            return QueueDao.mapFields().findAll(dbHelper, q);
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        // Null only on a mapping error.
        return null;
    }

    /**
     * limitAllQueries with a non-null account restricts rows to that user. A false
     * orderByUserIdFirst adds the started=0 filter; a true one leaves started rows in.
     */
    private QueryBuilder buildQuery(Account2 account, boolean cellularAllowed, boolean limitAllQueries, boolean orderByUserIdFirst) {
        QueryBuilder q = new QueryBuilder("upload_download_queue inner join users on users.userid=upload_download_queue.user_id");

        if (limitAllQueries && account != null) {
            q.where("users.userid=?", account.getId());
        }

        // only consider items that have not yet been started
        if (!orderByUserIdFirst) {
            q.where("started=0");
        }

        // with cellular allowed, type 0 items are only taken for users with cellular sync enabled
        if (cellularAllowed) {
            // When cellularAllowed is false no type condition is added, so rows of every type
            // pass.
            q.where("((upload_download_queue.type=0 and users.client_cellular_sync_enabled=1) or upload_download_queue.type=1)");
        }

        // don't return any items that are supposed to be skipped for now
        q.where("upload_download_queue.onhold=0");

        // move items that are already started ahead of any other items in the queue
        q.orderBy("upload_download_queue.started desc");

        if (account != null) {
            // move items belonging to the specified account ahead of items belonging to other accounts
            q.orderBy("(case when users.userid='" + String.valueOf(account.getId()).replace("'", "''") + "' then 0 else 1 end)");
        }

        // order by descending priority, then ascending retry count, then ascending _id
        q.orderBy("upload_download_queue.priority desc");
        // Worked order: a started row comes first, then the given account's rows, then priority 3
        // before 1, then 0 attempts before 2, then the lower _id.
        q.orderBy("upload_download_queue.attempts");
        q.orderBy("upload_download_queue._id");

        return q;

    }

    @Override
    public QueueItem setItemFlag(QueueItem qi, boolean newOnHoldStatus) {
        try {
            EntityMapper<QueueItem> m = QueueDao.mapFields();
            // The flag is changed on the object before the write, so it keeps the new value even
            // when the update fails and null is returned.
            qi.setOnHold(newOnHoldStatus);
            if (m.update(dbHelper, qi)) {
                return qi;
            } else {
                Log2.debug("QueueImplementation", "Failed to put queue item on hold, it may have been removed");
            }
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        return null;
    }

    @Override
    public void clearAll(){
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Releases the hold on every row for all users; no rows are deleted.
            db.execSQL("update upload_download_queue set onhold=0");
        } catch (SQLException e) {
            Log2.error("QueueImplementation", e);
        }

    }
    /**
     * Public, outside the interface; markSyncRequested uses it, and it returns false on a mapping
     * error.
     */
    public boolean saveSyncMapItem(SyncMapItem item) {
        try {
            return SyncMapDao.mapFields().update(dbHelper, item);
        } catch (MobileException e) {
            Log2.error("QueueImplementation", e);
        }
        return false;
    }
    @Override
    public void updateLocalPath(String fileId, String path) {
        ContentValues values = new ContentValues();
        values.put("migrated_file_path", path);

        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // NOCASE lets file ids match regardless of letter case; the number of updated rows is
            // not checked.
            db.update("syncmap_table", values, "file_id=? COLLATE NOCASE", new String[]{fileId});
        } catch (SQLException e) {
            Log2.error("QueueImplementation", e);
        }
    }
}
