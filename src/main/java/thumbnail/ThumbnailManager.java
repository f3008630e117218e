/*
 * Caches document thumbnails and metadata in one SQLite table, keyed by a file's parent directory
 * and file name. saveThumbnail looks up the row id, then either inserts a row or updates the row's
 * metadata. Both of those paths then write the image bytes through setThumbnailData as a separate
 * update. The readers getThumbnail, isModified and getDocumentInfo run the same directory-and-name
 * SELECT and use only the first matching row. Each database method takes its own handle from the
 * shared static helper, closes helper and handle in finally, and logs exceptions instead of
 * throwing them.
 */
package thumbnail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.DatabaseHelper;
import com.privenex.porting.SQLiteDatabaseWrapper;
import com.privenex.util.CMLog;

import java.io.File;

import app.database.ColumnConstraint;
import app.database.ColumnDefinition;
import app.database.TableDefinition;
import app.toast.ToastHelper;

public class ThumbnailManager {
    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile ThumbnailManager instance;

    /**
     * Static and shared by every ThumbnailManager. Only the private context constructor assigns
     * it, so the public no-arg constructor relies on an earlier getInstance call having set it.
     */
    private static ThumbnailDbHelper dbHelper;

    /**
     * Opens the thumbnail database file at schema version 3, with the single table described by
     * getDatabaseListener.
     */
    public class ThumbnailDbHelper extends DatabaseHelper {

        public ThumbnailDbHelper(Context context) {
            super(context, "DocMasterThumbnails.db", null, 3);

        }

        @Override
        protected TableDefinition getDatabaseListener() {
            // The rest of the class also reads an _id column, which is not among these eleven. The
            // INSERT supplies null as its first value, ahead of filename.
            return new TableDefinition("Thumbnails", new ColumnDefinition("filename", ColumnConstraint.TEXT),
                    new ColumnDefinition("path", ColumnConstraint.TEXT),
                    new ColumnDefinition("storageid", ColumnConstraint.TEXT),
                    new ColumnDefinition("storagename", ColumnConstraint.TEXT),
                    new ColumnDefinition("title", ColumnConstraint.TEXT),
                    new ColumnDefinition("writer", ColumnConstraint.TEXT),
                    new ColumnDefinition("last_editor", ColumnConstraint.TEXT),
                    new ColumnDefinition("page", ColumnConstraint.INTEGER),
                    new ColumnDefinition("word", ColumnConstraint.INTEGER),
                    new ColumnDefinition("last_modified", ColumnConstraint.LONG),
                    new ColumnDefinition("thumbnail_data", ColumnConstraint.BLOB));

        }
    }

    /**
     * Returns -1 for a null cursor; otherwise it returns whatever index the cursor reports for the
     * name.
     */
    private int findColumnIndex(Cursor cur, String columnName) {
        if (cur == null)
            return -1;
        return cur.getColumnIndex(columnName);
    }

