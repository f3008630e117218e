/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Extra request headers and account options of a connection. */
public class SFConfiguration {
    private final Map<String, Set<String>> headers = new HashMap<String, Set<String>>();
    private boolean athenaSso;

    public void addHeader(String name, String value) {
        Set<String> values = headers.get(name);
        if (values == null) {
            values = new LinkedHashSet<String>();
            headers.put(name, values);
        }
        values.add(value);
    }

    public Map<String, Set<String>> getAdditionalHeaders() {
        return headers;
    }

    public boolean isAccountAthenaSSOCapable() {
        return athenaSso;
    }

    public void setAccountAthenaSSOCapable(boolean capable) {
        athenaSso = capable;
    }
}
