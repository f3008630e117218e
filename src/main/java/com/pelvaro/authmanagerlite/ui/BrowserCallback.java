package com.pelvaro.authmanagerlite.ui;

import android.net.http.SslError;
import android.webkit.WebView;

/**
 * Events from the web view and its clients, which the receiver renders into toolbar, progress and
 * error state.
 */
public interface BrowserCallback {

    void onPageFinished(String str);

    void onPageStarted(String str);

    void onPageCommitted(String str);

    void onReceivedError(String str);

    void onProgressChanged(WebView webView, int i);

    void onReceivedSslError(SslError sslError);
}
