/*
 * Keeps the list of recently used spreadsheet functions in a SQLite database through the
 * PLSQLiteOpenHelper wrapper. The inner helper defines the DalviVan table and seeds it with four
 * common functions when the database is first created. readDalviVan returns title/definition maps
 * with the newest first. writeRecentFunctionTable refreshes the timestamp of a known title or
 * inserts a new row, and IsDuplication checks a map against the whole list. Each public method
 * opens its own database handle and closes it before returning, so calls share no open connection;
 * the helper itself is created only by the Context constructor.
 */
package com.privenex.document.sheet.functions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privenex.base.CMLog;
import com.privenex.porting.PLSQLiteDatabase;
import com.privenex.porting.PLSQLiteOpenHelper;
import com.privenex.porting.db.DBColumn;
import com.privenex.porting.db.DBColumnType;
import com.privenex.porting.db.DBTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public class RecentFunctionDBManager {

    private RecentFunctionDBHelper mRecentFunctionDBHelper = null;

    public RecentFunctionDBManager() {
    }

    public RecentFunctionDBManager(Context context) {
        mRecentFunctionDBHelper = new RecentFunctionDBHelper(context);
    }

    public class RecentFunctionDBHelper extends PLSQLiteOpenHelper
    {
        public final static String RECENT_FUNCTION_DB_NAME      = "PODalviVan.db";
        public final static int    RECENT_FUNCTION_DB_VERSION   = 3;
        public static final String RECENT_FUNCTION_TABLE_NAME   = "DalviVan";
        public static final String RECENT_FUNTION_DB_FIELD_TITLE           = "title";
        public static final String RECENT_FUNTION_DB_FIELD_DEFINITION      = "definition";
        public static final String RECENT_FUNTION_DB_FIELD_DATE            = "date";
        public static final String RECENT_FUNTION_DB_FIELD_DETAIL          = "detail";
        public static final String RECENT_FILE_DB_FIELD_DRM_TYPE            = "drm_type";

        public final static String RECENT_FUNCTION_DB_FIELD_PKEY            = "_id";


        public RecentFunctionDBHelper(Context context) {
            super(context, RECENT_FUNCTION_DB_NAME, null, RECENT_FUNCTION_DB_VERSION);
        }

        @Override
        protected DBTable getTable() {
            // The table has four columns: title, definition and detail as text, plus date as a
            // long that holds epoch milliseconds and sets the order of recency.
            return new DBTable(RECENT_FUNCTION_TABLE_NAME,
                    new DBColumn(RECENT_FUNTION_DB_FIELD_TITLE, DBColumnType.TEXT),
                    new DBColumn(RECENT_FUNTION_DB_FIELD_DEFINITION, DBColumnType.TEXT),
                    new DBColumn(RECENT_FUNTION_DB_FIELD_DETAIL, DBColumnType.TEXT),
                    new DBColumn(RECENT_FUNTION_DB_FIELD_DATE, DBColumnType.LONG));
        }

        public void initializeRecentFunctionList(PLSQLiteDatabase db) {

            String[] Title = {"SUM", "AVERAGE", "MAX", "MIN"};
            String[] Definition = {"SUM(number1[,number2],...)", "AVERAGE(number1[,number2],...)", "MAX(number1[,number2],...)", "MIN(number1[,number2],...)"};

            // All four seed rows get the same timestamp, so none of them counts as more recent
            // than another in the date ordering.
            long date = System.currentTimeMillis();
            ContentValues values = new ContentValues();

            int size = Title.length;
            // Rows are inserted in reverse array order, so MIN goes in first and SUM last.
            for (int i = (size - 1); i > -1; i--)
            {
                values.clear();
                values.put(RECENT_FUNTION_DB_FIELD_TITLE, Title[i]);
                values.put(RECENT_FUNTION_DB_FIELD_DEFINITION, Definition[i]);
                values.put(RECENT_FUNTION_DB_FIELD_DATE, date);

                // A failed insert is logged and skipped, so the remaining seed rows are still
                // written.
                try {
                    db.insert(RECENT_FUNCTION_TABLE_NAME, null, values);
                } catch (Exception e) {
                    CMLog.e("RecentFunctionDBManager", "Insert initial FunctionList fail, title : " + Title[i]);
                }
            }
        }

        @Override
        protected void onCreate(PLSQLiteDatabase db) {
            // Seeding happens only when the database file is created, not on every open.
            initializeRecentFunctionList(db);
        }
    }

    /**
     * TreeMap equality compares every entry, so a match needs both title and definition to be
     * equal. A map with title "SUM" and a different definition does not count as a duplicate.
     */
    public boolean IsDuplication(TreeMap<String, String> tempFunction) {

        ArrayList<TreeMap<String, String>> functionList = readDalviVan();

        return functionList.contains(tempFunction);
    }

    public ArrayList<TreeMap<String, String>> readDalviVan()
    {
        ArrayList<TreeMap<String, String>> list = new ArrayList<TreeMap<String, String>>();
        list.clear();

        PLSQLiteDatabase db = null;
        try {
            db = mRecentFunctionDBHelper.getReadableDatabaseEx();
            // 최근 함수 목록 읽어오기(title, definition), 날짜 순
            try (Cursor cur = db.rawQuery("SELECT title, definition FROM DalviVan ORDER BY date", null)) {
                if (cur != null) {
                    while (cur.moveToNext()) {
                        String functionTitle = cur.getString(0);
                        String functionBody = cur.getString(1);
                        TreeMap<String, String> map = new TreeMap<String, String>();
                        map.put("title", functionTitle);
                        map.put("definition", functionBody);

                        list.add(map);
                    }
                }
            }
        } catch(Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if(db != null)
                db.close();
        }
        Collections.reverse(list);
        return list;
    }

    public boolean writeRecentFunctionTable(String title, String definition) {

        PLSQLiteDatabase db = null;
        boolean bRet = false;
        try {
            // The existence check opens and closes its own readable handle before the writable one
            // is opened here.
            boolean isExist = isExistFunction(title);
            db = mRecentFunctionDBHelper.getWritableDatabaseEx();
            long date = System.currentTimeMillis();
            // For a title that already exists, only the date is refreshed, so the stored
            // definition keeps its first value and the definition argument is ignored.
            if (isExist) {
                ContentValues updateVal = new ContentValues();
                updateVal.put(RecentFunctionDBHelper.RECENT_FUNTION_DB_FIELD_DATE, date);
                // Every row with this title is updated, not just one.
                db.update(RecentFunctionDBHelper.RECENT_FUNCTION_TABLE_NAME, updateVal, RecentFunctionDBHelper.RECENT_FUNTION_DB_FIELD_TITLE + "=?", new String[] {title});
            }
            else {
                ContentValues insertVal = new ContentValues();
                insertVal.put(RecentFunctionDBHelper.RECENT_FUNTION_DB_FIELD_TITLE, title);
                insertVal.put(RecentFunctionDBHelper.RECENT_FUNTION_DB_FIELD_DEFINITION, definition);
                insertVal.put(RecentFunctionDBHelper.RECENT_FUNTION_DB_FIELD_DATE, date);
                db.insert(RecentFunctionDBHelper.RECENT_FUNCTION_TABLE_NAME, null, insertVal);
            }

            // Returns true only when the update or insert finished without throwing.
            bRet = true;
        } catch(Exception e){
            CMLog.trace(e.getStackTrace());
        } finally {
            if(db != null) db.close();
        }

        return bRet;
    }

    private boolean isExistFunction(String title){
        PLSQLiteDatabase db = null;
        try {
            db = mRecentFunctionDBHelper.getReadableDatabaseEx();
            String where = " SELECT * FROM " + RecentFunctionDBHelper.RECENT_FUNCTION_TABLE_NAME + " WHERE "
                    + RecentFunctionDBHelper.RECENT_FUNTION_DB_FIELD_TITLE + "=?";
            try (Cursor cur = db.rawQuery(where, new String[] {title})) {
                // Any matching row counts as existing. On an error the method falls through to
                // false, so the caller takes the insert path.
                return cur != null && (cur.getCount() > 0);
            }
        } catch(Exception e){
            CMLog.trace(e.getStackTrace());
        } finally{
            if(db!=null) db.close();
        }

        return false;
    }
}
