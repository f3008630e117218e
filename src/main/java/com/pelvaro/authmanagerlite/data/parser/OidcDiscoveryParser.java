/*
 * Parses an OpenID Connect discovery document with Gson and checks that the provider offers what
 * this client needs. It requires non-empty authorization and token endpoints, the S256 code
 * challenge method, the offline_access scope, and both the refresh_token and authorization_code
 * grant types. parseDiscovery rejects a null or empty body before calling Gson. Failures are
 * raised as OIDCDiscoveryEndpointParseException and rethrown unchanged through sneakyThrow, so
 * callers see the original type without a declared throws clause.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.common.exceptions.OIDCDiscoveryEndpointParseException;
import com.pelvaro.authmanagerlite.data.model.OIDCDiscoveryEndPoint;

public final class OidcDiscoveryParser extends GsonParser<OIDCDiscoveryEndPoint> {
    private final String authorizationCodeGrantType;
    private final String codeChallengeMethod;
    private final String json;
    private final String offlineAccessScope;
    private final String refreshTokenGrantType;

    /**
     * The required values are fixed here. validateDiscovery compares them by exact, case-sensitive
     * membership in the document's lists.
     */
    public OidcDiscoveryParser(String input) {
        this.json = input;
        this.codeChallengeMethod = "S256";
        this.offlineAccessScope = "offline_access";
        this.refreshTokenGrantType = "refresh_token";
        this.authorizationCodeGrantType = "authorization_code";
    }

    public OIDCDiscoveryEndPoint parseDiscovery() {
        try {
            // Checked before Gson runs, so an empty body fails here with its own message.
            if (this.json == null || this.json.length() == 0) {
                throw new OIDCDiscoveryEndpointParseException("OIDC discovery body is empty or null");
            }
            Object fromJson = getGson().fromJson(this.json, OIDCDiscoveryEndPoint.class);
            return (OIDCDiscoveryEndPoint) fromJson;
        } catch (Throwable thrown) {
            // Also catches Gson's own parse errors and rethrows them unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public void validateDiscovery(OIDCDiscoveryEndPoint oidcDiscoveryEndPoint) {
        try {
            CharSequence authorizationEndpoint = oidcDiscoveryEndPoint.getAuthorizationEndpoint();
            if (authorizationEndpoint == null || authorizationEndpoint.length() == 0) {
                throw new OIDCDiscoveryEndpointParseException("Authorization end point is empty or null");
            }
            CharSequence tokenEndpoint = oidcDiscoveryEndPoint.getTokenEndpoint();
            if (tokenEndpoint == null || tokenEndpoint.length() == 0) {
                throw new OIDCDiscoveryEndpointParseException("token end point is empty or null");
            } else if (!oidcDiscoveryEndPoint.getCodeChallengeMethodsSupported().contains(this.codeChallengeMethod)) {
                throw new OIDCDiscoveryEndpointParseException("Code challenge method not supported");
            } else if (!oidcDiscoveryEndPoint.getScopesSupported().contains(this.offlineAccessScope)) {
                throw new OIDCDiscoveryEndpointParseException("Unsupported scope");
            } else if (!oidcDiscoveryEndPoint.getGrantTypesSupported().contains(this.refreshTokenGrantType)) {
                throw new OIDCDiscoveryEndpointParseException("Unsupported grant type");
            } else if (!oidcDiscoveryEndPoint.getGrantTypesSupported().contains(this.authorizationCodeGrantType)) {
                throw new OIDCDiscoveryEndpointParseException("Unsupported grant type");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void validate(OIDCDiscoveryEndPoint oidcDiscoveryEndPoint) {
        validateDiscovery(oidcDiscoveryEndPoint);
    }

    @Override
    public OIDCDiscoveryEndPoint parse() {
        return parseDiscovery();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is rethrown as it is.
        throw (T) thrown;
    }
}
