/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api;

import java.net.URI;
import java.net.URL;

/** The provider of a URL: the path segment before "/v3" ("sf", "sp", "cifs", ...). */
public class SFProvider {
    public static String getProviderType(String url) {
        if (url == null) {
            return "sf";
        }
        int v3 = url.indexOf("/v3");
        if (v3 <= 0) {
            return "sf";
        }
        int slash = url.lastIndexOf('/', v3 - 1);
        String p = url.substring(slash + 1, v3);
        return p.isEmpty() || p.contains(":") ? "sf" : p;
    }

    public static String getProviderType(URI uri) {
        return getProviderType(uri == null ? null : uri.toString());
    }

    public static String getProviderType(URL url) {
        return getProviderType(url == null ? null : url.toString());
    }
}
