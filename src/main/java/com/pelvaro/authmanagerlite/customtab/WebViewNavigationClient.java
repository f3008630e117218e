/*
 * Tracks page loads in a WebView and calls NavigationFinishedCallback once loading has settled.
 * Redirects raise a pending count and page finishes lower it. Each finish schedules a two-second
 * main-thread timer, which fires the callback only if the count is still zero and no notification
 * has been sent yet. setFinishedNotified lets a caller reset the flag so that a later settle
 * reports again.
 */
package com.pelvaro.authmanagerlite.customtab;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Reflection;

import java.util.concurrent.TimeUnit;

public final class WebViewNavigationClient extends WebViewClient implements AMLKoinComponent {

    private final NavigationFinishedCallback finishedCallback;
    /**
     * Never below zero after onPageFinished, and at least 1 while a page has started.
     */
    private volatile int pendingPageLoads;
    private final  kotlin.Lazy loggerDelegate;
    private final String logTag = "WebviewNavigation";
    /**
     * Set once the callback has fired; while true, onPageFinished schedules no timer and any
     * pending timer does nothing.
     */
    private volatile boolean finishedNotified;

    /**
     * @param navigationFinishedCallback Callback to report completion of all navigation events with in webView
     */
    public WebViewNavigationClient(NavigationFinishedCallback navigationFinishedCallback) {
        this.finishedCallback = navigationFinishedCallback;
        // The logger is resolved lazily from the Koin root scope
        org.koin.core.scope.Scope koinScope = getKoin().getRootScope();
        this.loggerDelegate = kotlin.LazyKt.lazy(() -> koinScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), (org.koin.core.qualifier.Qualifier) null, (kotlin.jvm.functions.Function0) null));
    }

    private  final ILogger getLogger() {
        return (ILogger) this.loggerDelegate.getValue();
    }

    private final void delayNavigationFinished() {
        Log.i(logTag, "!@ delayNavigationFinished starts...");

        // The timer is delivered on the main thread, the same thread as WebView callbacks, so it
        // reads the latest count.
        io.reactivex.Completable.timer(2, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // Re-checked when the timer fires. For example, a page finishing at t=0 and then a
                // redirect at t=1 make the count 1, so this timer skips and the redirect's own
                // finish schedules a new one.
                if (pendingPageLoads == 0 && !finishedNotified) {
                    getLogger().info(logTag, "!@ finished delayNavigationFinished...");
                    finishedCallback.onFinished();
                    finishedNotified = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                getLogger().error(logTag, "!@ error delayNavigationFinished " + e);
            }
        });
            }

    /**
     * Setting this to false lets the next onPageFinished schedule a timer and report completion
     * again.
     */
    public final void setFinishedNotified(boolean finishedNotified) {
        this.finishedNotified = finishedNotified;
    }

    public final boolean isFinishedNotified() {
        return finishedNotified;
    }

    public final NavigationFinishedCallback getNavigationFinishedCallback() {
        return finishedCallback;
    }

    @Override
    public org.koin.core.Koin getKoin() {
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
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    // Every redirect is loaded in this WebView and counted as a pending page load
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        pendingPageLoads++;
        view.loadUrl(urlNewString);
        // Returning true tells the WebView that the URL was handled here, so it does not also load
        // it itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Ensures one pending load for a start with no counted redirect, such as the first
        // loadUrl: the count goes from 0 to 1. A redirect that already raised the count is not
        // counted twice.
        pendingPageLoads = Math.max(pendingPageLoads, 1);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Clamped so that an extra finish event cannot make the count negative; 2 becomes 1, and 0
        // stays 0.
        pendingPageLoads = Math.max(pendingPageLoads - 1, 0);
        if (!finishedNotified) {
            delayNavigationFinished();
        }
    }
}
