package com.bradarex.mobile.providers;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bradarex.mobile.SFContentProvider;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sync.SyncItem;

import java.io.FileNotFoundException;

public class SFFileProvider extends SFContentProvider {

	/* Stores the default columns that should be included in a projection */
	private final static String[] defaultColumns = new String[] {
		"_display_name",
		"_size",
	};

	@Override
	public void onAttachInfo(Context context, ProviderInfo info) {
		super.onAttachInfo(context, info);

		// Apps MUST not export this provider
		if (info.exported) {
			throw new SecurityException("Provider must not be exported");
		}
		// Apps MUST set grantUriPermissions to true
		if (!info.grantUriPermissions) {
			throw new SecurityException("Provider must grant uri permissions");
		}
	}

	/**
	 * Returns the mime type of the file associated with the given uri
	 */
	@Override
	public String getType(Uri uri) {
		return ServiceLocator.getUriFactory().getMimeType(uri);
	}

	/**
	 * Queries the provider for a particular item
	 * Only the display name and size columns are supported, and thus
	 * this returns only a MatrixCursor with some basic columns
	 */
	@Override
	public Cursor queryRecords(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SyncItem sfItem = ServiceLocator.getUriFactory().getItem(uri);

		if(sfItem == null) {
			return null;
		}

		if(projection == null) {
			projection = defaultColumns;
		}

		final String[] columnNames = new String[projection.length];
		final Object[] columnValues = new Object[projection.length];

		int columnCount = 0;

		/* Add the requested columns to the projection */
		for(String column : projection) {
			if("_display_name".equals(column)) {
				columnNames[columnCount] = "_display_name";
				columnValues[columnCount++] = sfItem.getFileName();
			} else if("_size".equals(column)) {
				columnNames[columnCount] = "_size";
				columnValues[columnCount++] = sfItem.getSize();
			}
		}

		String[] pojectionStringArray = trimStrings(columnNames, columnCount);
		Object[] valuesArray = trimObjects(columnValues, columnCount);

		/*
		 * Construct the cursor and add the row.
		 */
		final MatrixCursor cursor = new MatrixCursor(pojectionStringArray, 1);
		cursor.addRow(valuesArray);

		return cursor;
	}

	private Object[] trimObjects(Object[] values, final int valLength) {
		Object[] result = new Object[valLength];
		System.arraycopy(values, 0, result, 0, valLength);
		return result;
	}

	private String[] trimStrings(String[] columnNames, final int colLength) {
		String[] result = new String[colLength];
		System.arraycopy(columnNames, 0, result, 0, colLength);
		return result;
	}

	@Override
	public Uri insertRecord(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int updateRecords(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}

	@Override
	public int deleteRecords(Uri uri, String selection, String[] selectionArgs) {
		/*
		 * If the sfItem was deleted, we return a count value of 1, else we
		 * return a count value of 0 if it was not removed
		 */
		return (ServiceLocator.getUriFactory().deleteItem(uri)) ? 1 : 0;
	}

	@Override
	public ParcelFileDescriptor openFileDescriptor(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(ServiceLocator.getUriFactory().getFile(uri), parseMode(mode));
	}

	// Covert mode flag from string to integer representation
	private static int parseMode(String mode) {
		final int modeBits;
		if ("r".equals(mode)) {
			modeBits = ParcelFileDescriptor.MODE_READ_ONLY;
		} else if ("w".equals(mode) || "wt".equals(mode)) {
			modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY
					| ParcelFileDescriptor.MODE_TRUNCATE
					| ParcelFileDescriptor.MODE_CREATE;
		} else if ("wa".equals(mode)) {
			modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY
					| ParcelFileDescriptor.MODE_APPEND
					| ParcelFileDescriptor.MODE_CREATE;
		} else if ("rw".equals(mode)) {
			modeBits = ParcelFileDescriptor.MODE_READ_WRITE
					| ParcelFileDescriptor.MODE_CREATE;
		} else if ("rwt".equals(mode)) {
			modeBits = ParcelFileDescriptor.MODE_READ_WRITE
					| ParcelFileDescriptor.MODE_TRUNCATE
					| ParcelFileDescriptor.MODE_CREATE;
		} else {
			throw new IllegalArgumentException("Invalid mode: " + mode);
		}
		return modeBits;
	}
}
