/*
 * Runs a request through the gateway's rewrite mode in two steps over HTTPS. The first request
 * goes to a translated gateway URL with redirects turned off and must answer 302; that response
 * re-creates the GatewayParams singleton from the connection URL, the stored cookies and the user
 * agent. A second request then goes to the scheme, host and port taken from those params, with the
 * tunnel's cookie and user agent attached, and its body is returned on 200. During each fetch,
 * host-aware key managers are pointed at the target host and cleared afterwards. An SSLException
 * leads to one retry once the client certificate has been handled.
 */
package com.pelvaro.mvpn.mitm3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvaro.mvpn.cert.CertificateUtils;
import com.pelvaro.mvpn.cert.HostAwareKeyManager;
import com.pelvaro.mvpn.net.ClientCertSocketFactory;
import com.pelvaro.mvpn.net.TrustingSocketFactory;
import com.pelvaro.mvpn.exception.SocketFactoryException;
import com.pelvaro.sdk.appcore.api.MamSdk;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ListIterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * This class is used to redirect requests through Citrix Gateway rewrite mode
 */

public class GatewayRewriteMode {
    /**
     * Installed as the process-wide default cookie handler, so cookies set on gateway responses
     * are stored here and read back by getCookieHeader.
     */
    private final CookieManager cookieManager;
    private final Context context;
    private static final MitmLogger log = MitmLogger.getInstance();
    /**
     * Not final: loadTranslatedUrl can replace both gatewayUrl and userAgent.
     */
    private String gatewayUrl;
    private String userAgent;
    private final TunnelConfiguration tunnelConfig;
    private final ClientCertSocketFactory keyManagerProvider;

    public GatewayRewriteMode(String url, String agent, Context context, TunnelConfiguration configuration, ClientCertSocketFactory provider) {
        gatewayUrl = url;
        this.context = context;
        userAgent = agent;
        tunnelConfig = configuration;
        cookieManager = new CookieManager();
        // Replaces any default cookie handler already set in the process, so each new instance
        // takes over cookie storage from the one before.
        CookieHandler.setDefault(cookieManager);
        keyManagerProvider = provider;
    }

