/*
 * AMLException subtype for a discovery document that can't be used, built only from a description.
 * Its constants fall into two groups. One is missing data: an empty body, or no authorization or
 * token endpoint. The other is unsupported values: the code challenge method, grant type or scope.
 * The Companion carries no state and only forwards its marker constructor.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OIDCDiscoveryEndpointParseException extends AMLException {

    public OIDCDiscoveryEndpointParseException(String description) {
        super(description);
    }

    public static final OIDCDiscoveryEndpointParseException.Companion Companion = new OIDCDiscoveryEndpointParseException.Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String AUTHORIZATION_END_POINT_EMPTY = "Authorization end point is empty or null";

    public static final String OIDC_DISCOVERY_EMPTY_BODY = "OIDC discovery body is empty or null";

    public static final String TOKEN_END_POINT_EMPTY = "token end point is empty or null";

    public static final String UNSUPPORTED_CODE_CHALLENGE = "Code challenge method not supported";

    public static final String UNSUPPORTED_GRANT_TYPE = "Unsupported grant type";

    public static final String UNSUPPORTED_SCOPE = "Unsupported scope";
}
