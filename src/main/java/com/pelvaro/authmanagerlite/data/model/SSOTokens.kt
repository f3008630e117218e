package com.pelvaro.authmanagerlite.data.model

/**
 * Represents the SSO tokens and associated server details.
 */
data class SSOTokens(
    val authDomain: String,     // The authentication domain.
    val userId: String,         // The user's identifier.
    val storeUrl: String,       // The store URL.
    val displayName: String,    // The user's display name.
    val realm: String,          // The authentication realm.
    val serviceUrl: String,     // The URL of the service.
    val challenge: String,      // The challenge string associated with the authentication flow.
    val primaryToken: String,   // The primary token.

    val clientId: String,       // The client identifier.
    val scope: String,          // The login scope.
    val oauthToken: String      // The OAuth token.
)
