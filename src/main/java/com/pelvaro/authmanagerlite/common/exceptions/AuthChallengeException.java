/*
 * AMLException subtype for authentication challenge failures, built from a description and an
 * optional cause. The string constants below are its standard descriptions. The Companion holds no
 * state, and its marker constructor only forwards to the private one.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthChallengeException extends AMLException {

    public AuthChallengeException(String description) {
        super(description);
    }

    public AuthChallengeException(String description, Throwable cause) {
        super(description, cause);
    }

    public static final AuthChallengeException.Companion Companion = new AuthChallengeException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The trailing space is part of the text, so anything appended follows it directly.
     */
    public static final String MANDATORY_ATTRIBUTE_EMPTY = "Mandatory attribute is empty ";

    public static final String UNSUPPORTED_CHALLENGE_FORMAT = "Unsupported challenge format";
}
