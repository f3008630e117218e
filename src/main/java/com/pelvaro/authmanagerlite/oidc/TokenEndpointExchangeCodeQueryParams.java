/*
 * Holds everything needed to exchange an authorization code at the token endpoint and to record
 * the result. toQueryMap turns six of the ten fields into the request's parameter map, and
 * getTokenEndpointUrl gives where that request goes. toDbParams pairs the stored user, store,
 * domain, client and scope with the OAuthToken that comes back. Instances are immutable, and
 * equals, hashCode and toString cover all ten fields.
 */
package com.pelvaro.authmanagerlite.oidc;

import com.pelvaro.authmanagerlite.data.model.OAuthToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class TokenEndpointExchangeCodeQueryParams {

    /**
     * Companion instance with no members.
     */
    public static final Companion Companion = new Companion(null);

    private final String code;

    private final String grantType;

    private final String clientID;

    private final String ctxAuthDomain;

    /**
     * Sent as code_verifier. It has to be the raw verifier whose challenge went into the
     * authorization URL, such as the value from OidcAuthenticator.getCodeVerifier.
     */
    private final String codeVerifier;

    /**
     * Kept out of the query map; callers read it through getTokenEndpointUrl.
     */
    private final String tokenEndpointUrl;

    private final String redirectUri;

    /**
     * storeUrl, userId and scope are not part of the exchange request; apart from equals, hashCode
     * and toString, only toDbParams reads them.
     */
    private final String storeUrl;

    private final String userId;

    private final String scope;

    /**
     * Maps ctxAuthDomain to authDomain and clientID to clientId, and builds a new holder on each
     * call. The token must be non-null.
     */
    public final OIDCDbDataParams toDbParams(OAuthToken oAuthToken) {
        Intrinsics.checkParameterIsNotNull(oAuthToken, "oAuthToken");
        return new OIDCDbDataParams(userId, storeUrl, ctxAuthDomain, clientID, scope, oAuthToken);
    }

    /**
     * Returns a new HashMap with six entries: code, grant_type, client_id, ctx_auth_domain,
     * code_verifier and redirect_uri. tokenEndpointUrl, storeUrl, userId and scope are left out,
     * and the map's iteration order is unspecified.
     */
    public final Map<String, String> toQueryMap() {
        Map paramsMap = (Map) (new HashMap());
        paramsMap.put("code", code);
        paramsMap.put("grant_type", grantType);
        paramsMap.put("client_id", clientID);
        paramsMap.put("ctx_auth_domain", ctxAuthDomain);
        paramsMap.put("code_verifier", codeVerifier);
        paramsMap.put("redirect_uri", redirectUri);
        return paramsMap;
    }

    public final String getTokenEndpointUrl() {
        return this.tokenEndpointUrl;
    }

    /**
     * All ten arguments must be non-null, so every value that toQueryMap stores is non-null.
     */
    public TokenEndpointExchangeCodeQueryParams(String code, String grantType, String clientID, String ctxAuthDomain, String codeVerifier, String tokenEndpointUrl, String redirectUri, String storeUrl, String userId, String scope) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(grantType, "grantType");
        Intrinsics.checkParameterIsNotNull(clientID, "clientID");
        Intrinsics.checkParameterIsNotNull(ctxAuthDomain, "ctxAuthDomain");
        Intrinsics.checkParameterIsNotNull(codeVerifier, "codeVerifier");
        Intrinsics.checkParameterIsNotNull(tokenEndpointUrl, "tokenEndpointUrl");
        Intrinsics.checkParameterIsNotNull(redirectUri, "redirectUri");
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.code = code;
        this.grantType = grantType;
        this.clientID = clientID;
        this.ctxAuthDomain = ctxAuthDomain;
        this.codeVerifier = codeVerifier;
        this.tokenEndpointUrl = tokenEndpointUrl;
        this.redirectUri = redirectUri;
        this.storeUrl = storeUrl;
        this.userId = userId;
        this.scope = scope;
    }

    /**
     * Bit 2 of mask replaces grantType with "authorization_code"; other bits and the marker are
     * ignored. For example, mask 2 with a null grantType gives "authorization_code", while mask 0
     * passes grantType through and the null check rejects a null.
     */
    public TokenEndpointExchangeCodeQueryParams(String code, String grantType, String clientID, String ctxAuthDomain, String codeVerifier, String tokenEndpointUrl, String redirectUri, String storeUrl, String userId, String scope, int mask, DefaultConstructorMarker marker) {
        this(code, (mask & 2) != 0 ? "authorization_code" : grantType, clientID, ctxAuthDomain, codeVerifier, tokenEndpointUrl, redirectUri, storeUrl, userId, scope);
    }

    public String toString() {
        String code = this.code;
        String grantType = this.grantType;
        String clientID = this.clientID;
        String ctxAuthDomain = this.ctxAuthDomain;
        String codeVerifier = this.codeVerifier;
        String tokenEndpointUrl = this.tokenEndpointUrl;
        String redirectUri = this.redirectUri;
        String storeUrl = this.storeUrl;
        String userId = this.userId;
        String scope = this.scope;
        // The output includes the code and the code verifier in clear text.
        return "TokenEndpointExchangeCodeQueryParams(code=" + code + ", grantType=" + grantType + ", clientID=" + clientID + ", ctxAuthDomain=" + ctxAuthDomain + ", codeVerifier=" + codeVerifier + ", tokenEndpointUrl=" + tokenEndpointUrl + ", redirectUri=" + redirectUri + ", storeUrl=" + storeUrl + ", userId=" + userId + ", scope=" + scope + ")";
    }

    public int hashCode() {
        String code = this.code;
        // Folds the ten field hashes in declaration order with the multiplier 31, counting a null
        // as 0. equals uses the same fields, so equal objects hash alike.
        int result = (code != null ? code.hashCode() : 0) * 31;
        String grantType = this.grantType;
        int hashCode = grantType != null ? grantType.hashCode() : 0;
        int result2 = 31 * (result + hashCode);
        String clientID = this.clientID;
        int hashCode2 = clientID != null ? clientID.hashCode() : 0;
        int result3 = 31 * (result2 + hashCode2);
        String ctxAuthDomain = this.ctxAuthDomain;
        int hashCode3 = ctxAuthDomain != null ? ctxAuthDomain.hashCode() : 0;
        int result4 = 31 * (result3 + hashCode3);
        String codeVerifier = this.codeVerifier;
        int hashCode4 = codeVerifier != null ? codeVerifier.hashCode() : 0;
        int result5 = 31 * (result4 + hashCode4);
        String tokenEndpointUrl = this.tokenEndpointUrl;
        int hashCode5 = tokenEndpointUrl != null ? tokenEndpointUrl.hashCode() : 0;
        int result6 = 31 * (result5 + hashCode5);
        String redirectUri = this.redirectUri;
        int hashCode6 = redirectUri != null ? redirectUri.hashCode() : 0;
        int result7 = 31 * (result6 + hashCode6);
        String storeUrl = this.storeUrl;
        int hashCode7 = storeUrl != null ? storeUrl.hashCode() : 0;
        int result8 = 31 * (result7 + hashCode7);
        String userId = this.userId;
        int hashCode8 = userId != null ? userId.hashCode() : 0;
        int result9 = 31 * (result8 + hashCode8);
        String scope = this.scope;
        return result9 + (scope != null ? scope.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TokenEndpointExchangeCodeQueryParams) {
                TokenEndpointExchangeCodeQueryParams tokenEndpointExchangeCodeQueryParams = (TokenEndpointExchangeCodeQueryParams) obj;
                // Null-safe comparison of all ten fields, stopping at the first mismatch.
                if (Intrinsics.areEqual(this.code, tokenEndpointExchangeCodeQueryParams.code) && Intrinsics.areEqual(this.grantType, tokenEndpointExchangeCodeQueryParams.grantType) && Intrinsics.areEqual(this.clientID, tokenEndpointExchangeCodeQueryParams.clientID) && Intrinsics.areEqual(this.ctxAuthDomain, tokenEndpointExchangeCodeQueryParams.ctxAuthDomain) && Intrinsics.areEqual(this.codeVerifier, tokenEndpointExchangeCodeQueryParams.codeVerifier) && Intrinsics.areEqual(this.tokenEndpointUrl, tokenEndpointExchangeCodeQueryParams.tokenEndpointUrl) && Intrinsics.areEqual(this.redirectUri, tokenEndpointExchangeCodeQueryParams.redirectUri) && Intrinsics.areEqual(this.storeUrl, tokenEndpointExchangeCodeQueryParams.storeUrl) && Intrinsics.areEqual(this.userId, tokenEndpointExchangeCodeQueryParams.userId) && Intrinsics.areEqual(this.scope, tokenEndpointExchangeCodeQueryParams.scope)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final class Companion {
        /**
         * The marker constructor delegates to the private one.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
