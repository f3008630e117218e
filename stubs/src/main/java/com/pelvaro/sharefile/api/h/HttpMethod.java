/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.h;

/** HTTP methods. */
public enum HttpMethod {
    GET, POST, PATCH, PUT, DELETE
}
