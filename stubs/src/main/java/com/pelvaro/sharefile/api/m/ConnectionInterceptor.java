/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;

/** Connection interceptor (device-management tunnel): may wrap clients and connections. */
public interface ConnectionInterceptor {
    OkHttpClient wrapClient(OkHttpClient client);

    boolean isExcluded(URL url);

    URLConnection openConnection(URL url) throws IOException;
}
