/*
 * Records opened files in a recent-files SQLite table. addRecentFile looks up the path, then
 * either inserts a row or refreshes size, modification time and access time on the existing row.
 * Each database step opens its own RecentFilesDbHelper and closes both helper and wrapper in
 * finally, so nothing is held between calls. Exceptions are logged and swallowed. addRecentFile,
 * insertRecentFile and updateRecentFile each return early unless FeatureConfig.isDisabled() is
 * true.
 */
package app.share;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.SQLiteDatabaseWrapper;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import app.config.Flags;
import app.config.StoragePaths;

public class RecentFileManager
{
    private static final String RECENT_FILE_MANAGER_TAG = "RecentFileMgr";
    private static final String RECENT_FILES_TABLE_NAME = "RecentFiles";

    static
    {
        Flags.load();
        Flags.load();
    }

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RecentFileManager instance = null;

    /**
     * Get singleton instance
     * @return instance of recent file manager
     */
    public static RecentFileManager getInstance()
    {
        // The unsynchronized check avoids locking once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null)
        {
            synchronized(RecentFileManager.class)
            {
                if (instance == null)
                    instance = new RecentFileManager();
            }
        }
        return instance;
    }

    /**
     * Returns -1 for a null cursor, the same value Cursor.getColumnIndex gives for a missing
     * column.
     */
    private int getColumnIndex(Cursor c, String columnName) {
        int columnIndex = -1;

        if( c == null )
            return columnIndex;

        columnIndex = c.getColumnIndex(columnName);

        return columnIndex;
    }

    /**
     * Find the item id which has the same file path
     * @param item - file to look up
     * @return the id of recent file if has same file, -1 if has not, -2 if error has occurred
     */
    private int findRecentFileId(Context context, CopyableFile item)
    {
        // Stays -2 if an exception skips the assignment below. Callers use that value to tell a
        // database error from "not found".
        int recentFileId = -2;    // result value

        RecentFilesDbHelper dbHelper = new RecentFilesDbHelper(context);
        SQLiteDatabaseWrapper dbWrapper = null;

        String path = item.getPath();

        try
        {
            dbWrapper =  dbHelper.getReadableDb();

            // find entry in database with same path as new path
            int foundId;
            // Matches the path in both forms produced by FileUtils.rootSeparator with true and
            // with false. try-with-resources closes the cursor before finally closes the helper
            // and wrapper.
            try (Cursor cursor = dbWrapper.query(
                    RECENT_FILES_TABLE_NAME,                                  // Table to query
                    null,                    // Columns
                    "_data = ? OR _data = ?",
                    // Columns for the "where" clause
                    new String[] { FileUtils.rootSeparator(path, true ), FileUtils.rootSeparator(path, false ) },
                    // Values for the "where" clause
                    null,                    // don't group the rows
                    null,                    // don't filter by row groups
                    null))
            {
                // If several rows share the path, only the first is used.
                if( cursor.getCount() > 0 ) {
                    cursor.moveToFirst();
                    foundId = cursor.getInt(getColumnIndex(cursor, "_id"));
                }
                else {
                    foundId = -1;
                }
            }
            recentFileId = foundId;
        }
        catch(Exception e)
        {
            CMLog.trace(e.getStackTrace());
        }
        finally
        {
            dbHelper.close();
            if (dbWrapper != null)
                dbWrapper.close();
        }
        return recentFileId;
    }

    /**
     *
     * @param context - the context of caller
     * @param path - file full path
     */
    public void addRecentFile(Context context, String path)
    {
        // Continues only when FeatureConfig.isDisabled() returns true; otherwise nothing is
        // recorded.
        if( FeatureConfig.isDisabled() == false )
            return;

        // On BlackBerry, only files under the document folder are recorded.
        if( FeatureConfig.isBlackBerry() && !path.startsWith(StoragePaths.FolderPaths.getDocumentPath()))
            return;

        CopyableFile newItem = new CopyableFile(path);

        // The result has three cases: -2 means a database error, -1 means no row, and any other
        // value is the existing row id.
        int findResult = findRecentFileId(context, newItem);

        if (findResult == -2)        // DB error
        {
            CMLog.e(RECENT_FILE_MANAGER_TAG, "checkDuplicateFile error");
        }
        else if (findResult == -1)    // cannot find same path file
        {
            insertRecentFile(context, newItem);
        }
        else                        // found same path file
        {
            updateRecentFile(context, newItem, findResult);
        }
    }

    private void updateRecentFile(Context context, CopyableFile item, int id)
    {
        if( FeatureConfig.isDisabled() == false )
            return;

        RecentFilesDbHelper dbHelper = new RecentFilesDbHelper(context);
        SQLiteDatabaseWrapper dbWrapper = null;

        try
        {
            dbWrapper = dbHelper.getWritableDb();
            // Only size and the two time columns change; path and name columns keep their inserted
            // values. The values are numeric and concatenated straight into the SQL.
            String sql = "UPDATE " + RECENT_FILES_TABLE_NAME +
                    " SET " +
                    "size=" + item.length() + ", " +
                    "last_modified=" + item.lastModified() + ", " +
                    "last_accessed=" + System.currentTimeMillis() +
                    " WHERE " +
                    "_id=" + id;

            dbWrapper.execSQL(sql);
        }
        catch(Exception e)
        {
            CMLog.trace(e.getStackTrace());
        }
        finally
        {
            dbHelper.close();
            if( dbWrapper != null )
                dbWrapper.close();
        }
    }

    private void insertRecentFile(Context context, CopyableFile item)
    {
        if( FeatureConfig.isDisabled() == false )
            return;

        RecentFilesDbHelper dbHelper = new RecentFilesDbHelper(context);
        SQLiteDatabaseWrapper dbWrapper = null;
        try
        {
            dbWrapper = dbHelper.getWritableDb();

            // content values
            String absolutePath = item.getAbsolutePath();
            String filename = item.getName();
            String path = item.getPath();
            // Directory part of the path: "/sdcard/doc/a.txt" gives "/sdcard/doc". A path with no
            // '/' makes lastIndexOf return -1, so substring throws and the catch logs it.
            String dirPath = path.substring(0, path.lastIndexOf("/"));
            long size = item.length();
            long lastModified = item.lastModified();
            long lastAccessed = System.currentTimeMillis();

            ContentValues values = new ContentValues();
            // _data is the column findRecentFileId matches against.
            values.put("_data", absolutePath);
            values.put("filename", filename);
            values.put("path", dirPath);
            // These storage and id columns are filled with empty strings.
            values.put("storageid", "");
            values.put("storagename", "");
            values.put("fileid", "");
            values.put("parent_fileid", "");
            values.put("contentsrc", "");
            values.put("size", size);
            values.put("last_modified", lastModified);
            values.put("last_accessed", lastAccessed);

            dbWrapper.insert(RECENT_FILES_TABLE_NAME, null, values);

        }
        catch(Exception e)
        {
            CMLog.trace(e.getStackTrace());
        }
        finally
        {
            dbHelper.close();
            if( dbWrapper != null )
                dbWrapper.close();
        }
    }

}