    private String getAppVersion() {
        // Fallback version, kept when the package lookup throws NameNotFoundException.
        String appVersion = "8.5.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo("com.pelvaro.work", 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.error("MITMv2-GwyRwMode", "Package not found: " + e.getMessage(), null);
        }
        return appVersion;
    }

    /**
     * Builds a cookie header from all cookies held by the cookie manager.
     *
     * @return Cookie header string, empty if no cookie is stored
     */
    public String getCookieHeader() {
        // Takes every stored cookie whatever its domain or path; cookies A=1 and B=2 give
        // "A=1;B=2;" with a trailing semicolon.
        ListIterator<HttpCookie> cookies = cookieManager.getCookieStore().getCookies().listIterator();
        StringBuilder newCookie = new StringBuilder();
        while (cookies.hasNext()) {
            HttpCookie cookie = cookies.next();
            newCookie.append(cookie.getName());
            newCookie.append("=");
            newCookie.append(cookie.getValue());
            newCookie.append(";");
        }
        log.debug("MITMv2-GwyRwMode", "Appended cookie header", null);
        return newCookie.toString();
    }

    public String retryWithNewCert(String result, SSLException sslException) {
        // Retries only when the client-cert handler reports the exception as handled and it is not
        // flagged non-recoverable; otherwise the incoming result is returned unchanged.
        if (CertificateUtils.handleClientCertException(context, true, sslException) && !CertificateUtils.isNonRecoverable(sslException)) {
            try {
                log.debug("MITMv2-GwyRwMode", "Retrying request to Citrix Gateway with a new cert", null);
                HttpsURLConnection connection = (HttpsURLConnection) new URL(gatewayUrl).openConnection();
                // The retry runs the whole two-step exchange again on a fresh connection; an
                // IOException here is only logged, so the caller gets the earlier result.
                result = requestRewritten(connection);
            } catch (IOException e) {
                log.error("MITMv2-GwyRwMode", "Retry request to Citrix Gateway failed: ", e.getMessage());
            }
        } else {
            log.debug("MITMv2-GwyRwMode", "Not a client cert exception or failed to fetch certificate from SecureHub", null);
        }
        return result;
    }

    /**
     * Gets response from provided connection and, on a redirect of the initial request, updates the gateway parameters
     *
     * @param connection SSL connection to server
     * @return Response from server
     */
    public String fetchResponse(HttpsURLConnection connection, boolean initial) throws IOException {
        String res = null;
        // Must come before the handshake so a HostAwareKeyManager can choose a certificate for
        // this host; the finally block clears it.
        setKeyManagerHost(connection.getURL().getHost());
        try {
            // Trust managers come from the shared ClientCertSocketFactory and key managers from
            // the provider passed in, combined into one socket factory for this connection.
            TrustManager[] trustManagers = ClientCertSocketFactory.getInstance(context, tunnelConfig).getTrustManagers();
            SSLSocketFactory factory = TrustingSocketFactory.getInstance(keyManagerProvider.getKeyManagers(), trustManagers);
            connection.setSSLSocketFactory(factory);
        } catch (SocketFactoryException e) {
            log.error("MITMv2-GwyRwMode", "Failed to set socket factory for connection: " + e.getMessage(), null);
            throw new IOException(e.getMessage());
        }
        try {
            // getResponseCode sends the request and performs the TLS handshake, so SSL and I/O
            // failures surface here.
            int responseCode = connection.getResponseCode();
            log.debug("MITMv2-GwyRwMode", "Handling response code: " + responseCode + ", from: ", connection.getURL().getHost());
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // Only a 200 reads the body; every other code leaves res null.
                    res = StreamUtils.readAll(connection.getInputStream());
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    if (initial) {
                        log.info("MITMv2-GwyRwMode", "Trying connection one more time in case of an unexpected timeout", null);
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    log.debug("MITMv2-GwyRwMode", "Session timeout on server", null);
                    break;
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    if (initial) {
                        log.debug("MITMv2-GwyRwMode", "Updating connection...", null);
                        // On the initial request a 302 re-creates GatewayParams, which resolves
                        // the host by DNS and resets loginInProgress to false.
                        updateGatewayParams(connection);
                    }
                    break;
                // 480 is not a standard HTTP code; it is handled here as the gateway's limit on
                // concurrent users.
                case 480:
                    log.error("MITMv2-GwyRwMode", "This logon atempt exceeds the maximum number of allowed users.", null);
                    break;
                default:
                    log.debug("MITMv2-GwyRwMode", "Server returned " + responseCode, null);
                    break;
            }
            // For the initial request any code but 302 is a failure, even 200, whose body is then
            // dropped; for the second request no code throws and the result is the body or null.
            if (initial && responseCode != HttpURLConnection.HTTP_MOVED_TEMP){
                throw new IOException("MITMv2-GwyRwModeTranslated Url didn't redirect with 302" + "response returned: " + responseCode);
            }
        } catch (URISyntaxException e) {
            // Swallowed, so the initial fetch still returns normally even though GatewayParams was
            // not updated.
            log.error("MITMv2-GwyRwMode", "Failed to generate URI from connection's URL: ", e.getMessage());
        } finally {
            clearKeyManagerHost();
            // Close the response stream and release the connection
            try {
                // On an error status getInputStream throws IOException, which is caught and
                // logged, so disconnect still runs.
                connection.getInputStream().close();
            } catch (IOException e) {
                log.debug("MITMv2-GwyRwMode", "No response stream to close: ", e.getMessage());
            }
            connection.disconnect();
        }
        log.debug("MITMv2-GwyRwMode", "Reponse = ", res);
        return res;
    }

    public void setKeyManagerHost(String host) {
        // The host is applied to every HostAwareKeyManager in the array; a null array is skipped.
        KeyManager[] keyManagers = keyManagerProvider.getKeyManagers();
        if (keyManagers != null) {
            for (KeyManager manager : keyManagers) {
                if (manager instanceof HostAwareKeyManager) {
                    ((HostAwareKeyManager) manager).setHost(host);
                }
            }
        }
    }


    /**
     * Before executing requests to gateway, cookie and user-agent must be attached to request headers
     */
    public void addAuthHeaders(HttpsURLConnection connection) {
        // Values come from the tunnel configuration, not from the cookie manager or GatewayParams.
        connection.addRequestProperty("cookie", tunnelConfig.getCookie());
        connection.addRequestProperty("user-agent", tunnelConfig.getUserAgent());
    }

    /**
     * Initiates general request to Gateway rewrite mode,
     * On 200 response, it returns the response from the translated URL
     * 302 redirects to the new URL
     */
    public String requestGateway() {
        // Tags this thread's socket traffic for traffic stats, using the thread id cast to int.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        String result = null;
        // If either the URL or the agent is missing, both are reloaded from the SDK.
        if (gatewayUrl == null || gatewayUrl.isEmpty() || userAgent == null || userAgent.isEmpty()) {
            loadTranslatedUrl();

        }
        // If no URL is available even after loading, no request is made and null is returned.
        if (!TextUtils.isEmpty(gatewayUrl)) {
            try {
                HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(gatewayUrl).openConnection();
                // Uses the locally built agent string when none was loaded.
                urlConnection.setRequestProperty("user-agent", (userAgent != null && !userAgent.isEmpty()) ? userAgent : getUserAgent());
                result = requestRewritten(urlConnection);
            } catch (MalformedURLException e) {
                log.error("MITMv2-GwyRwMode", "Request to Citrix Gateway failed with exception: ", e.getMessage());
            } catch (SSLException e) {
                // SSLException is caught before the general Exception clause so a certificate
                // problem can lead to a retry.
                result = retryWithNewCert(result, e);
            } catch (Exception e) {
                log.error("MITMv2-GwyRwMode", "Unknown exception caught: ", e.getMessage());
            }
        }
        return result;
    }

    /**
     * Initiates a call to rewrite mode server and uses returned response to create new request to real host
     * this will return once the gateway has re-directed back to requested host.
     *
     * @param connection URL connection thru gateway server
     * @return Response from custom rewrite host
     */
    public String requestRewritten(HttpsURLConnection connection) throws IOException {
        // Redirects must stay off so fetchResponse sees the 302 rather than its target.
        connection.setInstanceFollowRedirects(false);
        // Only the side effect is wanted: updated GatewayParams and cookies; a non-302 throws and
        // ends the exchange.
        fetchResponse(connection, true);
        // Built from the GatewayParams just initialized; null when no params exist.
        String rewriteURL = getRewriteUrl();
        HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(rewriteURL).openConnection();
        addAuthHeaders(urlConnection);
        return fetchResponse(urlConnection, false);
    }

    /**
     * Since Gateway Rewrite mode uses a local host name and port, this must be generated and rewrite mode base url must be changed
     * accordingly.
     *
     * @return New server with port number changes, rewrite for real url to MAM will follow later
     */
    public String getRewriteUrl() {
        String rewriteUrl = null;
        GatewayParams params = GatewayParams.getInstance();
        if (params != null && params.getGatewayUri() != null) {
            rewriteUrl = "https://" + params.getGatewayUri().getHost();
            int port = params.getGatewayUri().getPort();
            if (port > 0) {
                rewriteUrl += ":" + port;
            }
        }
        log.debug("MITMv2-GwyRwMode", "Rewrite URL is: ", rewriteUrl);
        return rewriteUrl;
    }

    public void updateGatewayParams(HttpsURLConnection connection) throws UnknownHostException, URISyntaxException {
        // Uses the connection's own URL, not the redirect target, since redirects are not
        // followed; the cookie is whatever the cookie manager holds at that point.
        GatewayParams.initialize(connection.getURL().toURI(), getCookieHeader(), connection.getRequestProperty("user-agent"));
    }

    public String getUserAgent() {
        // Format is a fixed prefix with the app version, then "Android/" with the OS release, a
        // space and the build display string.
        String androidVersion = android.os.Build.VERSION.RELEASE;
        String buildBuild = Build.DISPLAY;
        return "CitrixReceiver/" + getAppVersion() + " Android/" + androidVersion + " " + buildBuild;
    }

    public void loadTranslatedUrl() {
        MamSdk mamSdk = MamSdk.getInstance(context, null);
        Bundle bundle = mamSdk.getTranslatedUrl(context, "/AGServices/rewriteMode", false, true);
        // When the bundle is null the fields keep their values; otherwise both are overwritten,
        // with null if a key is absent.
        if (bundle != null) {
            gatewayUrl = bundle.getString("translatedurl");
            userAgent = bundle.getString("User-Agent");
        }
    }

    public void clearKeyManagerHost() {
        // Resets the host to null so a later handshake does not reuse the previous target host.
        KeyManager[] keyManagers = keyManagerProvider.getKeyManagers();
        if (keyManagers != null) {
            for (KeyManager manager : keyManagers) {
                if (manager instanceof HostAwareKeyManager) {
                    ((HostAwareKeyManager) manager).setHost(null);
                }
            }
        }
    }
}
