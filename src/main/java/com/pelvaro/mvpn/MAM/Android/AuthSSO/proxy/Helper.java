/*
 * Static glue that brings up the interception proxy and vets the requests it handles. startTunnel
 * stores the tunnel configuration and context in static fields, installs trust managers from a
 * user-accepted PKCS12 store and client key managers into ClientCertSocketFactory, initializes
 * MitmSession against the gateway URI, loads pins into CertPinManager, and, unless the cookie is
 * marked expired, starts an HttpProxy on its own thread. Incoming requests are accepted when their
 * User-Agent or Basic Proxy-Authorization carries the proxy id, and cleanRequestHeaders removes
 * those marks before forwarding. The request checks read the static proxyServer and context, which
 * only startTunnel sets.
 */
package com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import com.pelvaro.mvpn.common.AuthPreferences;
import com.pelvaro.mvpn.common.MvpnLogger;
import com.pelvaro.mvpn.helper.TunnelConfigProvider;
import com.pelvaro.mvpn.security.KeyManagerProvider;
import com.pelvaro.mvpn.security.CertificateUtils;
import com.pelvaro.mvpn.security.DelegatingTrustManager;
import com.pelvaro.mvpn.mitm.MitmSession;
import com.pelvaro.mvpn.mitm.SecureBrowseTask;
import com.pelvaro.mvpn.mitm2.ClientCertSocketFactory;
import com.pelvaro.mvpn.mitm2.MitmConnection;
import com.pelvaro.mvpn.mitm2.HttpProxy;
import com.pelvaro.mvpn.mitm2.Base64Decoder;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.protocol.HttpContext;

public class Helper {
    private static MvpnLogger logger;
    private static TunnelConfiguration tunnelConfiguration;
    private static boolean debugEnabled;
    private static Pair<String, String> credentials;
    /**
     * Null whenever no proxy runs; getProxyId, getProxyPort and isProxyReady all fall back on
     * that.
     */
    public static HttpProxy proxyServer;
    /**
     * Set by startTunnel and read by the User-Agent checks to look up the proxy id; null before
     * the first start.
     */
    private static Context context;


    static {
        logger = MvpnLogger.getInstance();
        proxyServer = null;
    }

    public static void stopProxy(){
        // Clearing the field after stop makes getProxyId return null, so isProxyAuthorized rejects
        // every header until a new proxy starts.
        if(proxyServer != null) {
            proxyServer.stop();
            proxyServer = null;
        }
    }

    public static void setTunnelConfiguration(TunnelConfiguration tunnelConfig) {
        tunnelConfiguration = tunnelConfig;
    }

