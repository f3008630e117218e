/*
 * Keeps a map from lower-cased provider user name to user id in a private preferences file named
 * by LOG_TAG, written by storeMdxUserId and read by lookupShareFileUserId. Both are synchronized
 * on the class, and the whole map is dumped to the verbose log after each write and before each
 * read when AppUtils2.enabledByDefault is set.
 */
package com.bradarex.mvvm.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvaro.mdx.sdk.MDXProvider;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.Account2;

import java.util.Map;

import app.log.core.Log2;

/**
 * Maps lower-cased MDX user names to ShareFile user ids in the "MDXSSOUserIdMap2" preferences.
 */
public class MdxUserIdMapper {

    /**
     * Doubles as the preferences file name, so changing it makes existing mappings unreachable.
     */
    static private final String LOG_TAG = "MDXSSOUserIdMap2";

    /**
     * Any exception, including a value that is not a string, is logged rather than thrown, so the
     * dump never breaks a store or a lookup.
     */
    private static synchronized void logDebugMappings(Context context) {
        try {

            if (!AppUtils2.enabledByDefault) {
                return;
            }

            SharedPreferences preferences = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);

            Map<String, ?> allEntries = (Map<String, ?>) preferences.getAll();
            Log2.verbose(LOG_TAG, "DEBUG PRINT START--------------------------");

            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {

                String sfUserName = (String) entry.getValue();

                Log2.verbose(LOG_TAG, "MDXuserID: " + entry.getKey() + " sfUserID: " + (String) entry.getValue());

            }
            Log2.verbose(LOG_TAG, "--------------------------END DEBUG PRINT ");

        } catch (Exception e) {
            Log2.error(LOG_TAG, e);
        }
    }


    /**
     * The name comes from MDXProvider, not from the account, and is lower-cased before use; an
     * empty name logs and stores nothing. A later call with the same name overwrites the earlier
     * id.
     */
    public static synchronized void storeMdxUserId(Account2 account, Context context) {
        String sfuserId = account.getId();
        String MDXuserName = MDXProvider.getUserName(context);

        Log2.verbose(LOG_TAG, "storeMDXSSOUserID : sfid = " + sfuserId + " mdxUserName = " + MDXuserName);

        if (!TextUtils.isEmpty(MDXuserName)) {
            MDXuserName = MDXuserName.toLowerCase();
        } else {
            Log2.error(LOG_TAG, new Exception("Empty MDXProvider.getUserName"));
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
        // commit() writes synchronously before the debug dump reads the file back.
        preferences.edit().putString(MDXuserName, sfuserId).commit();

        logDebugMappings(context);
    }


    public static synchronized String lookupShareFileUserId(String MDXuserName, Context context) {
        logDebugMappings(context);

        // An empty or null name returns an empty string without reading the file.
        if (TextUtils.isEmpty(MDXuserName)) {
            Log2.error(LOG_TAG, new Exception("(" + MDXuserName + ") = invalid keyMDXUserName . Return empty shareFile userId"));
            return "";
        }

        SharedPreferences preferences = context.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);

        // The key is lower-cased here too, so "User1" and "user1" find the same entry; a missing
        // key gives an empty string.
        String result = preferences.getString(MDXuserName.toLowerCase(), "");

        Log2.verbose(LOG_TAG, "getShareFileUserId : sfid = " + result + " mdxUserName = " + MDXuserName);

        return result;
    }

}
