/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.e;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.api.SFSdk;
import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.i.ServerException;
import com.pelvaro.sharefile.api.m.OAuthTokenCallback;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OAuth client: exchanges an authorization code, a SAML assertion, a single-sign-on context or a
 * refresh token for a token at the token endpoint https://{subdomain}.{appHost}/oauth/token.
 */
public class OAuthClient {

    /** Exchanges the code of the sign-in callback. */
    public OAuthToken exchangeCode(AuthCode callback, String deviceId, String clientId, String clientSecret) throws BaseApiException {
        FormBody.Builder form = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", callback.code)
                .add("client_id", nz(clientId))
                .add("client_secret", nz(clientSecret));
        if (deviceId != null) {
            form.add("device_id", deviceId);
        }
        return post("https://" + callback.subdomain + "." + callback.appHost + "/oauth/token", form.build());
    }

    /** Exchanges a SAML assertion; the answer goes to the callback. */
    public void exchangeSamlAssertion(String subdomain, String apiHost, String clientId, String clientSecret, String samlAssertion,
                  OAuthTokenCallback result) {
        try {
            RequestBody body = new FormBody.Builder()
                    .add("grant_type", "urn:ietf:params:oauth:grant-type:saml2-bearer")
                    .add("assertion", nz(samlAssertion))
                    .add("client_id", nz(clientId))
                    .add("client_secret", nz(clientSecret)).build();
            result.onToken(post("https://" + subdomain + "." + apiHost + "/oauth/token", body));
        } catch (BaseApiException e) {
            result.onError(e);
        }
    }

    /** Exchanges a single-sign-on context at the given URL. */
    public OAuthToken exchangeAuthContext(SFDsAuthContext context, String url) throws BaseApiException {
        String json = com.pelvaro.sharefile.api.k.b.ODataDeserializer.gson().toJson(context);
        return post(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    /** Exchanges a token of the identity provider at the given URL. */
    public OAuthToken exchangeIdpToken(String url, String token) throws BaseApiException {
        RequestBody body = new FormBody.Builder().add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
                .add("subject_token", nz(token)).build();
        return post(url, body);
    }

    /**
     * Renews the token with its refresh token (grant_type=refresh_token) at its account's token
     * endpoint; the new token keeps the account's hosts and subdomain.
     */
    public com.pelvaro.sharefile.api.authentication.ApiResponse refreshToken(OAuthToken token) throws BaseApiException {
        RequestBody body = new FormBody.Builder().add("grant_type", "refresh_token")
                .add("refresh_token", nz(token.getRefreshToken())).build();
        OAuthToken renewed = post("https://" + token.getSubdomain() + "." + token.getAppHost() + "/oauth/token", body);
        return new com.pelvaro.sharefile.api.authentication.ApiResponse(renewed.getAccessToken(),
                renewed.getRefreshToken() != null ? renewed.getRefreshToken() : token.getRefreshToken(), renewed.getTokenType(), token.getAppHost(), token.getApiHost(), token.getSubdomain(),
                renewed.getExpiresIn());
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static OAuthToken post(String url, RequestBody body) throws BaseApiException {
        Request request = new Request.Builder().url(SFSdk.transportUrl(url)).post(body).build();
        try (Response response = SFSdk.httpClient().newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new ServerException(response.code(), text.isEmpty() ? response.message() : text);
            }
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            return new OAuthToken(str(o, "access_token"), str(o, "refresh_token"), str(o, "token_type"), str(o, "appcp"),
                    str(o, "apicp"), str(o, "subdomain"), o.has("expires_in") ? o.get("expires_in").getAsLong() : 0L);
        } catch (IOException e) {
            throw new ConnectionException(e);
        } catch (RuntimeException e) {
            throw new BaseApiException("Bad token answer", e);
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
