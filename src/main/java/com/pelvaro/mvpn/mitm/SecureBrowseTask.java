/*
 * Fetches annotation text and extracts the SecureBrowse prefix, then on success rewrites the
 * static path prefix shared by every task and by getPathPrefix. Until a call succeeds,
 * getPathPrefix keeps returning its previous value, which starts as "/SecureBrowse/".
 */
package com.pelvaro.mvpn.mitm;

import android.content.Context;

import com.pelvaro.sdk.logging.api.Logger;

import java.util.concurrent.Callable;

public class SecureBrowseTask implements Callable<Boolean> {
    private Context context;
    private static String prefix;
    private String baseUrl;
    private String sessionToken;
    private static final Logger logger = Logger.getLogger("MVPN-MITM-SecureBrowse");
    private static String pathPrefix = "/SecureBrowse/";

    public SecureBrowseTask(String baseUrl, String sToken, Context context) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.sessionToken = sToken;
    }

    public static String getPathPrefix() {
        return pathPrefix;
    }

    @Override
    public Boolean call() throws Exception {
        Boolean success = false;
        String text = SecureBrowseHelper.fetchPrefix(baseUrl, sessionToken, context);
        // The static prefix field is overwritten even when parsing yields null, but pathPrefix
        // changes only on success, for example prefix "abc" gives "/abc/".
        if ((prefix = SecureBrowseHelper.parseSecureBrowsePrefix(text)) != null) {
            pathPrefix = "/" + prefix + "/";
            success = true;
            logger.debug1("SecureBrowse prefix = " + prefix);
        }
        return success;
    }
}
