/*
 * Keeps an SQLite cache with one row per document: a thumbnail image plus its title, writer, last
 * editor, page and word counts and modification time, keyed by the directory part and the name of
 * the file's path. InsertFileInfoToDB first asks checkDuplicateFile for the row's _id, then
 * inserts or updates the metadata, and last writes the image blob in a separate update matched by
 * path and name. The read methods (getThumbnail, getThumbnailItem, isModified, isEmpty) query the
 * same table. Every method opens its own handle from the shared static helper and closes both in
 * finally. getInstance must run before any other call, because only the constructor it uses
 * creates that helper.
 */
package com.privenex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.privenex.base.CMLog;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLSQLiteDatabase;
import com.privenex.porting.PLSQLiteOpenHelper;
import com.privenex.porting.db.DBColumn;
import com.privenex.porting.db.DBColumnType;
import com.privenex.porting.db.DBTable;

public class ThumbnailManager {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a reference to
     * a half-built instance.
     */
    private static volatile ThumbnailManager mThumbnailManager;

    /**
     * Static and shared by every instance, including ones made with the public no-arg constructor.
     * It is assigned only in the Context constructor.
     */
    private static ThumbnailDBHelper mThumbnailDBHelper;

    /**
     * Sentinel results of checkDuplicateFile. A real match returns the row's _id instead; -1 means
     * no matching row and -2 means the query failed.
     */
    private static final int DUPLICATE_CHECK_NOTDUP = -1;    // Not Dup
	private static final int DUPLICATE_CHECK_ERROR  = -2;    // Error

    private static final String RFM_LOGTAG = "ThumbnailMgr";

    /**
     * Describes the single Thumbnails table that the open helper creates; the helper's own code
     * handles versioning.
     */
    public class ThumbnailDBHelper extends PLSQLiteOpenHelper
    {
        public static final String THUMBNAIL_DB_NAME = "DocMasterThumbnails.db";
    	/**
    	 * Version number handed to PLSQLiteOpenHelper. Changing the schema below means changing
    	 * this value too.
    	 */
    	public static final int THUMBNAIL_DB_VERSION = 3;
    	public static final String THUMBNAIL_TABLE_NAME = "Thumbnails";

    	/**
    	 * _id is not in getTable's column list. The raw INSERTs put null first for it, and the
    	 * lookups read the row id back from it.
    	 */
    	public static final String THUMBNAIL_DB_FIELD_PKEY = "_id";
        public static final String THUMBNAIL_DB_FIELD_NAME = "filename";
        public static final String THUMBNAIL_DB_FIELD_PATH = "path";
        public static final String THUMBNAIL_DB_FIELD_STORAGENAME = "storagename";
        public static final String THUMBNAIL_DB_FIELD_STORAGEID = "storageid";
        public static final String THUMBNAIL_DB_FIELD_TITLE = "title";
        public static final String THUMBNAIL_DB_FIELD_WRITER = "writer";
        public static final String THUMBNAIL_DB_FIELD_LAST_EDITOR = "last_editor";
        public static final String THUMBNAIL_DB_FIELD_PAGE = "page";
        public static final String THUMBNAIL_DB_FIELD_WORD = "word";
        public static final String THUMBNAIL_DB_FIELD_DATE_MODIFIED = "last_modified";
        public static final String THUMBNAIL_DB_FIELD_THUMBNAIL_DATA = "thumbnail_data";

        public ThumbnailDBHelper(Context context) {
            super(context, THUMBNAIL_DB_NAME, null,
                    THUMBNAIL_DB_VERSION);
        }

        @Override
        protected DBTable getTable() {
            // The column order is positional. insertFile uses INSERT ... VALUES without column
            // names, in the order _id, filename, path, storageid, storagename, title, writer,
            // last_editor, page, word, last_modified, thumbnail_data, so reordering these columns
            // shifts every inserted value.
            return new DBTable(
                    THUMBNAIL_TABLE_NAME,
                    new DBColumn(THUMBNAIL_DB_FIELD_NAME,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_PATH,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_STORAGEID,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_STORAGENAME,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_TITLE,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_WRITER,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_LAST_EDITOR,   DBColumnType.TEXT),
                    new DBColumn(THUMBNAIL_DB_FIELD_PAGE,   DBColumnType.INTEGER),
                    new DBColumn(THUMBNAIL_DB_FIELD_WORD,   DBColumnType.INTEGER),
                    new DBColumn(THUMBNAIL_DB_FIELD_DATE_MODIFIED,   DBColumnType.LONG),
                    new DBColumn(THUMBNAIL_DB_FIELD_THUMBNAIL_DATA, DBColumnType.BLOB));
        }

    }

