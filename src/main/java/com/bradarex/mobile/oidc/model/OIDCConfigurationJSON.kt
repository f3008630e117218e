/*
 * Gson maps the two snake_case JSON keys onto these nullable fields.
 */
package com.bradarex.mobile.oidc.model

import com.google.gson.annotations.SerializedName

data class OIDCConfigurationJSON(

	@SerializedName("oidc_discovery_endpoint")
	val discoveryEndpoint: String?,

	@SerializedName("oidc_clients")
	val oidcClients: OidcClientList?,
)
