package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.logging.MvpnLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

public class UriUtils2 {

    private static MvpnLogger logger = MvpnLogger.getInstance();
    /**
     * Updated on each successful parse in resolveUri: to the URI itself when it is absolute,
     * otherwise to the parsed baseUrl. It stays null until the first such call.
     */
    private static URI lastAbsoluteUri;

    private static String join(
            CharSequence delimeter,
            final List<String> paramList){
        StringJoiner joiner = new StringJoiner(delimeter);
        for (String param : paramList) {
            joiner.add(param);
        }
        return joiner.toString();
    }

    /**
     * Re-encodes only the query. Text before the first '?' is kept as is, and the rest, including
     * any '#' part, goes through encodeQuery. For example, "/p?a=b c" gives "/p?a=b+c", and "/p?"
     * becomes "/p" because an empty query drops the '?'. Null input returns null.
     */
    public static String encodeUri(String uri) {
        logger.debug("MVPN-MITM-LoggerUtils", "Original URI is: " + uri);
        String encodedUri = uri;

        String encodedParams = "";
        if (uri != null) {
            if (uri.contains("?")) {
                final int pos = uri.indexOf('?');
                final String paramString = uri.substring(pos + 1);
                encodedParams = encodeQuery(paramString);
                encodedUri = uri.substring(0, pos);
            }
            if (encodedParams != null && encodedParams.length() > 0) {
                encodedParams = "?" + encodedParams;
            }
            encodedUri = encodedUri + encodedParams;
            logger.debug("MVPN-MITM-LoggerUtils", "Encoded URI is: " + encodedUri);
        }
        return encodedUri;
    }

    /**
     * Returns "" for the scheme's own default port (http 80, https 443) and for a null or empty
     * port, otherwise ":" plus the port. ("https","8443") gives ":8443" and ("https","80") gives
     * ":80". The scheme is compared ignoring case but the port exactly, so "0443" is kept.
     */
    public static String formatPort(final String explicitPort, final String scheme) {

        if (("http".equalsIgnoreCase(scheme)
                && "80".equals(explicitPort))
                || ("https".equalsIgnoreCase(scheme)
                && "443".equals(explicitPort))) {
            return "";
        }

        if (!(explicitPort == null || explicitPort.isEmpty()))
        {
            return (":" + explicitPort);
        }

        return "";
    }

    public static String buildBaseUrl(final String scheme, final String fqdnPort, final String strPort) {
        return scheme + "://" + fqdnPort + formatPort(strPort, scheme);
    }

    /**
     * Splits on '&' and normalizes each piece by decoding and re-encoding it as UTF-8 form data,
     * name and value separately around the first '='. So "a=%41 b" becomes "a=A+b" and "a=b=c"
     * becomes "a=b%3Dc". A piece that fails to decode, such as one with a stray "%", is logged and
     * kept unchanged. String.split drops trailing empty pieces, so "a=1&" becomes "a=1".
     */
    private static String encodeQuery(String inputString) {
        logger.info("MVPN-MITM-LoggerUtils", "Original Query is: " + inputString);
        final List<String> result = new ArrayList<String>();
        if (inputString != null) {
            List<String> params = new ArrayList<String>();
            if (inputString.contains("&")) {
                params = Arrays.asList(inputString.split("&"));
            } else {
                params.add(inputString);
            }
            for (String param : params) {
                String tmp = param;
                logger.info("MVPN-MITM-LoggerUtils", "Original segment is: " + tmp);
                try {
                    if (tmp.contains("=")) {

                        int pos = param.indexOf('=');
                        String decodedName = URLDecoder.decode(param.substring(0, pos), "UTF-8");
                        String encodedName = URLEncoder.encode(decodedName, "UTF-8");
                        String decodedValue = URLDecoder.decode(param.substring(pos + 1), "UTF-8");
                        String encodedValue = URLEncoder.encode(decodedValue, "UTF-8");

                        tmp = encodedName + "=" + encodedValue;
                    } else {
                        String decodedValue = URLDecoder.decode(tmp, "UTF-8");
                        tmp = URLEncoder.encode(decodedValue, "UTF-8");
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                    logger.error("MVPN-MITM-LoggerUtils", "Failed to encode URI: '" + tmp + "'. Exception msg: " + ex.getMessage());
                }
                logger.info("MVPN-MITM-LoggerUtils", "Encoded segment is: " + tmp);
                result.add(tmp);
            }
            inputString = join("&", result);
        }
        logger.info("MVPN-MITM-LoggerUtils", "Processed Query is: " + inputString);
        return inputString;
    }

    //Parses the request URI; if it is not valid, it is encoded, and failing that,
    //resolved against the last absolute URI seen.
    public static URI resolveUri(String uriStr, String baseUrl) {
        // Returns null when the last fallback cannot build a URL or URI, and also when no absolute
        // URI has been seen yet.
        URI uri = null;
        try {
            uri = new URI(uriStr);
            // For a relative target, baseUrl becomes the fallback base, but the URI returned stays
            // relative; AgRequestRewriter uses only its raw path, query and fragment.
            if (uri.isAbsolute()) {
                //set the last absolute uri.
                lastAbsoluteUri = uri;
            } else {
                //Keep the baseUrl as last absolute url.
                lastAbsoluteUri = new URI(baseUrl);
            }
        } catch (URISyntaxException ex) {
            logger.warn("MVPN-MITM-LoggerUtils", "URISyntaxException1: "
                    + ex.getMessage() + ", index of the bad syntax: " + ex.getIndex());
            try {
                //Try encoding the URI and then create URI
                uriStr = encodeUri(uriStr);
                // Encoding touches only the query, so an illegal character in the path makes this
                // parse fail as well.
                uri = new URI(uriStr);
            }
            catch (URISyntaxException exSyntaxException) {
                //Try combining the resolving from last absolute URI
                URL url = null;
                if (lastAbsoluteUri != null) {
                    try {
                        url = new URL(lastAbsoluteUri.toURL(), uriStr);
                    } catch (MalformedURLException exMalformedURL) {
                        logger.error("MVPN-MITM-LoggerUtils", "Unable to create a URL object using URI and last absolute URL: "
                                + exMalformedURL.getMessage());
                        return null;
                    }
                }
                if (url != null) {
                    try {
                        // The multi-argument URI constructor quotes characters that are illegal in
                        // each component, so "c d" in the path becomes "c%20d". A port of -1 from
                        // URL means no port to this constructor.
                        uri = new URI(url.getProtocol(),
                                url.getUserInfo(), url.getHost(), url.getPort(),
                                url.getPath(), url.getQuery(), url.getRef());
                    } catch (Exception exMalformedURI) {
                        logger.error("MVPN-MITM-LoggerUtils", "Unable to get valid URI from request.");
                        return null;
                    }
                }
            }
        }
        return uri;
    }
}
