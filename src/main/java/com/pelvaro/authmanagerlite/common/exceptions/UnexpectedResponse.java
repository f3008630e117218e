/*
 * Throwable that carries an OkHttp Response and two separate bodies, a response body and an error
 * body, so a catcher can inspect what came back. All three are stored as passed and exposed
 * read-only through getters.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UnexpectedResponse extends Throwable {
    private final Response response;
    private final ResponseBody responseBody;
    private final ResponseBody errorBody;

    public UnexpectedResponse(
        Response response,
        ResponseBody responseBody,
        ResponseBody errorBody
    ) {
        // The message is blank; the details live only in the three fields.
        super("");
        this.response = response;
        this.responseBody = responseBody;
        this.errorBody = errorBody;
    }

    public final ResponseBody getErrorBody() {
        return this.errorBody;
    }

    public final Response getResponse() {
        return this.response;
    }

    public final ResponseBody getResponseBody() {
        return this.responseBody;
    }
}
