package com.pelvaro.authmanagerlite.data.model

/**
 * Represents the store information: the store URL and its optional authentication domain.
 */
data class StoreInfo(
    val storeUrl: String,        // The store URL
    val authDomain: String?,     // The authentication domain, if known
)
