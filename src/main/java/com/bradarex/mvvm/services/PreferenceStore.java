package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;

/**
 * Values are kept per preference file and key. getLong and putLong use a boxed Long, so the value
 * passed in may be null. cancel drops what is stored for an account.
 */
public interface PreferenceStore {
    boolean putBoolean(String prefKey, String key, boolean value);

    boolean remove(String prefKey, String key);

    boolean putString(String prefKey, String key, String value);

    boolean putInt(String prefKey, String key, int value);

    boolean getBoolean(String prefKey, String key, boolean defValue);

    boolean putLong(String prefKey, String key, Long value);

    int getInt(String prefKey, String key, int defaultValue);

    String getString(String prefKey, String key, String defaultValue);

    Long getLong(String prefKey, String key, Long defaultValue);

    void clear(String prefKey);

    default boolean clear(String prefKey, String key) {
        return remove(prefKey, key);
    }

    void cancel(Account2 account);
}
