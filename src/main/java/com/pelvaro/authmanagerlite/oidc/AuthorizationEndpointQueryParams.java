/*
 * Holds the eight inputs of an OIDC authorization request and renders them as a URL query string.
 * The constructors reject nulls and store the values. toParamMap maps them to their protocol
 * parameter names, deriving acr_values from authDomain through buildAcrValues, and toQueryString
 * percent-encodes that map into the form "?k=v&k=v". The field named codeVerifier is sent as
 * code_challenge, so callers put the derived challenge there, as OidcAuthenticator does. Instances
 * are immutable, and equals, hashCode and toString cover the same eight fields.
 */
package com.pelvaro.authmanagerlite.oidc;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AuthorizationEndpointQueryParams {

    /**
     * Companion instance; the nested class declares no behaviour.
     */
    public static final Companion Companion = new Companion(null);

    private final String responseType;
    private final String scope;
    private final String codeChallengeMethod;
    private final String clientID;
    private final String redirectUri;
    private final String authDomain;
    /**
     * Emitted under the code_challenge key, not code_verifier; see toParamMap.
     */
    private final String codeVerifier;
    private final String state;

    /**
     * Every argument must be non-null, because checkParameterIsNotNull throws and names the
     * parameter otherwise. As a result, toParamMap never stores a null value and URLEncoder.encode
     * is never given null.
     */
    public AuthorizationEndpointQueryParams(String responseType, String scope, String codeChallengeMethod, String clientID, String redirectUri, String authDomain, String codeVerifier, String state) {
        Intrinsics.checkParameterIsNotNull(responseType, "responseType");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        Intrinsics.checkParameterIsNotNull(codeChallengeMethod, "codeChallengeMethod");
        Intrinsics.checkParameterIsNotNull(clientID, "clientID");
        Intrinsics.checkParameterIsNotNull(redirectUri, "redirectUri");
        Intrinsics.checkParameterIsNotNull(authDomain, "authDomain");
        Intrinsics.checkParameterIsNotNull(codeVerifier, "codeVerifier");
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.responseType = responseType;
        this.scope = scope;
        this.codeChallengeMethod = codeChallengeMethod;
        this.clientID = clientID;
        this.redirectUri = redirectUri;
        this.authDomain = authDomain;
        this.codeVerifier = codeVerifier;
        this.state = state;
    }

    /**
     * Fills in defaults chosen by mask bits: bit 1 replaces responseType with "code", and bit 4
     * replaces codeChallengeMethod with "S256"; other bits and the marker are ignored. With mask
     * 5, as OidcAuthenticator passes, both defaults apply, so the nulls in those slots are
     * discarded before the null checks run.
     */
    public AuthorizationEndpointQueryParams(String responseType, String scope, String codeChallengeMethod, String clientID, String redirectUri, String authDomain, String codeVerifier, String state, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? "code" : responseType, scope, (i & 4) != 0 ? "S256" : codeChallengeMethod, clientID, redirectUri, authDomain, codeVerifier, state);
    }

    public String toString() {
        String responseType = this.responseType;
        String scope = this.scope;
        String codeChallengeMethod = this.codeChallengeMethod;
        String clientID = this.clientID;
        String redirectUri = this.redirectUri;
        String authDomain = this.authDomain;
        String codeVerifier = this.codeVerifier;
        String state = this.state;
        // The output contains every field, including codeVerifier and state, in clear text.
        return "AuthorizationEndpointQueryParams(responseType=" + responseType + ", scope=" + scope + ", codeChallengeMethod=" + codeChallengeMethod + ", clientID=" + clientID + ", redirectUri=" + redirectUri + ", authDomain=" + authDomain + ", codeVerifier=" + codeVerifier + ", state=" + state + ")";
    }

    public int hashCode() {
        String responseType = this.responseType;
        // Folds the field hashes in declaration order with the multiplier 31, counting a null
        // field as 0. It uses the same fields as equals, so equal objects hash equally.
        int result = (responseType != null ? responseType.hashCode() : 0) * 31;
        String scope = this.scope;
        int hashCode = scope != null ? scope.hashCode() : 0;
        int result2 = 31 * (result + hashCode);
        String codeChallengeMethod = this.codeChallengeMethod;
        int hashCode2 = codeChallengeMethod != null ? codeChallengeMethod.hashCode() : 0;
        int result3 = 31 * (result2 + hashCode2);
        String clientID = this.clientID;
        int hashCode3 = clientID != null ? clientID.hashCode() : 0;
        int result4 = 31 * (result3 + hashCode3);
        String redirectUri = this.redirectUri;
        int hashCode4 = redirectUri != null ? redirectUri.hashCode() : 0;
        int result5 = 31 * (result4 + hashCode4);
        String authDomain = this.authDomain;
        int hashCode5 = authDomain != null ? authDomain.hashCode() : 0;
        int result6 = 31 * (result5 + hashCode5);
        String codeVerifier = this.codeVerifier;
        int hashCode6 = codeVerifier != null ? codeVerifier.hashCode() : 0;
        int result7 = 31 * (result6 + hashCode6);
        String state = this.state;
        return result7 + (state != null ? state.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AuthorizationEndpointQueryParams) {
                AuthorizationEndpointQueryParams authorizationEndpointQueryParams = (AuthorizationEndpointQueryParams) obj;
                // Compares the fields with null-safe equality in declaration order, and the first
                // mismatch ends the check.
                if (Intrinsics.areEqual(this.responseType, authorizationEndpointQueryParams.responseType) && Intrinsics.areEqual(this.scope, authorizationEndpointQueryParams.scope) && Intrinsics.areEqual(this.codeChallengeMethod, authorizationEndpointQueryParams.codeChallengeMethod) && Intrinsics.areEqual(this.clientID, authorizationEndpointQueryParams.clientID) && Intrinsics.areEqual(this.redirectUri, authorizationEndpointQueryParams.redirectUri) && Intrinsics.areEqual(this.authDomain, authorizationEndpointQueryParams.authDomain) && Intrinsics.areEqual(this.codeVerifier, authorizationEndpointQueryParams.codeVerifier) && Intrinsics.areEqual(this.state, authorizationEndpointQueryParams.state)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String toQueryString() {
        try {
            // HashMap iteration order is unspecified, so the order of parameters in the result can
            // differ from the order in which they were inserted.
            Map paramsMap = toParamMap();
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("?");
            Iterator iterator = paramsMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry prop = (Map.Entry) iterator.next();
                // Keys are appended without encoding; they are fixed protocol names.
                queryBuilder.append(((String) prop.getKey()) + "=");
                // URLEncoder uses form encoding, so a space becomes "+" and ":" becomes "%3A", and
                // the replace below then turns "+" into "%20". For example, "tenant:d product:fd
                // nr:1" becomes "tenant%3Ad%20product%3Afd%20nr%3A1". A literal "+" in a value is
                // already encoded as "%2B", so the replace only affects spaces.
                String encodedValue = URLEncoder.encode((String) prop.getValue(), "UTF-8");
                Intrinsics.checkExpressionValueIsNotNull(encodedValue, "URLEncoder.encode(keyEntry.value, \"UTF-8\")");
                queryBuilder.append(StringsKt.replace(encodedValue, "+", "%20", false));
                queryBuilder.append("&");
            }

            // drop the trailing separator
            queryBuilder.setLength(queryBuilder.length() - 1);
            String query = queryBuilder.toString();
            Intrinsics.checkExpressionValueIsNotNull(query, "queryBuilder.toString()");
            return query;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // does, the exception is rethrown unwrapped.
            throw sneakyThrow(e);
        }
    }

    public final String buildAcrValues(String authDomain) {
        Intrinsics.checkParameterIsNotNull(authDomain, "authDomain");
        // For example, authDomain "d" gives "tenant:d product:fd nr:1".
        return "tenant:" + authDomain + " product:fd nr:1";
    }

    /**
     * Returns a new mutable map with exactly eight entries on each call.
     */
    public final Map<String, String> toParamMap() {
        Map paramsMap = (Map) (new HashMap());
        paramsMap.put("response_type", this.responseType);
        paramsMap.put("client_id", this.clientID);
        paramsMap.put("redirect_uri", this.redirectUri);
        paramsMap.put("scope", this.scope);
        paramsMap.put("acr_values", this.buildAcrValues(this.authDomain));
        paramsMap.put("code_challenge", this.codeVerifier);
        paramsMap.put("code_challenge_method", this.codeChallengeMethod);
        paramsMap.put("state", this.state);
        return paramsMap;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
