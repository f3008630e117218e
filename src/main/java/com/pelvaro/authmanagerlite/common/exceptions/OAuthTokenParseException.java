/*
 * AMLException subtype for a token response that fails parsing, built only from a description. The
 * constants give one message per missing field (access token, refresh token, token type and expiry
 * time), and each covers both the empty and the null case. The Companion carries no state.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OAuthTokenParseException extends AMLException {

    public OAuthTokenParseException(String description) {
        super(description);
    }

    public static final OAuthTokenParseException.Companion Companion = new OAuthTokenParseException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String ACCESS_TOKEN_EMPTY = "Access token is empty or null";

    public static final String EXPIRE_TIME_EMPTY = "Expiry time is empty or null";

    public static final String REFRESH_TOKEN_EMPTY = "Refresh token is empty or null";

    public static final String TOKEN_TYPE_EMPTY = "Token type is empty or null";
}
