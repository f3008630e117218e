/*
 * Chrome client that passes each loading-progress update from the web view to a BrowserCallback,
 * which is fixed at construction and must not be null.
 */
package com.pelvaro.authmanagerlite.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public class BrowserChromeClient extends WebChromeClient {

    private final BrowserCallback browserCallback;

    public BrowserChromeClient(BrowserCallback browserCallback) {
        Intrinsics.checkParameterIsNotNull(browserCallback, "browserCallback");
        this.browserCallback = browserCallback;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // The default handling runs first, then the callback receives the same web view and
        // progress value.
        super.onProgressChanged(webView, newProgress);
        this.browserCallback.onProgressChanged(webView, newProgress);
    }
}
