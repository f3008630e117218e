/*
 * Holds the inputs for a token request: URL, request type, store URL, optional headers, challenge
 * string, user id and body, plus two mutable flags. Instances come from the constructors or from
 * the nested Builder, whose chained setters fill nullable fields that build validates and then
 * copies across.
 */
package com.pelvaro.authmanagerlite.data.model

import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenParamException
import java.net.URL
import okhttp3.RequestBody

data class TokenRequestParams @JvmOverloads constructor(
    val url: URL,
    val requestType: RequestType = RequestType.GET,
    val storeUrl: String,
    val headersMap: Map<String, String>? = null,
    val authChallengeHeaderString: String? = null,
    val userId: String = "",
    val requestBody: RequestBody?,
    var useLikelyToken: Boolean = false,
    var showAuthPrompt: Boolean = true
) {

    /**
     * Headers, challenge string and body become null and userId becomes empty, while the two flags
     * keep their defaults of false and true.
     */
    constructor(
        url: URL,
        requestType: RequestType = RequestType.GET,
        storeUrl: String
    ) : this(url, requestType, storeUrl, null, null, "", null)

    data class Builder(
        var url: URL? = null,
        var requestType: RequestType? = null,
        var storeUrl: String? = null,
        var headersMap: Map<String, String>? = null,
        var authChallengeHeaderString: String? = null,
        var userId: String? = null,
        var requestBody: RequestBody? = null
    ) {

        // validate runs first, so storeUrl is checked before url or requestType. If either of
        // those is missing, the !! throws NullPointerException. A null userId becomes empty, and
        // the flags keep their defaults.
        fun build(): TokenRequestParams {
            validate()
            return TokenRequestParams(
                url = url!!,
                requestType = requestType!!,
                storeUrl = storeUrl!!,
                headersMap = headersMap,
                authChallengeHeaderString = authChallengeHeaderString,
                userId = userId ?: "",
                requestBody = requestBody
            )
        }

        fun url(url: URL) = apply { this.url = url }

        fun requestType(requestType: RequestType) = apply {
            this.requestType = requestType
        }

        fun storeUrl(storeUrl: String) = apply { this.storeUrl = storeUrl }

        fun headersMap(headersMap: Map<String, String>?) = apply {
            this.headersMap = headersMap
        }

        // Stores its argument as authChallengeHeaderString.
        fun responseBody(authChallengeHeaderString: String?) = apply {
            this.authChallengeHeaderString = authChallengeHeaderString
        }

        fun userId(userId: String?) = apply {
            this.userId = userId
        }

        fun requestBody(requestBody: RequestBody) = apply {
            this.requestBody = requestBody
        }

        // A null storeUrl throws NullPointerException, and a blank one such as "  " throws
        // RequestTokenParamException.
        fun validate() {
            when {
                storeUrl!!.isBlank() -> throw RequestTokenParamException("Mandatory attribute is empty ")
            }
        }
    }
}
