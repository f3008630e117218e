/*
 * Rewrites requests captured by the proxy so they travel through the gateway's secure-browse
 * endpoint instead of going straight to their host. create builds an instance that holds a
 * compatibility flag and a copy of a host bypass list. For a bypassed fqdnPort, rewrite passes the
 * request through untouched. Otherwise it adjusts the request's headers and builds a new request
 * whose URI embeds the original scheme, host, port, path, query and fragment under the
 * secure-browse base URL. The bypass and success paths record a "UrlRewritten" flag in the
 * HttpContext, which BaseHandler later reads to pick its interceptors.
 */
package com.pelvaro.mvpn.mitm2;

import android.text.TextUtils;

import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mvpn.logging.MvpnLogger;
import com.pelvaro.mvpn.mitm.MitmSession;
import com.pelvaro.mvpn.mitm.SecureBrowseTask;

import java.net.URI;
import java.util.ArrayList;

public class AgRequestRewriter implements RequestRewriter {

    private static MvpnLogger logger = MvpnLogger.getInstance();
    /**
     * Set from create's compatibilityModeEnabled argument. When it is true and the session's
     * opaque cookie contains the marker tested in rewrite, that cookie is appended to the
     * User-Agent value.
     */
    private boolean appendUserAgent;
    /**
     * Entries are compared against the whole fqdnPort argument of rewrite, ignoring case, with no
     * prefix or wildcard matching.
     */
    private ArrayList<String> bypassList = null;

    private AgRequestRewriter(final boolean appendUserAgent, final ArrayList<String> urlBypassList) {
        this.appendUserAgent = appendUserAgent;
        // Copies the list so later changes to the caller's list do not affect which hosts bypass
        // rewriting.
        this.bypassList = new ArrayList<>(urlBypassList);
    }

    public static RequestRewriter create(final boolean compatibilityModeEnabled, final ArrayList<String> urlBypassList) {
        return new AgRequestRewriter(compatibilityModeEnabled, urlBypassList);
    }

    /**
     * Merges every existing Cookie header into one string, putting "; " after each value, removes
     * those headers, and appends the session cookie last. For example, "a=1" and "b=2" give "a=1;
     * b=2; " followed by the session cookie, and a request with no cookies gets only the session
     * cookie. The caller must set the result back, because the original headers are gone once this
     * returns.
     */
    private String buildCookieHeader(org.apache.http.HttpRequest mitmRequest) {
        org.apache.http.Header[] oldCookies = mitmRequest.getHeaders("Cookie");
        StringBuffer finalCookieString = new StringBuffer();

        if (oldCookies != null) {
            for (org.apache.http.Header oldCookie : oldCookies) {
                finalCookieString.append(oldCookie.getValue());
                finalCookieString.append("; ");
            }
            mitmRequest.removeHeaders("Cookie");
        }

        return finalCookieString
                .append(MitmSession.getInstance().getSessionCookie())
                .toString();
    }

