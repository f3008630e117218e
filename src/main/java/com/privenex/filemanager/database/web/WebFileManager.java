/*
 * Keeps a per-user record of files seen on web storage services in a local SQLite table, and
 * answers whether a given path is already recorded. One shared instance, created by getInstance
 * with the first caller's context, owns the open-helper that every query goes through. A path
 * lookup splits the path into folder, base name and short extension and matches them ignoring
 * case. Before each such lookup the table is trimmed to the most recently accessed rows. Deletion
 * finds a row's key with an exact eight-column match and then removes that row by key.
 */
package com.privenex.filemanager.database.web;

import android.content.Context;
import android.database.Cursor;

import com.privenex.base.CMLog;
import com.privenex.base.file.FileListItem;
import com.privenex.porting.PLSQLiteDatabase;
import com.privenex.porting.PLSQLiteOpenHelper;
import com.privenex.porting.db.DBColumn;
import com.privenex.porting.db.DBColumnType;
import com.privenex.porting.db.DBTable;

public class WebFileManager {

	/**
	 * Sentinel results of checkDuplicateFile; any other value it returns is the _id of the
	 * matching row.
	 */
	private final static int DUPLICATE_CHECK_NOTDUP = -1;
	private final static int DUPLICATE_CHECK_ERROR = -2;
	/**
	 * Number of rows shrinkDataBase keeps, ranked by access time.
	 */
	private final static int MAX_KEEPING_FILE_COUNT = 4096;

	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private volatile static WebFileManager mWebFileManager = null;
	/**
	 * Set by the private constructor and used by every database method.
	 */
	private static WebFileDBHelper mWebFileDBHelper;

	private WebFileManager(Context cxt) {
		mWebFileDBHelper = new WebFileDBHelper(cxt);
	}

	/**
	 * Only the context passed on the first call builds the helper; later calls return the same
	 * instance and ignore their argument.
	 */
	public static WebFileManager getInstance(Context cxt) {

		if (mWebFileManager == null) {
			synchronized (WebFileManager.class) {
				if (mWebFileManager == null) {
					mWebFileManager = new WebFileManager(cxt);
				}
			}
		}

		return mWebFileManager;
	}

	/**
	 * Returns -1 for a null cursor, as Cursor.getColumnIndex does for a missing column.
	 */
	private int getIndex(Cursor cursor, String columnName) {
		if(cursor == null)
			return -1;
		
		return cursor.getColumnIndex(columnName);
	}
	