    // Doubles embedded double quotes so a value cannot leave its quoted SQL literal.
    private static String escapeQuotes(String value) {
        // For example, a"b becomes a""b. A null value stays null, and string concatenation then
        // writes it as the text null between the quotes.
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Returns null for null input, for bytes the decoder cannot read, or after an
     * OutOfMemoryError. On that error it logs the trace and shows a long bottom toast with the
     * not-enough-memory message, using the application context.
     */
    private Bitmap decodeThumbnail(Context context, byte[] data) {
        if (data == null)
            return null;

        Bitmap thumbnail = null;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPurgeable = true;
            thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length, option);
        } catch (java.lang.OutOfMemoryError e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showBottomToastWithDuration(context.getApplicationContext(), context.getResources().getString(R.string.cm_not_enough_memory), Toast.LENGTH_LONG);
        }
        return thumbnail;
    }

    /**
     * Builds a DocInfo holding the title, writer and last editor read from a row.
     */
    private DocInfo createInfo(int type, String title, String writer,  String lastEditor,
                                  int page, int word) {

        DocInfo result = new DocInfo();
        result.writer = writer;
        result.title = title;
        result.lastEditor = lastEditor;

        return result;
    }

    /**
     * Result codes used by saveThumbnail: the row's _id when a match exists, -1 when none exists,
     * and -2 when an exception stopped the lookup. The -2 result comes from the initial value,
     * which the catch block never changes.
     */
    private int findThumbnailId(CopyableFile file) {


            int retValue = -2;
            String path = file.getPath();

            // Keeps only the parent directory. For example, /sdcard/docs/a.xlsx gives path
            // /sdcard/docs and filename a.xlsx. A path without a slash is used whole.
            if( path.contains("/") )
                path = path.substring( 0, path.lastIndexOf("/") );

            String query = "SELECT * FROM Thumbnails";

            query += " WHERE path=\"" + escapeQuotes(path) + "\" "
                    + "  AND filename=\"" + escapeQuotes(file.getName()) + "\"";


        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getReadableDb();
            Cursor query_cur = db.rawQuery(query, null);
            try {
                if (query_cur.getCount() > 0) {
                    query_cur.moveToFirst();
                    // If several rows share directory and name, only the first row's id is
                    // returned.
                    retValue = query_cur.getInt(findColumnIndex(query_cur, "_id"));
                } else {
                    retValue = -1;
                }
            } finally {
                if (query_cur != null) {
                    query_cur.close();
                }
            }

        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            // Runs on success and after a caught exception alike, releasing the helper and then
            // this handle.
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return retValue;
    }

    /**
     * Values follow table column order: null id, filename, path, empty storageid and storagename,
     * title, writer, last_editor, quoted page and word, the file's modification time, and the
     * blob. The image bytes are then written by setThumbnailData.
     */
    private void insertThumbnail(CopyableFile file, byte[] thumbnailData, String title, String writer,  String lastEditor, int page, int word) {

            String path, name;
            // Left null so the thumbnail_data value in the INSERT is SQL NULL until
            // setThumbnailData fills it in.
            String schema = null;

            name = file.getName();
            path = file.getPath();

            if( path.lastIndexOf("/") != -1 )
                path = path.substring( 0, path.lastIndexOf("/") );

        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getWritableDb();

            String query = "INSERT INTO Thumbnails VALUES ( null, \"" + escapeQuotes(name) + "\", \"" + escapeQuotes(path) + "\", \"" + "\", \"" + ""
                    + "\", \"" + escapeQuotes(title) + "\", \"" + escapeQuotes(writer) + "\", \"" + escapeQuotes(lastEditor) + "\", \"" + page
                    + "\", \"" + word + "\", " + file.lastModified() + ", " + schema + ");";
            db.execSQL(query);

            // Inside the try, so the image is written only if the INSERT did not throw. It opens
            // and closes its own handle before this method's finally runs.
            setThumbnailData( file, thumbnailData );

        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Rewrites metadata for the row with the given _id and stores the file's current modification
     * time. After this, isModified returns false for the file until its time changes again.
     */
    private void updateThumbnail(CopyableFile file, byte[] thumbnailData, String title, String writer, String lastEditor, int page, int word, int id) {

        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getWritableDb();

            String query = "UPDATE Thumbnails ";

            // Unlike the INSERT, page and word go in as bare numbers here.
            query+= "  SET last_modified=" + file.lastModified() + ", "
                    + "title=\"" + escapeQuotes(title) + "\", "
                    + "writer=\"" + escapeQuotes(writer) + "\", "
                    + "last_editor=\"" + escapeQuotes(lastEditor) + "\", "
                    + "page=" + page + ", "
                    + "word=" + word
                    + " WHERE _id=" + id;

            db.execSQL(query);
            CMLog.d("ThumbnailManager", "Before setThumbnailData");
            // The image is updated by directory and name rather than by id, so every row matching
            // both receives it.
            setThumbnailData(file, thumbnailData);

        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * The context is used only by the call that creates the instance; contexts passed later are
     * ignored.
     */
    public static ThumbnailManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThumbnailManager.class) {
                if (instance == null) {
                    instance = new ThumbnailManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Leaves the static helper as it is: set if getInstance has already run, otherwise still null.
     */
    public ThumbnailManager() {
    }

    private ThumbnailManager(Context context) {
        // Replaces the shared helper for all instances; getInstance makes this happen at most
        // once.
        dbHelper = new ThumbnailDbHelper(context);
    }

    /**
     * Returns null when no row matches, when the stored blob is null or cannot be decoded, or when
     * the query throws.
     */
    public Bitmap getThumbnail(Context context, CopyableFile file)
    {
        Bitmap value = null;
        byte[] skia = null;
        String path = file.getPath();

        if( path.lastIndexOf("/") != -1 )
            path = path.substring( 0, path.lastIndexOf("/") );

        String query = "SELECT * FROM Thumbnails";

        query += " WHERE path=\"" + escapeQuotes(path) + "\" "
                + "  AND filename=\"" + escapeQuotes(file.getName()) + "\"";

        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getReadableDb();
            Cursor query_cur = db.rawQuery(query, null);
            try {
                if (query_cur.getCount() > 0) {
                    query_cur.moveToFirst();
                    // This blob is null for a row whose bytes were never set, or were set to null.
                    skia = query_cur.getBlob(findColumnIndex(query_cur, "thumbnail_data"));
                    value = decodeThumbnail(context, skia);
                }
            } finally {
                if (query_cur != null) {
                    query_cur.close();
                }
            }
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return value;
    }

    /**
     * Updates thumbnail_data in every row matching the file's directory and name; with no matching
     * row it changes nothing. The bytes go in through ContentValues, while the WHERE text is built
     * with escaped quotes.
     */
    public void setThumbnailData(CopyableFile file, byte[] thumbnailData) {

        String path = file.getPath();

            if( path.lastIndexOf("/") != -1 )
                path = path.substring( 0, path.lastIndexOf("/") );

            String name = file.getName();

        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getWritableDb();

            ContentValues args = new ContentValues();
            args.put("thumbnail_data", thumbnailData);
            db.update("Thumbnails", args, "path = \"" + escapeQuotes(path) + "\" AND filename = \"" + escapeQuotes(name) + "\"", null);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Chooses between inserting and updating by the lookup result. On the -2 error code it only
     * logs and writes nothing.
     */
    public void saveThumbnail(String path, byte[] thumbnailData, String title, String writer, String lastEditor, int page, int word) {

        CopyableFile file = new CopyableFile(path);

        int id = findThumbnailId(file);

        if (id == -2)
        {
            CMLog.e("ThumbnailMgr", "checkDuplicateFile error");
        }
        else if (id == -1)
        {
            insertThumbnail(file, thumbnailData, title, writer, lastEditor, page, word);
        }
        else
        {
            updateThumbnail(file, thumbnailData, title, writer, lastEditor, page, word, id);
        }
    }

    /**
     * Returns true only when a row exists and its stored time differs from the file's current
     * time. It returns false when no row matches or the query throws.
     */
    public boolean isModified( String path ) {

        File file = new CopyableFile(path);

        String filePath = file.getPath();

        if( filePath.lastIndexOf("/") != -1 )
            filePath = filePath.substring( 0, filePath.lastIndexOf("/") );

        String query = "SELECT * FROM Thumbnails";

        query += " WHERE path=\"" + escapeQuotes(filePath) + "\" "
                + "  AND filename=\"" + escapeQuotes(file.getName()) + "\"";

        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getReadableDb();
            Cursor query_cur = db.rawQuery(query, null);
            try {
                if (query_cur.getCount() > 0) {
                    query_cur.moveToFirst();
                    long last_modified = query_cur.getLong(findColumnIndex(query_cur, "last_modified"));

                    // Exact millisecond comparison. File.lastModified gives 0 for a missing file,
                    // so a deleted file whose row holds a nonzero time reports true.
                    if( file.lastModified() == last_modified )  {

                        CMLog.w("ThumbnailManager", "EQUAL!!!");
                        // Returning from inside the try still runs both finally blocks, which
                        // close the cursor, helper and handle.
                        return false;
                    } else { //수정됨
                        CMLog.w("ThumbnailManager", "MODIFIED!!!");
                        return true;
                    }
                }
            } finally {
                if (query_cur != null) {
                    query_cur.close();
                }
            }


        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }

        CMLog.w("ThumbnailManager", "EQUAL!!!");
        return false;
    }

    /**
     * Returns null when no row matches or the query throws; otherwise it returns the first row's
     * text fields.
     */
    public DocInfo getDocumentInfo(Context context, CopyableFile file)
    {
        DocInfo info = null;
        String path = file.getPath();

        if( path.lastIndexOf("/") != -1 )
            path = path.substring( 0, path.lastIndexOf("/") );

        String query = "SELECT * FROM Thumbnails";

        query += " WHERE path=\"" + escapeQuotes(path) + "\" "
                + "  AND filename=\"" + escapeQuotes(file.getName()) + "\"";

        SQLiteDatabaseWrapper db = null;
        try {
            db = dbHelper.getReadableDb();
            Cursor query_cur = db.rawQuery(query, null);
            try {
                if (query_cur.getCount() > 0) {
                    query_cur.moveToFirst();

                    // Passes 0 as the type and the row's page and word counts as the last two
                    // arguments.
                    info = createInfo(0,
                            query_cur .getString(findColumnIndex(query_cur, "title")),
                            query_cur .getString(findColumnIndex(query_cur, "writer")),
                            query_cur .getString(findColumnIndex(query_cur, "last_editor")),
                            query_cur.getInt(findColumnIndex(query_cur, "page")),
                            query_cur.getInt(findColumnIndex(query_cur, "word")));
                }
            } finally {
                if (query_cur != null) {
                    query_cur.close();
                }
            }

        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return info;
    }
}
