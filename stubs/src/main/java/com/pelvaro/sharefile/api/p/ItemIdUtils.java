/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.p;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Helpers for item URIs such as https://sub.host/sf/v3/Items(id) and item ids. */
public class ItemIdUtils {

    /** Ids of the server's pseudo-folders (not real folders of the store). */
    private static final Set<String> SPECIAL = new HashSet<String>(Arrays.asList(
            "top", "home", "favorites", "allshared", "box", "connectors", "root", "sharedfolders"));

    /** The id in the last "(...)" of the URI, e.g. Items(fo123) gives "fo123"; null without one. */
    public static String getIdFromUri(URI uri) {
        return uri == null ? null : getIdFromUrl(uri.toString());
    }

    /** The id in the last "(...)" of the url; null without one. */
    public static String getIdFromUrl(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        int close = url.lastIndexOf(')');
        int open = close < 0 ? -1 : url.lastIndexOf('(', close);
        if (open < 0) {
            return null;
        }
        String id = url.substring(open + 1, close);
        if (id.length() > 1 && id.startsWith("'") && id.endsWith("'")) {
            id = id.substring(1, id.length() - 1);
        }
        return id;
    }

    /** True for the ids of the server's pseudo-folders (top, home, favorites, allshared, box, ...). */
    public static boolean isPseudoFolderId(String id) {
        return id != null && SPECIAL.contains(id.toLowerCase(Locale.US));
    }

    /** True for null, empty or blank text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Largest file sent with the cloud native protocol. */
    private static final long SMALL_FILE = 10L * 1024 * 1024;

    /** True for files small enough for the cloud native protocol. */
    public static boolean isSmallFile(long size) {
        return size >= 0 && size <= SMALL_FILE;
    }
}