	/**
	 * Returns the _id of a row equal to the item on all eight identity columns (case-sensitive),
	 * DUPLICATE_CHECK_NOTDUP when none matches, or DUPLICATE_CHECK_ERROR when opening or querying
	 * fails. With several matches, the first row returned wins.
	 */
	private int checkDuplicateFile(FileListItem item, String userID) {
		
		String sql = "SELECT * "
				+ "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
				+ " WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + "= ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID + " = ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PARENT_FILEID + " = ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT + " = ? "
				+ "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_WEBEXT + " = ? ";

		PLSQLiteDatabase db = null;
		
		try {
			
			db = mWebFileDBHelper.getReadableDatabaseEx();
			
			// String.valueOf turns a null userID into the text "null", so it only matches rows
			// that store that literal.
			String[] args = new String[] {
					String.valueOf(item.serviceType), String.valueOf(userID), String.valueOf(item.fileId),
					String.valueOf(item.parentFileId), String.valueOf(item.path), String.valueOf(item.name),
					String.valueOf(item.ext), String.valueOf(item.webExt) };
			
			try (Cursor cursor = db.rawQuery(sql, args)) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					return cursor.getInt(getIndex(cursor, WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY));
				}
			} catch(Exception e) {
				CMLog.trace(e.getStackTrace());
				
				return DUPLICATE_CHECK_ERROR;
			}
		} catch(Exception e) {
			CMLog.trace(e.getStackTrace());
			
			return DUPLICATE_CHECK_ERROR;
		} finally {
			
			if( mWebFileDBHelper != null ) {
				mWebFileDBHelper.close();
			}
			
			if( db != null ) {
				db.close();
			}
		}
		
		// Reached only when the query returned no rows.
		return DUPLICATE_CHECK_NOTDUP;
	}

	/**
	 * Builds the trailing extension condition. With an empty ext it adds no placeholders and
	 * requires both extension columns to be empty. Otherwise it adds two placeholders and accepts
	 * a match in either ext or webExt, so the caller must bind the extension twice.
	 */
	private String getExtSubQuery(String ext) {
		String subQuery = "";
		if(ext.equals("") || ext.length() == 0) {
			subQuery = "AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT + " = \"\""
					 + "AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_WEBEXT + " = \"\"";
		} else {
			subQuery = "AND ("
					 + "          " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT + " = ? "
					 + "      OR   "
					 + "          " + WebFileDBHelper.WEB_FILE_DB_FIELD_WEBEXT + " = ?)";
		}
		
		return subQuery;
	}

	/**
	 * Splits a path and checks for a recorded row. For example, "/docs/report.pdf" gives parent
	 * "/docs", name "report" and ext "pdf", and "/a.txt" gives parent "/", name "a" and ext "txt".
	 * A null, empty or "/" path is never found.
	 */
	public boolean isExistWebFile(int service, String userID, String filePath) {
		
		if( filePath == null || filePath.length() == 0 || filePath.equals("/") ) {
			return false;
		}
		
		String dirName = "";
		String fileName = "";
		String ext = "";
		
		int dirIndex = filePath.lastIndexOf("/");
		// A path with no slash is a bare file name with an empty parent.
		if( dirIndex < 0 ) {
			fileName = filePath;
		} else {
			dirName = filePath.substring(0, dirIndex);
			fileName = filePath.substring(dirIndex+1);
			// A slash at index 0 leaves an empty parent, which becomes the root "/".
			if( dirName == null || dirName.length() == 0 ) {
				dirName = "/";
			}
		}
		
		int extIndex = fileName.lastIndexOf(".");
		
		// A dot counts only when it is past the first character and within the last five, so
		// extensions have at most four characters. "photo.backup" (dot 5, length 12, 5 < 7) and
		// ".bashrc" (dot 0) keep their whole names and an empty ext.
		if( extIndex > 0 && extIndex >= fileName.length() - 5 ) {
			ext = fileName.substring(extIndex+1);
			// A trailing dot gives an empty ext, so the name keeps the dot: "a." stays "a.".
			if( ext.length() != 0 ) {
				fileName = fileName.substring(0, extIndex);
			}
		}
		
		return isExistWebFile(service, userID, dirName, fileName, ext);
	}
	
	/**
	 * Returns true if any row matches service, user, parent path and name ignoring case, plus the
	 * extension condition from getExtSubQuery. Any exception yields false.
	 */
	private boolean isExistWebFile(int service, String userID, String parentDir, String fileName, String ext ) {
		
		String sql = "SELECT * "
				+ "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
				+ " WHERE LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + ") = LOWER(?) "
				+ "   AND LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + ") = LOWER(?) "
				+ "   AND LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + ") = LOWER(?) "
				+ "   AND LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + ") = LOWER(?) ";
				
		// Trims the table in its own open/close cycle before this lookup opens a handle, so every
		// existence check may delete old rows.
		shrinkDataBase();
		
		PLSQLiteDatabase db = null;
		try {
			
			db = mWebFileDBHelper.getReadableDatabaseEx();
			
			// the extension sub query only has placeholders when an extension is given
			String[] args;
			if( ext.length() == 0 ) {
				args = new String[] { String.valueOf(service), String.valueOf(userID),
						String.valueOf(parentDir), String.valueOf(fileName) };
			} else {
				args = new String[] { String.valueOf(service), String.valueOf(userID),
						String.valueOf(parentDir), String.valueOf(fileName), ext, ext };
			}
			
			try (Cursor cursor = db.rawQuery(sql + getExtSubQuery(ext), args)) {
				// On a fresh cursor this is true only if at least one row matched.
				return cursor.moveToNext();
			} catch(Exception e) {
				CMLog.trace(e.getStackTrace());
				return false;
			}
		} catch(Exception e) {
			CMLog.trace(e.getStackTrace());
			return false;
		} finally {
			
			if( mWebFileDBHelper != null ) {
				mWebFileDBHelper.close();
			}
			
			if( db != null ) {
				db.close();
			}
		}
	}

	/**
	 * Deletes every row whose _id is not among the MAX_KEEPING_FILE_COUNT rows with the latest
	 * accessTime. With 5000 rows, the 904 least recently accessed are removed; with 4096 or fewer,
	 * nothing is. Errors are logged and ignored.
	 */
	private void shrinkDataBase() {
		
		PLSQLiteDatabase db = null;
		
		try {
			
			db = mWebFileDBHelper.getWritableDatabaseEx();
			
			StringBuilder sb = new StringBuilder();

			sb.append(
					"DELETE "
							+ "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME + " "
							+ " WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + " NOT IN "
							+ "       (SELECT " + WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + " "
							+ "         FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME + " "
							+ "         ORDER BY " + WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_ACCESSED
							+ " DESC LIMIT " + MAX_KEEPING_FILE_COUNT + ")");

			db.execSQL(sb.toString());
		} catch(Exception e) {
			CMLog.trace(e.getStackTrace());
		} finally {
			
			if( mWebFileDBHelper != null ) {
				mWebFileDBHelper.close();
			}
			
			if( db != null ) {
				db.close();
			}
		}
	}

	/**
	 * Removes the row exactly matching the item for this user. It does nothing when no row matches
	 * or the lookup fails.
	 */
	public void deleteFile(FileListItem item, String userId) {
		
		int pkey = checkDuplicateFile(item, userId);
		if (pkey == DUPLICATE_CHECK_NOTDUP || pkey == DUPLICATE_CHECK_ERROR) {
			return;
		}
		
		PLSQLiteDatabase db = null;
		
		try {
			
			db = mWebFileDBHelper.getWritableDatabaseEx();
			// The key is an int taken from checkDuplicateFile, concatenated directly to address
			// that single row.
			db.execSQL("DELETE " + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME + " " + " WHERE " + 
					WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + "=" + pkey);
		} catch(Exception e) {
			CMLog.trace(e.getStackTrace());
		} finally {
			
			if( mWebFileDBHelper != null ) {
				mWebFileDBHelper.close();
			}
			
			if( db != null ) {
				db.close();
			}
		}
	}
	
	/**
	 * Defines the database file name, its schema version and the WebFiles columns; the queries
	 * above refer to columns through these name constants.
	 */
	public class WebFileDBHelper extends PLSQLiteOpenHelper {

		public static final String WEB_FILE_DB_NAME = "PrivenexWebStorageFiles.db";
		public static final int WEB_FILE_DB_VERSION = 3;

		public static final String WEB_FILE_TABLE_NAME = "WebFiles";

		/**
		 * Row key read back by checkDuplicateFile and used by shrinkDataBase and deleteFile to
		 * pick rows.
		 */
		public static final String WEB_FILE_DB_FIELD_PKEY = "_id";
		public static final String WEB_FILE_DB_FIELD_SERVICE = "serviceType";
		public static final String WEB_FILE_DB_FIELD_USERID = "userId";
		public static final String WEB_FILE_DB_FIELD_FILEID = "fileId";
		public static final String WEB_FILE_DB_FIELD_PARENT_FILEID = "parentFileId";
		public static final String WEB_FILE_DB_FIELD_SOURCE = "contentSrc";
		public static final String WEB_FILE_DB_FIELD_ISFOLDER = "isFolder";
		public static final String WEB_FILE_DB_FIELD_ISFAVORITE = "isFavorite";
		public static final String WEB_FILE_DB_FIELD_PATH = "path";
		public static final String WEB_FILE_DB_FIELD_NAME = "name";
		public static final String WEB_FILE_DB_FIELD_EXT = "ext";
		public static final String WEB_FILE_DB_FIELD_WEBEXT = "webExt";
		public static final String WEB_FILE_DB_FIELD_SIZE = "size";
		public static final String WEB_FILE_DB_FIELD_DATE_MODIFIED = "updateTime";
		/**
		 * Ranking column for shrinkDataBase: rows with the largest values are kept.
		 */
		public static final String WEB_FILE_DB_FIELD_DATE_ACCESSED = "accessTime";

		public WebFileDBHelper(Context context) {
			super(context, WEB_FILE_DB_NAME, null, WEB_FILE_DB_VERSION);
		}

		/**
		 * Lists the columns of the WebFiles table. The queries use column names only, so
		 * reordering this list does not affect them.
		 */
		@Override
		protected DBTable getTable() {

			// WEB File DB Table 생성
			DBTable mDBTable = new DBTable(WEB_FILE_TABLE_NAME, 
					new DBColumn( WEB_FILE_DB_FIELD_SERVICE, DBColumnType.INTEGER),
					new DBColumn( WEB_FILE_DB_FIELD_USERID, DBColumnType.TEXT),
					new DBColumn( WEB_FILE_DB_FIELD_FILEID, DBColumnType.TEXT),
					new DBColumn( WEB_FILE_DB_FIELD_PARENT_FILEID, DBColumnType.TEXT), 
					new DBColumn( WEB_FILE_DB_FIELD_SOURCE, DBColumnType.TEXT), 
					new DBColumn( WEB_FILE_DB_FIELD_ISFOLDER, DBColumnType.INTEGER), 
					new DBColumn( WEB_FILE_DB_FIELD_ISFAVORITE, DBColumnType.INTEGER), 
					new DBColumn( WEB_FILE_DB_FIELD_PATH, DBColumnType.TEXT), 
					new DBColumn( WEB_FILE_DB_FIELD_NAME, DBColumnType.TEXT),
					new DBColumn( WEB_FILE_DB_FIELD_EXT, DBColumnType.TEXT),
					new DBColumn( WEB_FILE_DB_FIELD_WEBEXT, DBColumnType.TEXT),
					new DBColumn( WEB_FILE_DB_FIELD_SIZE, DBColumnType.LONG),
					new DBColumn( WEB_FILE_DB_FIELD_DATE_MODIFIED, DBColumnType.LONG),
					new DBColumn( WEB_FILE_DB_FIELD_DATE_ACCESSED, DBColumnType.LONG)
					);

			return mDBTable;
		}
	}
}
