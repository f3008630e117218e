/*
 * Process-wide key-to-object store that lets an object reach a component started by an intent,
 * which carries only the key. Every method is synchronized on the class, so threads don't
 * interleave their map access. remove returns the value it dropped.
 */
package com.pelvaro.permissions;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GlobalCache {

    /**
     * A plain HashMap, guarded only by the synchronized static methods below.
     */
    private static final Map<String, Object> cache = new HashMap<>();

    public synchronized static void put(String key, Object object) {
        // Null values are never stored, so get returning null always means the key is absent.
        if (object == null) {
            Log.v("Podio_GlobalCache", "cannot put NULL value for Key=" + key);
        } else {
            Log.v("Podio_GlobalCache", "Put Key=" + key + " ValueClass = " + object.getClass().getSimpleName());
            cache.put(key, object);
        }
    }

    public synchronized static Object remove(String key) {
        // Going through get logs the removal. The nested lock on the class is reentrant.
        Object o = GlobalCache.get(key);
        cache.remove(key);
        return o;
    }

    public synchronized static Object get(String key) {
        Object o = cache.get(key);
        if (o == null) {
            Log.v("Podio_GlobalCache", "got NULL value for Key=" + key);
        } else {
            Log.v("Podio_GlobalCache", "Got Key=" + key + " ValueClass = " + o.getClass().getSimpleName());
        }
        return o;
    }

}
