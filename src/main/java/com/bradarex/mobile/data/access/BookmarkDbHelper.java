/*
 * Copies bookmarks from an older SQLite database into the current bookmark store, once per
 * install. migrate checks a preference flag, opens this helper on the old file at version 2 and
 * reads every row of FILE_METADATA_TBL. Rows with a positive bookmarkedDate become BookmarkItem
 * objects stamped with the given user id. The helper is then closed, each item is inserted through
 * BookmarkStore into SfDatabaseHelper, and the flag is set. If the old file is absent,
 * SQLiteOpenHelper creates it and the empty onCreate adds no table, so the query throws,
 * readBookmarks returns null, nothing is inserted, and the flag is still set.
 */
package com.bradarex.mobile.data.access;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradarex.mobile.annotations.MobileException;
import com.bradarex.mvvm.item2.AbstractItem;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.log.core.Log2;

public class BookmarkDbHelper extends SQLiteOpenHelper {

    /**
     * Copied onto each BookmarkItem built in parseBookmarks.
     */
    private final String userId;

    private BookmarkDbHelper(Context context, String userId) {
        // Private, so only migrate creates this helper; the empty onCreate and onUpgrade mean the
        // schema is never created or changed here.
        super(context, "O2DirectoryFileList.db", null, 2);
        this.userId = userId;
    }

    public static void migrate(Context context, String userId) {
        // Once the flag is true, this returns without opening the old database at all.
        if (ServiceLocator.getPreferenceStore().getBoolean("worxedit_old", "old_db_migrated", false)) {
            return;
        }

        BookmarkDbHelper db = new BookmarkDbHelper(context, userId);
        BookmarkList bookmarks = db.readBookmarks();
        // Closed right after the read; only the parsed in-memory list is used for the inserts
        // below.
        db.close();

        // readBookmarks yields null when the query or parsing throws, and that skips the inserts.
        if (bookmarks != null) {
            for (BookmarkItem bookmark : bookmarks.items) {
                saveBookmark(bookmark);
            }
        }

        // Set even when some inserts failed, because saveBookmark only logs; failed bookmarks are
        // not retried on a later call.
        ServiceLocator.getPreferenceStore().putBoolean("worxedit_old", "old_db_migrated", true);

    }

    private static void saveBookmark(BookmarkItem bookmark) {
        final SfDatabaseHelper dbh = SfDatabaseHelper.getInstance(ServiceLocator.getConnectorRegistry().getContext());
        try {
            // A failed insert is logged and the caller's loop continues with the next bookmark.
            BookmarkStore.mapFields().insert(dbh, bookmark);
        } catch (MobileException e) {
            Log2.error("OldWorxEditDB", e);
        }
    }


    // Reads all bookmarks from the old database
    private synchronized BookmarkList readBookmarks() {
        // Stays null if opening, querying or parsing throws, since any Exception is caught below.
        BookmarkList items = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM FILE_METADATA_TBL", null);
            items = parseBookmarks(cursor);
        } catch (Exception e) {
            Log2.error("OldWorxEditDB",e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    // parse from database to java object
    private BookmarkList parseBookmarks(Cursor cursor) {
        BookmarkList files = new BookmarkList();

        // An empty table gives an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                    long bookmarkDate = cursor.getLong(cursor.getColumnIndex("bookmarkedDate"));
                    cursor.getLong(cursor.getColumnIndex("lastOpened"));

                    // Rows with bookmarkedDate 0 or below are skipped; for example, a row with 0
                    // produces no item.
                    if(bookmarkDate > 0) {
                        BookmarkItem bookmark = new BookmarkItem();
                        // The raw path becomes the item id, while the url is the path converted
                        // through pathToUri.
                        bookmark.setItemId(filePath);
                        bookmark.setUrl(AbstractItem.pathToUri(filePath).toString());
                        bookmark.setTimestamp(bookmarkDate);
                        bookmark.setUserId(this.userId);
                        files.items.add(bookmark);
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return files;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * A plain holder for the parsed items; readBookmarks returns it and migrate iterates it.
     */
    private class BookmarkList {
        ArrayList<BookmarkItem> items = new ArrayList<>();
    }
}
