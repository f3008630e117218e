/*
 * Turns a callback URI string into an AuthCallbackData holding its code, state, scope and error
 * query parameters.
 */
package com.pelvaro.authmanagerlite.data.parser;

import android.net.Uri;

import com.pelvaro.authmanagerlite.data.model.AuthCallbackData;

public final class AuthCallbackUriParser {
    private final String codeParam = "code";
    private final String errorParam = "error";
    private final String scopeParam = "scope";
    private final String stateParam = "state";

    /**
     * getQueryParameter gives null for any parameter absent from the query, so any of the four
     * fields may be null. Argument order is code, state, scope, error.
     */
    public final AuthCallbackData parseUri(String uriData) {
        Uri parse = Uri.parse(uriData);
        return new AuthCallbackData(parse.getQueryParameter(this.codeParam), parse.getQueryParameter(this.stateParam), parse.getQueryParameter(this.scopeParam), parse.getQueryParameter(this.errorParam));
    }
}
