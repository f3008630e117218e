package com.bradarex.mobile.auth

import app.log.core.Log2
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bradarex.mobile.oidc.model.OIDCConfigurationJSON

/**
 * Parses the OIDC configuration JSON into OIDCConfiguration.
 * See: OIDCConfigurationJSON
 */
class OidcConfigLoader {

    private val logTag = "AMLClientDependencyHelper"

    private val clientId = "<OIDC_CLIENT_ID>"

    /**
     * Loads OIDC configuration from the Accounts XML store.
     * Uses OidcHelper.fetchConfiguration() internally.
     */
    fun loadFromAccountStore(): OIDCConfiguration? {
        // Any failure while reading or parsing the store is logged and turns into null.
        return try {
            val store: String? = OidcHelper.fetchConfiguration()
            if (store != null) {
                parseConfiguration(store)
            } else {
                Log2.error(logTag, Exception("store is null from Accounts Record"))
                null
            }
        } catch (e: Exception) {
            Log2.error(logTag, Exception("" + e.message))
            null
        }
    }

    fun parseConfiguration(json: String?): OIDCConfiguration? {
        val gson = Gson()
        val oidcConfiguration: OIDCConfigurationJSON?

        try {
            // Gson returns null for null or empty json, which also leads to a null configuration.
            oidcConfiguration = gson.fromJson(
                json,
                OIDCConfigurationJSON::class.java
            )
            Log2.debug(logTag, "!@ Parsed oidcConfiguration from JSON")
        } catch (ex: JsonSyntaxException) {
            // Only malformed JSON is caught here; other exceptions reach the caller.
            Log2.error(logTag, Exception("!@ JsonSyntaxException in parsing oidcConfiguration from JSON"))
            return null
        }

        val client = oidcConfiguration?.oidcClients?.getClients()

        val discoveryEndpoint = oidcConfiguration?.discoveryEndpoint
        // A configuration is built only when clients and a discovery endpoint are present
        return if (client?.isNotEmpty() == true && discoveryEndpoint != null)
            // The client id and URI are fixed; only the endpoint comes from the JSON.
            OIDCConfiguration(clientId, "exampleoidc://oidc-longlivedtoken.example/login", discoveryEndpoint)
        else null
    }
}
