/*
 * Watches a WebView's page loads and forwards page, error and SSL events to a BrowserCallback,
 * while keeping a connectionSecured flag. onPageStarted records the current URL and recomputes the
 * flag from the URL scheme and from the set of hosts that have raised SSL errors.
 * onReceivedSslError clears the flag, adds the host to that set, and then proceeds or cancels
 * according to setProceedOnSslError. The logger comes lazily from the Koin root scope, and the
 * Koin accessors delegate to AMLKoinComponentHelper.
 */
package com.pelvaro.authmanagerlite.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Objects;

public class BrowserWebViewClient extends WebViewClient implements AMLKoinComponent {

    private final BrowserCallback browserCallback;
    /**
     * Defaults to false, so SSL errors are cancelled until setProceedOnSslError(true) is called.
     */
    private boolean proceedOnSslError;
    private boolean connectionSecured;
    private String currentUrl;
    /**
     * Hosts that raised an SSL error; a later page on such a host is reported as not secured even
     * over HTTPS. Entries are never removed.
     */
    private HashSet<String> trustedHosts;

    private final Lazy logger;
    private final String logTag = "BrowserWebViewClient";

    public BrowserWebViewClient(final BrowserCallback cb) {
        browserCallback = cb;
        // Starts true, so isConnectionSecured reports secured until the first page start or SSL
        // error.
        connectionSecured = true;
        trustedHosts = new HashSet<>();
        // The logger is resolved from the root scope on first use
        Scope rootScope = getKoin().getRootScope();
        logger = LazyKt.lazy(() -> rootScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    /**
     * Returns an empty string instead of throwing when the URL can't be parsed.
     */
    private String extractHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException ignored) {
        }
        return host;
    }

    private ILogger getLogger() {
        return (ILogger) logger.getValue();
    }

    public final void setProceedOnSslError(boolean proceedOnSslError) {
        this.proceedOnSslError = proceedOnSslError;
    }

    public final boolean isConnectionSecured() {
        return connectionSecured;
    }

    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browserCallback.onPageCommitted(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String host;
        currentUrl = url;
        host = extractHost(url);
        // Secured only when the scheme is not plain http and the host has no recorded SSL error:
        // an https page on a host added by onReceivedSslError still gives false.
        connectionSecured = !(URLUtil.isHttpUrl(url)) && !(trustedHosts.contains(host));
        getLogger().debug(logTag, "onPageStarted, isConnectionSecured : " + connectionSecured);
        // The null check runs after logging but before the callback, so the callback never
        // receives a null url.
        if (url == null) {
            throw new NullPointerException();
        }
        browserCallback.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        getLogger().error(logTag, "onReceivedError, error: " + (error != null ? error.getDescription() : null));
        // Only errors for the URL last seen in onPageStarted reach the callback; sub-resource
        // failures are just logged. Both sides of & are evaluated.
        boolean isMainUrlError =
                currentUrl != null
                        & Objects.equals(currentUrl, request != null && request.getUrl() != null ? request.getUrl().toString() : null);
        if (isMainUrlError) {
            // String.valueOf turns a missing error into the text "null".
            browserCallback.onReceivedError(String.valueOf(error != null ? error.getDescription() : null));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (error == null)
            return;

        String url = error.getUrl();
        if (url == null)
            return;

        String host = extractHost(url);
        getLogger().error(logTag, "onReceivedSslError for host : " + host
                + ", handleSSLError : " + proceedOnSslError
                + ", primaryError : " + error.getPrimaryError());

        // The flag and host set are updated and the callback is notified before the handler
        // decision, whether or not the load then proceeds.
        connectionSecured = false;
        trustedHosts.add(host);
        browserCallback.onReceivedSslError(error);

        // A null handler gets neither proceed nor cancel.
        if (proceedOnSslError && handler != null) {
            handler.proceed();
        } else if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

}
