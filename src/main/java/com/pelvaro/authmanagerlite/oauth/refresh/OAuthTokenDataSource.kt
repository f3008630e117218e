/*
 * Supplies OAuth tokens in two ways: a silent refresh against the token endpoint, and an
 * interactive authorization-code login. The refresh path (observeToken) sends the refresh
 * parameters synchronously, saves the parsed token on a 200 reply, and turns every other reply
 * into an error, deleting stored tokens except on an invalid_grant rejection. The login path
 * (queryTokens) fetches discovery endpoints on the scheduler, stores an OidcAuthenticator in
 * oidcTokenContext and starts the login; the overridden callbacks then write the shared result
 * field. queryTokens waits in awaitConnection and converts result into an Observable, so
 * oidcTokenContext must exist before the callbacks or getClientId run, and
 * accesTokenCodeExchangeParam before handleResponse.
 */
package com.pelvaro.authmanagerlite.oauth.refresh

import com.pelvaro.authmanagerlite.authtoken.TokenNetworkDataSourceBase
import com.pelvaro.authmanagerlite.common.AuthEvents
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import com.pelvaro.authmanagerlite.common.contracts.Provider
import com.pelvaro.authmanagerlite.common.exceptions.AMLException
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseCode
import com.pelvaro.authmanagerlite.data.Result
import com.pelvaro.authmanagerlite.data.model.AuthType
import com.pelvaro.authmanagerlite.data.model.DiscoveryRequest
import com.pelvaro.authmanagerlite.data.model.ErrorBody
import com.pelvaro.authmanagerlite.data.model.OAuthToken
import com.pelvaro.authmanagerlite.data.parser.OAuthTokenParser
import com.pelvaro.authmanagerlite.data.parser.AuthCallbackUriParser
import com.pelvaro.authmanagerlite.network.AuthHttpClient
import com.pelvaro.authmanagerlite.oidc.OidcAuthenticator
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams
import com.pelvaro.authmanagerlite.oidc.TokenEndpointExchangeCodeQueryParams
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.OidcDbWriter
import com.pelvaro.authmanagerlite.tokenrefresh.datasource.TokenDataSource
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.observers.DisposableCompletableObserver

import org.koin.core.inject

import retrofit2.Response

