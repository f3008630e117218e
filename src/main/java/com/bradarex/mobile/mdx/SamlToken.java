/*
 * Parses a SAML XML response into an access token, subdomain, NameID and expiry, and decides
 * whether the token is usable. The constructor parses the outer XML first. If that yields an
 * AccessToken, it Base64-decodes the token and parses the decoded bytes with the same keys, so
 * values found there replace the outer ones. The expiry is set as a side effect of matching the
 * Conditions tag's NotOnOrAfter attribute. Fields left null by empty or failed parsing make
 * isValid return false.
 */
package com.bradarex.mobile.mdx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.log.core.Log2;

import com.bradarex.mobile.xml.XmlKey;
import com.bradarex.mobile.xml.XmlValueReader;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class SamlToken {

    private Long expiry;
    private String accessToken;
    private String subDomain;
    private String nameId;

    public SamlToken() {
    }

    /**
     * Only values ending in Z are accepted. The Z is replaced by +0000 so the pattern's Z field
     * reads the time as UTC. The pattern requires milliseconds, so a timestamp without a fraction
     * fails to parse. The ParseException reports the last index as its offset.
     */
    private static Date parseDate(String str) throws ParseException {
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        if (!str.endsWith("Z")) {
            throw new ParseException("Invalid date format", str.length() - 1);
        }
        // strip last Z and append an equivalent
        return sdf.parse(str.substring(0, str.length() - 1) + "+0000");
    }

    /**
     * A new key set is built for each parse. The match-all matcher accepts every tag with the
     * given names. The Conditions matcher accepts the tag only when NotOnOrAfter is present and
     * parses, and stores expiry as it does so. Any parse error is logged and the tag is rejected.
     */
    private Set<XmlKey> createKeys() {
        Set<XmlKey> keys = new HashSet<XmlKey>();
        XmlKey.TagMatcher matchAll = new XmlKey.TagMatcher() {
            @Override
            public boolean matches(XmlPullParser parser) {
                return true;
            }
        };
        XmlKey key = new XmlKey("SubDomain", matchAll);
        keys.add(key);
        key = new XmlKey("AccessToken", matchAll);
        keys.add(key);
        key = new XmlKey("NameID", matchAll);
        keys.add(key);
        key = new XmlKey("Status", matchAll);
        keys.add(key);
        key = new XmlKey("Conditions", new XmlKey.TagMatcher() {
            @Override
            public boolean matches(XmlPullParser parser) {
                try {
                    String attributeValue = parser.getAttributeValue(null,
                            "NotOnOrAfter");
                    if (com.pelvaro.sharefile.api.p.ItemIdUtils.isBlank(attributeValue)) {
                        return false;
                    }
                    expiry = SamlToken.parseDate(attributeValue).getTime();
                    Log2.debug("MDXDataSAML", "Saml Token Validity : " + formatTime(getExpiry()));
                    Log2.debug("MDXDataSAML", "Saml NotOnOrAfter: " + attributeValue);
                    Log2.debug("MDXDataSAML",
                            "Saml NotBefore: " + parser.getAttributeValue(null, "NotBefore"));

                } catch (Exception e) {
                    Log2.error("MDXDataSAML", e);
                    return false;
                }

                return true;
            }
        });
        keys.add(key);
        return keys;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSubDomain() {
        return subDomain;
    }

    /**
     * NameID, SubDomain and AccessToken must all be non-empty, and the expiry must be set and
     * strictly later than the current time.
     */
    public boolean isValid() {
       return !TextUtils.isEmpty(getNameId()) && !TextUtils.isEmpty(getSubDomain()) &&
               !TextUtils.isEmpty(getAccessToken()) && getExpiry() != null &&
               getExpiry() > System.currentTimeMillis();
    }

    /**
     * Empty or null XML is logged and leaves every field null.
     */
    public SamlToken(Context context, String samlXml) {
        if (TextUtils.isEmpty(samlXml)) {
            Log2.error("MDXDataSAML", new Exception("Got empty SAML XML from MDX"));
            return;
        }
        byte[] bytes = samlXml.getBytes();
        parseSaml(bytes);
        if (!TextUtils.isEmpty(getAccessToken())){
            Log2.debug("MDXDataSAML", "Parsing actual SAML token after base64 decoded");
            // Flag 0 is Base64.DEFAULT.
            bytes =  Base64.decode(getAccessToken(), 0);
            parseSaml(bytes);
        }
        else
            Log2.debug("MDXDataSAML", "Did not find Base64 Encoded SAML Token");
    }

    /**
     * Tag names are matched case-insensitively. Fields set before an exception keep their values,
     * and the exception is only logged.
     */
    private void parseSaml(byte[] bytes) {
        try {
            XmlValueReader xml = new XmlValueReader(createKeys(), new ByteArrayInputStream(bytes));
            ArrayList<XmlValueReader.NameValuePair> nameValuePairs = xml.readAll();
            Log2.debug("MDXDataSAML", "Result size: " + nameValuePairs.size());
            for (XmlValueReader.NameValuePair pair : nameValuePairs) {
                if ("Status".equalsIgnoreCase(pair.name)) {
                    String status = pair.value;
                } else if ("SubDomain".equalsIgnoreCase(pair.name)) {
                    subDomain = pair.value;
                } else if ("AccessToken".equalsIgnoreCase(pair.name)) {
                    accessToken = pair.value;
                } else if ("NameID".equalsIgnoreCase(pair.name)) {
                    nameId = pair.value;
                }
            }
        }
        catch (Exception e)
        {
            Log2.error("MDXDataSAML", e);
        }
    }

    public Long getExpiry() {
        return expiry;
    }

    /**
     * Renders the time in the device's default time zone through Date.toString, and is used only
     * for logging.
     */
    public static String formatTime(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal.getTime().toString();
    }

    public String getNameId() {
        return nameId;
    }

}
