/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.k;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** JSON helpers. */
public class JsonUtils {
    /** The text member of the object, or the default when it is missing or not text. */
    public static String getString(JsonObject o, String name, String defaultValue) {
        if (o == null) {
            return defaultValue;
        }
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : defaultValue;
    }
}
