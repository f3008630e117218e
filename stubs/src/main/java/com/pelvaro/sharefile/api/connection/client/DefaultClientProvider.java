/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection.client;

import com.pelvaro.sharefile.api.SFSdk;

/** The library's shared client. */
public class DefaultClientProvider implements ClientProvider {
    @Override
    public HttpClient getClient() {
        return new HttpClient(SFSdk.httpClient());
    }
}
