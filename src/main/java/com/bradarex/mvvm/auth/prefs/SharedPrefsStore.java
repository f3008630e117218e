/*
 * Implements the preference store on Android SharedPreferences, where prefKey names a private
 * preferences file and key names an entry within it. Every write opens a fresh editor, commits
 * synchronously and returns commit's success flag. Reads return the caller's default when the
 * entry is absent. cancel clears an account's settings file through the service locator's store,
 * then clears its home-screen settings and its recent folder.
 */
package com.bradarex.mvvm.auth.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradarex.mvvm.services.PreferenceStore;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.dashboard.HomeScreenSettings;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.recent.RecentFolderStoreImpl;

public class SharedPrefsStore implements PreferenceStore {
    private final Context context;

    public SharedPrefsStore(Context context) {
        this.context = context;
    }

    /**
     * Each call gets a new editor, so every put or remove is committed on its own and nothing
     * batches writes across calls.
     */
    private SharedPreferences.Editor editorFor(String prefKey) {
        return preferences(prefKey).edit();
    }

    private SharedPreferences preferences(String prefKey) {
        return context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
    }

    @Override
    public boolean putBoolean(String prefKey, String key, boolean value) {
        return editorFor(prefKey).putBoolean(key, value).commit();
    }

    @Override
    public boolean remove(String prefKey, String key) {
        return editorFor(prefKey).remove(key).commit();
    }

    @Override
    public boolean putString(String prefKey, String key, String value) {
        return editorFor(prefKey).putString(key, value).commit();
    }

    @Override
    public boolean putInt(String prefKey, String key, int value) {
        return editorFor(prefKey).putInt(key, value).commit();
    }

    @Override
    public boolean getBoolean(String prefKey, String key, boolean defValue) {
        return preferences(prefKey).getBoolean(key, defValue);
    }

    @Override
    public boolean putLong(String prefKey, String key, Long value) {
        // value is unboxed for putLong, so a null Long throws NullPointerException.
        return editorFor(prefKey).putLong(key, value).commit();
    }

    @Override
    public int getInt(String prefKey, String key, int defaultValue) {
        return preferences(prefKey).getInt(key, defaultValue);
    }

    @Override
    public String getString(String prefKey, String key, String defaultValue) {
        return preferences(prefKey).getString(key, defaultValue);
    }

    @Override
    public Long getLong(String prefKey, String key, Long defaultValue) {
        // defaultValue is unboxed as well, so it must not be null.
        return preferences(prefKey).getLong(key, defaultValue);
    }

    @Override
    public void clear(String prefKey) {
        preferences(prefKey).edit().clear().commit();
    }

    @Override
    public void cancel(Account2 account) {
        // A null account does nothing. The settings file name joins "AccountSettings_" with the
        // account id, so an id of 7 gives "AccountSettings_7".
        if (account != null) {
            ServiceLocator.getPreferenceStore().clear(
                    "AccountSettings_" + account.getId());

            HomeScreenSettings.getInstance(account)
                    .clear();

            RecentFolderStoreImpl
                    .getInstance(account)
                    .clearRecentFolder();
        }
    }
}
