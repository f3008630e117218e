/*
 * Wraps SQLiteOpenHelper so that callers and subclasses work with SQLiteDatabaseWrapper instead of
 * SQLiteDatabase. onCreate and onUpgrade are final: each first lets the TableDefinition from
 * getDatabaseListener create tables or add missing columns, then calls the subclass hook with a
 * new wrapper.
 */
package com.privenex.porting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.TableDefinition;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Each call returns a new wrapper around the database the helper opens.
	 */
	public synchronized SQLiteDatabaseWrapper getReadableDb() {
		return new SQLiteDatabaseWrapper(super.getReadableDatabase());
	}
	
	public synchronized SQLiteDatabaseWrapper getWritableDb() {
		return new SQLiteDatabaseWrapper(super.getWritableDatabase());
	}
	
	protected void onCreateDatabase(SQLiteDatabaseWrapper db) {
	
	}
	
	protected void onUpgradeDatabase(SQLiteDatabaseWrapper db, int oldVersion, int newVersion) {
		
	}
	
	protected abstract TableDefinition getDatabaseListener();

	@Override
	public final void onCreate(SQLiteDatabase db) {
		TableDefinition listener = getDatabaseListener();
		
		if(listener != null) {
			listener.create(new SQLiteDatabaseWrapper(db));
		}
		
		onCreateDatabase(new SQLiteDatabaseWrapper(db));
	} 
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		TableDefinition listener = getDatabaseListener();
		
		if(listener != null) {
			// Runs the same way whatever oldVersion and newVersion are; only onUpgradeDatabase
			// receives the versions.
			listener.addMissingColumns(new SQLiteDatabaseWrapper(db));
		}		
		onUpgradeDatabase(new SQLiteDatabaseWrapper(db), oldVersion, newVersion);
	}
}
