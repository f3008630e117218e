/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.auth;

import com.pelvaro.sharefile.api.e.e_2;

/** Reads the sign-in callback URL. */
public class ApiUrlParser {
    /** The callback's code and hosts, or null when the URL holds none. */
    public static e_2 getAuthCode(String url) {
        return e_2.b(url);
    }
}
