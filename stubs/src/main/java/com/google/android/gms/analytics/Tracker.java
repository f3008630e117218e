/*
 * Stand-in for the Google Analytics tracker (not served by any registry here): hits are dropped,
 * nothing is recorded or sent.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
