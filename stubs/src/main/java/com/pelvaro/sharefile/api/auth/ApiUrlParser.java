/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.auth;

import com.pelvaro.sharefile.api.e.AuthCode;

/** Reads the sign-in callback URL. */
public class ApiUrlParser {
    /** The callback's code and hosts, or null when the URL holds none. */
    public static AuthCode getAuthCode(String url) {
        return AuthCode.parse(url);
    }
}