class OAuthTokenDataSource : TokenNetworkDataSourceBase(),
    TokenDataSource {
    /**
     * Shared outcome of the login flow, written by the callbacks and the queryTokens block and
     * read once by resolveRefreshTokenResult; if it is still null there, the else branch yields
     * NoDataError.
     */
    private var result: Result<OAuthToken>? = null

    private val networkProvider by inject<AuthHttpClient>()
    private val logger by inject<ILogger>()
    private val dbOperationHelper by inject<OidcDbWriter>()
    private val oidcAuthorizeQueryParamParser by inject<AuthCallbackUriParser>()
    private val oidcDiscoveryEndpointRepository by inject<OidcDiscoveryRepository>()
    private val oidcDbHelper by inject<OidcDbWriter>()
    protected val gson by inject<Gson>()

    /**
     * Login context created in queryTokens; handleSuccess checks isInitialized before reading its
     * state, code verifier and endpoints.
     */
    private lateinit var oidcTokenContext: OidcAuthenticator
    /**
     * Code-exchange parameters built in handleSuccess; handleResponse uses them to store the new
     * token and sets Failure when they were never set.
     */
    lateinit var accesTokenCodeExchangeParam: TokenEndpointExchangeCodeQueryParams

    private val logTag = "OAuthTokenNetworkDataSource"
    /**
     * Value of the error field in a 400 body that marks the refresh token as rejected, compared in
     * isInvalidGrant.
     */
    private val invalidGrantError = "invalid_grant"

    /**
     * Handles the code-exchange reply: parses the body into an OAuthToken, stores it with the
     * exchange parameters through toDbParams, and publishes Success.
     */
    override fun handleResponse(responseBody: Response<String>, successFul: Boolean) {
        logger.debug(logTag, "!@ token generated successfully, saving...")
        if (::accesTokenCodeExchangeParam.isInitialized) {
            val accessToken = OAuthTokenParser(responseBody.body().toString()).parse()

            oidcDbHelper.saveOidcParam(accesTokenCodeExchangeParam.toDbParams(accessToken))

            result = Result.Success(accessToken)
            // finishFlow runs only after result holds the token, so the waiting queryTokens reads
            // the final value.
            finishFlow()
        } else {
            result = Result.Failure(AMLException("Token params not initialized"))
        }
    }

    /**
     * Receives the login redirect URI; the authorization code is exchanged only when
     * oidcTokenContext exists and the URI's state equals the state it generated, otherwise the
     * flow fails with no network call.
     */
    override fun handleSuccess(data: String) {
        logger.debug(logTag, "!@ OIDC flow success...")
        val queryParams = oidcAuthorizeQueryParamParser.parseUri(data)
        if (::oidcTokenContext.isInitialized && queryParams.matchesState(oidcTokenContext.state)) {

            // Pairs the returned code with the code verifier, client id, redirect URI and scope of
            // the same context, using grant type authorization_code.
            accesTokenCodeExchangeParam = TokenEndpointExchangeCodeQueryParams(
                queryParams.authCode!!,
                "authorization_code",
                oidcTokenContext.clientId,
                oidcTokenContext.authDomain,
                oidcTokenContext.codeVerifier,
                oidcTokenContext.oidcDiscoveryEndpoint.tokenEndpoint,
                oidcTokenContext.oauthRedirectUri,
                oidcTokenContext.storeUrl,
                oidcTokenContext.userId,
                oidcTokenContext.scope
            )

            // Sends the exchange to the token endpoint taken from the discovery document, with the
            // parameters as a query map.
            executeCall(
                networkProvider.getAuthApi().fetchOAuthAccessToken(
                    accesTokenCodeExchangeParam.tokenEndpointUrl,
                    accesTokenCodeExchangeParam.toQueryMap()
                ), true
            )
        } else {
            val throwable = AMLException("oidc query params mismatched, can't generate token")
            result = Result.Failure(throwable)
            finishFlow()
        }

    }

    /**
     * Login failures end as Cancelled, so resolveRefreshTokenResult passes this throwable to the
     * caller instead of replacing it with NoDataError.
     */
    override fun handleError(error: Throwable) {
        logger.debug(logTag, "!@ OIDC flow failed with error: $error")
        result = Result.Cancelled(error)
        finishFlow()
    }

    override fun observeToken(tokenEndpointRefreshQueryParams: TokenEndpointRefreshQueryParams): Observable<String> {
        logger.debug(logTag, "!@ getAccessToken tokenEndpointRefreshQueryParams flow...")
        // Emits only the access-token string of the refreshed token, or the error from
        // createRefreshTokenObservable.
        return createRefreshTokenObservable(tokenEndpointRefreshQueryParams).flatMap { t ->
            Observable.just(t.accessToken)
        }
    }

    /**
     * Interactive login: the block runs on scheduler while the calling thread waits in
     * awaitConnection, so the returned Observable is already resolved to one value or one error.
     */
    override fun queryTokens(tokenEndpointRefreshQueryParams: TokenEndpointRefreshQueryParams): Observable<OAuthToken> {
        Completable.create {
            val oidcConfig = tokenEndpointRefreshQueryParams.oidcConfiguration
            try {
                // Both early exits set a cancelled result and finish the flow at once: the caller
                // disallowed a prompt, or canRequestNow returned false.
                if (tokenEndpointRefreshQueryParams.showAuthPrompt) {
                    if (canRequestNow()) {
                        // blockingFirst waits on the worker thread for the discovery document,
                        // whose token endpoint handleSuccess uses later.
                        val oidcDiscoveryEndpoint =
                            oidcDiscoveryEndpointRepository.fetchDiscoveryEndpoints(DiscoveryRequest(oidcConfig.oauthDiscoveryEndpointUrl)).blockingFirst()

                        // This must be assigned before forwardOidcData, because handleSuccess
                        // reads its state and code verifier and getClientId builds its authorize URL.
                        oidcTokenContext = OidcAuthenticator(
                            tokenEndpointRefreshQueryParams.ctxAuthDomain,
                            tokenEndpointRefreshQueryParams.storeUrl,
                            tokenEndpointRefreshQueryParams.userId,
                            oidcConfig,
                            oidcDiscoveryEndpoint
                        )

                        // the flow is finished later by the OIDC success or failure callbacks
                        fetchToken(tokenEndpointRefreshQueryParams.storeUrl)
                    } else {
                        result = Result.CancelledAppInBackground(AMLException("Application in background, oidc flow cancelled...."))
                        finishFlow()
                    }
                } else {
                    result = Result.Cancelled(AMLException("Consumer asked not to show auth prompt, cancelling request..."))
                    finishFlow()
                }
            } catch (e: RuntimeException) {
                logger.error(logTag, "!@ Caught exception while getting Refresh Token $e")
                result = Result.Failure(e)
                finishFlow()
            }
        }
            .subscribeOn(scheduler)
            .subscribeWith(object : DisposableCompletableObserver() {
                // Left empty because result and finishFlow are handled inside the block and the
                // callbacks.
                override fun onComplete() {
                }

                // Reached for throwables from the block that the RuntimeException catch does not
                // handle; they also become Failure.
                override fun onError(e: Throwable) {
                    result = Result.Failure(e)
                    logger.error(logTag, "Error in getting RefreshToken ${e.message}")
                    finishFlow()
                }
            })
        // blocks until the flow above has set the result
        awaitConnection()
        // Example: a successful exchange leaves Success(token) and returns Observable.just(token);
        // a disallowed prompt leaves Cancelled and the caller receives that AMLException.
        return resolveRefreshTokenResult()
    }

    override fun onNetworkError(throwable: Throwable) {
        result = Result.Failure(throwable)
    }

    /**
     * Records Failure and finishes the flow; resolveRefreshTokenResult turns it into NoDataError.
     */
    override fun onFailure(throwable: Throwable) {
        logger.error(logTag, "!@ onFailure $throwable")
        result = Result.Failure(throwable)
        finishFlow()
    }

    /**
     * Performs the refresh call with execute on whichever thread subscribes. Example: a 401 reply
     * deletes the tokens stored for the store URL and emits UnexpectedResponseCode(401), while a
     * 400 with invalid_grant emits NoDataError and keeps them.
     */
    private fun createRefreshTokenObservable(tokenEndpointRefreshQueryParams: TokenEndpointRefreshQueryParams): Observable<OAuthToken> {
        return Observable.create<OAuthToken> { emitter ->
            try {
                logger.debug(
                    logTag,
                    "!@ going to renew oauth token, existing token length, r: ${tokenEndpointRefreshQueryParams.refreshToken.length} a: ${tokenEndpointRefreshQueryParams.accessToken.length}"
                )
                val response = networkProvider
                    .getAuthApi()
                    .fetchOAuthAccessToken(
                        tokenEndpointRefreshQueryParams.tokenEndpointUrl,
                        tokenEndpointRefreshQueryParams.toQueryMap()
                    ).execute()
                if (response.code() == 200) {
                    logger.debug(logTag, "!@ OAuth token Refreshed")
                    val oAuthToken =
                        OAuthTokenParser(response.body().toString()).parse()
                    // buildRequest combines the new token with the request's store and user data
                    // before saving, so the saved row replaces what the refresh was based on.
                    saveTokens(tokenEndpointRefreshQueryParams.buildRequest(oAuthToken))
                    emitter.onNext(oAuthToken)
                    emitter.onComplete()
                } else {
                    // Only this combination skips deleting the stored tokens.
                    if (response.code() == 400 && isInvalidGrant(response.errorBody()?.string())) {
                        logger.debug(logTag, "!@ 400 response with invalid_grant error, go to OIDC login")
                        emitter.onError(NoDataError())
                        return@create
                    }
                    deleteTokens(tokenEndpointRefreshQueryParams.storeUrl)
                    logger.error(logTag, "!@ Unexpected response type from server ${response.code()} ${response.errorBody()?.string()}")
                    emitter.onError(UnexpectedResponseCode(response.code()))
                }
            } catch (e: AMLException) {
                // Only AMLException is caught here; other exceptions thrown in the block are
                // passed to onError by Observable.create itself.
                logger.error(logTag, "!@ Error parsing oidc discovery endpoints $e")
                emitter.onError(e)
            }
        }
    }

    /**
     * Parses an error body with Gson and returns true only when its error field equals
     * invalid_grant, as in {"error":"invalid_grant"}; for a null body fromJson returns null and
     * the check is false.
     */
    private fun isInvalidGrant(errorResponse: String?): Boolean {
        val errorBody = gson.fromJson(errorResponse, ErrorBody::class.java)
        return errorBody?.error == invalidGrantError
    }

    /**
     * Success emits the stored token, Cancelled re-emits its own throwable, and every other case
     * becomes NoDataError with the cause only logged.
     */
    private fun resolveRefreshTokenResult(): Observable<OAuthToken> {
        return when (result) {
            is Result.Success -> {
                logger.debug(logTag, "!@ Success in getting Refresh Token")
                Observable.just((result as Result.Success<OAuthToken>).data)
            }

            is Result.Failure -> {
                logger.error(
                    logTag,
                    "!@ Failure in getting Refresh Token ${(result as Result.Failure<OAuthToken>).throwable}"
                )
                Observable.error(NoDataError())
            }

            is Result.FailureResponse -> {
                logger.error(logTag, "!@ FailureResponse in getting Refresh Token")
                Observable.error(NoDataError())
            }

            is Result.Cancelled -> {
                logger.error(
                    logTag,
                    "!@ Cancelled in getting Refresh Token ${(result as Result.Cancelled<OAuthToken>).throwable}"
                )
                Observable.error((result as Result.Cancelled<OAuthToken>).throwable)
            }

            is Result.CancelledAppInBackground -> {
                logger.error(
                    logTag,
                    "!@ CancelledAppInBackground in getting Refresh Token ${(result as Result.CancelledAppInBackground<OAuthToken>).throwable}"
                )
                Observable.error(NoDataError())
            }
            else -> {
                logger.error(logTag, "!@ Refresh token result didn't match anything")
                Observable.error(NoDataError())
            }
        }
    }

    /**
     * This source cannot answer whether tokens exist and throws for every call.
     */
    override fun hasTokens(storeUrl: String): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * Removes all OIDC data stored for the store URL; the refresh path calls it on unexpected
     * response codes.
     */
    override fun deleteTokens(storeUrl: String) {
        dbOperationHelper.deleteByStoreUrl(storeUrl)
    }

    override fun saveTokens(oidcDbParam: OIDCDbDataParams) {
        dbOperationHelper.saveOidcParam(oidcDbParam)
    }

    /**
     * Event type paired with handleSuccess; getErrorClass gives the matching failure type.
     */
    override fun getSuccessClass(): Class<out Provider<String>> {
        return AuthEvents.OidcCodeFetchSuccess::class.java
    }

    /**
     * The authorize URL the login page opens. This throws UninitializedPropertyAccessException if
     * it is called before queryTokens has created oidcTokenContext.
     */
    override fun getClientId(): String = oidcTokenContext.buildAuthorizationUrl()

    override fun getErrorClass(): Class<out Provider<Throwable>> {
        return AuthEvents.OidcCodeFetchFailure::class.java
    }

    /**
     * Marks the requests of this source as OAuth.
     */
    override fun getRequestModel(): AuthType {
        return AuthType.OAUTH
    }
}