    /**
     * Creates no helper. It works only after getInstance has set the static helper.
     */
    public ThumbnailManager() {
    }

    private ThumbnailManager(Context context) {
        mThumbnailDBHelper = new ThumbnailDBHelper(context);
    }

    /**
     * Double-checked locking: the first caller's Context builds the helper and any later Context
     * is ignored. The lock is taken only while the instance is still null.
     */
    public static ThumbnailManager getInstance(Context context) {
        if (mThumbnailManager == null) {
            synchronized (ThumbnailManager.class) {
                if (mThumbnailManager == null) {
                    mThumbnailManager = new ThumbnailManager(context);
                }
            }
        }

		return mThumbnailManager;
    }

    // Quotes a value as an SQL string literal; a null value becomes the text "null"
    private static String toSqlString(String value) {
        // Doubling single quotes keeps the value one literal; for example O'Neil becomes
        // 'O''Neil'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * 기본 경로의 경우는 "/"로 처리한다.
     * @param strAbsolutePath
     * @param dateModified
     * @param storage_id
     */
    private void insertFile(String strAbsolutePath, long dateModified,
            String storage_id, String storageName, byte[] aThumbnailData, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord )
	{
        PLSQLiteDatabase db = null;
    	try
    	{
    		db = mThumbnailDBHelper.getWritableDatabaseEx();

    		// Splits the path at the last slash: "/a/b.doc" gives path "/a", "/b.doc" gives path
    		// "/" (index 0), and "b.doc" gives path "" (index -1).
    		String subString = "/";
    		int nIndexPart = strAbsolutePath.lastIndexOf("/");
    		if(nIndexPart < 0) {
    			subString = "";
    		}
    		else if(nIndexPart != 0) {
    			subString = strAbsolutePath.substring(0, nIndexPart);
    		}

    		// With no slash, lastIndexOf gives -1, so the whole string becomes the name.
    		String lastString = strAbsolutePath.substring(strAbsolutePath.lastIndexOf("/") + 1);

            // The thumbnail column is written as NULL here. The blob is stored by setThumbnailData
            // below, because a byte array cannot be written into this SQL text.
            db.execSQL("INSERT INTO "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " VALUES ( "
                    + "null, " + toSqlString(lastString) + ", "
                    + toSqlString(subString) + ", "
                    + toSqlString(storage_id) + ", "
                    + toSqlString(storageName) + ", "
                    + toSqlString(sTitle) + ", "
                    + toSqlString(cWriter) + ", "
                    + toSqlString(cLastEditor) + ", "
                    + "\"" + nPage + "\", "
                    + "\"" + nWord + "\", "
                    + dateModified + ", "
                    + null + ");");

            // Must run after the INSERT, because setThumbnailData updates only rows that already
            // match this path and name. It opens and closes its own handle through the same helper
            // before this method's finally runs.
            setThumbnailData(strAbsolutePath, aThumbnailData);
        }
        catch( Exception e )
        {
        	// Failures are only logged. The caller gets no signal that the row was not written.
        	CMLog.trace(e.getStackTrace());
        }
    	finally
    	{
    		// Both the helper and the handle are closed after every call, so the next method
    		// always reopens the database.
    		if ( mThumbnailDBHelper != null )
    		{
    			mThumbnailDBHelper.close();
    		}
    		if ( db != null )
    		{
    			db.close();
    			db = null;
    		}
    	}

    }

    /**
     * Unlike the String variant, this one leaves storageid and storagename empty. The
     * storage-aware getThumbnailItem requires storagename "Local", so it never finds rows written
     * here.
     */
    private void insertFile(PLFile file, byte[] aThumbnailData, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord)
    {
        PLSQLiteDatabase db = null;
        try
        {
            db = mThumbnailDBHelper.getWritableDatabaseEx();

            String sName = file.getName();
            // The directory part is everything before the last slash of file.getPath(); the name
            // comes from file.getName() and the timestamp from file.lastModified().
            String sPath = file.getPath();
            if(sPath.lastIndexOf("/") != -1)
            {
                sPath = sPath.substring(0, sPath.lastIndexOf("/"));
            }

            db.execSQL("INSERT INTO "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " VALUES ( "
                    + "null, " + toSqlString(sName) + ", "
                    + toSqlString(sPath) + ", "
                    + "\"\", "
                    + "\"\", "
                    + toSqlString(sTitle) + ", "
                    + toSqlString(cWriter) + ", "
                    + toSqlString(cLastEditor) + ", "
                    + "\"" + nPage + "\", "
                    + "\"" + nWord + "\", "
                    + file.lastModified() + ", "
                    + null + ");");

            setThumbnailData(file, aThumbnailData);
        }
        catch( Exception e )
        {
            CMLog.trace(e.getStackTrace());
        }
        finally
        {
            if ( mThumbnailDBHelper != null )
            {
                mThumbnailDBHelper.close();
            }
            if ( db != null )
            {
                db.close();
            }
        }
    }

    /**
     * Updates metadata by primary key only. The filename, path and storage columns keep their
     * values. The blob is then matched by path and name, so the path given here must split into
     * the same values that are stored in the row.
     */
    private void updateFile(String strAbsolutePath, long dateModified, byte[] aThumbnailData, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord,
            int id ) {
    	PLSQLiteDatabase db = null;
        try
        {
            db = mThumbnailDBHelper.getWritableDatabaseEx();
            // Page and word are written as plain numbers here, while insertFile puts them in
            // quotes.
            db.execSQL("UPDATE " + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME
                    + "   SET " + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_DATE_MODIFIED + "=" + dateModified + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_TITLE +  "=" + toSqlString(sTitle) + ", " + "" + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WRITER + "=" + toSqlString(cWriter) + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_LAST_EDITOR + "=" + toSqlString(cLastEditor) + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PAGE + "=" + nPage + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WORD + "=" + nWord
                    + " WHERE " + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY +
                      "=" + id);
            CMLog.d("ThumbnailManager", "Before setThumbnailData");
            setThumbnailData(strAbsolutePath, aThumbnailData);
        }
        catch( Exception e )
        {
        	CMLog.trace(e.getStackTrace());
        }
    	finally
    	{
    		if ( mThumbnailDBHelper != null )
    		{
    			mThumbnailDBHelper.close();
    		}
    		if ( db != null )
    		{
    			db.close();
    			db = null;
    		}
    	}
    }

    /**
     * Takes the stored modification time from the file at the moment of the call, so a later
     * isModified compares against this value.
     */
    private void updateFile(PLFile file, byte[] aThumbnailData, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord,
            int id ) {
        PLSQLiteDatabase db = null;
        try
        {
            db = mThumbnailDBHelper.getWritableDatabaseEx();
            db.execSQL("UPDATE " + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME
                    + "   SET " + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_DATE_MODIFIED + "=" + file.lastModified() + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_TITLE + "=" + toSqlString(sTitle) + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WRITER + "=" + toSqlString(cWriter) + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_LAST_EDITOR + "=" + toSqlString(cLastEditor) + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PAGE + "=" + nPage + ", "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WORD + "=" + nWord
                    + " WHERE " + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY +
                      "=" + id);
            CMLog.d("ThumbnailManager", "Before setThumbnailData");
            setThumbnailData(file, aThumbnailData);
        }
        catch( Exception e )
        {
            CMLog.trace(e.getStackTrace());
        }
        finally
        {
            if ( mThumbnailDBHelper != null )
            {
                mThumbnailDBHelper.close();
            }
            if ( db != null )
            {
                db.close();
            }
        }
    }

	/**
	 * Replaces the blob in every row with this path and name, whatever its storage id. If no row
	 * matches, nothing is written. ContentValues binds the byte array as a parameter instead of
	 * putting it in the SQL text.
	 */
	public void setThumbnailData(String strAbsolutePath, byte[] aThumbnailData)
	{
		// Same split as insertFile(String): "/a/b.doc" gives path "/a" and name "b.doc", and
		// "/b.doc" gives path "/".
		String sPath = "/";
		int nIndex = strAbsolutePath.lastIndexOf("/");
		if(nIndex < 0) {
			sPath = "";
		}
		else if(nIndex != 0) {
			sPath = strAbsolutePath.substring(0, nIndex);
		}

		String sName = strAbsolutePath.substring(nIndex + 1);

        PLSQLiteDatabase db = null;
        try
        {
        	db = mThumbnailDBHelper.getWritableDatabaseEx();

        	ContentValues values = new ContentValues();
        	values.put(ThumbnailDBHelper.THUMBNAIL_DB_FIELD_THUMBNAIL_DATA, aThumbnailData);

        	db.update(ThumbnailDBHelper.THUMBNAIL_TABLE_NAME, values, "path = " + toSqlString(sPath)
                    +  " AND " + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + " = " + toSqlString(sName), null);
		}
        catch( Exception e )
        {
        	CMLog.trace(e.getStackTrace());
        }
    	finally
    	{
    		if ( mThumbnailDBHelper != null )
    		{
    			mThumbnailDBHelper.close();
    		}
    		if ( db != null )
    		{
    			db.close();
    			db = null;
    		}
    	}
	}

	/**
	 * Derives path and name the same way as insertFile(PLFile), so it finds rows written by that
	 * variant.
	 */
	public void setThumbnailData(PLFile file, byte[] aThumbnailData)
	{
		String sPath = file.getPath();
		if(sPath.lastIndexOf("/") != -1)
		{
			sPath = sPath.substring(0, sPath.lastIndexOf("/"));
		}
		String sName = file.getName();

        PLSQLiteDatabase db = null;
        try
        {
        	db = mThumbnailDBHelper.getWritableDatabaseEx();

        	ContentValues values = new ContentValues();
        	values.put(ThumbnailDBHelper.THUMBNAIL_DB_FIELD_THUMBNAIL_DATA, aThumbnailData);

        	db.update(ThumbnailDBHelper.THUMBNAIL_TABLE_NAME, values, "path = " + toSqlString(sPath)
                    +  " AND " + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + " = " + toSqlString(sName), null);
		}
        catch( Exception e )
        {
        	CMLog.trace(e.getStackTrace());
        }
    	finally
    	{
    		if ( mThumbnailDBHelper != null )
    		{
    			mThumbnailDBHelper.close();
    		}
    		if ( db != null )
    		{
    			db.close();
    		}
    	}
	}

    /**
     * The storage name is fixed to "Local" for both the lookup and the insert. The duplicate check
     * also matches on storage_id, so the same path under another storage id gets its own row.
     */
    public void InsertFileInfoToDB(String strAbsolutePath,long dateModified, int storage_type,
                                   String storage_id, byte[] aThumbnailData, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord
    )
	{
        //Check Duplicated
        int id = checkDuplicateFile(strAbsolutePath, "Local", storage_id);
        // The row is left untouched when the lookup fails. No insert is tried, which avoids
        // creating a duplicate.
        if(id==DUPLICATE_CHECK_ERROR)
        {
            CMLog.e("ThumbnailMgr","checkDuplicateFile error");
            return;
        }

        // -1 means no row exists yet. Any other value is an existing _id that the update targets.
        if(id==DUPLICATE_CHECK_NOTDUP)
        {
            //Insert

            insertFile(strAbsolutePath, dateModified, storage_id, "Local", aThumbnailData, sTitle, cWriter, cLastEditor, nPage, nWord );
        }
        else
        {
            //Update
            updateFile(strAbsolutePath, dateModified, aThumbnailData, sTitle, cWriter, cLastEditor, nPage, nWord, id );
        }
	}

    /**
     * Matches on path and name only. An existing row with the same path under any storage id is
     * therefore updated, not duplicated.
     */
    public void InsertFileInfoToDB(String strAbsolutePath, byte[] aThumbnailData, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord) {
		PLFile file = new PLFile(strAbsolutePath);

		int id = checkDuplicateFile(file);
		if(id == DUPLICATE_CHECK_ERROR) {
			CMLog.e(RFM_LOGTAG,"checkDuplicateFile error");
			return;
		}
		if(id == DUPLICATE_CHECK_NOTDUP) {
			insertFile(file, aThumbnailData, sTitle, cWriter, cLastEditor, nPage, nWord );
		}
		else {
			updateFile( file, aThumbnailData, sTitle, cWriter, cLastEditor, nPage, nWord, id );
		}
    }

    /**
     * Returns null when no row matches, when the stored blob is NULL, when decoding fails or when
     * the query throws.
     */
    public Bitmap getThumbnail(Context context, PLFile file) {
		String sPath = file.getPath();
		if(sPath.lastIndexOf("/") != -1)
		{
			sPath = sPath.substring(0, sPath.lastIndexOf("/"));
		}

    	Bitmap retBitmap = null;
        PLSQLiteDatabase db = null;
        Cursor cur = null;
        try
        {
            db = mThumbnailDBHelper.getReadableDatabaseEx();
			cur = db.rawQuery("SELECT * FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH + "=" + toSqlString(sPath) + "   AND "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(file.getName()), null);
            // If several rows share this path and name, only the first row returned is used.
            if (cur.getCount() > 0) {
            	cur.moveToFirst();

            	// getIndex gives -1 if the column is missing, and the Cursor getter then fails
            	// into the catch below.
            	byte[] value = cur.getBlob(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_THUMBNAIL_DATA));

            	retBitmap = ConvertBLOB2Bitmap(context, value);
            }
        }
        catch( Exception e ) 			{
        	CMLog.trace(e.getStackTrace());
        }
        finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

			if (db != null) {
				db.close();
				db = null;
			}
		}

        return retBitmap;
    }

