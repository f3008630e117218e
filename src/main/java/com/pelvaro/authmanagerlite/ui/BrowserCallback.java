/*
 * Event interface for page loads, progress, load errors and SSL errors; BrowserWebView and
 * BrowserChromeClient report events through it, and BrowserView implements it.
 */
package com.pelvaro.authmanagerlite.ui;

import android.net.http.SslError;
import android.webkit.WebView;

public interface BrowserCallback {

    void onPageFinished(String url);

    void onPageStarted(String url);

    void onPageCommitted(String url);

    void onReceivedError(String errorDescription);

    void onProgressChanged(WebView webView, int newProgress);

    void onReceivedSslError(SslError sslError);
}
