/*
 * Passes each call unchanged to the wrapped SQLiteDatabase and returns its result, so insert gives
 * the new row id or -1 on error and update gives the number of rows changed.
 */
package com.privenex.porting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDatabaseWrapper {
	private SQLiteDatabase database = null;
	
	public SQLiteDatabaseWrapper(SQLiteDatabase db) {
		database = db;
	}
		
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return database.update(table, values, whereClause, whereArgs);
	}
	
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return database.insert(table, nullColumnHack, values);
	}
	
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return database.rawQuery(sql, selectionArgs);
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}	
	
	/**
	 * Closes the wrapped database itself, not just this wrapper.
	 */
	public void close() {
		database.close();
	}
	
	public void execSQL(String sql) {
		database.execSQL(sql);
	}
}
