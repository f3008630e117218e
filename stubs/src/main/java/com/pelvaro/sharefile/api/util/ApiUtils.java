/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.util;

import com.google.gson.JsonParser;
import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.models.SFODataObject;

import java.net.URI;

/** Helpers: item ids from URIs, blank checks, and parsing of stored JSON. */
public class ApiUtils {

    /** The id in the last "(...)" of the URI. */
    public static String getIdFromUri(URI uri) {
        return com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUri(uri);
    }

    /** The id in the last "(...)" of the url. */
    public static String getIdFromUrl(String url) {
        return com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUrl(url);
    }

    /** True for the ids of the server's pseudo-folders. */
    public static boolean isPseudoFolderId(String id) {
        return com.pelvaro.sharefile.api.p.ItemIdUtils.isPseudoFolderId(id);
    }

    /** True for null, empty or blank text. */
    public static boolean isBlank(String text) {
        return com.pelvaro.sharefile.api.p.ItemIdUtils.isBlank(text);
    }

    /** Parses a server response kept as text with the given deserializer; null for blank text. */
    public static SFODataObject parseObject(String json, ODataDeserializer deserializer) {
        if (isBlank(json)) {
            return null;
        }
        return (deserializer != null ? deserializer : new ODataDeserializer()).deserialize(JsonParser.parseString(json), null);
    }
}
