/*
 * Opens URL connections that go through an HTTP proxy on the loopback address, at the port that
 * CertificateUtils reports. For HTTPS it installs a TLSv1.2 context that uses the tunnel's trust
 * managers, along with the hostname verifier from ConnectionHelper. It also sets a Basic
 * Proxy-Authorization header built from the user agent. The returned connection is not yet
 * connected, and any setup error comes back wrapped in ClientConfigurationException.
 */
package com.pelvaro.mvpn.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvaro.mvpn.config.CertificateUtils;
import com.pelvaro.mvpn.exception.ClientConfigurationException;
import com.pelvaro.mvpn.helper.ConnectionHelper;
import com.pelvaro.mvpn.helper.TunnelHelper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ProxyConnections {
    private static Proxy createProxy(Context context) throws ClientConfigurationException {
        int mProxyPort = CertificateUtils.getProxyPort(context);
        // A port of -1 means no proxy port is configured, so no connection can be routed.
        if (mProxyPort == -1) {
            throw new ClientConfigurationException("Invalid proxy port: " + mProxyPort);
        }
        InetSocketAddress proxyAddr = new InetSocketAddress("127.0.0.1", mProxyPort);
        return new Proxy(Proxy.Type.HTTP, proxyAddr);

    }

    public static URLConnection openProxiedConnection(URL url, Context context) throws ClientConfigurationException {
        URLConnection urlConnection;
        ConnectionHelper.logger.debug5("Setting URLConnection proxy.");
        try {
            // openConnection only builds the connection object; no network traffic happens until
            // the caller connects.
            urlConnection = url.openConnection(ProxyConnections.createProxy(context));
            if (urlConnection instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // Null key managers mean no client certificate is offered, and a null random
                // source lets the provider choose its default.
                sslContext.init(null, TunnelHelper.getTrustManagers(context), null);
                ((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection)urlConnection).setHostnameVerifier(ConnectionHelper.hostnameVerifier);
            }
            // The header is set on every connection and is an empty string when there is no user
            // agent.
            urlConnection.setRequestProperty("Proxy-Authorization", buildProxyAuthHeader(context));
            ConnectionHelper.logger.debug1("URLConnection opening Connection to " + url.getHost());
            return urlConnection;
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new ClientConfigurationException("Unable to create URLConnection: ", e);
        }
    }

    private static String buildProxyAuthHeader(Context context) {
        String username = CertificateUtils.getUserAgent(context);
        String authHeader = "";
        if (!TextUtils.isEmpty(username)) {
            // The user agent serves as both username and password, so "ua" becomes "ua:ua" and
            // then the header "Basic dWE6dWE=".
            String usernameAndPassword = username + ":" + username;
            authHeader = "Basic "+ Base64.encodeToString(usernameAndPassword.getBytes(), Base64.NO_WRAP);
        }
        return authHeader;
    }
}
