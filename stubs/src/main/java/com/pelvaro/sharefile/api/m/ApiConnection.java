/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.SFSdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One HTTP exchange: set timeouts, execute() sends it, then read status and body. */
public class ApiConnection {
    private final URL url;
    private final String method;
    private final String body;
    private final Request.Builder request;
    private int connectTimeout = 30000;
    private int readTimeout = 60000;
    private Response response;

    public ApiConnection(URL url, String method, String body, Map<String, Set<String>> headers) {
        this.url = url;
        this.method = method == null ? "GET" : method;
        this.body = body;
        this.request = new Request.Builder().url(SFSdk.transportUrl(url.toString()));
        if (headers != null) {
            for (Map.Entry<String, Set<String>> e : headers.entrySet()) {
                for (String v : e.getValue()) {
                    request.addHeader(e.getKey(), v);
                }
            }
        }
    }

    public void setHeader(String name, String value) {
        request.header(name, value);
    }

    /** Connect timeout in milliseconds. */
    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    /** Read timeout in milliseconds. */
    public void setReadTimeout(int ms) {
        readTimeout = ms;
    }

    /** Sends the request; answers the HTTP status. */
    public int execute() throws IOException {
        RequestBody rb = null;
        if (!"GET".equals(method) && !"DELETE".equals(method)) {
            rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
        }
        OkHttpClient client = SFSdk.httpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        response = client.newCall(request.method(method, rb).build()).execute();
        return response.code();
    }

    /** Sends the request if execute() has not; false when the server can't be reached. */
    private boolean sent() {
        if (response == null) {
            try {
                execute();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** The HTTP status (sends the request if needed; -1 when it could not be sent). */
    public int getResponseCode() {
        return sent() ? response.code() : -1;
    }

    /** True for a 2xx status (sends the request if needed). */
    public boolean isSuccessful() {
        return sent() && response.isSuccessful();
    }

    /** The body as text (sends the request if needed). */
    public String readResponse() throws IOException {
        return sent() ? response.body().string() : null;
    }

    /** The failed answer as text: status and body, or why nothing came back. */
    public String readErrorResponse() {
        if (!sent()) {
            return "no connection";
        }
        try {
            return response.code() + " " + response.body().string();
        } catch (IOException e) {
            return String.valueOf(response.code());
        }
    }

    public InputStream inputStream() {
        return sent() ? response.body().byteStream() : null;
    }

    public URL getUrl() {
        return url;
    }

    /** Closes the exchange. */
    public void disconnect() {
        if (response != null) {
            response.close();
        }
    }
}
