/*
 * Stores favorite files in a SQLite table keyed by a unique path, and handles insert, update,
 * delete and lookup requests against it. Every public operation first closes any connection m_oDb
 * still holds, opens a fresh readable or writable one, and closes it again when done. The
 * exception is getFavoriteFileList, which leaves the connection open for the cursor it returns.
 * Path lookups match two spellings of a path, produced by FileUtils.rootSeparator with true and
 * with false, so a row stored in either form is found. A row counts as a favorite only when
 * isfavorite holds the exact string "true".
 */
package com.privenex.filemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privenex.base.CMLog;
import com.privenex.porting.PLSQLiteDatabase;
import com.privenex.porting.PLSQLiteOpenHelper;
import com.privenex.porting.db.DBColumn;
import com.privenex.porting.db.DBColumnType;
import com.privenex.porting.db.DBTable;
import com.privenex.util.FileUtils;

public class FmFavoriteDbHelper extends PLSQLiteOpenHelper {

    /**
     * Single connection slot shared by all operations. Each operation closes and overwrites it, so
     * at most one connection opened here is live at a time.
     */
    private PLSQLiteDatabase m_oDb = null;

    public static final String FAVORITE_FILE_DB_NAME = "PrivenexFavoriteFiles.db";
    public static final String FAVORITE_FILE_TABLE_NAME = "FavoriteFiles";
    /**
     * Compared case-sensitively with String.equals in isFavorite(Cursor), so only this exact text
     * marks a favorite.
     */
    public static final String FAVORITE_VALUE_TRUE = "true";

    public static final String FAVORITE_FILE_DB_FIELD_PKEY = "_id";
    public static final String FAVORITE_FILE_DB_FIELD_PATH = "path";
    public static final String FAVORITE_FILE_DB_FIELD_IS_FAVORITE = "isfavorite";
    public static final String FAVORITE_FILE_DB_FIELD_MIME_TYPE = "mime_type";
    public static final String FAVORITE_FILE_DB_FIELD_SIZE = "size";
    public static final String FAVORITE_FILE_DB_FIELD_DATE_MODIFIED = "last_modified";
    public static final String FAVORITE_FILE_DB_FIELD_NAME = "filename";
    public static final String FAVORITE_FILE_DB_FIELD_DATE_ACCESSED = "last_accessed";
    public static final String FAVORITE_FILE_DB_FIELD_DRM_TYPE = "drm_type";
    public static final String FAVORITE_FILE_DB_FIELD_STORAGEID = "storageid";
    public static final String FAVORITE_FILE_DB_FIELD_STORAGENAME = "storagename";
    public static final String FAVORITE_FILE_DB_FIELD_FIELD = "fileid";
    public static final String FAVORITE_FILE_DB_FIELD_PARENT_FIELD = "parent_fileid";
    public static final String FAVORITE_FILE_DB_FIELD_CONTENTSRC = "contentsrc";

    /**
     * Aliases of the table fields used in IsExist, isFavorite(Cursor) and getCursorLoader. TITLE
     * maps to filename and DATE maps to last_accessed, so each alias must stay equal to its field
     * constant.
     */
    public static interface Columns {
        public static final String ID = FAVORITE_FILE_DB_FIELD_PKEY;
        public static final String FILE_PATH = FAVORITE_FILE_DB_FIELD_PATH;
        public static final String IS_FAVORITE = FAVORITE_FILE_DB_FIELD_IS_FAVORITE;
        public static final String MIME_TYPE = FAVORITE_FILE_DB_FIELD_MIME_TYPE;
        public static final String SIZE = FAVORITE_FILE_DB_FIELD_SIZE;
        public static final String DATE_MODIFIED = FAVORITE_FILE_DB_FIELD_DATE_MODIFIED;
        public static final String TITLE = FAVORITE_FILE_DB_FIELD_NAME;
        public static final String DATE = FAVORITE_FILE_DB_FIELD_DATE_ACCESSED;
    }

    /**
     * Raising this makes the open helper call onUpgrade with the stored version. The branch there
     * runs only for databases older than 3.
     */
    public static final int FAVORITE_FILE_DB_VERSION = 3;

    public FmFavoriteDbHelper(Context context) {
        super(context, FAVORITE_FILE_DB_NAME, null, FAVORITE_FILE_DB_VERSION);
    }

