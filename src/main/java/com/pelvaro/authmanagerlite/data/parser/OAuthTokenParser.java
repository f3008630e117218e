/*
 * Deserializes an OAuth token response with Gson, stamps it with an absolute expiration time, and
 * checks that access token, refresh token, expiry and token type are present.
 * GsonParser.parseAndValidate runs these two steps in order.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.common.exceptions.OAuthTokenParseException;
import com.pelvaro.authmanagerlite.data.model.OAuthToken;

public final class OAuthTokenParser extends GsonParser<OAuthToken> {
    private final String json;

    public OAuthTokenParser(String input) {
        this.json = input;
    }

    public OAuthToken parseToken() {
        OAuthToken oAuthToken = getGson().fromJson(this.json, OAuthToken.class);
        // expiresIn is treated as seconds; e.g. 3600 read at time t gives an expiration of t +
        // 3600000 ms.
        oAuthToken.setExpirationTime(System.currentTimeMillis() + (oAuthToken.getExpiresIn() * 1000));
        return oAuthToken;
    }

    public void validateToken(OAuthToken oAuthToken) {
        // Checks run in a fixed order and stop at the first failure, so the message names only the
        // first missing field. A zero expiry counts as missing.
        try {
            if (oAuthToken.getAccessToken().length() == 0) {
                throw new OAuthTokenParseException("Access token is empty or null");
            } else if (oAuthToken.getRefreshToken().length() == 0) {
                throw new OAuthTokenParseException("Refresh token is empty or null");
            } else if (oAuthToken.getExpiresIn() == 0) {
                throw new OAuthTokenParseException("Expiry time is empty or null");
            } else if (oAuthToken.getTokenType().length() == 0) {
                throw new OAuthTokenParseException("Token type is empty or null");
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original exception unwrapped, although this method declares
            // no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void validate(OAuthToken oAuthToken) {
        validateToken(oAuthToken);
    }

    @Override
    public OAuthToken parse() {
        return parseToken();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable passes through as it is. The return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
