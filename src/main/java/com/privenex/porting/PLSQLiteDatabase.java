/*
 * Wraps an Android SQLiteDatabase and forwards each call unchanged, returning its result.
 * PLSQLiteOpenHelper builds one around each database it opens or receives in onCreate and
 * onUpgrade, so subclasses see only this type.
 */
package com.privenex.porting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * ClassName : PLSQLiteDatabase (pubilc)
 * 기능설명 : PocketLan SQLiteDatabase Class
 * --------------------------------------------
 */
public class PLSQLiteDatabase
{
	/**
	 * Held as given and dereferenced by every method, so it must be non-null.
	 */
	private SQLiteDatabase mBase = null;
	
	public PLSQLiteDatabase( SQLiteDatabase base )
	{
		mBase = base;
	}
	
	/**
	 * Closes the wrapped database; the reference stays, so isOpen then reports false.
	 */
	public void close()
	{
		mBase.close();
	}
	
	public int delete(String table, String whereClause, String[] whereArgs )
	{
		return mBase.delete(table, whereClause, whereArgs);
	}
	
	public void execSQL( String sql )
	{
		mBase.execSQL(sql);
	}
	
	public long insert(String table, String nullColumnHack, ContentValues values )
	{
		return mBase.insert(table, nullColumnHack, values);
	}
	
	public boolean isOpen()
	{
		return mBase.isOpen();
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy )
	{
		return mBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
	
	public Cursor rawQuery(String sql, String[] selectionArgs )
	{
		return mBase.rawQuery(sql, selectionArgs);
	}
	
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs )
	{
		return mBase.update(table, values, whereClause, whereArgs);
	}
}
