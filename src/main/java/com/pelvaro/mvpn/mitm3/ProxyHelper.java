/*
 * Brings up the local proxy that carries app traffic to a gateway and answers questions about
 * requests and hosts once it runs. initializeProxy drives a fixed chain, in which each step runs
 * only if the previous one returned true: client-cert socket factory, gateway parameters, cert
 * pinning, domain exclusion, cookie check, and finally MitmController.startProxy. The chosen
 * TunnelConfiguration is kept in a static field that willHostNameTunnel later reads, and the debug
 * flag is copied from it. Gateway state lives in the GatewayParams singleton, which
 * initializeProxy sets up before the later steps read it.
 */
package com.pelvaro.mvpn.mitm3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.CertPinManager;
import com.pelvaro.mvpn.auth.AppCert;
import com.pelvaro.mvpn.auth.AuthPreferences;
import com.pelvaro.mvpn.http.HttpExchange;
import com.pelvaro.mvpn.keys.KeyManagerProvider;
import com.pelvaro.mvpn.mitm2.Base64Decoder;
import com.pelvaro.mvpn.net.ClientCertSocketFactory;
import com.pelvaro.mvpn.net.ThreadPools;
import com.pelvaro.mvpn.exception.SocketFactoryException;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.concurrent.Future;

import javax.net.ssl.KeyManager;

/**
 * Static-only utility with a private constructor, so every member is reached through the class and
 * all state is shared process-wide.
 */
public class ProxyHelper {

    private static final String MITM_V2_TAG = "MITMv2-ProxyHelper";

    private static final String HEADER_USER_AGENT = "User-Agent";

    private static final String HEADER_PROXY_AUTHORIZATION = "Proxy-Authorization";

    private static final String AUTH_TYPE_BASIC = "Basic";

    private static final MitmLogger log = MitmLogger.getInstance();

    /**
     * Only initializeProxy writes this, so it stays false until a non-null tunnel has been passed
     * in.
     */
    private static boolean debugEnabled = false;

    /**
     * Set or cleared by initializeProxy and lazily filled by willHostNameTunnel when still null.
     */
    private static TunnelConfiguration tunnelConfig;

    private ProxyHelper() {
    }

    /**
     * Attempts to fetch an app cert. If no app cert is already existing for the App, then the
     * process of obtaining a new app cert will be initiated.
     *
     * @param context
     */
    private static void fetchAppCert(Context context) {
        log.info(MITM_V2_TAG, "Fetching app cert...", null);
        // An existing cert is left untouched; only when none is stored is a new one requested,
        // passing false to requestAppCert.
        AppCert cert = AuthPreferences.getInstance(context).getAppCert();
        if (cert == null) {
            AuthPreferences.getInstance(context).requestAppCert(false);
        }
    }

    /**
     * Adds the gateway's own domain to the tunnel exclude domain list.
     *
     * @param tunnel
     */
    private static void excludeOwnDomain(TunnelConfiguration tunnel) {

        // Mutates the tunnel's existing list in place when present, so a repeated call appends the
        // gateway host again; otherwise a fresh list holding just the host is installed.
        // GatewayParams must already be initialized for getGatewayHost to have a value.
        if (tunnel.getTunnelExcludeDomainList() != null) {
            tunnel.getTunnelExcludeDomainList().add(GatewayParams.getInstance().getGatewayHost());
        } else {
            LinkedList<String> excludeDomainList = new LinkedList<String>();
            excludeDomainList.add(GatewayParams.getInstance().getGatewayHost());
            tunnel.setTunnelExcludeDomainList(excludeDomainList);
        }
    }