    /**
     * Returns true only for an element equal to searchValue apart from case; a null list yields
     * false.
     */
    static boolean containsIgnoreCase(ArrayList<String> list, String searchValue) {
        if (list == null) {
            return false;
        }

        for (String value : list) {
            if (value.equalsIgnoreCase(searchValue)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Joins the values of all User-Agent headers with single spaces, so "A" and "B" give "A B".
     * With zero or one header it returns "", which the caller takes to mean the header should be
     * left alone.
     */
    private static String combineUserAgents(final org.apache.http.HttpRequest rewrittenRequest) {
        final org.apache.http.Header[] headers = rewrittenRequest.getHeaders("User-Agent");
        final StringBuilder userAgentValue = new StringBuilder();
        //Handle request having more than one user-agent headers.
        //Adding more than one value to just one header here instead of having multiple headers in the request.
        String finalUserAgentValue = "";
        if (headers != null && headers.length > 1) {
            for (org.apache.http.Header header : headers) {
                userAgentValue.append(header.getValue()).append(" ");
            }
            // Drops the trailing space added after the last value.
            finalUserAgentValue = userAgentValue.substring(0, userAgentValue.length() - 1);
            if (Helper.isVerboseLoggingEnabled()) {
                logger.debug("MVPN-MITM-AGRequest", "Combined User-Agents: " + finalUserAgentValue);
            }
        }
        return finalUserAgentValue;
    }


    /**
     * The return value is the request to forward: the original object when fqdnPort is bypassed, a
     * new entity-enclosing request on success, or null when the request URI cannot be resolved, in
     * which case no "UrlRewritten" attribute is set. Header edits below are made on
     * originalRequest itself, so the caller sees them even when a different object is returned.
     */
    @Override
    public org.apache.http.HttpRequest rewrite(org.apache.http.HttpRequest originalRequest,
                                                   String scheme, String fqdnPort,
                                                   String explicitPort,
                                                   MitmSession mitmSession,
                                                   org.apache.http.protocol.HttpContext httpContext)
    {
        org.apache.http.HttpRequest rewrittenRequest = originalRequest;
        if (bypassList != null && containsIgnoreCase(bypassList, fqdnPort)) {
            // Makes BaseHandler take its not-rewritten branch for this exchange.
            httpContext.setAttribute("UrlRewritten", false);
            if (Helper.isVerboseLoggingEnabled()) {
                logger.debug("MVPN-MITM-AGRequest", "Not rewriting URL :" +
                        originalRequest.getRequestLine().toString());
            }
        } else {
            if (Helper.isVerboseLoggingEnabled()) {
                logger.debug("MVPN-MITM-AGRequest", "Re-writing URL :" + originalRequest.getRequestLine().toString());
            }
            //Point the Host header at the gateway and add the session cookie
            originalRequest.b("Host", mitmSession.getGatewayHost());
            // The argument is evaluated before setHeader runs, so the old Cookie headers are
            // already removed and the merged value becomes the only Cookie header.
            originalRequest.setHeader("Cookie", this.buildCookieHeader(originalRequest));

            //Tell the gateway which host it is addressed as.
            originalRequest.a("X-Citrix-Gateway", mitmSession.getGatewayHost());

            // The override applies only when its second value is non-empty; the null check covers
            // the getter returning no override at all.
            if (Helper.getUserAgentOverride() != null &&
                    !TextUtils.isEmpty(Helper.getUserAgentOverride().second))
            {
                logger.info("MVPN-MITM-AGRequest", "Helper user agent first: "
                        + ((Helper.getUserAgentOverride().first == null) ? "null" : Helper.getUserAgentOverride().first));
                logger.info("MVPN-MITM-AGRequest", "Helper user agent second: "
                        + Helper.getUserAgentOverride().second);

                // A null first value replaces every User-Agent header regardless of content.
                // Otherwise only headers whose value contains first are removed, and any other
                // User-Agent headers stay in place.
                if (Helper.getUserAgentOverride().first == null) {
                    logger.info("MVPN-MITM-AGRequest", "Removing all User Agent"
                            + " headers and replacing with:"
                            + " "
                            + Helper.getUserAgentOverride().second);
                    originalRequest.removeHeaders("User-Agent");
                    originalRequest.a("User-Agent", Helper.getUserAgentOverride().second);
                } else {
                    for (org.apache.http.Header e : originalRequest.getHeaders("User-Agent")) {
                        logger.info("MVPN-MITM-AGRequest", "UserAgent check got: " + e.getValue());
                        if (e.getValue().contains(Helper.getUserAgentOverride().first)) {
                            logger.info("MVPN-MITM-AGRequest", "Replacing User Agent: "
                                    + e
                                    + " with:"
                                    + " "
                                    + Helper.getUserAgentOverride().second);
                            originalRequest.removeHeader(e);
                            originalRequest.a("User-Agent", Helper.getUserAgentOverride().second);
                        }
                    }
                }
            }

            // Runs after the override, so the opaque cookie is appended to the already overridden
            // value, and only the first User-Agent header's value is used. For example, "UA/1"
            // with cookie "C" becomes "UA/1 C".
            if (appendUserAgent
                    && mitmSession.getOpaqueCookie().contains("CitrixPKOp")
                    && originalRequest.getFirstHeader("User-Agent") != null)
            {
                String secureBrowseUserAgent = originalRequest.getFirstHeader("User-Agent").getValue();
                String opaqueCookie = mitmSession.getOpaqueCookie();
                originalRequest.setHeader("User-Agent", secureBrowseUserAgent + " " + opaqueCookie);
            }

            String end2EndFqdn = UriUtils2.buildBaseUrl(scheme, fqdnPort, explicitPort);
            logger.debug("MVPN-MITM-AGRequest", "fqdn formed : " + end2EndFqdn);

            String uriString = originalRequest.getRequestLine().getUri();
            // java.net.URI would parse a target starting with "//" as a network-path reference
            // whose first segment is an authority. Dropping one slash keeps the whole string as a
            // path, so "//a/b" becomes "/a/b".
            if (uriString.startsWith("//")) {
                uriString = uriString.substring(1);
            }
            URI baseUri = UriUtils2.resolveUri(uriString, end2EndFqdn);
            if (baseUri != null) {
                String uriPath = baseUri.getRawPath();
                // The layout is base URL, scheme, "/", host, optional ":port", then path. For
                // example, base B with "https", "intranet.example.com", explicitPort "8443" and
                // path "/app" gives B + "https/intranet.example.com:8443/app", and an empty path
                // becomes "/". The query and fragment are appended raw below so their existing
                // percent-encoding is kept.
                String rewrittenUrl = SecureBrowseTask.getSecureBrowseBaseUrl() + scheme + "/" + fqdnPort +
                        UriUtils2.formatPort(explicitPort, scheme) +
                        (TextUtils.isEmpty(uriPath) ? "/" : uriPath);

                logger.debug("MVPN-MITM-AGRequest", " url to be accessed : " + rewrittenUrl);

                if (!TextUtils.isEmpty(baseUri.getRawQuery())) {
                    rewrittenUrl += "?" + baseUri.getRawQuery();
                }

                if (!TextUtils.isEmpty(baseUri.getRawFragment())) {
                    rewrittenUrl += "#" + baseUri.getRawFragment();
                }

                if (Helper.isVerboseLoggingEnabled()) {
                    logger.debug("MVPN-MITM-AGRequest", "Final url after rewriting is : " +
                            rewrittenUrl.toString());
                }

                // The rewritten URL belongs in the request line, so a new request is built with it
                // while keeping the original method and protocol version.
                final org.apache.http.message.BasicHttpEntityEnclosingRequest newRequest = new org.apache.http.message.BasicHttpEntityEnclosingRequest(originalRequest.getRequestLine().getMethod(),
                        rewrittenUrl,
                        originalRequest.getProtocolVersion());

                final org.apache.http.Header[] headers = originalRequest.getAllHeaders();
                final org.apache.http.params.HttpParams params = originalRequest.getParams();
                // The body is taken only from a BasicHttpEntityEnclosingRequest; for other request
                // types entity stays null and no entity is set.
                final org.apache.http.HttpEntity entity = (originalRequest instanceof org.apache.http.message.BasicHttpEntityEnclosingRequest)
                        ? ((org.apache.http.message.BasicHttpEntityEnclosingRequest) originalRequest).getEntity() : null;

                // Headers are copied after all the edits above, so the new request carries the
                // updated Host, Cookie and User-Agent values.
                newRequest.setHeaders(headers);
                //Remove any duplicate user-agent headers and combine the value into one and add one header
                final String finalUserAgentValue = combineUserAgents(newRequest);
                // An empty value means there were zero or one User-Agent headers, which need no
                // merging.
                if (!TextUtils.isEmpty(finalUserAgentValue)) {
                    newRequest.removeHeaders("User-Agent");
                    newRequest.addHeader("User-Agent", finalUserAgentValue);
                }
                newRequest.setParams(params);
                if (entity != null) {
                    newRequest.setEntity(entity);
                }

                // Tells BaseHandler to add the interceptors for rewritten traffic.
                httpContext.setAttribute("UrlRewritten", true);
                rewrittenRequest = newRequest;
            }
            else {
                rewrittenRequest = null;
            }
        }

        return rewrittenRequest;
    }
}
