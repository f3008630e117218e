/*
 * Shows the login page in an in-app WebView when the login is not handled by a Custom Tab. It
 * watches each navigation for the expected redirect URL. On a match it forwards that URL to
 * TokenRedirectActivity and finishes. The field redirectHandled links the WebView client to
 * onDestroy. It is set only when a redirect is intercepted. If the activity is destroyed without
 * it, a "cancelled by user" failure is posted on the EventBus. The event type matches the auth
 * type from the launching intent.
 */
package com.pelvaro.authmanagerlite.customtab

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.R
import com.pelvaro.authmanagerlite.common.AuthEvents
import com.pelvaro.authmanagerlite.common.EventBus
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import com.pelvaro.authmanagerlite.common.exceptions.LoginCancelledByUser
import com.pelvaro.authmanagerlite.data.model.AuthType
import com.pelvaro.authmanagerlite.ui.BrowserChromeClient
import com.pelvaro.authmanagerlite.ui.BrowserDismissListener
import com.pelvaro.authmanagerlite.ui.BrowserView
import com.pelvaro.authmanagerlite.ui.BrowserWebView
import com.pelvaro.authmanagerlite.ui.BrowserWebViewClient

class WebViewActivity : AppCompatActivity(), AMLKoinComponent, BrowserDismissListener {
companion object WebViewCompanion {}

lateinit var webViewClient: com.pelvaro.authmanagerlite.ui.BrowserWebViewClient
lateinit var browserView: com.pelvaro.authmanagerlite.ui.BrowserView
lateinit var webView: com.pelvaro.authmanagerlite.ui.BrowserWebView
private lateinit var authType: AuthType
private lateinit var storeUrl: String
/**
 * Set to true only in handleRedirect. onDestroy reads it to decide whether to report a
 * cancellation.
 */
private var redirectHandled: Boolean = false
private val logTag = "WebViewActivity"
private val scope = getKoin().rootScope
private val logger: ILogger by lazy { scope.get<ILogger>() }
private val citrixAuthWebViewSchemeProvider: CustomTabUrlHelper by lazy { scope.get<CustomTabUrlHelper>() }
/**
 * Closing the browser view only finishes the activity. Because no redirect was seen, onDestroy
 * then posts the cancellation event.
 */
override fun onBrowserDismissed() {
   finish()
}

override fun onCreate(savedInstanceState: Bundle?) {
    logger.debug(logTag, "onCreate() called!!")
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_webview)
    val url = intent.getStringExtra("web_view_url")
    // The "auth_type" extra is required. A missing extra makes this cast throw before the layout
    // is set.
    authType = intent.getSerializableExtra("auth_type") as AuthType
    // A missing store URL becomes an empty string, which isRedirectUri passes to
    // getRedirectUriForStore for non-DSAUTH logins.
    storeUrl = intent.getStringExtra("extra_store_url") ?: ""

    browserView = findViewById<BrowserView>(R.id.browser_view)!!
    // The WebView is inflated without a parent, and attachWebView below then places it inside the
    // browser view.
    val webViewLayout = layoutInflater.inflate(R.layout.browser_webview, null)
    webView = webViewLayout.findViewById<BrowserWebView>(R.id.webView)!!
    browserView.attachWebView(webView)
    browserView.setBrowserViewCloseCallback(this)

    val webSettings: WebSettings = webView.getSettings()
    configureWebView(webSettings)
    webView.loadUrl(url ?: "")
}

@SuppressLint("SetJavaScriptEnabled")
private fun configureWebView(webSettings: WebSettings) {
    webViewClient =
            object : com.pelvaro.authmanagerlite.ui.BrowserWebViewClient(browserView) {
                // This local val shadows the activity field, which is why the assignment below
                // needs the this@WebViewActivity qualifier.
                private fun handleRedirect(uri: Uri?): Boolean {
                    // Returning true tells the WebView not to load the redirect itself, because it
                    // is passed to TokenRedirectActivity instead.
                    val redirectHandled = isRedirectUri(uri)
                    if (redirectHandled) {
                        logger.info(
                                logTag,
                                "!@ handling the custom url from webview client"
                        )
                        this@WebViewActivity.redirectHandled = true
                        openTokenRedirect(uri)
                    }
                    return redirectHandled
                }

                // Newer WebView versions call this request-based overload. Both overloads use the
                // same redirect check.
                override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                ): Boolean {
                    return handleRedirect(request?.url)
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return handleRedirect(Uri.parse(url))
                }
            }

    webViewClient.setProceedOnSslError(false)
    webView.setWebViewClient(webViewClient)
    webView.setWebChromeClient(com.pelvaro.authmanagerlite.ui.BrowserChromeClient(browserView))

    webSettings.setJavaScriptEnabled(true)
    webSettings.setLoadWithOverviewMode(true)
    webSettings.setUseWideViewPort(true)
    webSettings.setSupportZoom(true)
    webSettings.setBuiltInZoomControls(true)
    webSettings.displayZoomControls = false
    webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
    webSettings.setDomStorageEnabled(true)
    webSettings.setDatabaseEnabled(true)
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
    webSettings.setAllowUniversalAccessFromFileURLs(false)
    // Pages are always fetched from the network and never served from the WebView cache.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
}

override fun onDestroy() {
    super.onDestroy()

    // An intercepted redirect means the login reached its callback, so no failure is posted.
    // Otherwise DSAUTH reports a token-fetch failure and every other auth type reports an OIDC
    // code-fetch failure.
    if (!redirectHandled) {
        if (authType == AuthType.DSAUTH) {
            EventBus.INSTANCE.post(
                    AuthEvents.AuthTokenFetchFailure(
                            LoginCancelledByUser("Login cancelled by user...")
                    )
            )
        } else {
            EventBus.INSTANCE.post(
                    AuthEvents.OidcCodeFetchFailure(
                            LoginCancelledByUser("Login cancelled by user...")
                    )
            )
        }
    }
}

/**
 * This does not set redirectHandled itself. Called from outside handleRedirect, it would still
 * finish the activity, and onDestroy would then post a cancellation. Finishing right after the
 * start removes the WebView from the back stack.
 */
fun openTokenRedirect(uri: Uri?) {
    val redirectActivityIntent = Intent(this, TokenRedirectActivity::class.java)
    // pass the final uri we got.
    redirectActivityIntent.data = uri
    startActivity(redirectActivityIntent)
    finish()
}

fun isRedirectUri(uri: Uri?): Boolean {
    // DSAUTH compares against the helper's auth WebView scheme, and other types compare against
    // the redirect URI built for storeUrl.
    val requiredUrl: String =
    if (authType == AuthType.DSAUTH) {
        citrixAuthWebViewSchemeProvider.getAuthWebViewUrlScheme()
    } else {
        citrixAuthWebViewSchemeProvider.getRedirectUriForStore(storeUrl)
    }
    return uri != null && uri.toString().startsWith(requiredUrl, true)
}}
