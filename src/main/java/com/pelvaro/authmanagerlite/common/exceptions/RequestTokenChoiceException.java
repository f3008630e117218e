/*
 * AMLException subtype for an auth choice that can't be followed, built only from a description.
 * The three constants cover an empty location, an unsupported choice and an unsupported protocol.
 * The Companion carries no state.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestTokenChoiceException extends AMLException {

    public RequestTokenChoiceException(String description) {
        super(description);
    }

    public static final RequestTokenChoiceException.Companion Companion = new RequestTokenChoiceException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String CHOICE_LOCATION_EMPTY = "Choice location empty.";

    public static final String CHOICE_NOT_SUPPORTED = "Auth choice not supported.";

    /**
     * The trailing space is kept in the text, so appended detail follows it directly.
     */
    public static final String CHOICE_PROTOCOL_NOT_SUPPORTED = "Choice protocol not supported ";
}