    public static void closeWrappedSocket(HttpContext context) {
        // The attribute must hold a MitmConnection or the cast throws; a close failure is only
        // logged.
        MitmConnection wrappedSocket = (MitmConnection) context.getAttribute("wrappedSocket");
        if (wrappedSocket != null) {
            try {
                wrappedSocket.close();
            }
            catch (IOException e) {
                logger.error("MVPN-MITM-Helper", "IOException occurred:" + e.getMessage());
            }
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    private static void installUserCertKeyStore(byte[] userAcceptedCertKeyStore,
                                                char[] userAcceptedCertKeyStorePassword) {

        try {
            final InputStream in = new ByteArrayInputStream(userAcceptedCertKeyStore);

            // The builder yields a keystore that load then fills from the given bytes, using the
            // same password.
            KeyStore.Builder bootstrapBuilder = KeyStore.Builder.newInstance(
                    "PKCS12", null,
                    new KeyStore.PasswordProtection(userAcceptedCertKeyStorePassword));
            KeyStore ks = bootstrapBuilder.getKeyStore();
            ks.load(in, userAcceptedCertKeyStorePassword);

            String tmfAlgo = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(tmfAlgo);
            // Trust comes only from the certificates in this store, wrapped in a
            // DelegatingTrustManager with a null second argument.
            tmf.init(ks);
            X509TrustManager[] userCertTrustManagers =
                    new X509TrustManager[]{new DelegatingTrustManager(tmf.getTrustManagers(), null)};
            // Reached only if every step above succeeded; any earlier exception is caught below
            // without logging, leaving the factory's trust managers as they were.
            ClientCertSocketFactory.setTrustManagers(userCertTrustManagers);
        } catch (Exception e) {
         }
    }

    private static boolean prepareSecureBrowse(Context context, TunnelConfiguration tunnelConfiguration) {
        // A null or empty URL is the only case that returns false; every later path returns true.
        if (tunnelConfiguration.getUrl() == null || tunnelConfiguration.getUrl().length() == 0) {
            logger.error("MVPN-MITM-Helper", "AG URI not set... cannot start SecureBrowse: " + tunnelConfiguration.getUrl());
            return false;
        }

        final URI ag_uri = URI.create(tunnelConfiguration.getUrl());
        boolean connectionParams = MitmSession.initialize(
                CertificateUtils.resolveAddress(ag_uri),
                ag_uri.getHost(),
                CertificateUtils.getPort(443, ag_uri),
                ag_uri.getScheme(),
                tunnelConfiguration.getCookie(),
                tunnelConfiguration.getUserAgent());
        // A false result from MitmSession.initialize marks the cookie expired, which later keeps
        // startTunnel from launching a new proxy.
        tunnelConfiguration.setCookieExpired(!connectionParams);

        // Stores false only when the preference has never been set, so an earlier value is kept.
        if (AuthPreferences.getInstance(context).getSecureBrowseEnabled() == null) {
            AuthPreferences.getInstance(context).setSecureBrowseEnabled(false);
        }
        return true;
    }

    public static boolean startTunnel(Context context, final String proxyId,
                                      TunnelConfiguration tunnelConfiguration) {
        // Static fields are set first, so other helpers see this configuration and context even
        // when the start fails later.
        setTunnelConfiguration(tunnelConfiguration);
        setDebugEnabled(tunnelConfiguration.isDebugEnabled());
        Helper.context = context;

        // Both store and password are required; otherwise the trust managers are left unchanged
        // and only an error is logged.
        if(tunnelConfiguration.getUserAcceptedCertKeyStore() != null &&
            tunnelConfiguration.getUserAcceptedCertKeyStorePassword() != null){
            logger.info("MVPN-MITM-Helper",  "Using userAcceptedCertKeyStore");
            installUserCertKeyStore(tunnelConfiguration.getUserAcceptedCertKeyStore(),
                    tunnelConfiguration.getUserAcceptedCertKeyStorePassword());
        }else{
            logger.error("MVPN-MITM-Helper",  "User accepted Cert KeyStore and Password is null.");
        }

        KeyManager[] kms = KeyManagerProvider.getKeyManagers(context, null);
        ClientCertSocketFactory.setKeyManagers(kms);

        if (tunnelConfiguration.isSecureHubTunnelConfig()) {
            // Only a missing gateway URL aborts here; the later SecureBrowse check merely logs.
            if (!prepareSecureBrowse(context, tunnelConfiguration)) {
                logger.info("MVPN-MITM-Helper",  "SecureBrowse not enabled on server");
                return false;
            }

            // isSecureBrowseEnabled blocks until its SecureBrowseTask finishes; a false result is
            // logged but does not stop the start.
            if (tunnelConfiguration.getCookie() == null && !isSecureBrowseEnabled(context, tunnelConfiguration)) {
                logger.error("MVPN-MITM-Helper",  "SecureBrowse not enabled on server (2)");
            }
        } else {
            final URI ag_uri = URI.create(tunnelConfiguration.getAgAddress());
            // Here the initialize result is ignored, so the cookie-expired flag keeps whatever
            // value the configuration already had.
            MitmSession.initialize(
                    CertificateUtils.resolveAddress(ag_uri),
                    ag_uri.getHost(),
                    CertificateUtils.getPort(443, ag_uri),
                    ag_uri.getScheme(),
                    tunnelConfiguration.getCookie(),
                    tunnelConfiguration.getUserAgent());
        }

        // No pins turns pinning off; any pin map turns it on and replaces the old map.
        if (tunnelConfiguration.getPinnedPublicKeys() == null) {
            CertPinManager.getInstance().setPinnedPublicKeys(null, false);
        } else {
            CertPinManager.getInstance().setPinnedPublicKeys(tunnelConfiguration.getPinnedPublicKeys(), true);
        }

        // With an expired cookie no new proxy is started; the call fails only when a session
        // exists, no login is in progress and no proxy is running. A null session, a login in
        // progress or an existing proxy all still return true.
        if (tunnelConfiguration.isCookieExpired()) {
            MitmSession conInstance = MitmSession.getInstance();
            if (conInstance == null) {
                logger.info("MVPN-MITM-Helper",  "Connection params is null");
            } else if (conInstance.isLoginInProgress()) {
                logger.info("MVPN-MITM-Helper",  "Cookie not updated in MITM");
            } else if (proxyServer != null) {
                logger.info("MVPN-MITM-Helper",  "Cookie updated in MITM, proxy is already started.");
            } else {
                logger.error("MVPN-MITM-Helper",  "Failed to start proxy, invalid cookie!");
                return false;
            }
        }else {
            logger.info("MVPN-MITM-Helper",  "Starting proxy");
            // startProxyThread stops any running proxy before starting the new one.
            startProxyThread(context, proxyId, tunnelConfiguration);
        }

        return true;
    }

    // Checks whether a "Basic" proxy authorization value carries the running proxy's id.
    public static boolean isProxyAuthorized(String proxyAuthHeader) {
        // Splits on single spaces and reads the last two tokens, so a piece from a comma split
        // such as ' Basic <token>' gives ['', 'Basic', '<token>'] and still parses.
        final String[] credentials = proxyAuthHeader.split(" ");
        // Null when no proxy runs, which makes every header unauthorized.
        final String checkProxyId = getProxyId();
        return credentials.length > 1 &&
                !TextUtils.isEmpty(checkProxyId) &&
                "Basic".equalsIgnoreCase(credentials[credentials.length - 2]) &&
                credentialsMatch(credentials[credentials.length - 1], checkProxyId);
    }

    private static boolean credentialsMatch(String base64Credentials, String checkProxyId) {
        boolean status = false;
        // The decoded text need only contain the proxy id somewhere: with id 'p1', both 'x:p1' and
        // 'p1:' match. A null decode gives false.
        byte[] auth = Base64Decoder.decode(base64Credentials.getBytes());
        if (auth != null) {
            String credentials = new String(auth);
            status = credentials.contains(checkProxyId);
        }
        return status;
    }

    public static boolean isValidRequest(final HttpRequest request) {
        logger.info("MVPN-MITM-Helper",  "Checking is valid request...");
        boolean isValid = false;
        Header userAgentHeader = request.getFirstHeader("User-Agent");
        if (userAgentHeader != null) {
            // The id comes from CertificateUtils with the stored context, not from proxyServer, so
            // this check does not need the proxy object.
            String proxyId = CertificateUtils.getProxyId(context);
            if(TextUtils.isEmpty(proxyId)){
                logger.error("MVPN-MITM-Helper",  "ProxyId is null or empty. Tunnel may not be running.");
                return false;
            }
            String expectedUserAgent = userAgentHeader.getValue();
            // A substring check: with id 'p1', a User-Agent of 'Mozilla p1' passes.
            if (expectedUserAgent != null && expectedUserAgent.contains(proxyId)) {
                isValid = true;
            }
            else {
                logger.warn("MVPN-MITM-Helper",  "InvalidRequest: Did not find proxy id in " + expectedUserAgent);
            }
        }
        else {
            logger.warn("MVPN-MITM-Helper",  "InvalidRequest: Did not find User Agent string = User-Agent");
        }
        return isValid;
    }

    public static String getProxyId(){
        if(proxyServer != null){
            return proxyServer.getProxyId();
        }
        return null;
    }

    private static void startProxyThread(Context context, final String proxyId, TunnelConfiguration tunnelConfiguration){
        // The gateway host of the current MitmSession is handed to the proxy as its only excluded
        // host; the list is empty when no session exists.
        final ArrayList<String> excludedHostList = new ArrayList<String>();
        if (MitmSession.getInstance() != null) {
            excludedHostList.add(MitmSession.getInstance().getHostName());
        }
        // Stopping first means the old proxy is stopped before the new one is created and stored
        // in proxyServer.
        stopProxy();
        proxyServer = new HttpProxy(context, proxyId, excludedHostList, tunnelConfiguration);
        // The proxy runs on a new thread, so this returns at once; isProxyReady reports the
        // proxy's own readiness.
        Thread proxyWorker = new Thread(proxyServer);
        proxyWorker.start();
    }

    private static void clearProxyAuthorization(final HttpRequest request) {
        final Header[] proxyAuthHeaders = request.getHeaders("Proxy-Authorization");
        if (proxyAuthHeaders != null) {
            for (Header header : proxyAuthHeaders) {
                final String headerValue = header.getValue();
                if (headerValue == null)
                    continue;
                // A value with commas is rewritten instead of dropped, keeping other credentials;
                // the rebuilt value is added even if it ends up empty.
                if (headerValue.contains(",")) {
                    request.removeHeader(header);
                    request.addHeader("Proxy-Authorization", stripMitmHeaderValue(header));
                } else if (isProxyAuthorized(headerValue)) {
                    request.removeHeader(header);
                } else
                    continue;
                logger.info("MVPN-MITM-Helper",  "Cleared mitmProxy content from request headers...");
            }
        }
    }

    // Rebuilds a comma separated header value without the entries that authorize this proxy.
    private static String stripMitmHeaderValue(Header header) {
        StringBuilder allOtherHeaders = new StringBuilder();
        String headerValue = header.getValue();
        // Example: 'Basic <own>,Bearer t', where the first piece authorizes this proxy, becomes
        // 'Bearer t'; pieces keep their own spaces, since the split is on bare commas.
        String[] multipleHeaders = headerValue.split(",");
        for (String singleHeader : multipleHeaders) {
            if (isProxyAuthorized(singleHeader)) {
                logger.info("MVPN-MITM-Helper",  "Cleared mitmProxy specific content from request headers");
            } else {
                // A comma is written only between kept pieces, and an empty piece adds none, so
                // 'a,,b' with nothing removed becomes 'a,b'.
                if (allOtherHeaders.length() > 0 && !singleHeader.isEmpty())
                    allOtherHeaders.append(",");
                allOtherHeaders.append(singleHeader);
            }
        }
        return allOtherHeaders.toString();
    }

    private static boolean isSecureBrowseEnabled(Context context, TunnelConfiguration tunnelConfiguration) {
        // A one-thread pool runs the task and is shut down in finally, whether or not get
        // succeeds.
        final ExecutorService SecureBrowseResolver = Executors.newFixedThreadPool(1);
        final Future<Boolean> secureBrowse = SecureBrowseResolver.submit(
                new SecureBrowseTask(tunnelConfiguration.getUrl(), tunnelConfiguration.getUserAgent(), context));
        boolean enabled = false;

        // Defaults the preference to false before waiting, only when it was never set.
        if (AuthPreferences.getInstance(context).getSecureBrowseEnabled() == null)
            AuthPreferences.getInstance(context).setSecureBrowseEnabled(false);
        try {
            // Blocks with no timeout; any exception, including interruption or a task failure,
            // leaves the result false.
            enabled = secureBrowse.get();
        }
        catch (Exception ex) {
            logger.error("MVPN-MITM-Helper",  "Exception caught", ex);
        }
        finally {
            SecureBrowseResolver.shutdownNow();
        }
        return enabled;
    }

    public static int getProxyPort(){
        // -1 signals that no proxy is running.
        return proxyServer != null ? proxyServer.getPort() : -1;
    }

    public static void cleanRequestHeaders(HttpRequest request){
        stripProxyIdFromUserAgent(request);
        clearProxyAuthorization(request);
    }

    public static TunnelConfiguration getTunnelConfiguration() {
        return tunnelConfiguration;
    }

    private static void stripProxyIdFromUserAgent(final HttpRequest request) {
        Header userAgentHeader = request.getFirstHeader("User-Agent");
        if (userAgentHeader != null) {
            String proxyId = CertificateUtils.getProxyId(context);
            String userAgent = userAgentHeader.getValue();
            // An exact match removes the header; otherwise every occurrence of the id is cut out,
            // so 'Mozilla p1' with id 'p1' becomes 'Mozilla ' with its trailing space.
            if (!TextUtils.isEmpty(proxyId) && proxyId.equals(userAgent)) {
                request.removeHeader(userAgentHeader);
            } else if (!TextUtils.isEmpty(proxyId) && userAgent.contains(proxyId)) {
                request.setHeader("User-Agent", userAgent.replace(proxyId, ""));
            }
        }
    }

    public static Pair<String, String> getCredentials() {
        return credentials;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isProxyReady() {
        // With no proxy object this reports ready rather than waiting.
        return proxyServer != null ? proxyServer.isReady() : true;
    }

    @Keep
    public static boolean willHostnameTunnel(Context context,final String hostname) {
        boolean isTunnelNeeded = false;
        long startTime = System.currentTimeMillis();
        try {
            // Before startTunnel has run, the configuration is fetched from TunnelConfigProvider
            // and cached in the static field for later calls.
            if (tunnelConfiguration == null) {
                tunnelConfiguration = TunnelConfigProvider.getInstance(context).getTunnelConfiguration();
            }
            // Missing configuration or split-tunnel rules, or any exception, gives false.
            if (tunnelConfiguration != null && tunnelConfiguration.getSplitTunnelRules() != null) {
                isTunnelNeeded = tunnelConfiguration.getSplitTunnelRules().shouldTunnel(hostname);
            }
            else {
                logger.warn("MVPN-MITM-Helper",  "Invalid tunnel configuration...");
            }
        } catch (Exception e) {
            logger.error("MVPN-MITM-Helper",  "Exception occurred while calling willHostnameTunnel()");
        }

        long endTime = System.currentTimeMillis();
        logger.info("MVPN-MITM-Helper","willHostnameTunnel() = " + isTunnelNeeded + ", Time taken = " + (endTime - startTime) + " ms");
        return isTunnelNeeded;
    }
}
