package com.pelvaro.authmanagerlite.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Token-endpoint answer of the OIDC flow. expirationTime is the absolute expiry in ms, set by the
 * parser from expires_in (seconds).
 */
public final class OAuthToken {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expiration_time")
    private long expirationTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }

    /** An access token that has not expired yet. */
    public boolean isValid() {
        return accessToken != null && accessToken.length() > 0 && expirationTime > System.currentTimeMillis();
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}
