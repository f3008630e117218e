package com.pelvaro.mvpn.mitm3;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mvpn.api.ResponseStatusCode;
import com.pelvaro.mvpn.event.EventData;
import com.pelvaro.mvpn.event.EventDispatcher;
import com.pelvaro.mvpn.event.EventType;
import com.pelvaro.sdk.appcore.model.TunnelState;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

/**
 * This class is used to store cookies, useragent and host address for Citrix Gateway.
 * This class will also be able to detect an expired session cookie and report the session expiry.
 *
 */

public class GatewayParams {

    private static final MitmLogger log = MitmLogger.getInstance();
    private static GatewayParams instance;
    private String hostAddress;
    private String hostName;
    private String cookie;
    private String userAgent;
    /**
     * Flag to ignore cookie expiry received from clients while a login is already in progress.
     */
    private boolean loginInProgress;
    private URI gatewayUri;

    /**
     * Initializes a session for Citrix gateway scoped to single host.
     *
     * @param hostUri New host address of valid DNS or IP address
     * @param cookie  Active cookie or null to reset value
     */
    private GatewayParams(URI hostUri, String cookie, String agent) throws UnknownHostException {
        setHostAddress(InetAddress.getByName(hostUri.getHost()).getHostAddress());
        setHostName(hostUri.getHost());
        setGatewayUri(hostUri);
        setCookie(cookie);
        setUserAgent(agent);
        setLoginInProgress(false);
    }

    private void setGatewayUri(URI gatewayUri) {
        this.gatewayUri = gatewayUri;
    }

    /**
     * This method initializes this singleton instance for Citrix Gateway scoped to the hostname used. Calling initialize
     * after already being initialized will simply drop current instance and create a new one with new host name.
     *
     * @param gwUri hostname used
     */
    public synchronized static void initialize(URI gwUri, String cookie, String agent) throws UnknownHostException {
        instance = new GatewayParams(gwUri, cookie, agent);
    }


    /**
     * Gets instance for this existing mitm session.
     *
     * @return Current instance
     */
    public static GatewayParams getInstance() {
        return instance;
    }

    /**
     * Set current cookie
     *
     * @param cookie Cookie Header string
     */
    private void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Sets host address for current session
     *
     * @param hostAddress IP address (not host name use setHostName() for that)
     */
    private void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    /**
     * Sets host name for current session
     * @param hostName HostName used on request
     */
    private void setHostName(String hostName) {
        this.hostName = hostName;
    }
  /**
     * Sets user agent for current session
     *
     */

    private void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public URI getGatewayUri() {
        return gatewayUri;
    }

    /**
     * When the cookie has expired and provided cookie is different to our current cookie a session expiry event with
     * ResponseStatusCode.SESSION_EXPIRED is dispatched.
     *
     * @param cookie Cookie set by application
     */
    public synchronized void handleSessionExpiry(String cookie, Context context) {
        if (!loginInProgress && isCookieExpired(cookie)) {
            log.info("MITMv2-GtwyParams", "Session Expired. Sending message back to handler.", null);
            setLoginInProgress(true);
            TunnelState session = TunnelState.builder()
                    .id(System.currentTimeMillis())
                    .proxyId(MitmController.getProxyId())
                    .proxyPort(MitmController.getProxyPort())
                    .mitmSocketListening(MitmController.isListening())
                    .nsgCookieExpired(true)
                    .build();
            EventData data = new EventData(context, session, ResponseStatusCode.SESSION_EXPIRED);
            EventDispatcher.dispatch(EventType.SESSION_EXPIRY, data);
        } else {
            log.warn("MITMv2-GtwyParams", "Ignore cookie expired, login already in progress = ",
                    String.valueOf(loginInProgress));
        }
    }

    /**
     * @param value In progress or not
     */
    public void setLoginInProgress(boolean value) {
        loginInProgress = value;
    }

    /**
     * When the cookie has expired and provided cookie is different to our current cookie we return true
     *
     * @param cookie Cookie to be compared to current one
     * @return True if cookie has expired
     */
    public boolean isCookieExpired(String cookie) {
        boolean cookieExpired = false;
        if (!TextUtils.isEmpty(cookie)) {
            cookieExpired = !this.cookie.equals(cookie);
        }
        log.info("MITMv2-GtwyParams", "Is session cookie expired? " + cookieExpired, null);
        return cookieExpired;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public String getHostName() {
        return hostName;
    }
}
