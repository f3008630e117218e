package com.pelvaro.authmanagerlite.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The OIDC discovery document: where to authorize, exchange and revoke, and what the provider
 * supports. A list the provider leaves out reads as empty.
 */
public final class OIDCDiscoveryEndPoint {

    @SerializedName("authorization_endpoint")
    private String authorizationEndpoint;

    @SerializedName("token_endpoint")
    private String tokenEndpoint;

    @SerializedName("revocation_endpoint")
    private String logoutEndpoint;

    @SerializedName("code_challenge_methods_supported")
    private List<String> codeChallengeMethodsSupported;

    @SerializedName("scopes_supported")
    private List<String> scopesSupported;

    @SerializedName("grant_types_supported")
    private List<String> grantTypesSupported;

    public String getAuthorizationEndpoint() {
        return authorizationEndpoint;
    }

    public String getTokenEndpoint() {
        return tokenEndpoint;
    }

    public String getLogoutEndpoint() {
        return logoutEndpoint;
    }

    public List<String> getCodeChallengeMethodsSupported() {
        return codeChallengeMethodsSupported != null ? codeChallengeMethodsSupported : Collections.<String>emptyList();
    }

    public List<String> getScopesSupported() {
        return scopesSupported != null ? scopesSupported : Collections.<String>emptyList();
    }

    public List<String> getGrantTypesSupported() {
        return grantTypesSupported != null ? grantTypesSupported : Collections.<String>emptyList();
    }
}