    /**
     * Returns the metadata without the image, or null when there is no row or the query fails. The
     * directory part is derived inside the try, so a failure there is also only logged.
     */
    public ThumbnailItem getThumbnailItem(Context context, PLFile file) {
    	ThumbnailItem retBitmapItem = null;
        PLSQLiteDatabase db = null;
        Cursor cur = null;
        try
        {
			String sPath = file.getPath();
			if(sPath.lastIndexOf("/") != -1)
			{
				sPath = sPath.substring(0, sPath.lastIndexOf("/"));
			}

            db = mThumbnailDBHelper.getReadableDatabaseEx();
			cur = db.rawQuery("SELECT * FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH + "=" + toSqlString(sPath) + "   AND "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(file.getName()), null);

            if (cur.getCount() > 0) {
            	cur.moveToFirst();

            	// The fields are read by column name, so the result does not depend on the table's
            	// column order.
            	retBitmapItem = makeThumbnailItem(
                        0,
                                       cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_TITLE)),
                                       cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WRITER)),
                                       cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_LAST_EDITOR)),
                                       cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PAGE)),
                                       cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WORD)));
            }
        }
        catch( Exception e ) 			{
        	CMLog.trace(e.getStackTrace());
        }
        finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

			if (db != null) {
				db.close();
				db = null;
			}
		}

    	return retBitmapItem;
    }

    /**
     * Matches on path, storage id, the fixed storage name "Local" and name, which are the rows
     * that the storage variant of InsertFileInfoToDB writes.
     */
    public ThumbnailItem getThumbnailItem(Context context, String strAbsolutePath,
                        int storage_type, String storage_id) {
        // 파일의 절대 경로를 파일 명과 경로등으로 분리 해야함.
        String sPath = "/";
        // "/a/b.doc" gives path "/a" and name "b.doc"; a path without a slash gives an empty path
        // and the whole string as the name.
        int nIndexPath = strAbsolutePath.lastIndexOf("/");
        if(nIndexPath < 0) {
            sPath = "";
        }
        else  if( nIndexPath != 0) {
            sPath = strAbsolutePath.substring(0, nIndexPath);
        }

        String sName = strAbsolutePath.substring(nIndexPath + 1);

        ThumbnailItem retBitmapItem = null;
        PLSQLiteDatabase db = null;
        Cursor cur = null;
        try
        {
            db = mThumbnailDBHelper.getReadableDatabaseEx();
            cur = db.rawQuery("SELECT * FROM "
                            + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
                            + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH  + "=" + toSqlString(sPath) + "   AND "
                            + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_STORAGEID + "=" + toSqlString(storage_id) + "   AND "
                            + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_STORAGENAME + "=" + "\"" + "Local" + "\"" + "   AND "
                            + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(sName)
                    , null);
            if (cur.getCount() > 0) {
                cur.moveToFirst();

                retBitmapItem = makeThumbnailItem(
                                    0,
                                    cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_TITLE)),
                                    cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WRITER)),
                                    cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_LAST_EDITOR)),
                                    cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PAGE)),
                                    cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_WORD))
                                    );
            }
        }
        catch( Exception e ) {
            CMLog.trace(e.getStackTrace());
        }
        finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }

			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

            if (db != null) {
                db.close();
            }
        }

        return retBitmapItem;
    }

    /**
     * Copies only the metadata into a new item. The item's path and name are not set here.
     */
    private ThumbnailItem makeThumbnailItem(int index, String sTitle, String cWriter, String cLastEditor, int nPage, int nWord)
    {
        ThumbnailItem item = new ThumbnailItem();
        item.docAuthor = cWriter;
        item.docTitle = sTitle;
        item.docLastEditor = cLastEditor;
        item.docPage = nPage;
        item.docWord = nWord;

        return item;
    }

    /**
     * Returns true only when a row exists and its stored time differs from the file's current
     * lastModified(). For example, stored 1000 and file 2000 gives true. No row, equal times or
     * any error give false.
     */
    public boolean isModified( String strAbsolutePath )
    {
		PLFile file = new PLFile(strAbsolutePath);

        PLSQLiteDatabase db = null;
        Cursor cur = null;
        try
        {
        	String sPath = file.getPath();
    		if(sPath.lastIndexOf("/") != -1)
    		{
    			sPath = sPath.substring(0, sPath.lastIndexOf("/"));
    		}

            db = mThumbnailDBHelper.getReadableDatabaseEx();
			cur = db.rawQuery("SELECT * FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH + "=" + toSqlString(sPath) + "   AND "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(file.getName()), null);

            if (cur.getCount() > 0) {
            	cur.moveToFirst();
            	long lastModified = cur.getLong(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_DATE_MODIFIED));

            	if ( file.lastModified() != lastModified )
            	{
            		CMLog.w("ThumbnailManager", "MODIFIED!!!");
            		// Returning from inside try still runs the finally below, so the cursor and
            		// handles are closed.
            		return true;
            	}
            }
        }
        catch( Exception e ) 			{
        	CMLog.trace(e.getStackTrace());
        }
        finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

			if (db != null) {
				db.close();
				db = null;
			}
		}

        // Reached for equal times, for a missing row and after a caught error alike, so false does
        // not prove that a row exists.
        CMLog.w("ThumbnailManager", "EQUAL!!!");
        return false;
    }


    /**
     * Looks up the row by path and name only, through the one-argument checkDuplicateFile. That
     * lookup needs a slash in the argument, so a bare name is never deleted.
     */
    public void deleteFile(String ThumbnailFilename) {
        //get key_id
        int id = checkDuplicateFile(ThumbnailFilename);
        // No row, or a failed lookup, leaves the table untouched.
        if(id==DUPLICATE_CHECK_ERROR||id==DUPLICATE_CHECK_NOTDUP)
            return;

        PLSQLiteDatabase db = null;
        try
        {
            db = mThumbnailDBHelper.getWritableDatabaseEx();
            // Deletes by primary key, so only the single row found by the lookup is removed, even
            // if others share the path.
            db.execSQL("DELETE FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY + "=" + id);

        }
        catch( Exception e ) 			{
        	CMLog.trace(e.getStackTrace());
        }
        finally {
			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

			if (db != null) {
				db.close();
				db = null;
			}
		}
    }

    /**
     * storage_id is passed to the lookup and the storage name is fixed to "Local".
     */
    public void deleteFile(String strAbsolutePath, int storage_type, String storage_id) {
        //get key_id
        int id = checkDuplicateFile(strAbsolutePath, "Local", storage_id);
        // The lookup also matches the storage id, so only the row of that storage with this path
        // and name is removed.
        if(id==DUPLICATE_CHECK_ERROR||id==DUPLICATE_CHECK_NOTDUP)
            return;

        PLSQLiteDatabase db = null;
        try
        {
            db = mThumbnailDBHelper.getWritableDatabaseEx();
            db.execSQL("DELETE FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
                    + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY + "=" + id);

        }
        catch( Exception e ) 			{
            CMLog.trace(e.getStackTrace());
        }
        finally {
            if (mThumbnailDBHelper != null) {
                mThumbnailDBHelper.close();
            }

            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes every row but keeps the table itself.
     */
    public void deleteAll() {
        PLSQLiteDatabase db = null;
        try
        {
            db = mThumbnailDBHelper.getWritableDatabaseEx();
            db.execSQL("DELETE FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME);
        }
        catch( Exception e ) 			{
        	CMLog.trace(e.getStackTrace());
        }
        finally {
			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

			if (db != null) {
				db.close();
			}
		}
    }

    /**
     * Answers whether any recorded document still exists on disk, not whether the table has rows.
     * Rows for deleted files count as empty. If the query throws, the result is true.
     */
    public boolean isEmpty() {
        PLSQLiteDatabase db = null;
        Cursor cur = null;
        try {
            db = mThumbnailDBHelper.getReadableDatabaseEx();
			cur = db.rawQuery("SELECT * "
                    + "  FROM " + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME, null);
            // Not empty as soon as one recorded file still exists
        	while (cur.moveToNext()) {
        		// The item is filled only with the stored path and name so that its absolute path
        		// can be checked for existence.
        		ThumbnailItem item = new ThumbnailItem();
				item.path = cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH));
				item.name = cur.getString(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME));

        		if (new PLFile(item.getAbsolutePath()).exists()) {
                    return false;
                }
        	}
        }
        catch( Exception e ) 			{
        	CMLog.trace(e.getStackTrace());
        } finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}

			if (db != null) {
				db.close();
				db = null;
			}
		}

        return true;
    }

    /**
     * Matches on path and name only. id starts as ERROR, so an exception before the assignments
     * leaves -2 as the result.
     */
    private int checkDuplicateFile(PLFile file) {
		String sPath = file.getPath();
		if(sPath.lastIndexOf("/") != -1)
		{
			sPath = sPath.substring(0, sPath.lastIndexOf("/"));
		}

        int id = DUPLICATE_CHECK_ERROR;
        PLSQLiteDatabase db = null;
        Cursor cur = null;
        try {
        	db = mThumbnailDBHelper.getReadableDatabaseEx();
            cur = db.rawQuery("SELECT * FROM "
                    + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH + "=" + toSqlString(sPath) + "   AND "
					+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(file.getName()), null);

            // Reading _id from the first row turns a match into a non-negative id; zero rows give
            // -1.
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                id = cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY));
            } else {
                id = DUPLICATE_CHECK_NOTDUP;
            }
        }
        catch( Exception e ) {
        	CMLog.trace(e.getStackTrace());
        } finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

            if (mThumbnailDBHelper != null) {
                mThumbnailDBHelper.close();
            }
			if (db != null) {
				db.close();
				db = null;
			}
		}

        return id;
    }

	/**
	 * The query matches on path, name and storage id. Only a row with the same path and name under
	 * the same storage id is returned as the duplicate.
	 */
	private int checkDuplicateFile(String filename, String storage_type, String storage_id)
	{
		//중복일 경우에만 기존 id(Integer 값)을 반환한다.
		//중복 아닐 경우(일치하는 파일이 없을 경우)는 -1을 반환한다.
		//에러 발생시 -2를 반환한다.

    	String sName = "/";
		// "/a/b.doc" gives path "/a" and file "b.doc". A slash at index 0, or no slash at all,
		// keeps path "/". The storage_type argument is not used in the query.
		int nIndex = filename.lastIndexOf("/");
		if(nIndex > 0) {
			sName = filename.substring(0, nIndex);
		}

		String sFile = filename.substring(nIndex + 1);

		// Stays -2 if the query throws, which tells the caller not to write.
		int id = DUPLICATE_CHECK_ERROR;
		PLSQLiteDatabase db = null;
		Cursor cur = null;
		try {
			db = mThumbnailDBHelper.getReadableDatabaseEx();
			cur = db.rawQuery("SELECT * FROM "
							+ ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
							+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH  + "=" + toSqlString(sName) + "   AND "
							+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_STORAGEID + "=" + toSqlString(storage_id) + "   AND "
							+ ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(sFile)
					, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				id = cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY));
			} else {
				id = DUPLICATE_CHECK_NOTDUP;
			}
		}
		catch( Exception e ) {
			CMLog.trace(e.getStackTrace());
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (mThumbnailDBHelper != null) {
				mThumbnailDBHelper.close();
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}

		return id;
	}

    /**
     * Returns ERROR without touching the database when the argument has no slash.
     * deleteFile(String) relies on that to skip such input.
     */
    private int checkDuplicateFile(String filename)
    {
        //중복일 경우에만 기존 id(Integer 값)을 반환한다.
        //중복 아닐 경우(일치하는 파일이 없을 경우)는 -1을 반환한다.
        //에러 발생시 -2를 반환한다.

        int id = DUPLICATE_CHECK_ERROR;
        PLSQLiteDatabase db = null;
        Cursor cur = null;

        //Separate File Path
        int nDivIdx = filename.lastIndexOf("/");
        if (nDivIdx == -1 )
        {
            return DUPLICATE_CHECK_ERROR;
        }

        // sPath gets the part after the last slash and is matched against filename, and sName gets
        // the part before it and is matched against path. For example, "/a/b.doc" gives sName "/a"
        // and sPath "b.doc"; "/b.doc" gives sName "".
        String sPath = filename.substring(nDivIdx+1);
        String sName = filename.substring(0, nDivIdx);

        try {
            db = mThumbnailDBHelper.getReadableDatabaseEx();
            cur = db.rawQuery("SELECT * FROM "
                            + ThumbnailDBHelper.THUMBNAIL_TABLE_NAME + " WHERE "
                            + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PATH + "=" + toSqlString(sName) + "   AND "
                            + ThumbnailDBHelper.THUMBNAIL_DB_FIELD_NAME + "=" + toSqlString(sPath), null);

            if (cur.getCount() > 0) {
                cur.moveToFirst();
                id = cur.getInt(getIndex(cur, ThumbnailDBHelper.THUMBNAIL_DB_FIELD_PKEY));
            } else {
                id = DUPLICATE_CHECK_NOTDUP;
            }
        }
        catch( Exception e ) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }

            if (mThumbnailDBHelper != null) {
                mThumbnailDBHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return id;
    }
	
	/**
	 * Returns null for a null blob, for bytes that BitmapFactory cannot decode, or after running
	 * out of memory. In that last case the error is logged and a long toast with the
	 * not-enough-memory string is shown.
	 */
	private Bitmap ConvertBLOB2Bitmap(Context context, byte[] aByte )
	{
		Bitmap bitmap = null;
		if ( aByte == null ) return null;

		try
		{
			BitmapFactory.Options options;
			options = new BitmapFactory.Options();
			// inPurgeable marks the decoded pixels as ones the system may reclaim; newer Android
			// versions ignore the flag.
			options.inPurgeable = true;

			bitmap = BitmapFactory.decodeByteArray(aByte, 0, aByte.length, options);
		}
		catch( OutOfMemoryError e )
		{
			CMLog.trace(e.getStackTrace());
			Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.cm_not_enough_memory), Toast.LENGTH_LONG).show();
		}

		return bitmap;
	}

	/**
	 * Returns -1 when the cursor is null or has no such column. The callers pass the result
	 * straight to Cursor getters without checking it.
	 */
	private int getIndex( Cursor aCursor, String aColumnName )
	{
		int nIndex = -1;

		if ( aCursor != null )
		{
			nIndex = aCursor.getColumnIndex(aColumnName);
		}

		return nIndex;
	}
}
