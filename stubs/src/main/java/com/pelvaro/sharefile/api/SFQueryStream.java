/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api;

import com.pelvaro.sharefile.api.models.SFODataObject;

/** A request whose answer is a byte stream (download, thumbnail). */
public class SFQueryStream extends com.pelvaro.sharefile.api.m.SFApiQuery<SFODataObject> {
    public SFQueryStream(SFApiClient client) {
        super(client, "GET", null);
    }
}
