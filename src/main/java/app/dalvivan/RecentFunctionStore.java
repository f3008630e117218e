/*
 * Stores recently used spreadsheet-style functions in an SQLite table named DalviVan, one row per
 * title with its definition and a millisecond timestamp. The inner helper defines the table and
 * seeds it with four default functions when the database is first created. saveRecentFunction
 * checks for the title through hasRecentFunction and then either refreshes that row's date or
 * inserts a new row. getDalviVan reads every row oldest-first and reverses the list, so the newest
 * comes first, and containsFunction compares maps against that list. Every method opens its own
 * database handle and closes it in a finally block, so no handle is held between calls.
 */
package app.dalvivan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privenex.porting.DatabaseHelper;
import com.privenex.porting.SQLiteDatabaseWrapper;
import com.privenex.util.CMLog;

import app.database.ColumnConstraint;
import app.database.ColumnDefinition;
import app.database.TableDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

/**
 * Keeps recently used functions in PODalviVan.db. Each call opens its own handle and closes
 * it before returning.
 */
public class RecentFunctionStore
{
    /**
     * Created once per store; every query goes through it, so a store needs a Context at
     * construction.
     */
    private RecentFunctionDbHelper dbHelper = null;

    public RecentFunctionStore(Context context)
    {
        dbHelper = new RecentFunctionDbHelper(context);
    }

    /**
     * Returns true when at least one row has exactly this title. Any failure is logged and
     * reported as false, so saveRecentFunction will then try an insert. The finally block closes
     * the handle even on the early return.
     */
    private boolean hasRecentFunction(String title)
    {
        SQLiteDatabaseWrapper db = null;

        try {
            db = dbHelper.getReadableDb();

            String sql = "SELECT * FROM DalviVan WHERE title=?";
            try (Cursor cursor = db.rawQuery(sql, new String[]{title})) {
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
        catch (Exception e)
        {
            CMLog.trace(e.getStackTrace());
        }
        finally {
            if (db != null) {
                db.close();
            }
        }

        return false;
    }

    /**
     * Each row becomes a TreeMap with exactly the keys "title" and "definition". If the query
     * fails partway, the rows read so far are still returned, so an error can yield an empty or
     * partial list rather than null.
     */
    public ArrayList<TreeMap<String,String>> getDalviVan()
    {
        ArrayList<TreeMap<String, String>> functionList = new ArrayList<>();
        functionList.clear();

        SQLiteDatabaseWrapper db = null;

        try {
            db = dbHelper.getReadableDb();

            String sql = "SELECT title, definition FROM DalviVan ORDER BY date";
            try (Cursor cursor = db.rawQuery(sql, null)) {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    String definition = cursor.getString(1);

                    TreeMap<String, String> dataHashMap = new TreeMap<>();
                    dataHashMap.put("title", title);
                    dataHashMap.put("definition", definition);
                    functionList.add(dataHashMap);
                }
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
        catch (Exception e)
        {
            CMLog.trace(e.getStackTrace());
        }
        finally {
            if (db != null) {
                db.close();
            }
        }

        // The query sorts ascending by date, so reversing puts the most recently saved or used
        // function at index 0.
        Collections.reverse(functionList);
        return functionList;
    }

    /**
     * Returns true when no exception was thrown, whether the row was updated or inserted.
     */
    public boolean saveRecentFunction(String title, String definition)
    {
        boolean hasResult = false;

        SQLiteDatabaseWrapper db = null;

        try {
            // This runs before the writable handle is opened, and hasRecentFunction closes its own
            // readable handle first.
            boolean existData = hasRecentFunction(title);

            db = dbHelper.getWritableDb();

            long currentTime = System.currentTimeMillis();
            // For an existing title only the date is refreshed; a different definition passed in
            // is ignored and the stored one is kept.
            if (existData) {
                ContentValues values = new ContentValues();
                values.put("date", currentTime);

                db.update("DalviVan", values, "title=?", new String[]{title});
            }
            else {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("definition", definition);
                values.put("date", currentTime);

                db.insert("DalviVan", null, values);
            }

            hasResult = true;
        }
        catch (Exception e)
        {
            CMLog.trace(new Throwable().getStackTrace());
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return hasResult;
    }

    public class RecentFunctionDbHelper extends DatabaseHelper
    {
        public RecentFunctionDbHelper(Context context)
        {
            // Database file name and schema version 3 are fixed here; the table layout itself
            // comes from getDatabaseListener.
            super(context, "PODalviVan.db", null, 3);
        }

        @Override
        protected void onCreateDatabase(SQLiteDatabaseWrapper db) {
            insertDefaults(db);
        }

        @Override
        protected TableDefinition getDatabaseListener() {
            // The "detail" column is part of the schema but no method in this store writes or
            // reads it.
            return new TableDefinition("DalviVan",
                    new ColumnDefinition("title", ColumnConstraint.TEXT),
                    new ColumnDefinition("definition", ColumnConstraint.TEXT),
                    new ColumnDefinition("detail", ColumnConstraint.TEXT),
                    new ColumnDefinition("date", ColumnConstraint.LONG));
        }

        /**
         * Seeds SUM, AVERAGE, MAX and MIN with their syntax strings, all stamped with the same
         * currentTime.
         */
        public void insertDefaults(SQLiteDatabaseWrapper db) {
            String[] title = {"SUM", "AVERAGE", "MAX", "MIN"};
            String[] define = {"SUM(number1[,number2],...)", "AVERAGE(number1[,number2],...)", "MAX(number1[,number2],...)", "MIN(number1[,number2],...)"};
            long currentTime = System.currentTimeMillis();

            ContentValues values = new ContentValues();
            // Walks the arrays from index 3 down to 0, so MIN is inserted first and SUM last. One
            // ContentValues is reused and cleared on each pass. A failed insert is logged and the
            // loop goes on with the next title.
            for (int i = 3; i > -1; i--) {
                values.clear();

                values.put("title", title[i]);
                values.put("definition", define[i]);
                values.put("date", currentTime);

                try {
                    db.insert("DalviVan", null, values);
                } catch (Exception e) {
                    CMLog.e("RecentFunctionDBManager", "Insert initial FunctionList fail, title : " + title[i]);
                }
            }
        }
    }

    /**
     * Reloads the whole table on every call. A match needs map equality, so the argument must hold
     * only "title" and "definition" with equal values; for example {title=SUM,
     * definition=SUM(number1[,number2],...)} matches the seeded row, but adding a "detail" entry
     * makes it fail.
     */
    public boolean containsFunction(TreeMap<String,String> hashMap)
    {
        ArrayList<TreeMap<String, String>> functionList = getDalviVan();

        return functionList.contains(hashMap);
    }
}
