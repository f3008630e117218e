package com.pelvaro.sharefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import app.share.RecentFilesDbHelper;
import com.privenex.porting.SQLiteDatabaseWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recent-files table, created from its TableDefinition on the app's own database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class RecentFilesDbHelperTest {

    @Test
    public void createsTheRecentFilesTableAndKeepsRows() {
        RecentFilesDbHelper helper = new RecentFilesDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabaseWrapper db = helper.getWritableDb();
        ContentValues row = new ContentValues();
        row.put("filename", "report.docx");
        row.put("path", "/storage/docs");
        row.put("_data", "/storage/docs/report.docx");
        row.put("size", 2048L);
        assertTrue(db.insert("RecentFiles", null, row) > 0);

        try (Cursor c = helper.getReadableDb().rawQuery(
                "SELECT filename, size FROM RecentFiles WHERE _data = ?", new String[] {"/storage/docs/report.docx"})) {
            assertTrue(c.moveToFirst());
            assertEquals("report.docx", c.getString(0));
            assertEquals(2048L, c.getLong(1));
        }
        helper.close();
    }
}