    /**
     * Close a {@link ServerSocket}
     *
     * @param serverSocket
     */
    public static void closeServerSocket(ServerSocket serverSocket) {
        log.info(MITM_V2_TAG, "Closing server socket: " + serverSocket, null);
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                log.info(MITM_V2_TAG, "Failed to close socket, this can be ignored: " + e.getMessage(), null);
            }
        }
    }

    /**
     * Close a {@link Socket}
     *
     * @param socket
     */
    public static void closeSocket(Socket socket) {
        // A null socket is skipped and a close failure is only logged, so callers can use this in
        // cleanup paths without handling IOException.
        if(socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                log.info(MITM_V2_TAG, "Failed to close socket, this can be ignored: " + ex.getMessage(), null);
            }
        }
    }

    /**
     * Method to check whether debug is enabled or not.
     *
     * @return True if debug is enabled, false otherwise.
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Returns true only when the tunnel has a URL and GatewayParams.initialize succeeds; on an
     * unknown host it returns false, and fetchAppCert is then not reached.
     */
    private static boolean configureGatewayParams(Context context, TunnelConfiguration tunnel) {

        boolean ret = false;
        log.info(MITM_V2_TAG, "Creating NetScaler Gateway Parameters...", null);
        if (tunnel != null && tunnel.getUrl() != null) {
            String gwAddress = tunnel.getUrl();
            URI uri = URI.create(gwAddress);
            try {
                GatewayParams.initialize(uri, tunnel.getCookie(), tunnel.getUserAgent());
                // The expiry result is written back into the tunnel so that validateCookie, run
                // later by initializeProxy, sees it through tunnel.isCookieExpired().
                boolean newCookieExpired = GatewayParams.getInstance().isCookieExpired(tunnel.getCookie());
                tunnel.setCookieExpired(newCookieExpired);
                fetchAppCert(context);
                ret = true;
            } catch (UnknownHostException e) {
                ret = false;
                log.error(MITM_V2_TAG, "Could not obtain an IP for ", uri.getHost());
            }
        } else {
            log.error(MITM_V2_TAG, "Citrix Gateway URI not set in tunnel configuration.", null);
        }

        if (!ret) {
            log.error(MITM_V2_TAG, "Invalid gateway configuration, SecureBrowse will not start.", null);
        } else {
            log.info(MITM_V2_TAG, "Gateway parameters configured successfully.", null);
        }
        log.info(MITM_V2_TAG, "Creating NetScaler Gateway parameters returned " + ret, null);
        return ret;
    }

    /**
     * startProxy returning without an exception is not enough; success is judged by
     * MitmController.isProxyStopped() afterwards, so a proxy that reports itself stopped yields
     * false.
     */
    private static boolean startProxyServer(Context context, TunnelConfiguration tunnel, String userAgent) {
        boolean ret = false;
        log.info(MITM_V2_TAG, "Starting Proxy Server...", null);
        try {
            MitmController mitmController = MitmController.getInstance();
            mitmController.startProxy(context, tunnel, userAgent);
            if (!MitmController.isProxyStopped()) {
                ret = true;
                log.info(MITM_V2_TAG, "Proxy Server started successfully!", null);
            }
        } catch (SocketFactoryException se) {
            log.error(MITM_V2_TAG, "Failed to start tunnel, invalid tunnel configuration.", null);
        } catch (IOException e) {
            log.error(MITM_V2_TAG, "Failed to start tunnel: " + e.getMessage(), null);
        }
        return ret;
    }

    /**
     * Returns true only if every step of the chain succeeds and the proxy is running; any false
     * short-circuits the remaining steps, and the result is logged once at the end.
     */
    public static boolean initializeProxy(Context context, String userAgent, TunnelConfiguration tunnel) {
        boolean ret;
        boolean isSecureHubConfig = false;
        log.info(MITM_V2_TAG, "Initializing proxy...", null);
        // A null tunnel also clears the stored tunnelConfig, so willHostNameTunnel then reloads it
        // through TunnelConfiguration.getInstance.
        if (tunnel == null) {
            log.error(MITM_V2_TAG, "Invalid tunnel configuration.", null);
            tunnelConfig = null;
            ret = false;
        } else {
            tunnelConfig = tunnel;
            debugEnabled = tunnel.isDebugEnabled();
            // The client-cert factory is set up first because both configuration branches below
            // are skipped when it fails.
            ret = initClientCertFactory(context, tunnel);
            if (ret) {
                isSecureHubConfig = tunnel.isSecureHubTunnelConfig();
                if (isSecureHubConfig) {
                    // A failed gateway configuration stops the proxy from starting.
                    ret = configureGatewayParams(context, tunnel);
                    if (ret)
                    {
                        // With no cookie in the tunnel, the suffix task is run and its result
                        // decides whether startup continues; with a cookie, the suffix step is
                        // skipped.
                        if (tunnel.getCookie() == null)
                        {
                            ret = setSecureBrowseSuffix(context, tunnel);
                        }
                        else
                        {
                            log.info(MITM_V2_TAG, "Using cookie from tunnel configuration: ", null);
                        }
                    }
                }
                else
                {
                    // This branch builds GatewayParams from getAgAddress() rather than getUrl(),
                    // and it neither fetches the app cert nor updates the tunnel's cookie-expired
                    // flag.
                    try {
                        String gwAddress = tunnel.getAgAddress();
                        URI uri = URI.create(gwAddress);
                        GatewayParams.initialize(uri, tunnel.getCookie(), tunnel.getUserAgent());
                    } catch (UnknownHostException e) {
                        ret = false;
                        log.error(MITM_V2_TAG, "Unknown host, VPN proxy will not be enabled: ", e.getMessage());
                    }
                }

                // Pinning and domain exclusion run before the cookie check, so they take effect
                // even if validateCookie then stops the start.
                if (ret) {
                    initCertPinning(tunnel);
                    excludeOwnDomain(tunnel);
                    ret = validateCookie(tunnel);
                    if (ret) {
                        log.info(MITM_V2_TAG, "Starting VPN proxy...", null);
                        ret = startProxyServer(context, tunnel, userAgent);
                    }
                }
            }
        }

        log.info(MITM_V2_TAG, "Initialize proxy successfully = " + ret, null);
        return ret;
    }

    /**
     * Matches when the credential appears anywhere in the User-Agent header; only if it does not
     * is the Proxy-Authorization header checked. A null exchange or request returns false.
     */
    public static boolean hasMatchingCredential(HttpExchange httpExchange, String credential) {
        boolean isFound = false;
        if (httpExchange != null && httpExchange.getRequest() != null) {
            String userAgent = httpExchange.getRequest().getHeader(HEADER_USER_AGENT);
            //Check the user agent value
            if (userAgent != null) {
                isFound = userAgent.contains(credential);
            }
            //Check for basic auth credentials in proxy authorization header
            if (!isFound) {
                String authInfo = httpExchange.getRequest().getHeader(HEADER_PROXY_AUTHORIZATION);
                if (authInfo != null) {
                    isFound = checkBasicCredential(authInfo, credential);
                }
            }
        }
        return isFound;
    }

    /**
     * Takes the last two space-separated tokens as scheme and payload. For "Basic X" the split
     * gives ["Basic", "X"], so authType is "Basic" and "X" is Base64-decoded and searched for the
     * credential. For "Basic  X" (two spaces) the split gives ["Basic", "", "X"], authType is the
     * empty string, and the result is false. An empty credential also returns false.
     */
    private static boolean checkBasicCredential(String authInfo, String credential) {
        boolean isFound = false;
        String[] parts = authInfo.split(" ");
        if (parts.length > 1 && !TextUtils.isEmpty(credential)) {
            String authType = parts[parts.length - 2];
            if (AUTH_TYPE_BASIC.equalsIgnoreCase(authType)) {
                byte[] result = Base64Decoder.decode(parts[parts.length - 1].getBytes());
                if (result != null) {
                    String userInfo = new String(result);
                    isFound = userInfo.contains(credential);
                }
            }
        }
        return isFound;
    }

    /**
     * Initialize Certificate Pinning.
     *
     * @param tunnel
     */
    private static void initCertPinning(TunnelConfiguration tunnel) {
        log.info(MITM_V2_TAG, "Initializing cert pinning manager", null);
        // With no pinned keys the manager is still initialized, with pinning turned off, so it
        // always holds the state of the current tunnel.
        if (tunnel.getPinnedPublicKeys() == null) {
            CertPinManager.getInstance().initialize(null, false);
        } else {
            CertPinManager.getInstance().initialize(tunnel.getPinnedPublicKeys(), true);
        }
    }

    /**
     * Initialize the Client Cert SSL Socket Factory.
     *
     * @param context
     * @param tunnel
     * @return true if the factory was initialized
     */
    private static boolean initClientCertFactory(Context context, TunnelConfiguration tunnel) {

        boolean ret = false;
        log.info(MITM_V2_TAG, "Initializing ClientCertSslSocketFactory...", null);
        try {
            // Returns false if getInstance yields null or throws SocketFactoryException; otherwise
            // the key managers from KeyManagerProvider are installed before reporting success.
            ClientCertSocketFactory ccssf = ClientCertSocketFactory.getInstance(context, tunnel);
            if (ccssf != null) {
                KeyManager[] keyManagers = KeyManagerProvider.getKeyManagers(context, null);
                ccssf.setKeyManagers(keyManagers);
                ret = true;
            } else {
                log.error(MITM_V2_TAG, "Failed to instantiate Client Cert SSL Factory.", null);
                ret = false;
            }
        } catch (SocketFactoryException se) {
            log.error(MITM_V2_TAG, "Failed to set keyManagers for Client Cert SSL Factory: " + se.getMessage(), null);
            ret = false;
        }

        log.info(MITM_V2_TAG, "ClientCertSslSocketFactory initialized successfully? " + ret, null);
        return ret;
    }

    /**
     * Set the secure browse unique suffix.
     *
     * @param context
     * @param tunnelConfig
     * @return true if the suffix was set
     */
    public static boolean setSecureBrowseSuffix(Context context, TunnelConfiguration tunnelConfig) {
        boolean ret = false;
        log.info(MITM_V2_TAG, "Setting SecureBrowse suffix...", null);
        try {
            // The suffix task runs on the shared executor while fetchAppCert runs on the calling
            // thread, then get() blocks until the task ends. Any exception, including interruption
            // or a failure inside the task, is turned into false.
            SuffixTask suffixTask = new SuffixTask(tunnelConfig, context);
            Future<Boolean> suffixFuture = ThreadPools.getExecutor().submit(suffixTask);

            fetchAppCert(context);

            ret = suffixFuture.get();
        } catch (Exception e) {
            log.error(MITM_V2_TAG, "Exception caught" + e.getMessage(), null);
            ret = false;
        }

        log.info(MITM_V2_TAG, "Setting SecureBrowse suffix returns " + ret, null);
        return ret;
    }

    /**
     * Validate NetScaler Gateway cookie.
     *
     * @param tunnel
     * @return false if the cookie expired and the proxy is not running, true otherwise
     */
    public static boolean validateCookie(TunnelConfiguration tunnel) {

        boolean ret = true;
        log.info(MITM_V2_TAG, "Validating NetScaler Gateway cookie...", null);
        // A cookie not marked expired passes straight through. An expired one fails only when no
        // login is in progress and the proxy is stopped; if GatewayParams.getInstance() returns
        // null, the result stays true.
        if (tunnel.isCookieExpired()) {
            GatewayParams gwParams = GatewayParams.getInstance();
            if (gwParams != null) {
                if (gwParams.isLoginInProgress() == true) {
                    ret = true;
                    log.debug(MITM_V2_TAG, "Login to gateway in progress, cookie not updated for VPN.", null);
                } else if (MitmController.isProxyStopped()) {
                    //Proxy is not running, cookie must be valid for the proxy to start
                    ret = false;
                    log.error(MITM_V2_TAG, "Failed to start proxy, invalid cookie!", null);
                } else {
                    //proxy is already started
                    ret = true;
                    log.debug(MITM_V2_TAG, "Cookie updated in MITM, proxy is already started.", null);
                }
            }
        }

        log.info(MITM_V2_TAG, "Is NetScaler Gateway cookie valid? " + ret, null);
        return ret;
    }

    /**
     * Checks the split tunnel rules of the tunnel configuration to tell whether connections to
     * the host name go through the tunnel.
     *
     * @param context
     * @param hostName
     * @return true if the host name is tunneled, false otherwise or on error
     */
    @Keep
    public static boolean willHostNameTunnel(Context context, String hostName) {
        boolean ret = false;
        try {
            // Lazily loads the configuration when initializeProxy has not stored one, and the
            // loaded value is kept for later calls.
            if (tunnelConfig == null)
                tunnelConfig = TunnelConfiguration.getInstance(context);

            // Missing configuration or split-tunnel rules give false, as does any exception from
            // loading or from shouldTunnel.
            if(tunnelConfig != null && tunnelConfig.getSplitTunnelRules() != null)
                ret = tunnelConfig.getSplitTunnelRules().shouldTunnel(hostName);
            else
            {
                log.error(MITM_V2_TAG, "Invalid tunnel configuration...", null);
            }
        } catch (Exception ex) {
            log.error(MITM_V2_TAG, "Exception occurred while calling willHostnameTunnel(): ", ex.getMessage());
            ret = false;
        }

        log.debug(MITM_V2_TAG, "willHostnameTunnel() = " + ret, null);

        return ret;
    }
}