    /**
     * Path is UNIQUE and NOT NULL, so an insert needs a path and cannot add a second row for a
     * path already stored. The last_modified and filename columns are NOT NULL as well.
     */
    @Override
    protected DBTable getTable() {
        return new DBTable(
                FAVORITE_FILE_TABLE_NAME,
                new DBColumn(FAVORITE_FILE_DB_FIELD_PATH, DBColumnType.TEXT, DBColumnType.UNIQUE, DBColumnType.NOT_NULL),
                new DBColumn(FAVORITE_FILE_DB_FIELD_IS_FAVORITE, DBColumnType.TEXT),
                new DBColumn(FAVORITE_FILE_DB_FIELD_MIME_TYPE, DBColumnType.TEXT),
                new DBColumn(FAVORITE_FILE_DB_FIELD_SIZE, DBColumnType.LONG),
                new DBColumn(FAVORITE_FILE_DB_FIELD_DATE_MODIFIED, DBColumnType.TEXT, DBColumnType.NOT_NULL),
                new DBColumn(FAVORITE_FILE_DB_FIELD_NAME, DBColumnType.TEXT, DBColumnType.NOT_NULL),
                new DBColumn(FAVORITE_FILE_DB_FIELD_DATE_ACCESSED, DBColumnType.LONG),
                new DBColumn(FAVORITE_FILE_DB_FIELD_DRM_TYPE, DBColumnType.INTEGER),
                new DBColumn(FAVORITE_FILE_DB_FIELD_STORAGEID, DBColumnType.TEXT),
                new DBColumn(FAVORITE_FILE_DB_FIELD_STORAGENAME, DBColumnType.TEXT),
                new DBColumn(FAVORITE_FILE_DB_FIELD_FIELD, DBColumnType.TEXT),
                new DBColumn(FAVORITE_FILE_DB_FIELD_PARENT_FIELD, DBColumnType.TEXT),
                new DBColumn(FAVORITE_FILE_DB_FIELD_CONTENTSRC, DBColumnType.TEXT)
        );
    }

    @Override
    protected void onUpgrade(PLSQLiteDatabase db, int oldVersion, int newVersion) {

        // For a row with path "/sdcard/Docs" and filename "a.txt", path becomes
        // "/sdcard/Docs/a.txt". Afterwards, the update with a null where clause sets isfavorite to
        // "true" on every row, so each existing row passes the filter in getFavoriteFileList.
        if (oldVersion < 3) {
            // path now holds the full file path: append the file name to the stored folder
            String sQuery = "UPDATE " + FAVORITE_FILE_TABLE_NAME + " SET " + FAVORITE_FILE_DB_FIELD_PATH + " = (" + FAVORITE_FILE_DB_FIELD_PATH + " || '/' || " + FAVORITE_FILE_DB_FIELD_NAME + ")";
            db.execSQL(sQuery);

            ContentValues values = new ContentValues();
            values.put(FAVORITE_FILE_DB_FIELD_IS_FAVORITE, FAVORITE_VALUE_TRUE);
            db.update(FAVORITE_FILE_TABLE_NAME, values, null, null);
        }
    }

