/*
 * WebView that accepts only BrowserWebViewClient and BrowserChromeClient and keeps references to
 * them, so BrowserView can read the connection-security flag from the client. Each loadUrl call is
 * also reported to the registered BrowserCallback as onPageStarted. Until a callback is set, loads
 * proceed without notification.
 */
package com.pelvaro.authmanagerlite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public class BrowserWebView extends WebView {


    /**
     * Stays null until setWebViewClient is called, and BrowserView then treats the connection as
     * secure.
     */
    private BrowserWebViewClient browserWebViewClient;

    private BrowserChromeClient browserChromeClient;

    private BrowserCallback browserCallback;


    public BrowserWebView(Context context) {
        super(context);
    }


    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void loadUrl(String url) {
        // The callback runs after the load is requested and receives the requested URL, which may
        // differ from the one that ends up displayed.
        super.loadUrl(url);
        if (browserCallback != null) {
            browserCallback.onPageStarted(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

        super.loadUrl(url, additionalHttpHeaders);

        if (browserCallback != null) {

            browserCallback.onPageStarted(url);
        }
    }

    /**
     * Holds one callback; a later call replaces it, and null is rejected.
     */
    public final void setBrowserCallback(BrowserCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        browserCallback = callback;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        // Any other client type throws IllegalArgumentException and leaves the current client in
        // place.
        if (client instanceof BrowserChromeClient) {
            browserChromeClient = (BrowserChromeClient) client;
            super.setWebChromeClient((WebChromeClient) client);
            return;
        }
        throw new IllegalArgumentException("client should be of the type BrowserChromeClient");
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        Intrinsics.checkParameterIsNotNull(client, "client");
        // The client is stored before it is installed, so getBrowserWebViewClient reflects what
        // the platform uses.
        if (client instanceof BrowserWebViewClient) {
            browserWebViewClient = (BrowserWebViewClient) client;
            super.setWebViewClient((WebViewClient) client);
            return;
        }
        throw new IllegalArgumentException("client should be of the type BrowserWebViewClient");
    }

    public final BrowserChromeClient getBrowserChromeClient() {
        return browserChromeClient;
    }

    /**
     * Returns null if setWebViewClient has not been called yet.
     */
    public final BrowserWebViewClient getBrowserWebViewClient() {
        return browserWebViewClient;
    }


}
