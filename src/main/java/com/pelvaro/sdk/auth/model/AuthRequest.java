/*
 * Describes one HTTP request that needs authentication: its method, endpoint, store URL, headers,
 * challenge header, user ID, body and two flags. Instances come from the nested builder, whose
 * chained setters fill fields and whose build() resolves the prompt default. getTokenRequestParams
 * then hands the same values to the auth manager library's parameter type.
 */
package com.pelvaro.sdk.auth.model;

import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;

import java.net.URL;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Used by auth or config components to identify a request for which auth is being done.
 */
public class AuthRequest {

  /**
   * Constants are mapped by name in getTokenRequestParams, so each must also exist in the
   * library's RequestType. Otherwise valueOf throws IllegalArgumentException.
   */
  public static enum RequestType {
    GET, POST, HEAD, PUT, DELETE, OPTIONS, PATCH
  }

  /**
   * Fields are package-private and not final, so code in this package can change them after build.
   * The getters return the stored map and body references as they are.
   */
  RequestType type;
  URL endpointURL;
  String storeURLString;
  Map<String, String> headersMap;
  String authChallengeHeaderString;
  String userID;
  boolean useLikelyToken;
  boolean showAuthPrompt;
  RequestBody body;

  /**
   * Package-private, so code outside the package must use builder(). Every argument is stored as
   * given, and nulls are accepted.
   */
  AuthRequest (RequestType requestType, URL endpointURL, String storeURLString, Map<String,
      String> headersMap, String authChallengeHeaderString, String userID, boolean useLikelyToken,
      boolean showAuthPrompt,
      RequestBody body) {
    this.type = requestType;
    this.endpointURL = endpointURL;
    this.storeURLString = storeURLString;
    this.headersMap = headersMap;
    this.authChallengeHeaderString = authChallengeHeaderString;
    this.userID = userID;
    this.useLikelyToken = useLikelyToken;
    this.showAuthPrompt = showAuthPrompt;
    this.body = body;
  }

  /**
   * Each call gives a new builder with all fields unset, so earlier requests never leak values
   * into it.
   */
  public static AuthRequestBuilder builder() {
    return new AuthRequestBuilder();
  }

  /**
   * The default auth prompt value for a message.
   *
   * @return true since the default should be that an auth prompt should always be shown.
   */
  private static boolean defaultShowAuthPrompt() {
    return true;
  }

  public String getAuthChallengeHeaderString() {
    return authChallengeHeaderString;
  }

  public RequestBody getBody() {
    return body;
  }

  public URL getEndpointURL() {
    return endpointURL;
  }

  public Map<String, String> getHeadersMap() {
    return headersMap;
  }

  public RequestType getRequestType() {
    return type;
  }

  public String getStoreURLString() {
    return storeURLString;
  }

  /**
   * Builds a {@link TokenRequestParams} object from this {@link AuthRequest}.
   *
   * @return {@link TokenRequestParams}
   */
  public TokenRequestParams getTokenRequestParams() {
    // The enum is converted by constant name, for example PATCH to the library's PATCH. A null
    // type throws NullPointerException here. Note the argument order differs from this class's
    // constructor: body comes before the two flags.
    return new TokenRequestParams(endpointURL, com.pelvaro.authmanagerlite.data.model.RequestType
        .valueOf(type.name()), storeURLString, headersMap, authChallengeHeaderString,
        userID, body, useLikelyToken, showAuthPrompt);
  }

  public String getUserID() {
    return userID;
  }

  public boolean isShowAuthPrompt() {
    return showAuthPrompt;
  }

  public boolean isUseLikelyToken() {
    return useLikelyToken;
  }

  @Override
  public String toString() {
    // A null type prints as GET. Headers, user ID and body are left out of the text.
    return "AuthRequest: url=" + endpointURL + ", type=" +
        (type == null ? RequestType.GET : type).name() + ", store=" + storeURLString + ", auth=" +
        authChallengeHeaderString;
  }

  /**
   * Each setter overwrites the previous value and returns the same builder. Fields never set stay
   * null or false, except the prompt flag, which build() turns into true.
   */
  public static class AuthRequestBuilder {
    private String authChallengeHeaderString;
    private RequestBody body;
    private URL endpointURL;
    private Map<String, String> headersMap;
    private RequestType requestType;
    // whether showAuthPrompt was set explicitly; otherwise the default is used
    private boolean showAuthPromptSet;
    /**
     * Meaningful only once showAuthPromptSet is true.
     */
    private boolean showAuthPromptValue;
    private String storeURLString;
    private boolean useLikelyToken;
    private String userID;

    AuthRequestBuilder() {}

    public AuthRequestBuilder authChallengeHeaderString(String authChallengeHeaderString) {
      this.authChallengeHeaderString = authChallengeHeaderString;
      return this;
    }

    public AuthRequestBuilder body(RequestBody body) {
      this.body = body;
      return this;
    }

    public AuthRequest build() {
      // Example: calling showAuthPrompt(false) sets the flag and the value false, so the result is
      // false. With no call at all, defaultShowAuthPrompt() gives true.
      boolean showAuthPrompt = !showAuthPromptSet ? defaultShowAuthPrompt() : showAuthPromptValue;
      return new AuthRequest(requestType, endpointURL, storeURLString, headersMap,
          authChallengeHeaderString, userID, useLikelyToken, showAuthPrompt, body);
    }

    public AuthRequestBuilder endpointURL(URL endpointURL) {
      this.endpointURL = endpointURL;
      return this;
    }

    public AuthRequestBuilder headersMap(Map<String, String> headersMap) {
      this.headersMap = headersMap;
      return this;
    }

    public AuthRequestBuilder requestType(RequestType requestType) {
      this.requestType = requestType;
      return this;
    }

    /**
     * Marks the value as set, so an explicit false overrides the default true.
     */
    public AuthRequestBuilder showAuthPrompt(boolean showAuthPrompt) {
      showAuthPromptValue = showAuthPrompt;
      showAuthPromptSet = true;
      return this;
    }

    public AuthRequestBuilder storeURLString(String storeURLString) {
      this.storeURLString = storeURLString;
      return this;
    }

    @Override
    public String toString() {
      // Prints the raw prompt value, which reads false when never set even though build() would
      // use true.
      return "AuthRequest.AuthRequestBuilder(requestType=" + requestType + ", endpointURL="
          + endpointURL + ", storeURLString=" + storeURLString + ", headersMap=" + headersMap
          + ", authChallengeHeaderString=" + authChallengeHeaderString + ", userID=" + userID
          + ", useLikelyToken=" + useLikelyToken + ", showAuthPrompt$value=" + showAuthPromptValue
          + ", body=" + body + ")";
    }

    /**
     * Defaults to false when not called.
     */
    public AuthRequestBuilder useLikelyToken(boolean useLikelyToken) {
      this.useLikelyToken = useLikelyToken;
      return this;
    }

    public AuthRequestBuilder userID(String userID) {
      this.userID = userID;
      return this;
    }
  }
}