    /**
     * Closes the previous connection, opens a readable one and returns the query cursor, or null
     * if the query throws. The connection stays open in m_oDb because the cursor reads through it,
     * so callers close the cursor first and then call closeDb.
     */
    private synchronized Cursor queryToDb(String tableName, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        // close any previously opened database before reopening it
        if (m_oDb != null && m_oDb.isOpen()) {
            m_oDb.close();
        }
        m_oDb = getReadableDatabaseEx();

        Cursor cursor = null;
        try {
            cursor = m_oDb.query(tableName, columns, selection, selectionArgs, groupBy, having, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }

        return cursor;
    }

    /**
     * Errors on close are printed and swallowed, including the NullPointerException raised when no
     * connection was ever opened.
     */
    private synchronized void closeDb() {
        try {
            m_oDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every item field plus the current time as last_accessed, closes the connection and
     * returns the insert result. Because path is UNIQUE, a path that is already stored goes
     * through updateFavorite instead.
     */
    public long InsertFavorite(FavoriteItem params) {
        if (m_oDb != null && m_oDb.isOpen()) {
            m_oDb.close();
        }
        m_oDb = getWritableDatabaseEx();
        ContentValues values = new ContentValues();

        values.put(FAVORITE_FILE_DB_FIELD_PATH, params.path);
        values.put(FAVORITE_FILE_DB_FIELD_IS_FAVORITE, params.isFavorite);
        values.put(FAVORITE_FILE_DB_FIELD_MIME_TYPE, params.type);
        values.put(FAVORITE_FILE_DB_FIELD_SIZE, params.size);
        values.put(FAVORITE_FILE_DB_FIELD_DATE_MODIFIED, params.modified);
        values.put(FAVORITE_FILE_DB_FIELD_NAME, params.title);

        // Stored in seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        long date = System.currentTimeMillis() / 1000;
        values.put(FAVORITE_FILE_DB_FIELD_DATE_ACCESSED, date);

        CMLog.i("FavoriteDbHelper",
                "insert path : " + params.path + " isFavorite : " + params.isFavorite + " mine tyep : " + params.type
                        + " date modified : " + params.modified + " title : " + params.title + " date : " + date);
        long rValue;
        rValue = m_oDb.insert(FAVORITE_FILE_TABLE_NAME, null, values);

        m_oDb.close();

        return rValue;
    }

    /**
     * Removes rows whose path equals either rootSeparator form of strPath. Returns how many rows
     * were deleted, or 0 when none matched.
     */
    public int deleteFavorite(String strPath) {
        if (m_oDb != null && m_oDb.isOpen()) {
            m_oDb.close();
        }
        m_oDb = getWritableDatabaseEx();

        int nCount;
        CMLog.i("FavoriteDbHelper", "deleteFavorite " + strPath);
        nCount = m_oDb.delete(FAVORITE_FILE_TABLE_NAME, "path = ? OR path = ?"
                , new String[]{FileUtils.rootSeparator(strPath, true), FileUtils.rootSeparator(strPath, false)});
        m_oDb.close();

        return nCount;
    }

    /**
     * Overwrites every column of the matching rows, including path itself, so a row stored in the
     * other rootSeparator form is rewritten to params.path exactly as given. It also refreshes
     * last_accessed to the current time in seconds. Returns the number of rows changed, which is 0
     * when the path is not stored; that case needs InsertFavorite.
     */
    public int updateFavorite(FavoriteItem params) {
        if (m_oDb != null && m_oDb.isOpen()) {
            m_oDb.close();
        }
        m_oDb = getWritableDatabaseEx();

        ContentValues values = new ContentValues();
        int nCount;

        values.put(FAVORITE_FILE_DB_FIELD_PATH, params.path);
        values.put(FAVORITE_FILE_DB_FIELD_IS_FAVORITE, params.isFavorite);
        values.put(FAVORITE_FILE_DB_FIELD_MIME_TYPE, params.type);
        values.put(FAVORITE_FILE_DB_FIELD_SIZE, params.size);
        values.put(FAVORITE_FILE_DB_FIELD_DATE_MODIFIED, params.modified);
        values.put(FAVORITE_FILE_DB_FIELD_NAME, params.title);

        long date = System.currentTimeMillis() / 1000;
        values.put(FAVORITE_FILE_DB_FIELD_DATE_ACCESSED, date);

        CMLog.i("FavoriteDbHelper",
                "insert path : " + params.path + " isFavorite : " + params.isFavorite + " mine tyep : " + params.type
                        + " date modified : " + params.modified + " title : " + params.title + " date : " + date);

        nCount = m_oDb.update(FAVORITE_FILE_TABLE_NAME, values, "path = ? OR path = ?"
                , new String[]{FileUtils.rootSeparator(params.path, true), FileUtils.rootSeparator(params.path, false)});
        m_oDb.close();
        return nCount;
    }

    /**
     * Returns only rows flagged "true", ordered as getOrderBy describes. The projection omits
     * isfavorite, so isFavorite(Cursor) cannot read this cursor. The connection stays open for the
     * cursor, so finish reading before calling any other method here, since each one closes m_oDb
     * first.
     */
    public Cursor getFavoriteFileList(String sortColumn, boolean ascending) {
        String[] projection = {FAVORITE_FILE_DB_FIELD_PKEY, FAVORITE_FILE_DB_FIELD_PATH, FAVORITE_FILE_DB_FIELD_MIME_TYPE, FAVORITE_FILE_DB_FIELD_SIZE, FAVORITE_FILE_DB_FIELD_DATE_MODIFIED, FAVORITE_FILE_DB_FIELD_NAME, FAVORITE_FILE_DB_FIELD_DATE_ACCESSED};
        String whereQuery = FAVORITE_FILE_DB_FIELD_IS_FAVORITE + " = ?";
        String whereValue[] = {FAVORITE_VALUE_TRUE};
        return queryToDb(FAVORITE_FILE_TABLE_NAME, projection, whereQuery, whereValue, null, null, getOrderBy(sortColumn, ascending));
    }

    /**
     * sortColumn is appended to the ORDER BY text unchanged, so it must be a column name. For
     * example, ("filename", false) gives "filename DESC", and null gives no ordering.
     */
    public String getOrderBy(String sortColumn, boolean ascending) {
        if (sortColumn == null)
            return null;
        else
            return sortColumn + (ascending ? " ASC" : " DESC");
    }

    /**
     * Projects every Columns alias, keeps only rows whose flag equals "true" and leaves the order
     * unspecified.
     */
    public CursorLoader getCursorLoader(Context context) {
        Uri uri = MediaStore.Files.getContentUri(FAVORITE_FILE_DB_NAME);
        String[] projection = new String[]{Columns.ID, Columns.FILE_PATH, Columns.IS_FAVORITE, Columns.MIME_TYPE, Columns.SIZE, Columns.DATE_MODIFIED, Columns.TITLE, Columns.DATE};
        return new CursorLoader(context, uri, projection, Columns.IS_FAVORITE + " = ?", new String[]{FAVORITE_VALUE_TRUE}, null);
    }

    /**
     * Counts any row for the path whatever its flag, so a stored non-favorite row still returns
     * true; isFavorite(String) is the check that looks at the flag.
     */
    public boolean IsExist(String strPath) {
        Cursor oCursor = queryToDb(FAVORITE_FILE_TABLE_NAME, null, Columns.FILE_PATH + " = ? OR " + Columns.FILE_PATH + " = ?", new String[]{FileUtils.rootSeparator(strPath, true), FileUtils.rootSeparator(strPath, false)}, null, null, null);
        int nCount = oCursor.getCount();
        oCursor.close();
        closeDb();

        return nCount > 0;
    }

    /**
     * Unlike IsExist, this counts only rows matching the path whose flag is "true". It returns
     * false when the query fails or throws.
     */
    public boolean isFavorite(String strPath) {
        try {
            String[] projection = new String[]{FAVORITE_FILE_DB_FIELD_IS_FAVORITE};
            String whereQuery = FAVORITE_FILE_DB_FIELD_PATH + " = ? OR " + FAVORITE_FILE_DB_FIELD_PATH + " = ?";
            String whereValue[] = {FileUtils.rootSeparator(strPath, true), FileUtils.rootSeparator(strPath, false)};

            Cursor oCursor = queryToDb(FAVORITE_FILE_TABLE_NAME, projection, whereQuery, whereValue, null, null, null);

            int nCount = 0;
            // queryToDb returns null when the query throws; in that case the loop is skipped and
            // the result is false.
            if (oCursor != null && !oCursor.isClosed()) {
                while (oCursor.moveToNext()) {
                    if (isFavorite(oCursor))
                        nCount++;
                }

                oCursor.close();
            }
            // Runs even when no cursor came back, releasing the readable connection that queryToDb
            // opened.
            closeDb();

            if (nCount > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the row the cursor is currently on, so the cursor must already be moved to a row and
     * its projection must include isfavorite. A null flag, or any text other than exactly "true"
     * (such as "TRUE"), yields false.
     */
    public boolean isFavorite(Cursor oCursor) {
        int isFavorite = oCursor.getColumnIndex(FmFavoriteDbHelper.Columns.IS_FAVORITE); //isfavorite column 의 column index
        String strIsFavorite = oCursor.getString(isFavorite); //현재 커서의 isfavorite column 데이터

        return FAVORITE_VALUE_TRUE.equals(strIsFavorite); //현재 커서의 isfavorite flag 리턴
    }
}
