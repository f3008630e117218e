/*
 * Immutable bundle of the user, store URL, auth domain, client, scope and OAuthToken, built by
 * TokenEndpointExchangeCodeQueryParams.toDbParams once a token has been obtained. Construction
 * rejects null for every argument. The getters return the stored values, and equals, hashCode and
 * toString cover all six fields.
 */
package com.pelvaro.authmanagerlite.oidc;

import com.pelvaro.authmanagerlite.data.model.OAuthToken;

import kotlin.jvm.internal.Intrinsics;

public final class OIDCDbDataParams {

    private final OAuthToken oAuthToken;
    private final String userId;
    private final String storeUrl;
    private final String authDomain;
    private final String clientId;
    private final String scope;

    /**
     * The token comes last in this parameter list but first in the field list. toDbParams passes
     * ctxAuthDomain as authDomain and clientID as clientId.
     */
    public OIDCDbDataParams(String userId, String storeUrl, String authDomain, String clientId, String scope, OAuthToken oAuthToken) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        Intrinsics.checkParameterIsNotNull(authDomain, "authDomain");
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        Intrinsics.checkParameterIsNotNull(oAuthToken, "oAuthToken");
        this.userId = userId;
        this.storeUrl = storeUrl;
        this.authDomain = authDomain;
        this.clientId = clientId;
        this.scope = scope;
        this.oAuthToken = oAuthToken;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getStoreUrl() {
        return this.storeUrl;
    }

    public final String getAuthDomain() {
        return this.authDomain;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getScope() {
        return this.scope;
    }

    public String toString() {
        String userId = this.userId;
        String storeUrl = this.storeUrl;
        String authDomain = this.authDomain;
        String clientId = this.clientId;
        String scope = this.scope;
        OAuthToken oAuthToken = this.oAuthToken;
        // Prints the token using OAuthToken's own toString.
        return "OIDCDbDataParams(userId=" + userId + ", storeUrl=" + storeUrl + ", authDomain=" + authDomain + ", clientId=" + clientId + ", scope=" + scope + ", oAuthToken=" + oAuthToken + ")";
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OIDCDbDataParams) {
                OIDCDbDataParams oidcDbDataParams = (OIDCDbDataParams) obj;
                // Compares the five strings with null-safe equality and then the tokens with
                // OAuthToken's equals. Two holders with equal strings are therefore unequal if
                // their tokens compare unequal.
                if (Intrinsics.areEqual(this.userId, oidcDbDataParams.userId) && Intrinsics.areEqual(this.storeUrl, oidcDbDataParams.storeUrl) && Intrinsics.areEqual(this.authDomain, oidcDbDataParams.authDomain) && Intrinsics.areEqual(this.clientId, oidcDbDataParams.clientId) && Intrinsics.areEqual(this.scope, oidcDbDataParams.scope) && Intrinsics.areEqual(this.oAuthToken, oidcDbDataParams.oAuthToken)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the same token object that was passed to the constructor.
     */
    public final OAuthToken getOAuthToken() {
        return this.oAuthToken;
    }

    public int hashCode() {
        String userId = this.userId;
        // Hashes in the order userId, storeUrl, authDomain, clientId, scope, oAuthToken. The
        // running value is multiplied by 31 before each addition after the first, and a null
        // counts as 0.
        int result = (userId != null ? userId.hashCode() : 0) * 31;
        String storeUrl = this.storeUrl;
        int hashCode = storeUrl != null ? storeUrl.hashCode() : 0;
        int result2 = 31 * (result + hashCode);
        String authDomain = this.authDomain;
        int hashCode2 = authDomain != null ? authDomain.hashCode() : 0;
        int result3 = 31 * (result2 + hashCode2);
        String clientId = this.clientId;
        int hashCode3 = clientId != null ? clientId.hashCode() : 0;
        int result4 = 31 * (result3 + hashCode3);
        String scope = this.scope;
        return ((result4 + (scope != null ? scope.hashCode() : 0)) * 31) + (this.oAuthToken != null ? this.oAuthToken.hashCode() : 0);
    }
}
