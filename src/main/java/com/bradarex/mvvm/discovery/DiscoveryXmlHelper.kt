/*
 * Builds the OAuth authentication URL for a store from two XML documents fetched over HTTP.
 * buildOAuthUrl downloads the discovery and roaming accounts documents with fetchXml. It takes the
 * service endpoint from the first and the auth domain from the second, then joins them with a
 * client id from ServerConfig. Both parsers select elements by one attribute value through
 * createFilters, and each yields the text "<empty>" when nothing matches.
 */
package com.bradarex.mvvm.discovery

import app.log.core.Log2
import com.pelvaro.sharefile.api.SFConfiguration
import com.pelvaro.sharefile.api.SFConnectionFactory
import com.bradarex.mobile.config2.ServerConfig
import com.bradarex.mobile.util.AppUtils2
import com.bradarex.mobile.xml.XmlKey
import com.bradarex.mobile.xml.XmlValueReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URL

class DiscoveryXmlHelper {
    private val tag = "DiscoveryXMLHelper"

    private fun logDebug(s: String) {
        // Dumps of whole documents are written only when AppUtils2.enabledByDefault is true.
        if (!AppUtils2.enabledByDefault) {
            return
        }
        Log2.verbose(tag, "--------------------------START-----------------------------")
        Log2.verbose(tag, s)
        Log2.verbose(tag, "--------------------------END-----------------------------")
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseAuthDomain(s: String): String {
        val filters = createFilters("property", "name", "authDomain")

        val reader = XmlValueReader(filters, ByteArrayInputStream(s.toByteArray()))
        val attributes = reader.readAllAttributes("value")

        var authDomain = "<empty>"
        // Only the first matching property is used, and later ones with the same name are ignored.
        if (attributes != null && attributes.size > 0) {
            authDomain = attributes[0].value
        }
        Log2.verbose(tag, "AuthDomain: $authDomain")
        return authDomain
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseServiceUrlPrefix(s: String): String {
        val filters = createFilters("EndpointsService", "name", "citrixFiles")

        val reader = XmlValueReader(filters, ByteArrayInputStream(s.toByteArray()))
        val endpoints = reader.readAll()

        var endpoint = "<empty>"
        if (endpoints != null && endpoints.size > 0) {
            // Example: a value ending in /endpoints/public becomes one ending in
            // /workspace/authentication/oauth?AD=, ready for the auth domain to be appended.
            // Surrounding whitespace is trimmed first.
            endpoint = endpoints[0].value
            // Turns the public endpoints URL into the OAuth authentication URL prefix.
            endpoint = endpoint.trim().replace("/endpoints/public", "/workspace/authentication/oauth?AD=")
        }

        Log2.verbose(tag, "Service URl Prefix: $endpoint")
        return endpoint
    }

    fun createFilters(tag: String, attrib: String, value: String): Set<XmlKey> {
        val filters = HashSet<XmlKey>()
        filters.add(
            XmlKey(
                tag,
                object : XmlKey.TagMatcher {
                    override fun matches(parser: XmlPullParser): Boolean {
                        // Reads the attribute with no namespace. A missing attribute gives null,
                        // which never equals the expected value, so that element is skipped. The
                        // comparison ignores case.
                        val attributeValue = parser.getAttributeValue(null, attrib)
                        // Inside the matcher, tag is the element name parameter, so the logger tag
                        // has to be qualified with the outer instance.
                        Log2.verbose(this@DiscoveryXmlHelper.tag, "$tag = $attributeValue")
                        return value.equals(attributeValue, true)
                    }
                })
        )
        return filters
    }


    @Throws(IOException::class)
    fun fetchXml(s: String?): String? {
        if (s == null) {
            logDebug("STORE URL = NULL!!!")
            return null
        }

        val config: SFConfiguration = SFConfiguration()
        val c: com.pelvaro.sharefile.api.m.ApiConnection = SFConnectionFactory.getConnection(URL(s), config, null, null, null, null)
        // A response that is not successful yields null after its error body is logged, rather
        // than throwing.
        if (c.isSuccessful()) {
            val xml = c.readResponse()

            logDebug("!!!!XML = $xml")

            return xml
        }

        val error = c.readErrorResponse()
        Log2.verbose(tag, "Error: = $error")
        return null
    }


    @Throws(IOException::class, XmlPullParserException::class)
    public fun buildOAuthUrl(s: String?, roamingAccountsUrl: String): String? {
        // Both documents are fetched before either is checked, so the roaming request is still
        // made when the discovery fetch returned null.
        val discoveryXml = fetchXml(s)
        val roamingXml = fetchXml(roamingAccountsUrl)
        if (discoveryXml == null || roamingXml == null) {
            return null
        }

        val endpoint = parseServiceUrlPrefix(discoveryXml)
        val domain = parseAuthDomain(roamingXml)
        return endpoint + domain + "&oauthClientId=" + ServerConfig.getPrimaryEndpoint(ServerConfig.getDomainSuffix())
    }
}
