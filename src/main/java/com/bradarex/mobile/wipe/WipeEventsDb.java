/*
 * Keeps a local SQLite log of file events per user and account, and reads it back as
 * SFDeviceLogEntry objects. getInstance hands out one shared instance and counts callers, and
 * release closes the helper and database when the count drops to zero. Each getInstance must
 * therefore be paired with exactly one release. getEvents shows the pairing: it takes the
 * instance, queries rows whose user_id is in the given list, converts each row with readEntry, and
 * releases.
 */
package com.bradarex.mobile.wipe;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvaro.sharefile.api.models.SFDeviceLogEntry;
import com.pelvaro.sharefile.api.models.SFDeviceLogEntryAction;

import java.util.ArrayList;

import app.log.core.Log2;

public class WipeEventsDb {

    private static final String DATABASE_TABLE = "wipeevents_table";

    private SQLiteDatabase database;

    private WipeEventsDbHelper helper;

    private static WipeEventsDb instance = null;

    /**
     * Counts getInstance calls made with a context; a null-context call does not raise it, so the
     * instance it returns must not be passed to release.
     */
    private static int refCount;

    /** Tag name for logging */
    private static final String TAG = "c";

    private WipeEventsDb open(Context context) throws SQLException {
        if (context != null) {
            helper = new WipeEventsDbHelper(context);
            // getWritableDatabase creates the table through onCreate on first use, or runs
            // onUpgrade when the stored version is lower than DATABASE_VERSION.
            database = helper.getWritableDatabase();
        } else {
            Exception ex = new Exception("DB ERROR NULL CONTEXT");
            Log2.error(TAG, ex);
        }
        return this;
    }

