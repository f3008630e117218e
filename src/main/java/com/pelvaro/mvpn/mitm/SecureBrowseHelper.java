/*
 * Finds the SecureBrowse prefix in annotation text and fetches that text through AnnotationManager
 * for a base URL and session token.
 */
package com.pelvaro.mvpn.mitm;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.CancellationException;

/**
 * Helper class to fetch and parse SecureBrowse annotation text.
 */

public class SecureBrowseHelper {

    public static String parseSecureBrowsePrefix(String annotationText) {
        if (!TextUtils.isEmpty(annotationText)) {
            // Splits on LF or CRLF; the first line starting with "SB:" wins, so "X\r\nSB:abc"
            // yields "abc", while text with no such line, or empty or null text, yields null.
            String[] lines = annotationText.split("\\r?\\n");
            if (lines != null && lines.length > 0) {
                for (String line : lines) {
                    if (line.startsWith("SB:")) {
                        return line.substring(3);
                    }
                }
            }
        }
        return null;
    }

    /**
     * A cancelled fetch surfaces to the caller as CancellationException.
     */
    public static String fetchPrefix(String baseUrl, String sessionToken, Context context)
            throws CancellationException {
        AnnotationManager mgr = new AnnotationManager(baseUrl, sessionToken, context);
        return mgr.fetch();
    }
}
