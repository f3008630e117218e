package com.pelvaro.authmanagerlite.data.model

/**
 * Class to hold the OIDC Configurations.
 *
 * @property athenaClientID The client id value.
 * @property oauthRedirectUri The redirect_uri  value.
 * @property oauthDiscoveryEndpointUrl The url of the discovery endpoint.
 * @property scope The scope value.
 */
data class OIDCConfiguration(
    val athenaClientID: String,
    val oauthRedirectUri: String,
    val oauthDiscoveryEndpointUrl: String,
    val scope: String  = "offline_access"
)
