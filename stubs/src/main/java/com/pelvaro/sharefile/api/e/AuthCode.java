/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.e;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The OAuth callback of the sign-in page: .../oauthcomplete.aspx?code=..&subdomain=..&apicp=..&appcp=..
 */
public class AuthCode {
    public final String code;
    public final String subdomain;
    public final String apiHost;
    public final String appHost;
    public final String state;

    private AuthCode(Map<String, String> q) {
        code = q.get("code");
        subdomain = q.get("subdomain");
        apiHost = q.get("apicp");
        appHost = q.get("appcp");
        state = q.get("state");
    }

    /** Parses the callback URL; null when it holds no code or no hosts. */
    public static AuthCode parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            String query = URI.create(url.trim()).getRawQuery();
            if (query == null) {
                return null;
            }
            Map<String, String> q = new HashMap<String, String>();
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            AuthCode result = new AuthCode(q);
            if (result.code == null || result.subdomain == null || result.apiHost == null || result.appHost == null) {
                return null;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
