/*
 * Runs one authorization-code attempt with PKCE. The constructor resolves a PKCECodeVerifierUtil
 * through Koin, draws a random verifier, derives its challenge and draws a separate random state,
 * and all three stay fixed for the object's life. buildAuthorizationUrl combines the configured
 * client id, redirect URI and scope with the auth domain, challenge and state, and appends them to
 * the discovery document's authorization endpoint. A second instance would carry a different
 * verifier and state, so the verifier read through getCodeVerifier must come from the same
 * instance that built the URL.
 */
package com.pelvaro.authmanagerlite.oidc;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.data.model.OIDCDiscoveryEndPoint;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.security.NoSuchAlgorithmException;

public final class OidcAuthenticator implements AMLKoinComponent {

    /**
     * Property reference for pkceCodeVerifier, built once in the static block.
     */
    static final KProperty[] $$delegatedProperties;
    private final String authDomain;
    private final String storeUrl;
    private final String userId;
    private final OIDCConfiguration oidcConfiguration;
    private final OIDCDiscoveryEndPoint oidcDiscoveryEndpoint;
    /**
     * Resolves the PKCE helper from the Koin root scope on first access and returns that same
     * instance afterwards. The constructor forces the first access.
     */
    private final kotlin.Lazy pkceCodeVerifierDelegate;
    /**
     * Random 64-byte value in base64url form; only its SHA-256 challenge goes into the
     * authorization URL.
     */
    private final String codeVerifier;
    private final String codeChallenge;
    /**
     * Drawn by a separate generateVerifier call, so it is unrelated to the verifier.
     */
    private final String state;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl pkceCodeVerifierProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OidcAuthenticator.class), "pkceCodeVerifier", "getPkceCodeVerifier()Lcom/pelvaro/authmanagerlite/oidc/PKCECodeVerifierUtil;");
        Reflection.property1(pkceCodeVerifierProperty);
        properties[0] = pkceCodeVerifierProperty;
        $$delegatedProperties = properties;
    }

    private final PKCECodeVerifierUtil getPkceCodeVerifier() {
        kotlin.Lazy delegate = this.pkceCodeVerifierDelegate;
        KProperty property = $$delegatedProperties[0];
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
        // Mask 5 sets bits 1 and 4, so responseType becomes "code" and codeChallengeMethod becomes
        // "S256". codeChallenge goes into the slot that is emitted as code_challenge.
        AuthorizationEndpointQueryParams queryParams = new AuthorizationEndpointQueryParams(null, scope, null, clientId, redirectUri, authDomain, codeChallenge, state, 5, null);
        // The query string starts with "?", and it is appended with no check for a query already
        // on the endpoint.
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

    public final OIDCDiscoveryEndPoint getOidcDiscoveryEndpoint() {
        return this.oidcDiscoveryEndpoint;
    }

    public OidcAuthenticator(String authDomain, String storeUrl, String userId, OIDCConfiguration oidcConfiguration, OIDCDiscoveryEndPoint oidcDiscoveryEndpoint) throws NoSuchAlgorithmException {
        Intrinsics.checkParameterIsNotNull(authDomain, "authDomain");
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(oidcConfiguration, "oidcConfiguration");
        Intrinsics.checkParameterIsNotNull(oidcDiscoveryEndpoint, "oidcDiscoveryEndpoint");
        this.authDomain = authDomain;
        this.storeUrl = storeUrl;
        this.userId = userId;
        this.oidcConfiguration = oidcConfiguration;
        this.oidcDiscoveryEndpoint = oidcDiscoveryEndpoint;
        // The root scope captured here is where the lazy provider looks up PKCECodeVerifierUtil
        // when it is first asked.
        org.koin.core.scope.Scope rootScope = getKoin().getRootScope();
        this.pkceCodeVerifierDelegate = LazyKt.lazy(new PkceCodeVerifierProvider(rootScope, null, null));
        // The verifier must exist before toCodeChallenge hashes it. That call can throw
        // NoSuchAlgorithmException, which is why the constructor declares it.
        this.codeVerifier = this.getPkceCodeVerifier().generateVerifier();
        this.codeChallenge = this.getPkceCodeVerifier().toCodeChallenge(this.codeVerifier);
        // A second 86-character random value, drawn after the challenge is computed.
        this.state = this.getPkceCodeVerifier().generateVerifier();
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Each Koin member delegates to AMLKoinComponentHelper, passing this instance.
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}
