package com.bradarex.mobile.sync3;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bradarex.mobile.SFContentProvider;

/**
* Stub content provider; every operation is a no-op.
*/
	public class SyncContentProvider extends SFContentProvider {
	
	@Override
	public String getType(Uri uri) {
		// Returns a new empty string rather than null for every URI, so callers always get a
		// non-null type.
		return new String();
	}
	
	/**
	 * Update and delete report zero rows changed, whatever the arguments.
	 */
	@Override
	public int updateRecords(Uri uri, ContentValues values, String where, String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public int deleteRecords(Uri uri, String where, String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public Cursor queryRecords(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Every query yields null instead of a Cursor.
		return null;
	}
	
	/**
	 * Insert returns null rather than a new row URI.
	 */
	@Override
	public Uri insertRecord(Uri uri, ContentValues values) {
		return null;
	}
}
