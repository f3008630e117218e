package com.pelvaro.authmanagerlite.authtoken

import com.pelvaro.authmanagerlite.data.model.AuthChallenge
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Helper class having different methods to extract token data or basic utility methods
 */
class AuthTokenHelper {

    /**
     * The first %s takes the realm and the second the service root hint, in that order (see
     * buildRequestTokenBody).
     */
    private var requestTokenTemplate = "<requesttoken xmlns=\"http://citrix" +
            ".com/delivery-services/1-0/auth/requesttoken\">\n" +
            "                                             <for-service>%s</for-service>\n" +
            "                                             <for-service-url>%s</for-service-url>\n" +
            "                                             <reqtokentemplate />\n" +
            "                                             <requested-lifetime>1.00:00:00</requested-lifetime>\n" +
            "                                        </requesttoken>"

    private var destroyTokenTemplate = "<destroytoken xmlns=\"http://pelvaro.com/delivery-services/1-0/auth/destroytoken\">\n" +
            "                                                <token>%s</token>\n" +
            "                                            </destroytoken>"

    /**
     * Used as the media type for both the request token body and the destroy token body.
     */
    private val requestTokenContentType = "application/vnd.citrix.requesttoken+xml; charset=utf-8"
    /**
     * StateContext is always sent empty; only webviewResponseId carries the extracted web view
     * token value.
     */
    private val webViewFormat = "StateContext=&webviewResponseId=%s"
    private val contentTypeHeader = "content-type"
    private val formMediaType = "application/x-www-form-urlencoded"
    /**
     * The colon is part of the prefix, so "https:" URLs do not match "http:".
     */
    private val httpScheme = "http:"
    private val httpsScheme = "https:"

    private fun buildBaseUrl(uri: URI): String {
        return String.format("%s://%s%s", uri.scheme, uri.host, getPortSuffix(uri))
    }

    private fun getPortSuffix(uri: URI): String {
        return when {
            uri.scheme == "http" && uri.port == 80 -> ""
            uri.scheme == "https" && uri.port == 443 -> ""
            // A port of -1 means the URI had no explicit port.
            uri.port == -1 -> ""
            else -> ":${uri.port}"
        }
    }

    /**
     * Building the base url from serviceProviderWebSiteUrl which will be wrong in case path is
     * provided if you need the base url of any url, better to use toBaseUrl function
     */
    fun buildUrl(uri: URI, appendUrl: String): String {
        return String.format("%s%s", buildBaseUrl(uri), appendUrl)
    }

    /**
     * Gives the base url of any full url. For eg, if provided url is "https://abc.com/xyz" then
     * this fn will give base url as "https://abc.com"
     */
    fun toBaseUrl(url: URL): String {
        return try {
            buildBaseUrl(url.toURI())
        } catch (exception: URISyntaxException) {
            // If the URL cannot be converted to a URI, the base of a fixed fallback URL is
            // returned and no exception reaches the caller.
            buildBaseUrl(URL("https://www.vendor.example").toURI())
        }
    }

    /**
     * Builds the form fields used to revoke a token
     *
     * @param refreshToken present refreshToken
     * @param clientId clientId for which refreshToken was created
     * @param tokenTypeHint defaults to "refresh_token"
     *
     * @return url encoded map to be sent as request body
     */
    fun buildRevokeFormFields(refreshToken: String, clientId: String, tokenTypeHint: String = "refresh_token"): HashMap<String, String> {
        // Values go into the map exactly as given; nothing here encodes them.
        val params = HashMap<String, String>()
        params["client_id"] = clientId
        params["token"] = refreshToken
        params["token_type_hint"] = tokenTypeHint
        return params
    }

    /**
     * Building request token body to be requested from auth-manager REST api
     *
     * @param authChallenge auth challenge whose realm and service root hint are sent
     * @return request token body
     */
    fun buildRequestTokenBody(authChallenge: AuthChallenge): RequestBody =
        RequestBody.create(MediaType.parse(requestTokenContentType),
            String.format(requestTokenTemplate, authChallenge.realm, authChallenge.servicerootHint))

    /**
     * Building destroy token body to be requested from auth-manager REST api
     *
     * @param token token to be destroyed
     * @return destroy token body
     */
    fun buildDestroyTokenBody(token: String): RequestBody =
        RequestBody.create(MediaType.parse(requestTokenContentType),
            String.format(destroyTokenTemplate, token))

    /**
     * @param responseBody response received from request token call to auth-manager REST api
     * @return true or false i.e, whether the response received is valid request token response or
     * not
     */
    fun isRequestTokenResponse(responseBody: Response<String?>): Boolean {
        // This is an exact string match, so a header value with extra parameters, such as a
        // charset, is not accepted.
        return responseBody.headers()[contentTypeHeader] == "application/vnd.citrix.requesttokenresponse+xml"
    }

    /**
     * Building citrixauth header
     *
     * @param token token to be put in the header
     * @return citrixauth header
     */
    fun buildCitrixAuthHeader(token: String): String {
        return "CitrixAuth $token"
    }

    /**
     * @param responseBody response received from citrixauth call to auth-manager REST api
     * @return true or false i.e, whether the response received is valid authenticate response or
     * not
     */
    fun isAuthenticateResponse(responseBody: Response<String?>): Boolean {
        // This is an exact string match against the authenticate response type, with the same rule
        // as isRequestTokenResponse.
        return responseBody.headers()[contentTypeHeader] == "application/vnd.citrix.authenticateresponse-1+xml"
    }

    /**
     * Building bearer header
     *
     * @param token token to be put in the header
     * @return bearer header
     */
    fun buildBearerHeader(token: String): String {
        return "Bearer $token"
    }

    /**
     * Auth-manager REST response returns webview token in "key=value" format
     * This fn will help to extract value
     *
     * @param token web view token in "key=value" format
     *
     * @return value of the web view token i.e, extract web view token
     */
    fun extractTokenValue(token: String): String {
        // Splits on every "=" and drops trailing empty parts: "id=abc" gives ["id", "abc"], and
        // "a=b=c" yields "b".
        val result = token.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A token with no "=" or with an empty value ("id=") leaves a single element, so this
        // index throws.
        return result[1]
    }

    /**
     * Formats the web view token as "StateContext=&webviewResponseId=<web view token>"
     *
     * @param token web view token extracted using *extractTokenValue* function
     *
     * @return formatted state context
     **/
    fun buildStateContext(token: String) = String.format(webViewFormat, token)

    /**
     * Building web view form body
     *
     * @param webViewToken web view token given by auth-manager REST api and response in
     * "key=value" format
     *
     * @return web view token form body
     */
    fun buildWebViewFormBody(webViewToken: String): RequestBody =
        RequestBody.create(MediaType.parse(formMediaType),
            buildStateContext(extractTokenValue(webViewToken)))

    /**
     * @param serviceHintUrl service hint url which looks something like this
     * "http://localhost:54321/authservice/login?Cb=exCb-bridge/auth_Feed"
     *
     * @return  true or false i.e, whether serviceHintUrl starts with http scheme or not
     */
    fun startsWithHttpScheme(serviceHintUrl: String): Boolean {
        return serviceHintUrl.startsWith(httpScheme)
    }

    /**
     * @param serviceHintUrl service hint url which looks something like this
     * "http://localhost:54321/authservice/login?Cb=exCb-bridge/auth_Feed"
     *
     * @return  modified url with https scheme
     */
    fun replaceHttpWithHttps(serviceHintUrl: String) =
        serviceHintUrl.replaceFirst(httpScheme, httpsScheme)

    companion object

}
