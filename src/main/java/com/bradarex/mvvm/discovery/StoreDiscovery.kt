/*
 * Derives the discovery and roaming accounts URLs from a store URL and asks DiscoveryXmlHelper for
 * the OAuth URL built from them.
 */
package com.bradarex.mvvm.discovery

import com.pelvaro.authmanagerlite.TokenProviderService
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class StoreDiscovery {

    private fun buildDiscoveryUrl(s: String): String {
        return "$s/discovery"
    }

    fun buildRoamingAccountsUrl(storeUrl: String): String {
        // Replaces every case-sensitive /Store occurrence, so .../x/Store becomes
        // .../x/Roaming/Accounts. A URL without it comes back unchanged.
        return storeUrl.replace("/Store", "/Roaming/Accounts")
    }

    @Throws(IOException::class, XmlPullParserException::class)
    public fun resolveOAuthUrl(storeURL: String): String? {
        val discoveryUrl = buildDiscoveryUrl(storeURL)
        val roamingAccountsUrl = buildRoamingAccountsUrl(storeURL)
        return DiscoveryXmlHelper().buildOAuthUrl(discoveryUrl, roamingAccountsUrl)
    }


    public fun getActiveStoreUrl(): String {
        val profile: String? = TokenProviderService.getActiveStoreUrlSync()
        // Returns an empty string when no active store URL is available.
        return profile ?: ""
    }
}
