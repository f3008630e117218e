/*
 * Wraps MicroVPNSDK calls so callers get booleans or IOExceptions instead of SDK exceptions.
 * canTunnel requires both Web SSO and SDK mode. enableWebViewTunnelling returns true on success
 * and logs SDK failures, returning false. tunnelUrlConnection rethrows the configuration and
 * tunnel-not-started errors as IOException, and isMainThread compares the current thread's id with
 * that of the main Looper's thread.
 */
package com.pelvaro.mvpn

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelvaro.mvpn.api.MicroVPNSDK
import com.pelvaro.mvpn.exception.ClientConfigurationException
import com.pelvaro.mvpn.exception.MvpnException
import com.pelvaro.mvpn.exception.NetworkTunnelNotStartedException

import app.log.Logger2

import java.io.IOException
import java.net.URL
import java.net.URLConnection

/**
 * Abstraction layer for the sdk.
 */
object TunnelUtility {

    @JvmStatic
    fun canTunnel(context: Context): Boolean {
        return (MicroVPNSDK.isWebSSOEnabled(context)
                && MicroVPNSDK.isSDKMode(context))
    }

    @JvmStatic
    fun enableWebViewTunnelling(context: Context, webView: WebView, webViewClient: WebViewClient?): Boolean {
        try {
            // A null client selects the SDK overload that takes no WebViewClient.
            if (webViewClient != null) {
                MicroVPNSDK.enableWebViewObjectForNetworkTunnel(context, webView, webViewClient)
            } else {
                MicroVPNSDK.enableWebViewObjectForNetworkTunnel(context, webView)
            }
            return true
        } catch (e: NetworkTunnelNotStartedException) {
            // Either caught exception is logged and the method falls through to return false;
            // exceptions of any other type propagate to the caller.
            Logger2.error(TunnelConstants.TAG, "NetworkTunnelNotStartedException occurred while enabling WebView tunnelling, " + e.message)
        } catch (e: MvpnException) {
            Logger2.error(TunnelConstants.TAG, "MvpnException occurred while enabling WebView tunnelling, " + e.message)
        }
        return false
    }

    /* returns true if the current thread is mainthread else false */
    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.getMainLooper().thread.id == Thread.currentThread().id

    /* Creates and returns the tunnelled URLConnection object */
    @JvmStatic
    @Throws(IOException::class)
    fun tunnelUrlConnection(context: Context, url: URL): URLConnection {
        try {
            return MicroVPNSDK.createURLConnection(context, url)
        } catch (e: ClientConfigurationException) {
            Logger2.error(TunnelConstants.TAG, "ClientConfigurationException occurred while creating TunnelUrlConnection, $e")
            // Callers see only an IOException; the original exception type survives only in this
            // message text and in the log line.
            throw IOException("ClientConfigurationException occurred")
        } catch (e: NetworkTunnelNotStartedException) {
            Logger2.error(TunnelConstants.TAG, "NetworkTunnelNotStartedException occurred while creating TunnelUrlConnection, $e")
            throw IOException("NetworkTunnelNotStartedException occurred")
        }
    }
}
