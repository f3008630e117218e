/*
 * Defines the recent-files SQLite database: its file name, schema version 3, an upgrade step, and
 * the RecentFiles columns returned to the DatabaseHelper base class. RecentFileManager creates a
 * new helper for each lookup or write and uses these column names.
 */
package app.share;

import android.content.Context;

import com.privenex.porting.DatabaseHelper;
import com.privenex.porting.SQLiteDatabaseWrapper;

import app.database.ColumnConstraint;
import app.database.ColumnDefinition;
import app.database.TableDefinition;

public class RecentFilesDbHelper extends DatabaseHelper {

    private static final String TABLE_NAME = "RecentFiles";

    public RecentFilesDbHelper(Context context) {
        super(context, "PrivenexRecentFiles.db", null, 3);
    }

    @Override
    protected void onUpgradeDatabase(SQLiteDatabaseWrapper db, int oldVersion, int newVersion)
    {
        // On databases older than version 3, _data is rebuilt from path and filename. For example,
        // path "/sdcard/doc" and filename "a.txt" give "/sdcard/doc/a.txt".
        if (oldVersion < 3) {
            String sql = "UPDATE " + TABLE_NAME + " SET _data = (path || '/' || filename)";
            db.execSQL(sql);
        }
    }

    @Override
    protected TableDefinition getDatabaseListener() {
        // Column names here must match the strings RecentFileManager uses in its query, insert and
        // update.
        return new TableDefinition(TABLE_NAME,
                new ColumnDefinition("filename",		ColumnConstraint.TEXT ),
                new ColumnDefinition("path", 			ColumnConstraint.TEXT ),
                new ColumnDefinition("size", 			ColumnConstraint.LONG),
                new ColumnDefinition("last_modified", 	ColumnConstraint.LONG),
                new ColumnDefinition("last_accessed",	ColumnConstraint.LONG),
                new ColumnDefinition("drm_type",		ColumnConstraint.INTEGER),
                new ColumnDefinition("storageid",		ColumnConstraint.TEXT ),
                new ColumnDefinition("storagename", 	ColumnConstraint.TEXT ),
                new ColumnDefinition("fileid", 			ColumnConstraint.TEXT ),
                new ColumnDefinition("parent_fileid",   ColumnConstraint.TEXT ),
                new ColumnDefinition("contentsrc",		ColumnConstraint.TEXT ),
                new ColumnDefinition("_data", 			ColumnConstraint.TEXT )
        );
    }
}
