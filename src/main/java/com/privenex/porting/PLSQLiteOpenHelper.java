/*
 * Adapts SQLiteOpenHelper so subclasses work with PLSQLiteDatabase. The final framework callbacks
 * let the DBTable from getTable create or upgrade its table, then call the wrapper-typed hooks,
 * which do nothing unless overridden.
 */
package com.privenex.porting;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.porting.db.DBTable;

/**
 * ClassName : PLSQLiteOpenHelper (pubilc)
 * 기능설명 : PocketLan SQLiteOpenHelper Class
 * --------------------------------------------
 */
public abstract class PLSQLiteOpenHelper extends SQLiteOpenHelper
{	
	public PLSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
        super(context, name, factory, version);
	}

	public PLSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler)
	{
		super(context, name, factory, version, errorHandler);
	}

    /**
     * Final so subclasses cannot bypass the table step; the table is created before the hook runs.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
    	DBTable table = getTable();	
    	if( table != null )
    	{
            table.createTable(new PLSQLiteDatabase(db));
    	}
    	
        onCreate( new PLSQLiteDatabase(db) );
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	DBTable table = getTable();	
    	if( table != null )
    	{
            table.upgradeTable(new PLSQLiteDatabase(db));
    	}
        onUpgrade( new PLSQLiteDatabase(db), oldVersion, newVersion );

    }

    /**
     * May return null, in which case only the hooks run.
     */
    protected abstract DBTable getTable();

    protected void onCreate(PLSQLiteDatabase db) {}

    protected void onUpgrade(PLSQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Each call allocates a new wrapper around the framework's database.
     */
    public synchronized PLSQLiteDatabase getWritableDatabaseEx()
    {
    	return new PLSQLiteDatabase(super.getWritableDatabase());
    }

    public synchronized PLSQLiteDatabase getReadableDatabaseEx()
    {
    	return new PLSQLiteDatabase(super.getReadableDatabase());
    }
}
