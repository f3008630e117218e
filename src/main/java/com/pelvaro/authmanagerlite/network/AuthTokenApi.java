package com.pelvaro.authmanagerlite.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * AuthTokenApi authentication methods
 */
public interface AuthTokenApi {

    /**
     * Requests a token, sending the given value as cookie header
     *
     * @param dwsTokenValue String
     * @param url String
     * @param user [RequestBody]
     * @return [Call]
     */
    @POST
    @Headers({
        "Accept: application/vnd.citrix.requesttokenresponse+xml",
        "x-citrix-am-labeltypes: confirmation,error,heading,information,none,plain,warninga"
    })
    Call<String> requestTokenWithCookie(
        @Header("cookie") String dwsTokenValue,
        @Url String url,
        @Body RequestBody user
    );

    /**
     * getRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @GET
    Call<ResponseBody> getRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters
    );

    /**
     * deleteRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @param queryParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @DELETE
    Call<ResponseBody> deleteRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters,
        @QueryMap Map<String, String> queryParameters
    );

    /**
     * postRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @param queryParameters [Map]<[String], [String]>
     * @param body [RequestBody]
     * @return [Call]
     */
    @POST
    Call<ResponseBody> postRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters,
        @QueryMap Map<String, String> queryParameters,
        @Body RequestBody body
    );

    /**
     * Requests a token or the token choices
     *
     * @param url String
     * @param user [RequestBody]
     * @return [Call]
     */
    @POST
    @Headers({
        "Accept: application/vnd.citrix.requesttokenresponse+xml,application/vnd.citrix.requesttokenchoices+xml",
        "x-citrix-am-credentialtypes: none, webview"
    })
    Call<String> requestTokenChoices(
        @Url String url,
        @Body RequestBody user
    );

    /**
     * Destroys a token
     *
     * @param url String
     * @param user [RequestBody]
     * @param header String
     * @return [Call]
     */
    @POST
    @Headers({
        "Content-Type: application/vnd.citrix.destroytoken+xml",
        "Accept: application/vnd.citrix.destroytokenresponse+xml"
    })
    Call<String> destroyToken(
        @Url String url,
        @Body RequestBody user,
        @Header("Authorization") String header);

    /**
     * Requests a token with an authorization header
     *
     * @param authHeader String
     * @param url String
     * @param user [RequestBody]
     * @return [Call]
     */
    @POST
    @Headers("Accept: application/vnd.citrix.requesttokenresponse+xml,application/vnd.citrix.requesttokenchoices+xml")
    Call<String> requestTokenWithAuth(
        @Header("Authorization") String authHeader,
        @Url String url,
        @Body RequestBody user
    );

    /**
     * headRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @HEAD
    Call<Void> headRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters
    );

    /**
     * optionsRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @param queryParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @OPTIONS
    Call<ResponseBody> optionsRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters,
        @QueryMap Map<String, String> queryParameters
    );

    /**
     * putRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @param queryParameters [Map]<[String], [String]>
     * @param body [RequestBody]
     * @return [Call]
     */
    @PUT
    Call<ResponseBody> putRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters,
        @QueryMap Map<String, String> queryParameters,
        @Body RequestBody body
    );

    /**
     * submitForm
     *
     * @param url String
     * @param fieldParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @FormUrlEncoded
    @POST
    Call<String> submitForm(
        @Url String url,
        @FieldMap Map<String, String> fieldParameters
    );

    /**
     * patchRequest
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @param queryParameters [Map]<[String], [String]>
     * @param body [RequestBody]
     * @return [Call]
     */
    @PATCH
    Call<ResponseBody> patchRequest(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters,
        @QueryMap Map<String, String> queryParameters,
        @Body RequestBody body
    );

    /**
     * Default arguments of the request methods: mask value 2 replaces the header map,
     * 4 the query map and 8 the body with an empty one.
     */
    /**
     * Reads an OIDC discovery document.
     *
     * @param url String
     * @param headerParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @GET
    Call<ResponseBody> fetchDiscoveryEndpoints(
        @Url String url,
        @HeaderMap Map<String, String> headerParameters
    );

    /**
     * Posts a form to the OIDC token endpoint (code exchange or refresh).
     *
     * @param url String
     * @param fieldParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @FormUrlEncoded
    @POST
    Call<String> fetchOAuthAccessToken(
        @Url String url,
        @FieldMap Map<String, String> fieldParameters
    );

    /**
     * Requests a token with a bearer authorization header
     *
     * @param authHeader String
     * @param url String
     * @param body [RequestBody]
     * @return [Call]
     */
    @POST
    @Headers("Accept: application/vnd.citrix.requesttokenresponse+xml,application/vnd.citrix.requesttokenchoices+xml")
    Call<String> sendBearerRequest(
        @Header("Authorization") String authHeader,
        @Url String url,
        @Body RequestBody body
    );

    /**
     * Posts a form to the OIDC logout (revocation) endpoint.
     *
     * @param url String
     * @param fieldParameters [Map]<[String], [String]>
     * @return [Call]
     */
    @FormUrlEncoded
    @POST
    Call<String> sendLogoutRequest(
        @Url String url,
        @FieldMap Map<String, String> fieldParameters
    );

    final class Defaults {
        /**
         * The mask bit for a parameter is 1 shifted by its position in the interface method. The
         * url sits at position 0 and has no default, so here only bit 2 (the header map) is
         * honoured.
         */
        @GET
        public static Call<ResponseBody> getRequest(AuthTokenApi api, String url, Map<String, String> headerParameters, int mask, Object superCall) {
            // A non-null superCall is always rejected, so callers must pass null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRequest");
            }
            // When bit 2 is set, a fresh empty map is used and the given map is ignored. Otherwise
            // the given map is passed on unchanged.
            return api.getRequest(url, (mask & 2) != 0 ? new HashMap<String, String>() : headerParameters);
        }

        public static Call<ResponseBody> fetchDiscoveryEndpoints(AuthTokenApi api, String url, Map<String, String> headerParameters, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchDiscoveryEndpoints");
            }
            return api.fetchDiscoveryEndpoints(url, (mask & 2) != 0 ? new HashMap<String, String>() : headerParameters);
        }

        @DELETE
        public static Call<ResponseBody> deleteRequest(AuthTokenApi api, String url, Map<String, String> headerParameters, Map<String, String> queryParameters, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteRequest");
            }
            // Example: mask 6 sends both maps empty. Mask 4 keeps the given headers and sends no
            // query parameters.
            return api.deleteRequest(url, (mask & 2) != 0 ? new HashMap<String, String>() : headerParameters, (mask & 4) != 0 ? new HashMap<String, String>() : queryParameters);
        }

        @POST
        public static Call<ResponseBody> postRequest(AuthTokenApi api, String url, Map<String, String> headerParameters, Map<String, String> queryParameters, RequestBody body, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postRequest");
            }
            // Bits 2, 4 and 8 cover the headers, the query and the body. Example: mask 14 posts
            // with no extra headers, no query and an empty body. Mask 8 keeps both maps but sends
            // an empty body.
            if ((mask & 2) != 0) {
                headerParameters = new HashMap<>();
            }
            if ((mask & 4) != 0) {
                queryParameters = new HashMap<>();
            }
            if ((mask & 8) != 0) {
                // A zero-length body with no media type, so the body itself contributes no
                // Content-Type.
                body = RequestBody.create(null, new byte[0]);
            }
            return api.postRequest(url, headerParameters, queryParameters, body);
        }

        @OPTIONS
        public static Call<ResponseBody> optionsRequest(AuthTokenApi api, String url, Map<String, String> headerParameters, Map<String, String> queryParameters, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: optionsRequest");
            }
            return api.optionsRequest(url, (mask & 2) != 0 ? new HashMap<String, String>() : headerParameters, (mask & 4) != 0 ? new HashMap<String, String>() : queryParameters);
        }

        @PUT
        public static Call<ResponseBody> putRequest(AuthTokenApi api, String url, Map<String, String> headerParameters, Map<String, String> queryParameters, RequestBody body, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: putRequest");
            }
            // Same mask rules as postRequest: 2 headers, 4 query, 8 body.
            if ((mask & 2) != 0) {
                headerParameters = new HashMap<>();
            }
            if ((mask & 4) != 0) {
                queryParameters = new HashMap<>();
            }
            if ((mask & 8) != 0) {
                body = RequestBody.create(null, new byte[0]);
            }
            return api.putRequest(url, headerParameters, queryParameters, body);
        }

        @PATCH
        public static Call<ResponseBody> patchRequest(AuthTokenApi api, String url, Map<String, String> headerParameters, Map<String, String> queryParameters, RequestBody body, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: patchRequest");
            }
            // Same mask rules as postRequest: 2 headers, 4 query, 8 body.
            if ((mask & 2) != 0) {
                headerParameters = new HashMap<>();
            }
            if ((mask & 4) != 0) {
                queryParameters = new HashMap<>();
            }
            if ((mask & 8) != 0) {
                body = RequestBody.create(null, new byte[0]);
            }
            return api.patchRequest(url, headerParameters, queryParameters, body);
        }
    }
}
