/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers. See stubs/README in the project README.
 */
package com.pelvaro.sharefile.api.errors;

/** API failure under the name this package gives it. */
public class ApiException extends com.pelvaro.sharefile.api.i.BaseApiException {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
