package com.pelvaro.authmanagerlite.data.model

import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenResponseException
import org.koin.core.inject

/**
 * Class to hold the information of a token response.
 * @property tokenForService  Service the token is for.
 * @property tokenIssuedDate  Token Issue date.
 * @property tokenExpiryDate  Token Expiry date.
 * @property tokenLifeTime    Token life time.
 * @property token            Token value.
 * @property tokenExpiryUTCMillis  Token expiry time in UTC milliseconds.
 * @property webLogoffUrl     Web logoff url.
 * @property serviceHintUrl   Service hint url.
 */
internal data class RequestTokenResponse(
    val tokenForService: String,
    val tokenIssuedDate: String,
    val tokenExpiryDate: String,
    val tokenLifeTime: String,
    val token: String,
    val tokenExpiryUTCMillis: Long,
    val webLogoffUrl: String? = null,
    val serviceHintUrl: String? = null
) : AMLKoinComponent {
    /**
     * All fields are empty and expiry is 0, so isTokenValid() is false and validate() throws.
     */
    constructor() : this("", "", "", "", "", 0L)

    constructor(requestTokenResponse: RequestTokenResponse, serviceHintUrl: String) : this(
        requestTokenResponse.tokenForService,
        requestTokenResponse.tokenIssuedDate,
        requestTokenResponse.tokenExpiryDate,
        requestTokenResponse.tokenLifeTime,
        requestTokenResponse.token,
        requestTokenResponse.tokenExpiryUTCMillis,
        requestTokenResponse.webLogoffUrl,
        serviceHintUrl
    )

    @Transient
    private val TAG = "RequestTokenResponse"

    /**
     * Transient so the injected logger delegate is left out when this object is serialized.
     */
    @delegate:Transient
    private val logger: ILogger by inject()

    private fun isTokenExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Strict comparison: a token whose expiry equals the current millisecond still counts as
        // unexpired.
        val isExpired = tokenExpiryUTCMillis < currentTime
        logger.info(TAG, "!@ is token expired ? $isExpired  ")
        return isExpired
    }

    /**
     * A whitespace-only token passes this length check, though validate() rejects it as blank.
     */
    fun isTokenValid() = token.length > 0 && !isTokenExpired()

    @Throws(RequestTokenResponseException::class)
    fun validate() {
        // Checks run in order, so only the first blank field is reported.
        val errorMessage = when {
            tokenForService.isBlank() -> "For service url empty"
            tokenIssuedDate.isBlank() -> "Token issued date empty"
            tokenExpiryDate.isBlank() -> "Token expiry empty"
            tokenLifeTime.isBlank() -> "Token lifetime empty"
            token.isBlank() -> "Empty Token received"
            else -> ""
        }
        if (errorMessage.isNotEmpty()) throw RequestTokenResponseException(errorMessage)
    }
}
