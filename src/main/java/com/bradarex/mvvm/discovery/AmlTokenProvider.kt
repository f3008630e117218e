/*
 * Gets a secondary token for the active store through TokenProviderService and supplies it through
 * the AbstractSsoService hooks. Both getSecondaryToken and refreshSecondaryToken first ask
 * StoreDiscovery for the active store URL and resolve the OAuth service URL from it, then call
 * requestSecondaryToken. getSecondaryToken falls back to the auth context provider from
 * ServiceLocator when that gives a blank token. refreshSecondaryToken instead exchanges the token
 * through OAuthClient and passes the resulting future to deliverResult.
 */
package com.bradarex.mvvm.discovery

import android.app.Activity
import com.pelvaro.authmanagerlite.TokenProviderService
import com.pelvaro.authmanagerlite.data.Result
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams
import com.pelvaro.sharefile.api.m.SsoTokenCallback
import com.bradarex.mobile.util.AppUtils2
import com.bradarex.mvvm.auth.sso.AbstractSsoService
import com.bradarex.mvvm.services.ServiceLocator
import app.log.core.Log2
import java.net.URL

class AmlTokenProvider : AbstractSsoService() {
    private val tag = "AMLService"

    /**
     * Blocks until the provider answers. On success it returns the token even when it is blank.
     * Any other result, and any exception, ends in null after logging, including one thrown by the
     * URL constructor for a null or malformed tokenUrl.
     */
    fun requestSecondaryToken(tokenUrl: String?, activeStoreUrl: String): String? {
        try {
            val result = TokenProviderService.getTokenForRequestSync(
                TokenRequestParams(
                    url = URL(tokenUrl),
                    storeUrl = activeStoreUrl
                )
            )

            when (result) {
                is Result.Success -> {
                    if (AppUtils2.isBlank(result.data.token)) {
                        Log2.debug(tag, "Token Len = " + result.data.token.length)
                        Log2.debug(tag, "Empty secondary token:")
                    } else {
                        Log2.debug(tag, "SUCCESS. Got Non-Empty secondary token")
                    }
                    return result.data.token
                }
                is Result.Failure -> {
                    Log2.error(
                        tag, Exception("Failure getting secondary token:  " + result.throwable)
                    )
                }
                is Result.Cancelled -> {
                    Log2.error(
                        tag, Exception("User cancelled getting secondary token:  " + result.throwable)
                    )
                }
                else -> {
                    Log2.error(tag, Exception("No secondary token:  $result"))
                }
            }

        } catch (e: Exception) {
            Log2.error(tag, e)
        }
        Log2.debug(tag, "!@ EMPTY TOKEN")
        return null
    }


    override fun getSecondaryToken(): String? {
        // Starts as an empty string, so an exception thrown before the request is made still
        // counts as blank and triggers the fallback below.
        var cachedToken: String? = ""

        try {
            Log2.debug(tag, "getSecondaryToken from AML")
            val storeUrl = StoreDiscovery().getActiveStoreUrl()
            val serviceUrl = StoreDiscovery().resolveOAuthUrl(storeUrl)
            Log2.verbose(tag, "StoreUrl = $storeUrl")
            Log2.verbose(tag, "ServiceURl = $serviceUrl")
            cachedToken = requestSecondaryToken(serviceUrl, storeUrl)

        } catch (e: Exception) {
            Log2.error(tag, e)
        }


        // Reached with null when discovery or the request failed, so the fallback runs in those
        // cases as well as for a blank token.
        if (AppUtils2.isBlank(cachedToken)) {
            Log2.error(tag, Exception("Empty Secondary token from from AML. Fallback to libsso"))
            val handler = ServiceLocator.getAuthContextProvider()
            cachedToken = handler.getSecondaryToken()
        }

        return cachedToken
    }


    override fun refreshSecondaryToken(activity: Activity, callback: SsoTokenCallback) {
        try {
            val storeUrl = StoreDiscovery().getActiveStoreUrl()
            val serviceUrl = StoreDiscovery().resolveOAuthUrl(storeUrl)
            val tokenFromIdP = requestSecondaryToken(serviceUrl, storeUrl)

            val client = com.pelvaro.sharefile.api.e.OAuthClient()
            val future = client.exchangeIdpToken(serviceUrl, tokenFromIdP)
            this.deliverResult(future, tokenFromIdP, callback)
        } catch (e: java.lang.Exception) {
            this.handleFailure(e, activity, callback)
        }
    }

    override fun clearSecondaryToken() {
        //Nothing to do here.
    }
}
