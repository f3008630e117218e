/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.interfaces;

import java.io.IOException;
import java.io.InputStream;

/** One HTTP exchange of the library's connection classes. */
public interface HttpConnection {
    boolean isSuccessful();

    int getResponseCode();

    String readResponse() throws IOException;

    String readErrorResponse() throws IOException;

    InputStream inputStream() throws IOException;

    int execute() throws IOException;

    void post(String path, String body) throws IOException;

    void disconnect();

    int getHeaderCount();

    String getHeader(String headerKey);

    String getHeaderName(int i);

    String getHeaderValue(int i);

    void addHeader(String headerKey, String headerValue);

    void applyHeader(String headerKey, String headerValue);

    void setInstanceFollowRedirects(boolean enable);

    void setReadTimeout(int seconds);

    void setConnectTimeout(int seconds);
}
