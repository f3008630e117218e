/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.interfaces;

/** A client of the server (the connections read its token). */
public interface ApiClient {
}
