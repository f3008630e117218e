package com.pelvaro.permissions;

import java.util.HashMap;
import java.util.Map;

/**
 * Last request time per request code. Entries are overwritten but never removed.
 */
public class RequestThrottle {
    private static final Map<Integer, Long> requestTimes = new HashMap<>();

    /**
     * returns true if user has already requested for a permission in last 5 secs
     * @param requestCode of the request
     * @return boolean
     */
    public static synchronized boolean wasRecentlyRequested(int requestCode) {
        Long result = requestTimes.get(requestCode);
        // Recent means less than 5000 ms since the last mark. Marked at 10000, it is true at 14999
        // and false at 15000. Codes never marked are never recent.
        return !(result == null || System.currentTimeMillis() - result >= 5000);

    }

    /**
     * called everytime you would trigger a permission request.
     * @param requestCode to be marked
     */
    public static synchronized void markRequested(int requestCode) {
        requestTimes.put(requestCode, System.currentTimeMillis());
    }
}
