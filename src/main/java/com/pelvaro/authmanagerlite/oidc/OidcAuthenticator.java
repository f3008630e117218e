package com.pelvaro.authmanagerlite.oidc;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.data.model.LogoutRequest;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;

import j0.g_2;
import j0.v.d.k_2;
import j0.v.d.q_2;
import j0.v.d.u_2;
import j0.x.h_2;

import java.security.NoSuchAlgorithmException;

/**
 * Represents one authorization attempt. The PKCE verifier, its challenge and the state are created
 * once in the constructor and stay fixed for this instance.
 */
public final class OidcAuthenticator implements AMLKoinComponent {

    static final h_2[] $$delegatedProperties;
    private final String authDomain;
    private final String storeUrl;
    private final String userId;
    private final OIDCConfiguration oidcConfiguration;
    private final LogoutRequest oidcDiscoveryEndpoint;
    private final j0.f_2 pkceCodeVerifierDelegate;
    private final String codeVerifier;
    private final String codeChallenge;
    private final String state;

    static {
        h_2[] properties = new h_2[1];
        q_2 pkceCodeVerifierProperty = new q_2(u_2.a(OidcAuthenticator.class), "pkceCodeVerifier", "getPkceCodeVerifier()Lcom/pelvaro/authmanagerlite/oidc/PKCECodeVerifierUtil;");
        u_2.a(pkceCodeVerifierProperty);
        properties[0] = pkceCodeVerifierProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Resolves the PKCECodeVerifierUtil through the delegate assigned in the constructor.
     */
    private final PKCECodeVerifierUtil getPkceCodeVerifier() {
        j0.f_2 delegate = this.pkceCodeVerifierDelegate;
        h_2 property = $$delegatedProperties[0];
        return (PKCECodeVerifierUtil) delegate.getValue();
    }

    public final String getCodeVerifier() {
        return this.codeVerifier;
    }

    public final String getState() {
        return this.state;
    }

    public final String buildAuthorizationUrl() {
        String clientId = this.oidcConfiguration.getAthenaClientID();
        String redirectUri = this.oidcConfiguration.getOauthRedirectUri();
        String authDomain = this.authDomain;
        String codeChallenge = this.codeChallenge;
        String state = this.state;
        String scope = this.oidcConfiguration.getScope();
        // Mask 5 sets bits 1 and 4, so responseType becomes "code" and the challenge method
        // "S256". The challenge, not the verifier, goes in the codeVerifier slot.
        AuthorizationEndpointQueryParams queryParams = new AuthorizationEndpointQueryParams(null, scope, null, clientId, redirectUri, authDomain, codeChallenge, state, 5, null);
        // toQueryString starts with "?", so the endpoint must not already carry a query part.
        return this.oidcDiscoveryEndpoint.getAuthorizationEndpoint() + queryParams.toQueryString();
    }

    public final String getClientId() {
        return this.oidcConfiguration.getAthenaClientID();
    }

    public final String getOauthRedirectUri() {
        return this.oidcConfiguration.getOauthRedirectUri();
    }

    public final String getScope() {
        return this.oidcConfiguration.getScope();
    }

    public final String getAuthDomain() {
        return this.authDomain;
    }

    public final String getStoreUrl() {
        return this.storeUrl;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final LogoutRequest getOidcDiscoveryEndpoint() {
        return this.oidcDiscoveryEndpoint;
    }

    /**
     * Throws NoSuchAlgorithmException if SHA-256 is unavailable while the challenge is derived.
     */
    public OidcAuthenticator(String authDomain, String storeUrl, String userId, OIDCConfiguration oidcConfiguration, LogoutRequest oidcDiscoveryEndpoint) throws NoSuchAlgorithmException {
        k_2.d(authDomain, "authDomain");
        k_2.d(storeUrl, "storeUrl");
        k_2.d(userId, "userId");
        k_2.d(oidcConfiguration, "oidcConfiguration");
        k_2.d(oidcDiscoveryEndpoint, "oidcDiscoveryEndpoint");
        this.authDomain = authDomain;
        this.storeUrl = storeUrl;
        this.userId = userId;
        this.oidcConfiguration = oidcConfiguration;
        this.oidcDiscoveryEndpoint = oidcDiscoveryEndpoint;
        u0.b.b.m.a_2 rootScope = getKoin().b();
        // This must be assigned before the three calls below, which all go through
        // getPkceCodeVerifier.
        this.pkceCodeVerifierDelegate = g_2.a(new PkceCodeVerifierProvider(rootScope, null, null));
        this.codeVerifier = this.getPkceCodeVerifier().generateVerifier();
        // The challenge is derived from the verifier generated just above, so the two always
        // match.
        this.codeChallenge = this.getPkceCodeVerifier().toCodeChallenge(this.codeVerifier);
        // State is a separate 64-byte random value from the same generator, independent of the
        // verifier.
        this.state = this.getPkceCodeVerifier().generateVerifier();
    }

    @Override
    public <T> T getProperty(String key) {
        k_2.d(key, "key");
        return AMLKoinComponent.DefaultImpls.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        k_2.d(key, "key");
        return AMLKoinComponent.DefaultImpls.getProperty(this, key, defaultValue);
    }

    @Override
    public u0.b.b.a_2 getKoin() {
        return AMLKoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        k_2.d(key, "key");
        k_2.d(value, "value");
        AMLKoinComponent.DefaultImpls.setProperty(this, key, value);
    }
}
