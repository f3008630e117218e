/*
 * Manages the SQLite file sf_syncmap.db at schema version 33 through one process-wide
 * SQLiteOpenHelper. A new install runs createTables and then createUsersTable. An upgrade reruns
 * createTables first, which is repeatable because of CREATE TABLE IF NOT EXISTS and tolerated
 * ALTERs, and then applies, in ascending order, each versioned migration whose threshold is above
 * the stored version. Migrations alter the sync map, queue and users tables, and some also touch
 * per-user tables whose names are built from the user ids stored in users. The schema is logged
 * before and after each create or upgrade.
 */
package com.bradarex.mobile.data.access;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.log.core.Log2;
import com.bradarex.mobile.annotations.EntityMapper;
import com.bradarex.mobile.annotations.MobileException;
import com.bradarex.mvvm.cache2.CacheServiceImpl;
import com.bradarex.mvvm.entity.IdFormatter;

public class SfDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Database version history:
     * 29 = 6.7
     * 31 = 6.9
     * 32 = 6.9.1
     * 33 = 21.1.1
     */
    private static SfDatabaseHelper instance;

    private SfDatabaseHelper(Context context) {
        // The last argument is the schema version. Raising it makes SQLiteOpenHelper call
        // onUpgrade with the stored version on the next open.
        super(context, "sf_syncmap.db", null, 33);
    }

    /**
     * Creates the helper lazily on the first call and returns that same object afterwards, so all
     * callers share one database handle. The context passed on later calls is not used.
     */
    public static SfDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SfDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        Log2.info("SFDatabaseHelper", "onCreate");
        // createTables also adds the sync map upgrade columns, so a new database ends up with the
        // same syncmap_table shape as an upgraded one.
        createTables(db);
        try {
            // The users table is created only here. Upgrades expect it to exist already, and the
            // per-user migrations read user ids from it.
            createUsersTable(db);
        } catch (MobileException ex) {
            // onCreate cannot throw a checked exception, so a mapper failure is wrapped and the
            // database open fails.
            throw new RuntimeException(ex);
        }
        logSchema(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log2.info("SFDatabaseHelper", "onUpgrade OLD: " + oldVersion + " NEW: " + newVersion);
        logSchema(db);
        // This runs before any version check. On an older install it creates tables that are
        // missing and attempts the sync map upgrade columns again; both steps can safely be
        // repeated.
        createTables(db);

        // The exception propagates out of the open, so SQLiteOpenHelper does not record the new
        // version for stored versions 14 and below.
        if (oldVersion <= 14)
        {
            throw new RuntimeException("Upgrade not supported");
        }
        // The checks are cumulative, not else-if. A database at version 28 runs the <29, <31, <32
        // and <33 steps in that order, and one at 30 runs only the last three. This try also
        // catches MobileException from mapper lookups made outside a step's own try, such as in
        // addSymlinkColumn and addClientAuthType.
        try {
            if (oldVersion < 19)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 3.9 (v19)");
                addSymlinkColumn(db);
            }
            if (oldVersion < 20)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 4.5 (v20)");
                addClientAuthType(db);
            }
            if (oldVersion < 22)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 4.6 (v21)");
                addLastSessionColumn(db);
            }
            if (oldVersion < 23)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 4.7 (v23)");
                addUploadSpecColumns(db);
            }
            if (oldVersion < 24)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 4.8 (v24)");
                addStreamIdColumn(db);
            }
            if (oldVersion < 25)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 4.10 (v25)");
                upgradeToV25(db);
            }
            if (oldVersion < 26)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 5.2 (v26)");
                dropCapabilityTables(db);
            }
            if (oldVersion < 27) {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 6.2 (v27)");
                addShareIdColumn(db);
            }
            if (oldVersion < 28)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 6.3 (v28)");
                addIsLockedColumn(db);
            }
            if (oldVersion < 29)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 6.7 (v29)");
                addPasscodeColumns(db);
            }
            if (oldVersion < 31)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 6.9 (v31)");
                addSafColumns(db);
            }
            if (oldVersion < 32)
            {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 6.9.1 (v32)");
                dropRecentsTables(db);
            }
            if (oldVersion < 33) {
                Log2.warn("SFDatabaseHelper", "Upgrade database to 21.1.1 (v33)");
                addWsHashColumn(db);
            }
        }
        catch (MobileException ex) {
            // Rethrown unchecked so that the upgrade stops and the stored version is not raised.
            throw new RuntimeException(ex);
        }

        Log2.info("SFDatabaseHelper", "onUpgrade (finished):");
        logSchema(db);
    }

    /**
     * Columns added to syncmap_table after its base CREATE statement. This runs on every create
     * and every upgrade. Each column gets its own ALTER, so a column that already exists fails on
     * its own and the remaining columns are still added.
     */
    private void addSyncMapUpgradeColumns(SQLiteDatabase db)
    {
        // addColumn will log any column that already exists during upgrade
        addColumn(db, "syncmap_table", "favorite", "INTEGER DEFAULT 0");
        addColumn(db, "syncmap_table", "shared", "INTEGER DEFAULT 0");
        addColumn(db, "syncmap_table", "check_autosync", "INTEGER DEFAULT 0");
        addColumn(db, "syncmap_table", "autosync_root", "TEXT DEFAULT ''");
        addColumn(db, "syncmap_table", "v3_metadata", "TEXT DEFAULT ''");

        addColumn(db, "syncmap_table", "progenyEditDate", "TEXT DEFAULT ''");
        addColumn(db, "syncmap_table", "streamId", "TEXT DEFAULT ''");

        addColumn(db, "syncmap_table", "v3_url", "TEXT DEFAULT ''");

        addColumn(db, "syncmap_table", "isCheckedOut", "INTEGER DEFAULT 0");

        addColumn(db, "syncmap_table", "symlink", "TEXT DEFAULT ''");
        addColumn(db, "syncmap_table", "migrated_file_path", "TEXT DEFAULT ''");

    }

    /**
     * The per-user table name comes from IdFormatter.formatKey. IF EXISTS makes a missing table a
     * no-op, and any other error is only logged, so one user's failure does not stop the loop in
     * dropRecentsTables.
     */
    private void dropRecentItemsTable(SQLiteDatabase db, String userId) {
        String recentItemsTableName = IdFormatter.formatKey("recent_items", userId);
        try {
            String dropSql = "DROP TABLE IF EXISTS " + recentItemsTableName;
            db.execSQL(dropSql);
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", ex);
        }
    }

    /**
     * The mapper lookup is outside the try, so a MobileException from it reaches onUpgrade and
     * aborts the upgrade. Only a failure of the ALTER itself is logged and skipped.
     */
    private void addSymlinkColumn(SQLiteDatabase db) throws MobileException {

        Log2.debug("SFDatabaseHelper", "Add symlink columns to SyncMapItem");
        EntityMapper<SyncMapItem> syncMap = SyncMapDao.mapFields();
        try {
            db.execSQL(syncMap.alterTableAddColumnSql("symlink"));
        } catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to add column: symlink", ex);
        }
    }

    /**
     * Only MobileException is caught here. An SQLException from execSQL propagates out of
     * onUpgrade.
     */
    private void addStreamIdColumn(SQLiteDatabase db) {
        Log2.debug("SFDatabaseHelper", "Add stream_id field to queue table");
        try {
            db.execSQL(QueueDao.mapFields().alterTableAddColumnSql("stream_id"));
        } catch (MobileException ex) {
            Log2.error("SFDatabaseHelper", "Failed to add stream_id to queue table", ex);
        }
    }

    /**
     * The mapper builds the queue table DDL. Its failure is wrapped unchecked, which aborts both
     * create and upgrade because createTables runs on both paths.
     */
    private void createQueueTable(SQLiteDatabase db) {
        try {
            db.execSQL(QueueDao.mapFields().createTableSql(true));
        }
        catch (MobileException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Every statement here can safely be repeated. Tables use IF NOT EXISTS, and column additions
     * tolerate columns that already exist.
     */
    private void createTables(SQLiteDatabase db) {

        Log2.debug("SFDatabaseHelper", "Creating SyncMap Table");
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "syncmap_table"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "details TEXT NULL," + "file_id TEXT NOT NULL,"
                + "filename TEXT NOT NULL," + "parent_name TEXT NULL," + "parent_id TEXT NOT NULL,"
                + "user_id TEXT NOT NULL," + "md5 TEXT NOT NULL," + "creation_date BIGINT NULL,"
                + "creator_f_name TEXT NULL," + "creator_l_name TEXT NULL," + "destination_path TEXT " + " NULL,"
                + "size BIGINT NOT NULL," + "type TEXT NOT NULL," + "map_state INTEGER DEFAULT 0,"
                + "sync_state INTEGER DEFAULT 0," + "tree_id BIGINT DEFAULT 0," + "mark_dload INTEGER DEFAULT 0,"
                + " local_hash TEXT );");

        Log2.debug("SFDatabaseHelper", "Creating Favorites Table");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "syncroots_table"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "userid TEXT NOT NULL," + "folderid TEXT NOT NULL"
                + ");");

        createCredentialsTable(db);
        createQueueTable(db);
        // This call must follow the syncmap_table CREATE above, because addColumn alters that
        // table.
        addSyncMapUpgradeColumns(db);
    }

    /**
     * Unlike the other helpers, this one passes MobileException to its caller, which is onCreate.
     */
    private void createUsersTable(SQLiteDatabase db) throws MobileException {
        Log2.debug("SFDatabaseHelper", "Create Users Table");
        EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
        db.execSQL(users.createTableSql(true));
    }

    /**
     * Returns every userid in users, in query order. An empty table gives an empty list, so the
     * per-user migrations then touch nothing.
     */
    private List<String> getUserIds(SQLiteDatabase db) {
        List<String> userIds = new ArrayList<>();
        final String SQL = "SELECT userid FROM users";
        Cursor c = db.rawQuery(SQL, null);
        while (c.moveToNext()) {
            String userId = c.getString(0);
            userIds.add(userId);
        }
        c.close();
        return userIds;
    }

    /**
     * Writes the CREATE statement of every table to the debug log. Any failure is logged and
     * swallowed, so schema logging never blocks a create or an upgrade.
     */
    private void logSchema(SQLiteDatabase db) {
        try {
            Cursor c = db.rawQuery("SELECT sql from sqlite_master where type='table'", null);
            while (c.moveToNext()) {
                String sql = c.getString(0);
                Log2.debug("SFDatabaseHelper", sql);
            }
            c.close();
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to log database schema", ex);
        }
    }

    /**
     * Adds last_session to users. Only a mapper failure is caught; an SQL error from the ALTER
     * propagates.
     */
    private void addLastSessionColumn(SQLiteDatabase db) {
        Log2.debug("SFDatabaseHelper", "Add clientauth field to user database");
        try {
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            db.execSQL(users.alterTableAddColumnSql("last_session"));
        }
        catch (MobileException ex) {
            Log2.error("SFDatabaseHelper", ex);
        }
    }

    /**
     * Both ALTERs share one try, so a MobileException on the first skips the second. SQL errors
     * are not caught here.
     */
    private void addUploadSpecColumns(SQLiteDatabase db) {
        Log2.debug("SFDatabaseHelper", "Add UploadSpec JSon field to user database");
        try {
            db.execSQL(QueueDao.mapFields().alterTableAddColumnSql("previous_spec_json"));
            db.execSQL(QueueDao.mapFields().alterTableAddColumnSql("local_destination_file_name"));
        }
        catch (MobileException ex) {
            Log2.error("SFDatabaseHelper", "Failed to add UploadSpec Column to DB", ex);
        }
    }

    /**
     * One try wraps the whole loop. The first failing drop is logged and the tables of the
     * remaining users are left in place.
     */
    private void dropCapabilityTables(SQLiteDatabase db) {
        try {
            Log2.debug("SFDatabaseHelper", "Drop capability data table as it gets replaced with capability json table " +
                    "capability json field to capability table");
            List<String> userIds = getUserIds(db);
            for (String userId : userIds) {
                String capabilitiesTableName = CacheServiceImpl.getCapabilitiesTableName(userId);
                Log2.debug("SFDatabaseHelper", "Dropping table : " + capabilitiesTableName);
                String dropSql = "DROP TABLE IF EXISTS " + capabilitiesTableName;
                db.execSQL(dropSql);
            }
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", ex);
        }
    }

    /**
     * Adds share_id to the queue table. Any exception is logged and the upgrade continues.
     */
    private void addShareIdColumn(SQLiteDatabase db) {
        try {
            Log2.debug("SFDatabaseHelper", "Add SHare Id column to the Queue table");
            db.execSQL(QueueDao.mapFields().alterTableAddColumnSql("share_id"));
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to add ShareId Column to DB", ex);
        }

    }

    /**
     * Adds is_locked to users. Any exception is logged and the upgrade continues.
     */
    private void addIsLockedColumn(SQLiteDatabase db) {
        try {
            Log2.debug("SFDatabaseHelper", "Add isLocked column to the Accounts table");
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            db.execSQL(users.alterTableAddColumnSql("is_locked"));
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to add isLocked Column to DB", ex);
        }
    }

    /**
     * Adds ws_sectoken_hash to users. Any exception is logged and the upgrade continues.
     */
    private void addWsHashColumn(SQLiteDatabase db) {
        try {
            Log2.debug("SFDatabaseHelper", "Add WS hash columns");
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            db.execSQL(users.alterTableAddColumnSql("ws_sectoken_hash"));
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to add isLocked Column to DB", ex);
        }
    }

    /**
     * The three columns share one try, so a failure on one skips the columns after it.
     */
    private void addPasscodeColumns(SQLiteDatabase db) {
        try {
            Log2.debug("SFDatabaseHelper", "Add pin passcode timeout settings");
            EntityMapper<UsersDao.UserRow> users = UsersDao.mapFields();
            db.execSQL(users.alterTableAddColumnSql("req_passcode_after"));
            db.execSQL(users.alterTableAddColumnSql("lock_after_attempts"));
            db.execSQL(users.alterTableAddColumnSql("curr_failed_attempts"));
        }
        catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to add isLocked Column to DB", ex);
        }
    }

    /**
     * Each user's provider table is found through IdFormatter.formatKey. addProviderColumns skips
     * users whose table does not exist.
     */
    private void addSafColumns(SQLiteDatabase db) {
        Log2.debug("SFDatabaseHelper", "Add SAF columns to content provider tables");
        List<String> userIds = getUserIds(db);
        for (String userId : userIds) {
            String tableName = IdFormatter.formatKey("provider", userId);
            addProviderColumns(db, tableName);
        }
    }

    /**
     * Each drop guards itself, so every user in users is attempted even if an earlier drop fails.
     */
    private void dropRecentsTables(SQLiteDatabase db) {
        Log2.debug("SFDatabaseHelper", "Drop Recents table");
        List<String> userIds = getUserIds(db);
        for (String userId : userIds) {
            dropRecentItemsTable(db, userId);
        }
    }

    private void upgradeToV25(SQLiteDatabase db) {
        // No schema changes for v25
    }

    /**
     * The UPDATEs must follow the ALTER because they write the new column. If the ALTER fails, the
     * shared catch skips them.
     */
    private void addClientAuthType(SQLiteDatabase db) throws MobileException {

        EntityMapper<UsersDao.UserRow> accountField = UsersDao.mapFields();
        try {
            // add field
            Log2.debug("SFDatabaseHelper", "Add client_authtype field to user database");

            // add new column to database
            db.execSQL(accountField.alterTableAddColumnSql("client_authtype"));

            // derive client_authtype from the pin pad settings
            Log2.debug("SFDatabaseHelper", "update client_authtype field");
            // Every row is reset to 0 first, then the two narrower UPDATEs override it. With
            // pinpad 1 and simplepin 1 the value becomes 1; with pinpad 1 and simplepin 0 it
            // becomes 2; with pinpad 0 it stays 0.
            db.execSQL("UPDATE users SET client_authtype=0");
            db.execSQL("UPDATE users SET client_authtype=1 WHERE client_pinpad_enabled=1 and client_simplepin=1");
            db.execSQL("UPDATE users SET client_authtype=2 WHERE client_pinpad_enabled=1 and client_simplepin=0");
        }  catch (Exception ex) {
            Log2.error("SFDatabaseHelper", "Failed to add clientauth", ex);
        }
    }

    /**
     * IF NOT EXISTS lets createTables run this on every create and upgrade without failing.
     */
    public void createCredentialsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "credentials"
                + " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "host"      + " VARCHAR, "
                + "username"  + " VARCHAR, "
                + "password"  + " VARCHAR, "
                + "sf_userid" + " VARCHAR, "
                + "timestamp" + " BIGINT"
                + ");");
    }

    /**
     * The table name is bound as a query parameter. The method returns true when sqlite_master has
     * at least one row with that tbl_name, and it closes the cursor on both paths.
     */
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = db
                .rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Adds the four SAF columns to one per-user provider table. A table that does not exist is
     * skipped without error.
     */
    private void addProviderColumns(SQLiteDatabase db, String tableName) {
        if (!tableExists(db, tableName)) {
            Log2.debug("SFDatabaseHelper", "Provider table does not exist (skipping): " + tableName);
            return;
        }

        Log2.debug("SFDatabaseHelper", "Updating provider table: " + tableName);
        String[] sql = {
                "ALTER TABLE "+tableName+" ADD COLUMN item_url TEXT;",
                "ALTER TABLE "+tableName+" ADD COLUMN creation_date INTEGER;",
                "ALTER TABLE "+tableName+" ADD COLUMN size INTEGER;",
                "ALTER TABLE "+tableName+" ADD COLUMN type INTEGER;"
        };

        // Each ALTER has its own try, so a column that is already present fails alone and the
        // other columns are still added. Both catch branches only log.
        for (String aSql : sql) {
            try {
                db.execSQL(aSql);
            }
            catch (SQLiteException ex) {
                Log2.error("SFDatabaseHelper", "Altering " + tableName + ": failed to add column (must already exist) using [" + aSql + "]", ex);
            }
            catch (Exception ex) {
                Log2.error("SFDatabaseHelper", "Altering " +tableName + ": failed to add column ["+aSql+"]",  ex);
            }
        }
    }


    /**
     * Builds an ALTER from unquoted parts. An SQLException, for example when the column already
     * exists, is logged at debug level and ignored, which makes the call safe to repeat.
     */
    private void addColumn(SQLiteDatabase db, String tableName, String column, String formattedType) {
        Log2.debug("SFDatabaseHelper", "Adding upgrade column " + column);
        try {
            String alterSql = "ALTER TABLE " + tableName + " ADD COLUMN "+column+" " + formattedType;
            db.execSQL(alterSql);
        }
        catch (SQLException e) {
            Log2.debug("SFDatabaseHelper", "ADD Column failed: "+column+" Reason: "+e.getMessage());
        }
    }
}
