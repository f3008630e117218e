/*
 * Holds one process-wide session record for the local interception proxy: tunnel id, host name,
 * proxy endpoint, session cookie, token and a login-in-progress flag. Each call to initialize
 * replaces the held instance and reports whether the cookie differs from the previous one, while
 * reset drops it. Other code reads the record through getInstance, so initialize must run first.
 * When a request reports an expired cookie, handleCookieExpired checks that cookie against the
 * stored one and the flag. It then sets the flag, stops the tunnel and dispatches a session-expiry
 * event.
 */
package com.pelvaro.mvpn.mitm;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mvpn.api.ResponseStatusCode;
import com.pelvaro.mvpn.logging.MvpnLogger;
import com.pelvaro.mvpn.helper.TunnelHelper;
import com.pelvaro.mvpn.event.EventData;
import com.pelvaro.mvpn.event.EventDispatcher;
import com.pelvaro.mvpn.event.EventType;
import com.pelvaro.sdk.appcore.model.TunnelState;

import org.apache.http.HttpHost;

/**
 * MITM Session data container.
 */
public class MitmSession {
    private static MitmSession instance;
    private String hostName;
    private String sessionCookie;
    private String token;
    private String tunnelId;
    private HttpHost proxy;
    /**
     * Every new instance starts with this false; while it is true, handleCookieExpired ignores
     * further expiry reports.
     */
    private boolean loginInProgress;
    private static MvpnLogger logger = MvpnLogger.getInstance();

    private MitmSession(String tunnelId, String host, int port, String color, String cookie, String token) {
        setTunnelId(tunnelId);
        setHostName(host);
        // The color argument becomes the scheme part of the HttpHost that the socket factory later
        // connects to.
        setProxy(new HttpHost(host, port, color));
        setSessionCookie(cookie);
        setToken(token);
        setLoginInProgress(false);
        instance = this;
    }

    private void setSessionCookie(String sessionCookie) {
        this.sessionCookie = sessionCookie;
    }

    private void setProxy(HttpHost proxy) {
        this.proxy = proxy;
    }

    public static boolean initialize(String tunnelId, String host, int port, String color, String cookie, String token) {
        // A session counts as new when there was none before, or when the old cookie is empty or
        // differs; for example an old "abc" with a new "abc" gives false, and a new "xyz" gives
        // true.
        boolean isNewSession = (instance == null) ? true : !instance.isSessionCookieValid(cookie);
        instance = new MitmSession(tunnelId, host, port, color, cookie, token);
        return isNewSession;
    }

    private void setTunnelId(String tunnelId) {
        this.tunnelId = tunnelId;
    }

    public static final MitmSession getInstance() {
        return instance;
    }

    private void setHostName(String hostName) {
        this.hostName = hostName;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private boolean isSessionCookieValid(String cookie) {
        // An empty stored cookie never matches, not even an empty argument, and a null argument
        // never matches because equals(null) is false.
        return (TextUtils.isEmpty(this.sessionCookie)) ? false : this.sessionCookie.equals(cookie);
    }

    /**
     * Clears the current session instance.
     */
    public static synchronized void reset() {
        instance = null;
    }

    public String getSessionCookie() {
        return sessionCookie;
    }

    public void handleCookieExpired(final String cookie, final Context context) {
        // Reports for a cookie that is not the stored one, or that arrive while a login is already
        // under way, fall through to the log line.
        if (!loginInProgress && isSessionCookieValid(cookie)) {
            logger.info("MVPN-MITM-ConnParams", "Session Expired. Sending message back to handler.");
            // The flag is set before the tunnel is stopped, so later reports for the same cookie
            // are ignored until someone clears it.
            getInstance().setLoginInProgress(true);
            TunnelHelper.stopTunnel();
            // The snapshot uses the current time as its id and marks the cookie as expired so
            // event handlers can tell why the tunnel went down.
            TunnelState activeTunnel = TunnelState.builder()
                    .id(System.currentTimeMillis())
                    .proxyId(Helper.getProxyId())
                    .proxyPort(Helper.getProxyPort())
                    .mitmSocketListening(!Helper.isMitmSocketClosed())
                    .nsgCookieExpired(true)
                    .build();
            EventDispatcher.dispatch(EventType.SESSION_EXPIRY,
                    new EventData(context, activeTunnel, ResponseStatusCode.SESSION_EXPIRED));
        } else {
            logger.error("MVPN-MITM-ConnParams", "Ignore cookie expired, mLoginInProgress=" + loginInProgress + ", cookieMatches=" + isSessionCookieValid(cookie));
        }
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    public HttpHost getProxy() {
        return proxy;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public String getHostName() {
        return hostName;
    }

    public String getToken() {
        return token;
    }
}
