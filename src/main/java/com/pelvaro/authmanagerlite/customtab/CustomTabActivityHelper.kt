/*
 * Connects to a browser's Custom Tabs service and launches auth URLs in it, falling back to a
 * WebView launcher when no browser package is known. bindCustomTabService hands this helper to a
 * WeakCustomTabsConnection as its callback. onSessionConnected then stores the client, warms it up
 * and tells the listener. Sessions can only be created after that callback has run. Before it, and
 * again after onServiceDisconnected, both session methods return null.
 */
package com.pelvaro.authmanagerlite.customtab

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import com.pelvaro.authmanagerlite.data.model.AuthType

class CustomTabActivityHelper : AMLKoinComponent, CustomTabsConnectionCallback {
private var customTabsSession: CustomTabsSession? = null
private var customTabsClient: CustomTabsClient? = null
private var serviceConnection: CustomTabsServiceConnection? = null
private var listener: CustomTabLifecycleListener? = null
private val logTag = "CustomTabActivityHelper"
private val scope = getKoin().rootScope
private val logger: ILogger by lazy { scope.get<ILogger>() }

/**
 * Reuses one cached session that has no callback and creates it on the first call after
 * connecting. Because onServiceDisconnected clears the cache, the first call after a reconnect
 * builds a new session from the new client.
 */
fun getOrCreateSession(): CustomTabsSession? {
    customTabsSession = if (customTabsClient != null) {
        if (customTabsSession == null) {
            customTabsClient!!.newSession(null)
        } else customTabsSession
    } else {
        null
    }
    return customTabsSession
}

/**
 * Unlike getOrCreateSession, each call makes a new session bound to the given callback, and that
 * session is not cached.
 */
fun newSession(customTabCallback: CustomTabsCallback): CustomTabsSession? {
    return if (customTabsClient != null) {
        customTabsClient!!.newSession(customTabCallback)
    } else {
        null
    }
}

fun setListener(listener: CustomTabLifecycleListener?) {
    this.listener = listener
}

/**
 * Binds at most while no client is stored, and does nothing for a null package. The client is set
 * later, asynchronously, through onSessionConnected.
 */
fun bindCustomTabService(packageName: String?, context: Context) {
    if (customTabsClient != null) {
        return
    }
    if (packageName == null) return
    serviceConnection = WeakCustomTabsConnection(this)
    CustomTabsClient.bindCustomTabsService(context, packageName, serviceConnection as WeakCustomTabsConnection)
}

/**
 * A null package means no Custom Tabs browser was chosen, so the WebView fallback is used instead.
 * If fallbackLauncher is also null, nothing is launched.
 */
fun launchCustomTab(packageName: String?, context: Context, customTabsIntent: CustomTabsIntent, uri: Uri, authType: AuthType, fallbackLauncher: WebViewFallbackLauncher?, storeUrl: String) {
    if (packageName == null) {
        logger.info(logTag, "!@ package name is null, falling back to webview...")
        fallbackLauncher?.launch(context, uri, authType, storeUrl)
    } else {
        launchWithPackage(packageName, context, customTabsIntent, uri)
    }
}

fun launchWithPackage(packageName: String?, context: Context, customTabsIntent: CustomTabsIntent, uri: Uri) {
    // Pinning the package makes the intent open in the browser that was bound, not in whichever
    // app would resolve the URL.
    customTabsIntent.intent.setPackage(packageName)
    customTabsIntent.launchUrl(context, uri)
}

override fun onSessionConnected(client: CustomTabsClient) {
    logger.info(logTag, "!@ onServiceConnected...")
    customTabsClient = client
    // Warmup is requested with zero flags as soon as the client arrives.
    client.warmup(0L)
    listener?.onCustomTabsConnected();
}

override fun onServiceDisconnected() {
    // Both fields are cleared so later session requests return null instead of using a dead
    // client.
    customTabsClient = null
    customTabsSession = null
    listener?.onCustomTabsDisconnected();
}

}
