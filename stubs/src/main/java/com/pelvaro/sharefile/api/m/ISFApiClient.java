/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.models.SFODataObject;

/** A client of the server. */
public interface ISFApiClient {
    SFApiClient.Capabilities capabilities();

    String getUserId();

    <T extends SFODataObject> T executeQuery(SFApiQuery<?> query) throws BaseApiException;
}
