/*
 * Obtains a store URL, derives an accounts URL from it, fetches that XML and returns the value
 * attribute of the matching oidcConfiguration property as a JSON string.
 * OidcConfigLoader.loadFromAccountStore calls fetchConfiguration and parses its result; IO and XML
 * parser exceptions propagate to that caller, which logs them and returns null.
 */
package com.bradarex.mobile.auth

import app.log.core.Log2
import com.pelvaro.sharefile.api.logging.ApiLogger
import com.bradarex.mobile.xml.XmlValueReader
import com.bradarex.mvvm.discovery.DiscoveryXmlHelper
import com.bradarex.mvvm.discovery.StoreDiscovery
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * Provides helper methods to extract OIDC configuration from the store.
 * See: OidcConfigLoader
 */
class OidcHelper {

    companion object {

        private val logTag = "OIDCHelper"

        /**
         * Fetches the OIDC configuration from the store's XML.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        fun fetchConfiguration(): String? {
            // Each step uses a fresh StoreDiscovery instance, and the URL from the first call
            // feeds the second.
            val storeUrl = StoreDiscovery().getActiveStoreUrl()
            val fullUrl = StoreDiscovery().buildRoamingAccountsUrl(storeUrl)
            val xmlOutput = DiscoveryXmlHelper().fetchXml(fullUrl)
            return extractOidcValue(xmlOutput)
        }

        /**
         * Extracts the OIDC value from the XML output.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        private fun extractOidcValue(xmlOutput: String?): String {
            val map = DiscoveryXmlHelper().createFilters("property", "name", "oidcConfiguration")
            val inputStream = if (xmlOutput != null) ByteArrayInputStream(xmlOutput.toByteArray()) else null
            val attributeList = XmlValueReader(map, inputStream).readAllAttributes("value")
            // Only the first match is used; with none, "{}" is returned, which OidcConfigLoader
            // parses into an object with no clients or endpoint and so yields null.
            val oidcValue: String = if (attributeList?.isNotEmpty() == true) attributeList[0].value else "{}"

            Log2.verbose(logTag, "OIDC Configuration: $oidcValue")
            ApiLogger.logDebug(logTag, "OIDC Configuration: $oidcValue")
            return oidcValue
        }
    }

}
