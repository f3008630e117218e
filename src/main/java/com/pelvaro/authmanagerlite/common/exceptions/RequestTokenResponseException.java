/*
 * AMLException subtype for a token response missing a required part, built only from a
 * description. Its constants cover the token itself, its expiry, lifetime and issue date, and the
 * for-service URL. The Companion carries no state.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestTokenResponseException extends AMLException {

    public RequestTokenResponseException(String description) {
        super(description);
    }

    public static final RequestTokenResponseException.Companion Companion = new RequestTokenResponseException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String TOKEN_EMPTY = "Empty Token received";

    public static final String TOKEN_EXPIRY_EMPTY = "Token expiry empty";

    public static final String TOKEN_FOR_SERVICE_EMPTY = "For service url empty";

    public static final String TOKEN_ISSUE_DATE_EMPTY = "Token issued date empty";

    public static final String TOKEN_LIFETIME_EMPTY = "Token lifetime empty";
}