    /**
     * Creates the wipe events table
     * 
     * @param database
     */
    public static void createTable(SQLiteDatabase database) {
        // IF NOT EXISTS makes this harmless on a database that already has the table; action holds
        // an integer code that readEntry maps back to an enum.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS wipeevents_table " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "filename" +
                " TEXT NOT NULL," +
                "file_id" +
                " TEXT NOT NULL," +
                "timestamp" +
                " INTEGER," +
                "account_id" +
                " TEXT NOT NULL," +
                "user_id" +
                " TEXT NOT NULL," +
                "action" +
                " INTEGER," +
                "info" +
                " TEXT NULL);"
        );
    }

    public static synchronized WipeEventsDb getInstance(Context appContext) {
        if (appContext != null) {
            if (null == instance) {
                try {
                    instance = new WipeEventsDb();
                    instance.open(appContext);
                } catch (SQLException e) {
                    Log2.error(TAG, e);
                }
            }
            // Counted on each call with a context, including the one that creates the instance.
            refCount++;
        } else {
            Exception ex = new Exception("DB ERROR NULL CONTEXT");
            Log2.error(TAG, ex);
        }
        return instance;
    }

    /**
     * Closes the database connection
     */
    private void close() {
        helper.close();
        database.close();
    }

    private static class WipeEventsDbHelper extends SQLiteOpenHelper {

        /** Name of the database */
        private static final String DATABASE_NAME = "sf_wipeevents.db";

        /** Version of this database */
        private static final int DATABASE_VERSION = 3;

        public WipeEventsDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            Log2.debug(TAG, "DatabaseHelper.onCreate()");
            createTable(database);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // An upgrade discards all stored events, dropping and recreating the table rather than
            // migrating rows.
            database.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            createTable(database);
        }
    }

    /**
     * Builds an IN list of quoted ids; for example, [u1, u2] gives user_id IN ('u1' , 'u2'), and a
     * null id becomes the text null through String.valueOf. queryEvents only calls this with a
     * non-empty list.
     */
    private String buildUserClause(ArrayList<String> userIds)
    {
    	StringBuilder whereClause = new StringBuilder();
    	whereClause.append("user_id IN ");
    	whereClause.append("(");
    	boolean first=true;
    	for(String id: userIds)
    	{
    		if(first)
    			first=false;
    		else
    			whereClause.append(" , ");
    		whereClause.append("'");
    		// escape quotes so an id cannot break out of the literal
    		whereClause.append(String.valueOf(id).replace("'", "''"));
    		whereClause.append("'");
    	}
    	whereClause.append(")");
    	String cls = whereClause.toString();
    	Log2.debug(TAG, "Where clause for wipe events = " + cls);
    	return cls;
    }

    public static synchronized void release(WipeEventsDb db) {
        // A null db or no live instance makes this a no-op that leaves the count unchanged.
        if (null != instance && null != db) {
            --refCount;
            // Only the last release closes the connection and clears instance, so the next
            // getInstance opens a new one.
            if (0 == refCount) {
                instance.close();
                instance = null;
            }
        }
    }

    public Cursor queryEvents(ArrayList<String> userIds) {
    	// Null or empty ids return null instead of a cursor, which getEvents handles like a failed
    	// query.
    	if(userIds == null || userIds.size() == 0)
    		return null;
    	
        Cursor mCursor = null;
        try {
        	Log2.debug(TAG, "getEEvents for all");
            // Null columns select every column, and readEntry then looks each one up by name.
            mCursor = database.query(DATABASE_TABLE, null,
                                     buildUserClause(userIds),
                                     null, null, null, null);
        } catch (SQLException e) {
            Log2.error(TAG, e);
        }
        return mCursor;
    }
    
	 public static ArrayList<SFDeviceLogEntry> getEvents(Context context, ArrayList<String> userIds) {
		if (context != null) {
			WipeEventsDb db = WipeEventsDb.getInstance(context);
	        if(db != null) {	        	
	        	Cursor cursor = db.queryEvents(userIds);
	        	if(cursor != null)
	        	{
	        		ArrayList<SFDeviceLogEntry> entries = new ArrayList<SFDeviceLogEntry>();        		
	        		// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop never
	        		// runs and an empty list is returned.
	        		cursor.moveToFirst();
	        		SFDeviceLogEntry entry;
	                while (cursor.isAfterLast() == false) {
	                	entry = readEntry(cursor);
	                	if(entry != null)
	                		entries.add(entry);
	                	cursor.moveToNext();
	                }	                
	        		cursor.close();
	        		WipeEventsDb.release(db);
	        		
	    			return entries;
	        	}
	        	// The null-cursor path also releases, so the count stays balanced on both paths.
	        	WipeEventsDb.release(db);
	        }
		} else {
			Exception ex = new Exception("DB ERROR NULL CONTEXT");
			Log2.error(TAG, ex);
		}
		// Null means no context, no instance or no cursor, while an empty list means the query ran
		// and matched nothing.
		return null;
    }
    
    private static SFDeviceLogEntry readEntry(Cursor cursor)
    {
    	SFDeviceLogEntry entry = new SFDeviceLogEntry();
    	entry.setUserID(cursor.getString(cursor.getColumnIndex("user_id")));
    	entry.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
    	entry.setFileID(cursor.getString(cursor.getColumnIndex("file_id")));
    	entry.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
    	entry.setAccountID(cursor.getString(cursor.getColumnIndex("account_id")));
    	// The action column is read as text and parsed; a value outside 0 to 3 leaves the entry's
    	// action unset.
    	int actiond = Integer.parseInt(cursor.getString(cursor.getColumnIndex("action")));

    	switch(actiond)
    	{
    	case 0: entry.setAction(new com.pelvaro.sharefile.api.h.SafeEnum<>(SFDeviceLogEntryAction.OpenGeneric)); break;
    	case 1: entry.setAction(new com.pelvaro.sharefile.api.h.SafeEnum<>(SFDeviceLogEntryAction.OpenExternal)); break;
    	case 2: entry.setAction(new com.pelvaro.sharefile.api.h.SafeEnum<>(SFDeviceLogEntryAction.OpenPreview)); break;
    	case 3: entry.setAction(new com.pelvaro.sharefile.api.h.SafeEnum<>(SFDeviceLogEntryAction.ShareSocial)); break;
    	}
    	entry.setAdditionalInfo(cursor.getString(cursor.getColumnIndex("info")));
    	return entry;
    }
    
}
