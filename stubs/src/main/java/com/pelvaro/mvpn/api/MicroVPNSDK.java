/*
 * Stand-in for the tunnel (micro VPN) SDK of the device-management host runtime, which is not part
 * of this program. This app is never wrapped here: there is no SDK mode, no web SSO and no running
 * tunnel, so the app's own fallbacks (direct connections) run. A start request is answered at once
 * with FOUND_NON_MANAGED_APP, the answer the SDK gives to an app that is not managed.
 */
package com.pelvaro.mvpn.api;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvaro.mvpn.exception.ClientConfigurationException;
import com.pelvaro.mvpn.exception.MvpnException;
import com.pelvaro.mvpn.exception.NetworkTunnelNotStartedException;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class MicroVPNSDK {

    private MicroVPNSDK() {
    }

    public static boolean isSDKMode(Context context) {
        return false;
    }

    public static boolean isWebSSOEnabled(Context context) {
        return false;
    }

    public static boolean isNetworkTunnelRunning(Context context) {
        return false;
    }

    /** Replies on the messenger: this app is not managed, so no tunnel starts. */
    public static void startTunnel(Context context, Messenger messenger) {
        Message reply = Message.obtain();
        reply.what = ResponseStatusCode.FOUND_NON_MANAGED_APP.getId();
        try {
            messenger.send(reply);
        } catch (RemoteException e) {
            // the caller is gone; nothing to tell
        }
    }

    public static WebView enableWebViewObjectForNetworkTunnel(Context context, WebView webView)
            throws NetworkTunnelNotStartedException, MvpnException {
        return webView;
    }

    public static WebView enableWebViewObjectForNetworkTunnel(Context context, WebView webView, WebViewClient client)
            throws NetworkTunnelNotStartedException, MvpnException {
        webView.setWebViewClient(client);
        return webView;
    }

    public static Object enableOkHttpClientObjectForNetworkTunnel(Context context, Object client)
            throws NetworkTunnelNotStartedException, MvpnException {
        return client;
    }

    public static URLConnection createURLConnection(Context context, URL url)
            throws IOException, ClientConfigurationException, NetworkTunnelNotStartedException {
        return url.openConnection();
    }
}
