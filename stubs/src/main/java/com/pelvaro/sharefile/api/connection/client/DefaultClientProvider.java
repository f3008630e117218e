/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers. See stubs/README in the project README.
 */
package com.pelvaro.sharefile.api.connection.client;

public class DefaultClientProvider {
}
