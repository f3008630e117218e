package com.bradarex.mobile.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.core.Log2;

/**
 * Web view client of the in-app pages: a page whose certificate fails is not loaded.
 */
public class SafeWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log2.error("SafeWebViewClient", new Exception("SSL Error #" + error.getPrimaryError()));
        handler.cancel();
    }
}
