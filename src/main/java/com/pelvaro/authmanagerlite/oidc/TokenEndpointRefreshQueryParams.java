/*
 * Carries the inputs of one refresh call to the token endpoint: grant type, current refresh and
 * access tokens, user, store, auth domain, endpoint URL, OIDC configuration and a prompt flag.
 * toQueryMap turns these into request parameters. buildRequest combines them with a newly received
 * token into the record that saveTokens writes. Only the two tokens can be changed after
 * construction, and because equals and hashCode include them, changing a token also changes the
 * object's equality and hash.
 */
package com.pelvaro.authmanagerlite.oidc;

import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class TokenEndpointRefreshQueryParams {

  /**
   * grantType is not final, but it is assigned only by the constructors.
   */
  private String grantType;
  private String refreshToken;
  private String accessToken;
  private final String userId;
  private final String tokenEndpointUrl;
  private final String storeUrl;
  private final String ctxAuthDomain;
  private final OIDCConfiguration oidcConfiguration;

  /**
   * Carries the prompt flag; the field is declared below toString.
   */
  public final boolean getShowAuthPrompt() {
    return showAuthPrompt;
  }

  @Override public String toString() {
    return "TokenEndpointRefreshQueryParams(grantType=" + this.grantType + ", refreshToken=" + this.refreshToken + ", accessToken=" + this.accessToken + ", ctxAuthDomain=" + this.ctxAuthDomain + ", tokenEndpointUrl=" + this.tokenEndpointUrl + ", userId=" + this.userId + ", storeUrl=" + this.storeUrl + ", oidcConfiguration=" + this.oidcConfiguration + ", showAuthPrompt=" + this.showAuthPrompt + ")";
  }

  private boolean showAuthPrompt;

  /**
   * Every reference argument is checked, so a null throws here. Empty strings are accepted.
   */
  public TokenEndpointRefreshQueryParams(String grantType, String refreshToken,
      String accessToken, String ctxAuthDomain, String tokenEndpointUrl,
      String userId, String storeUrl, OIDCConfiguration oidcConfiguration,
      boolean showAuthPrompt) {
    Intrinsics.checkParameterIsNotNull(grantType, "grantType");
    Intrinsics.checkParameterIsNotNull(refreshToken, "refreshToken");
    Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
    Intrinsics.checkParameterIsNotNull(ctxAuthDomain, "ctxAuthDomain");
    Intrinsics.checkParameterIsNotNull(tokenEndpointUrl, "tokenEndpointUrl");
    Intrinsics.checkParameterIsNotNull(userId, "userId");
    Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
    Intrinsics.checkParameterIsNotNull(oidcConfiguration, "oidcConfiguration");
    this.grantType = grantType;
    this.refreshToken = refreshToken;
    this.accessToken = accessToken;
    this.ctxAuthDomain = ctxAuthDomain;
    this.tokenEndpointUrl = tokenEndpointUrl;
    this.userId = userId;
    this.storeUrl = storeUrl;
    this.oidcConfiguration = oidcConfiguration;
    this.showAuthPrompt = showAuthPrompt;
  }

  // Each set bit of defaultsMask replaces the matching argument with its default value.
  public TokenEndpointRefreshQueryParams(String grantType, String refreshToken, String accessToken,
      String ctxAuthDomain, String tokenEndpointUrl, String userId, String storeUrl,
      OIDCConfiguration oidcConfiguration, boolean showAuthPrompt, int defaultsMask,
      DefaultConstructorMarker marker) {
    // Bit 1 sets grantType, 2 refreshToken, 4 accessToken, 32 userId and 256 showAuthPrompt. For
    // example, a mask of 257 (1 + 256) gives grant type "refresh_token" and showAuthPrompt true
    // and keeps every other argument as passed. The auth domain, endpoint URL, store URL and
    // configuration have no defaults.
    this((defaultsMask & 1) != 0 ? "refresh_token" : grantType,
        (defaultsMask & 2) != 0 ? "" : refreshToken, (defaultsMask & 4) != 0 ? "" : accessToken,
        ctxAuthDomain, tokenEndpointUrl, (defaultsMask & 32) != 0 ? "" : userId, storeUrl,
        oidcConfiguration, (defaultsMask & 256) != 0 ? true : showAuthPrompt);
  }

  /**
   * Client id and scope are copied from the OIDC configuration. queryTokenDb later matches rows on
   * these same two values together with the user auth id.
   */
  public final OIDCDbDataParams buildRequest(OAuthToken oAuthToken) {
    Intrinsics.checkParameterIsNotNull(oAuthToken, "oAuthToken");
    return new OIDCDbDataParams(userId, storeUrl, ctxAuthDomain,
        oidcConfiguration.getAthenaClientID(), oidcConfiguration.getScope(), oAuthToken);
  }

  /**
   * Client id, redirect URI and scope come from the configuration, and the access token is sent
   * under ctx_access_token. The HashMap gives no key order. Fields left at their defaults are sent
   * as empty strings, not left out.
   */
  public final Map<String, String> toQueryMap() {
    OIDCConfiguration configuration = oidcConfiguration;
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("grant_type", grantType);
    hashMap.put("client_id", configuration.getAthenaClientID());
    hashMap.put("refresh_token", this.refreshToken);
    hashMap.put("ctx_auth_domain", this.ctxAuthDomain);
    hashMap.put("ctx_access_token", this.accessToken);
    hashMap.put("redirect_uri", configuration.getOauthRedirectUri());
    hashMap.put("scope", configuration.getScope());
    hashMap.put("user_id", this.userId);
    hashMap.put("store_url", this.storeUrl);
    return hashMap;
  }

  /**
   * Rejects null. The new value immediately affects toQueryMap, toString, equals and hashCode.
   */
  public final void setRefreshToken(String refreshToken) {
    Intrinsics.checkParameterIsNotNull(refreshToken, "<set-?>");
    this.refreshToken = refreshToken;
  }

  public final String getRefreshToken() {
    return this.refreshToken;
  }

  /**
   * Same rules as setRefreshToken.
   */
  public final void setAccessToken(String accessToken) {
    Intrinsics.checkParameterIsNotNull(accessToken, "<set-?>");
    this.accessToken = accessToken;
  }

  public final String getAccessToken() {
    return this.accessToken;
  }

  public static final Companion Companion = new Companion(null);

  public final String getCtxAuthDomain() {
    return this.ctxAuthDomain;
  }

  public final String getTokenEndpointUrl() {
    return this.tokenEndpointUrl;
  }

  public final String getUserId() {
    return this.userId;
  }

  public final String getStoreUrl() {
    return this.storeUrl;
  }

  public final OIDCConfiguration getOidcConfiguration() {
    return this.oidcConfiguration;
  }

  /**
   * Folds each field in order with the usual multiply-by-31 scheme, treating null as 0, then adds
   * 1 if showAuthPrompt is true. For example, with every field null or hashing to 0, the result is
   * 1 when the prompt flag is set and 0 otherwise.
   */
  @Override
  public int hashCode() {
    String grantType = this.grantType;
    boolean counted = false;
    int withGrantType = (grantType != null ? grantType.hashCode() : 0) * 31;
    String refreshToken = this.refreshToken;
    int withRefreshToken = (withGrantType + (refreshToken != null ? refreshToken.hashCode() : 0)) * 31;
    String accessToken = this.accessToken;
    int withAccessToken = (withRefreshToken + (accessToken != null ? accessToken.hashCode() : 0)) * 31;
    String ctxAuthDomain = this.ctxAuthDomain;
    int withCtxAuthDomain = (withAccessToken + (ctxAuthDomain != null ? ctxAuthDomain.hashCode() : 0)) * 31;
    String tokenEndpointUrl = this.tokenEndpointUrl;
    int withTokenEndpointUrl = (withCtxAuthDomain + (tokenEndpointUrl != null ? tokenEndpointUrl.hashCode() : 0)) * 31;
    String userId = this.userId;
    int withUserId = (withTokenEndpointUrl + (userId != null ? userId.hashCode() : 0)) * 31;
    String storeUrl = this.storeUrl;
    int withStoreUrl = (withUserId + (storeUrl != null ? storeUrl.hashCode() : 0)) * 31;
    OIDCConfiguration configuration = this.oidcConfiguration;
    int withOidcConfiguration = (withStoreUrl + (configuration != null ? configuration.hashCode() : 0)) * 31;
    boolean showAuthPrompt = this.showAuthPrompt;
    if (showAuthPrompt) {
      counted = showAuthPrompt;
    }
    return withOidcConfiguration + (counted ? 1 : 0);
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof TokenEndpointRefreshQueryParams) {
        TokenEndpointRefreshQueryParams other =
            (TokenEndpointRefreshQueryParams) obj;
        if (Intrinsics.areEqual(this.grantType,
            other.grantType) && Intrinsics.areEqual(
            this.refreshToken, other.refreshToken)
            && Intrinsics.areEqual(this.accessToken,
            other.accessToken) && Intrinsics.areEqual(
            this.ctxAuthDomain, other.ctxAuthDomain)
            && Intrinsics.areEqual(this.tokenEndpointUrl,
            other.tokenEndpointUrl) && Intrinsics.areEqual(
            this.userId, other.userId)
            && Intrinsics.areEqual(this.storeUrl, other.storeUrl)
            && Intrinsics.areEqual(this.oidcConfiguration, other.oidcConfiguration) && this.showAuthPrompt == other.showAuthPrompt) {
          return true;
        }
        return false;
      }
      return false;
    }
    return true;
  }

  /**
   * Has no members besides its constructors; the marker constructor only forwards to the private
   * one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
