/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection.client;

import com.pelvaro.sharefile.api.SFSdk;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The HTTP client of the connection classes (plain http when TLS is not enforced). */
public class HttpClient {
    private final OkHttpClient client;

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(Request request) {
        String url = SFSdk.transportUrl(request.url().toString());
        return client.newCall(url.equals(request.url().toString()) ? request : request.newBuilder().url(url).build());
    }
}
