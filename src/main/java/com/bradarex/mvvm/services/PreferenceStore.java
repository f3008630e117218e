package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;

/**
 * Every getter and check takes a (string, key) pair. getLong and isLong use a boxed Long, so the
 * value passed in may be null.
 */
public interface PreferenceStore {
    String getString(String string, String key, String defaultValue);

    void setAccount(Account2 account2);

    void remove(String string);

    boolean hasValue(String string, String key, String value);

    boolean isBoolean(String string, String key, boolean value);

    Long getLong(String string, String key, Long defaultValue);

    int getInt(String string, String key, int defaultValue);

    boolean isLong(String string, String key, Long value);

    boolean isInt(String string, String key, int value);

    boolean getBoolean(String string, String key, boolean defaultValue);

    boolean contains(String string1, String string2);

}
