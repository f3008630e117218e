/*
 * AMLException subtype for a failed request parameter check, built only from a description; the
 * Companion carries no state.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestTokenParamException extends AMLException {

    public RequestTokenParamException(String description) {
        super(description);
    }

    public static final RequestTokenParamException.Companion Companion = new RequestTokenParamException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Same text as AuthChallengeException.MANDATORY_ATTRIBUTE_EMPTY, so the message alone doesn't
     * tell the two apart.
     */
    public static final String REQUEST_PARAM_STORE_URL_EMPTY = "Mandatory attribute is empty ";
}
