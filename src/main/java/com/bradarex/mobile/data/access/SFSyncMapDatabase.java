/*
 * Gives shared read-write access to the sync map table in the helper's writable SQLite database.
 * The public static operations resetUserSyncState and deleteUserSyncData each follow the same
 * order: getInstance, run the query on the shared database, then release, with openCount tracking
 * references handed out. formatDate turns timestamps into the session timestamp format, and
 * SFSyncMapData is a parcelable data type.
 */
package com.bradarex.mobile.data.access;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradarex.mobile.common.NullContextError;
import com.bradarex.mobile.dataobjects.SFGenericDataType;
import com.bradarex.mobile.session.TimestampFormat;

import java.util.Date;

import app.log.core.Log2;
import app.model.item.RootType;

public class SFSyncMapDatabase {

    /**
     * Created on the first getInstance and kept; reset to null only when opening the database
     * throws SQLException.
     */
    private static SFSyncMapDatabase instance = null;
    private Context context;
    private SfDatabaseHelper helper;
    SQLiteDatabase database;
    /**
     * Incremented on each successful getInstance and decremented by release.
     */
    private static int openCount = 0;
    private static final String TAG = "SFSyncMapDatabase";

    /**
     * Our default table name
     */
    private static final String TABLE_NAME = "syncmap_table";

    static {
        // Calling toString on a RootType constant forces RootType to be initialized together with
        // this class; the result is discarded.
        RootType.ALLSHARED.toString();
    }

    public SFSyncMapDatabase() {
    }

    /**
     * Get an instance for reading and writing.
     */
    static synchronized SFSyncMapDatabase getInstance(Context context) {
        try {

            if (instance == null) {
                // we only want to create a single instance of the sf sync map database
                instance = new SFSyncMapDatabase();

                // A null context logs a NullContextError and returns null before initialize runs
                // and without counting a reference.
                if (null == context) {

                    Throwable np = new NullContextError("", context);
                    Log2.error(TAG, "obtainDatabase", np);
                    return null;
                }

                instance.initialize(context);
            }
            // increment the reference only on a successful database access

        } catch (SQLException sqle) {

            // we were unable to open a database
            Log2.error(TAG, "obtainDatabase: ", sqle);
            // Clearing the instance lets the next getInstance attempt to open the database again.
            instance = null;
            return null;
        }
        // Counted for both a new and an existing instance; two calls without release leave
        // openCount at 2.
        ++openCount;

        return instance;
    }

    /**
     * Initialize this instance with database access from the given context
     *
     * @throws SQLException if the database could not be opened with READ and WRITE access
     */
    private SFSyncMapDatabase initialize(Context context) throws SQLException {
        if (null != context) {
            // Keeps the application context, which lives as long as the process, rather than the
            // caller's context.
            this.context = context.getApplicationContext();

            helper = SfDatabaseHelper.getInstance(this.context);
            database = helper.getWritableDatabase();
        }
        return this;
    }

    private int resetSyncState(String userId) {
        // Sets sync_state false and local_hash NULL on every row of the user and returns the
        // number of rows updated; user_id is compared case-sensitively here.
        ContentValues cv = new ContentValues();
        cv.put("sync_state", false);
        cv.putNull("local_hash");
        return database.update(TABLE_NAME, cv, "user_id=? ", new String[]{userId});
    }

    /**
     * Clears the sync state and local hash of all items of the given user
     */
    public static int resetUserSyncState(Context context, String userId) {

        if (null == context) {
            return 0;
        }

        SFSyncMapDatabase db = getInstance(context);
        if (null == db) {
            return 0;
        }

        int deleted  =  db.resetSyncState(userId);
        Log2.debug(TAG, "Deleted: " +deleted);

        release(db);

        return deleted;
    }

    /**
     * Releases a reference obtained from getInstance.
     */
    static synchronized void release(SFSyncMapDatabase database) {

        // A null argument is ignored; if the shared instance is already gone, an error is logged
        // and the count is not decremented.
        if (null == database) {
            return;
        }

        if (null == instance) {

            Exception e = new Exception("trying to release an instance after has already been deallocated");
            Log2.error(TAG, "", e);

            // we have already done this at least once
            return;
        }

        --openCount;

    }



    private int deleteUserData(String username)
    {
        Log2.debug(TAG, "Deleting ");

        // Rows in syncroots_table go first and their count is discarded; both deletes match the
        // user with COLLATE NOCASE, so "Alice" also removes "alice" rows.
        database.delete("syncroots_table", "userid=? COLLATE NOCASE ", new String[]{username});
        return database.delete(TABLE_NAME, "user_id=? COLLATE NOCASE ", new String[]{username});
    }

    public static int deleteUserSyncData(Context context, String userid) {

        if (null == context) {
            return 0;
        }

        SFSyncMapDatabase db = getInstance(context);
        if (null == db) {
            return 0;
        }

        int deleted = db.deleteUserData(userid);
        Log2.debug(TAG, "Deleted: " +deleted);

        release(db);

        return deleted;
    }


    /**
     * Column names for table
     */
    public final static class Columns {
        public static final String names[] = {
                "_id", "host", "username", "password", "sf_userid"
        };
    }

    public static String formatDate(Date timestamp)
    {
        // A null date is logged and replaced by the current time, so the formatter never receives
        // null.
        if (timestamp == null) {
            Log2.warn(TAG, "NULL date returned by server");
            timestamp = new Date();
        }
        return TimestampFormat.timestampFormat.format(timestamp);
    }

    public static class SFSyncMapData extends SFGenericDataType {
        /**
         * Reads nothing from the parcel; it builds a default instance and logs an error with a
         * stack trace, which is what CREATOR returns.
         */
        public SFSyncMapData(Parcel source) {
            super();

            Exception e = new Exception("Guessed wrong");
            Log2.error(TAG,"Guessed wrong", e);
        }

        public SFSyncMapData() {
            super();
        }

        public static final Parcelable.Creator<SFSyncMapData> CREATOR
                = new Parcelable.Creator<SFSyncMapData>() {
            public SFSyncMapData createFromParcel(Parcel in) {
                return new SFSyncMapData(in);
            }

            public SFSyncMapData[] newArray(int size) {
                return new SFSyncMapData[size];
            }
        };
    }

}
