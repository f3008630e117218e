/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection;

/** Download progress under the name this package gives it. */
public class h_2 {
    public interface a_2 extends com.pelvaro.sharefile.api.l.h_2.a_2 {
    }
}
