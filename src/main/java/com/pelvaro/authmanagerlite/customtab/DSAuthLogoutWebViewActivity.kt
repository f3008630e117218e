/*
 * Shows a logout page in a WebView with JavaScript enabled and closes itself when navigation
 * finishes or the user taps Up. WebViewNavigationClient gets this activity as its
 * NavigationFinishedCallback, and its onFinished call ends the screen.
 */
package com.pelvaro.authmanagerlite.customtab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.R
import com.pelvaro.authmanagerlite.common.contracts.ILogger

class DSAuthLogoutWebViewActivity : AppCompatActivity(), AMLKoinComponent, NavigationFinishedCallback {
companion object LogoutCompanion {}

private val logTag = "WebViewLogout"
private val scope = getKoin().rootScope
private val logger: ILogger by lazy { scope.get<ILogger>() }
/**
 * Built when the activity object is constructed, with this activity as the finish callback, so it
 * is ready before onCreate attaches it.
 */
private val logoutWebViewClient: WebViewClient = WebViewNavigationClient(this)

/**
 * Called by the navigation client, which ends the logout screen.
 */
override fun onFinished() {
    finish()
}

@SuppressLint("SetJavaScriptEnabled")
override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dsauth_logout_activity)
    val url = intent.getStringExtra("extra_launch_url")
    val webView = findViewById<View>(R.id.webview) as WebView
    val webSettings: WebSettings = webView.getSettings()
    webSettings.setJavaScriptEnabled(true)
    webView.webViewClient = logoutWebViewClient
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    logger.info(logTag, "!@ loading logout url.. ")
    // When the "extra_launch_url" extra is missing, an empty string is loaded instead of null.
    webView.loadUrl(url.orEmpty())
}

override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}}
