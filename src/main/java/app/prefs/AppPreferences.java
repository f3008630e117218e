/*
 * Singleton over two preference stores: the private SharedPreferences file "polaris:preferences"
 * and an encrypted store "polaris:license". Every getter returns the caller's default when the
 * context or key is missing, and every writer returns early in that case. Writes call commit
 * synchronously and fall back to apply when commit reports failure. The encrypted store is
 * reopened on each call. If it cannot be opened, reads return null and writes are only logged.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.privenex.util.CMLog;

import java.util.Map;

public class AppPreferences
{
    /**
     * Created on the first getInstance call. It holds no state of its own, since every method
     * fetches the preference file from the Context it is given.
     */
    private static AppPreferences instance;

    private AppPreferences() {
    }

    public static AppPreferences getInstance()
    {
        if(instance == null)
        {
            instance = new AppPreferences();
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences("polaris:preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a master key with the AES256_GCM scheme and opens the store with AES256_SIV for keys
     * and AES256_GCM for values. SIV encrypts the same key name to the same stored name, which
     * lets lookups by key work. Any failure is logged and null is returned.
     */
    private SharedPreferences openEncryptedPrefs(Context context) {
        SharedPreferences sharedPreferences = null;

        try {
            MasterKey.Builder keyGenParameterSpecBuilder = new MasterKey.Builder(context);
            keyGenParameterSpecBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    "polaris:license",
                    keyGenParameterSpecBuilder.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }

        return sharedPreferences;
    }

    /**
     * An empty key also returns the default here. getString4, getInt3 and getLong3 reject only
     * null, so an empty string is a usable key for them.
     */
    public boolean getBoolean3(Context context, String key, boolean defaultValue)
    {
        if(context == null || TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * When the encrypted store cannot be opened, this returns null rather than defaultValue, so
     * callers must handle null even when they pass a non-null default.
     */
    public String getEncryptedString(Context context, String key, String defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = openEncryptedPrefs(context);
        if (null != sharedPreferences) {
            return sharedPreferences.getString(key, defaultValue);
        }
        CMLog.e(AppPreferences.class.getSimpleName(), "EncryptedSharedPreferences is null.");
        return null;
    }

    public String getString4(Context context, String key, String defaultValue)
    {
        if(context == null || key == null)
        {
            return defaultValue;
        }
        return getPrefs(context).getString(key, defaultValue);
    }

    public int getInt3(Context context, String key, int defaultValue)
    {
        if(context == null || key == null)
        {
            return defaultValue;
        }
        return getPrefs(context).getInt(key, defaultValue);
    }

    public long getLong3(Context context, String key, long defaultValue)
    {
        if(context == null || key == null)
        {
            return defaultValue;
        }
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Returns false for a null context or an empty key without touching the file.
     */
    public boolean contains2(Context context, String key)
    {
        if(context == null || TextUtils.isEmpty(key))
        {
            return false;
        }
        return getPrefs(context).contains(key);
    }

    public void putBoolean(Context context, String key, boolean value)
    {
        if(context == null || TextUtils.isEmpty(key))
        {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // commit returns false when the write to disk fails. apply then queues the same editor's
        // changes to be written asynchronously, so the caller gets no failure signal.
        if(!editor.commit())
        {
            editor.apply();
        }
    }

    /**
     * If the encrypted store cannot be opened, the value is dropped and only an error is logged.
     */
    public void putEncryptedString(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences sharedPreferences = openEncryptedPrefs(context);
        if (null != sharedPreferences) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            if (!editor.commit()) {
                editor.apply();
            }
        }
        else {
            CMLog.e(AppPreferences.class.getSimpleName(), "EncryptedSharedPreferences is null.");
        }
    }

    public void putString(Context context, String key, String value)
    {
        if(context == null || key == null)
        {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        if(!editor.commit())
        {
            editor.apply();
        }
    }

    public void putInt(Context context, String key, int value)
    {
        if(context == null || key == null)
        {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        if(!editor.commit())
        {
            editor.apply();
        }
    }

    public void putLong(Context context, String key, long value)
    {
        if(context == null || key == null)
        {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        if(!editor.commit())
        {
            editor.apply();
        }
    }

    /**
     * All entries go through one editor and are written together. A null value in the map removes
     * that key, as SharedPreferences does for putString(key, null).
     */
    public void putAllStrings(Context context, Map<String, String> values)
    {
        if(context == null || values == null)
        {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for(String key : values.keySet())
        {
            editor.putString(key, values.get(key));
        }
        if(!editor.commit())
        {
            editor.apply();
        }
    }
}
