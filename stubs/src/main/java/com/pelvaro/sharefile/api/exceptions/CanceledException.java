/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers. See stubs/README in the project README.
 */
package com.pelvaro.sharefile.api.exceptions;

/** API failure under the name this package gives it. */
public class CanceledException extends com.pelvaro.sharefile.api.i.BaseApiException {
    public CanceledException(String message) {
        super(message);
    }

    public CanceledException(Throwable cause) {
        super(cause);
    }
}
