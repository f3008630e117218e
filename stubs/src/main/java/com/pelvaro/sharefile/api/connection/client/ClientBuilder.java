/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection.client;

import com.pelvaro.sharefile.api.SFSdk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** A client of its own timeouts, derived from the shared one. */
public class ClientBuilder {
    private OkHttpClient.Builder builder = SFSdk.httpClient().newBuilder();

    public void setReadTimeout(int value, TimeUnit unit) {
        builder.readTimeout(value, unit);
    }

    public void setConnectTimeout(int value, TimeUnit unit) {
        builder.connectTimeout(value, unit);
    }

    public HttpClient getClient() {
        return new HttpClient(builder.build());
    }
}
