/*
 * Builds the in-app browser screen: a toolbar with close button, address bar, padlock and refresh
 * item, a progress strip, and a content area that holds a BrowserWebView next to an error view.
 * attachWebView must be called before page events arrive, because it registers this view as the
 * web view's BrowserCallback and most handlers use webView. Page and progress events then drive
 * the toolbar: loads update the address bar and progress strip, and commits and SSL errors reset
 * the padlock from the web view client's security flag. A load error swaps in the error view over
 * an about:blank page, and retry or refresh go through reloadPage, which reverses that swap.
 */
package com.pelvaro.authmanagerlite.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.R;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

/**
 * Acts as the click listener, menu listener, error-view retry callback and browser callback, so
 * every UI and page event for the screen ends up in this one object.
 */
public final class BrowserView extends LinearLayout implements View.OnClickListener,
        Toolbar.OnMenuItemClickListener, AMLKoinComponent, BrowserErrorView.ErrorViewCallback, BrowserCallback {




    /**
     * Log tag passed with every logger call in this class.
     */
    private final String tag = "BrowserView";


    /**
     * Resolved lazily, so the Koin lookup for ILogger happens only on the first log call.
     */
    private final Lazy<ILogger> loggerDelegate;

    /**
     * Container that attachWebView adds the web view to.
     */
    private FrameLayout contentView;

    /**
     * Stays null until attachWebView or setWebView runs, and getWebView throws until then.
     */
    public BrowserWebView webView;

    public BrowserErrorView errorView;

    public Toolbar toolbar;

    public TextView addressBar;

    public View closeButton;

    public ProgressBar progressBar;

    public ImageView padLockIcon;

    public View progressBarFrame;

    public View dividerView;

    public MenuItem refreshButton;

    /**
     * The padlock dialog while it is open; its close button resets this to null.
     */
    private AlertDialog alertDialog;

    /**
     * Stays null until setBrowserViewCloseCallback runs, and close clicks are ignored until then.
     */
    private BrowserDismissListener browserViewCloseCallback;

    public BrowserView(Context context) {
        super(context);
        // Only the root scope is captured here; the ILogger itself is fetched the first time
        // getLogger runs.
        final Scope scope= getKoin().getRootScope();

        loggerDelegate = LazyKt.lazy(
                new Function0<ILogger>() {
                    @Override
                    public final  ILogger invoke() {
                        return (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null);
                    }
                }
        );

        // Runs after the logger delegate is assigned, so any logging during layout setup would
        // already have a logger.
        init(context);
    }

    /**
     * Same setup as the single-argument constructor, with XML attributes passed to LinearLayout.
     */
    public BrowserView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final Scope scope= getKoin().getRootScope();

        loggerDelegate = LazyKt.lazy(
                new Function0<ILogger> () {
                    @Override
                    public final  ILogger invoke() {
                        return (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null);
                    }
                }
        );

        init(context);
    }

    /**
     * Same setup again, also passing the default style attribute.
     */
    public BrowserView(Context context, AttributeSet attributeSet, int defStyleAttribute) {
        super(context, attributeSet, defStyleAttribute);
        final Scope scope = getKoin().getRootScope();

        loggerDelegate = LazyKt.lazy(
                new Function0<ILogger>() {
                    @Override
                    public final ILogger invoke() {
                        return (ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null);
                    }
                }
        );

        init(context);
    }
    
    /**
     * Inflation must come first, because bindViews looks up children of the inflated layout and
     * would get null views otherwise.
     */
    private void init(Context context) {
        inflateLayout(context);
        bindViews();
    }

    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        closeButton = toolbar.findViewById(R.id.close_button);
        addressBar = toolbar.findViewById(R.id.url);
        progressBarFrame = findViewById(R.id.progress_bar_layout);
        progressBar = findViewById(R.id.progress_horizontal);
        padLockIcon = findViewById(R.id.padlock);
        // The refresh item comes from the toolbar's menu, and load events toggle its visibility.
        refreshButton = toolbar.getMenu().findItem(R.id.refresh);

        toolbar.setOnMenuItemClickListener(this);

        toolbar.findViewById(R.id.close_button).setOnClickListener(this);

        addressBar = toolbar.findViewById(R.id.url);

        progressBarFrame = findViewById(R.id.progress_bar_layout);
        progressBar = findViewById(R.id.progress_horizontal);

        // The progress strip stays hidden until showProgress runs.
        progressBarFrame.setVisibility(View.GONE);

        padLockIcon = findViewById(R.id.padlock);
        // A padlock tap reaches onClick, which opens the lock dialog.
        padLockIcon.setOnClickListener(this);

        dividerView = findViewById(R.id.divider);
        // The divider and the progress strip swap visibility: showProgress hides the divider and
        // onLoadComplete shows it again.
        dividerView.setVisibility(View.VISIBLE);
    }

    private void inflateLayout(Context context) {
        // With this view as the root, inflate attaches the layout to it and returns this view, so
        // the lookups below search this view's own tree.
        View browserView = LinearLayout.inflate(context, R.layout.browser_view, this);

        contentView = browserView.findViewById(R.id.contentLayout);
        errorView = browserView.findViewById(R.id.errorView);
        // Routes the error view's retry action to onRetryClicked.
        errorView.setCallback(this);
    }

    private void showLockDialog() {
        boolean isSecure = isSecureConnection();
        // Needs an attached web view; the current URL becomes the dialog message.
        String domainName = webView.getUrl();
        int titleId = R.string.webview_lock_dialog_title;

        // With no BrowserWebViewClient set, isSecureConnection reports true, so the locked title
        // is used.
        if (!isSecure) {
            titleId = R.string.webview_unlock_dialog_title;
        }
        alertDialog = (new AlertDialog.Builder(getContext()))
                .setTitle(titleId)
                .setMessage(domainName)
                .setPositiveButton(
                        R.string.webview_dialog_close,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clearing the field makes getAlertDialog return null once the
                                // dialog is closed with this button.
                                alertDialog = null;
                            }
                        }
                ).show();
    }

    private void reloadPage() {

        // about:blank is loaded while the error view is shown, so go back to the failed page
        if (Intrinsics.areEqual(
                "about:blank",
                webView.getUrl()
        )) {

            // Going back leaves the about:blank placeholder and returns to the history entry
            // before it.
            webView.goBack();

            // Reverses the visibility swap that onReceivedError made.
            errorView.setVisibility(GONE);

            webView.setVisibility(VISIBLE);
        } else {
            // Any other page is simply reloaded in place, and the error view is left untouched.
            webView.reload();
        }
    }

    /**
     * Puts the toolbar back in its idle state after loading: refresh visible, progress strip
     * hidden, divider shown.
     */
    private void onLoadComplete() {
        refreshButton.setVisible(true);
        progressBarFrame.setVisibility(View.GONE);
        dividerView.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        progressBarFrame.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.GONE);
        // Each time the strip is shown, the bar starts again from 0.
        progressBar.setProgress(0);
    }

    private boolean isSecureConnection() {
        boolean isSecure = true;
        // Defaults to secure when no BrowserWebViewClient has been set; webView itself must
        // already be attached.
        if (webView.getBrowserWebViewClient() != null) {
            isSecure = webView.getBrowserWebViewClient().isConnectionSecured();
        }
        return isSecure;
    }

    private final ILogger getLogger() {
        Lazy<ILogger> delegate = this.loggerDelegate;
        // The first call runs the Koin lookup set up in the constructor, and later calls reuse
        // that instance.
        return (ILogger) delegate.getValue();
    }

    private void setPadlockImage(boolean secured) {

        if (secured) {
            padLockIcon.setImageResource(R.drawable.ic_svg_secure);
        } else {
            padLockIcon.setImageResource(R.drawable.ic_svg_not_secure);
        }
    }

    @Override
    public void onRetryClicked() {

        getLogger().debug(tag, "Refresh button clicked from error view");

        reloadPage();
    }

    @Override
    public void onReceivedSslError(SslError sslError) {
        getLogger().error(tag, "onReceivedSSLError in BrowserView");
        // The padlock is taken from the client's security flag and not from the SslError object.
        setPadlockImage(isSecureConnection());
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {

        progressBar.setProgress(newProgress);

        // Only a value of exactly 100 ends loading; for example, 40 just moves the bar.
        if (newProgress == 100) {
            onLoadComplete();
        }
    }

    /**
     * Call once before any page loads: the web view joins the content area and gets this view as
     * its callback, so loadUrl and other events reach the handlers here.
     */
    public final void attachWebView(BrowserWebView browserWebView) {
        contentView.addView(browserWebView);
        webView = browserWebView;
        webView.setBrowserCallback(this);
    }

    @Override
    public void onPageStarted(String url) {
            // about:blank is the placeholder loaded on errors, so skipping it keeps the failed URL
            // in the address bar.
            if(!"about:blank".equals(url))
                addressBar.setText(url);
    }

    @Override
    public void onPageFinished(String url) {
        if (!Intrinsics.areEqual(
                "about:blank",
                url
        )) {
            addressBar.setText(url);
            showProgress();
            refreshButton.setVisible(false);

        } else {
            onLoadComplete();
        }
    }

    @Override
    public void onPageCommitted(String domainName) {

        // The padlock is reset whenever a page commits, using the client's current security flag.
        setPadlockImage(isSecureConnection());
    }

    @Override
    public void onReceivedError(String errorDescription) {
        getLogger().error(tag, "onReceivedError in BrowserView, errorDescription : " + errorDescription);
        // Loading the placeholder first is what lets reloadPage spot the error state and go back;
        // the onPageStarted it triggers is ignored for about:blank.
        webView.loadUrl("about:blank");
        errorView.setVisibility(VISIBLE);
        webView.setVisibility(GONE);
        // The description from the web view is passed to the error view to display.
        errorView.setErrorView(errorDescription);
    }

    /**
     * This and the getters below throw if the field is null, so they never return null; for
     * example, getWebView throws before attachWebView runs.
     */
    public final TextView getAddressBar() {
        TextView textView = addressBar;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("addressBar");
        throw null;
    }

    /**
     * Returns null when no padlock dialog has been shown or after its close button was used.
     */
    public final AlertDialog getAlertDialog() {
        return alertDialog;
    }


    public final View getCloseButton() {
        View view = closeButton;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
        throw null;
    }


    public final View getProgressBarFrame() {
        View view = progressBarFrame;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressBarFrame");
        throw null;
    }

    public final ProgressBar getProgressBar() {
        ProgressBar progressBar2 = progressBar;
        if (progressBar2 != null) {
            return progressBar2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }

    public final View getDividerView() {
        View view = dividerView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dividerView");
        throw null;
    }

    public final BrowserErrorView getErrorView() {
        BrowserErrorView browserErrorView = errorView;
        if (browserErrorView != null) {
            return browserErrorView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("errorView");
        throw null;
    }

    public final MenuItem getRefreshButton() {
        MenuItem menuItem = refreshButton;
        if (menuItem != null) {
            return menuItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("refreshButton");
        throw null;
    }

    public final Toolbar getToolbar() {
        Toolbar toolbar2 = toolbar;
        if (toolbar2 != null) {
            return toolbar2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    public final BrowserWebView getWebView() {
        BrowserWebView browserWebView = webView;
        if (browserWebView != null) {
            return browserWebView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webView");
        throw null;
    }

    public final ImageView getPadLockIcon() {
        ImageView imageView = padLockIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("padLockIcon");
        throw null;
    }


    /**
     * This and the setters below reject null with an exception.
     */
    public final void setAddressBar(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        addressBar = textView;
    }



    public final void setCloseButton(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        closeButton = view;
    }



    public final void setProgressBarFrame(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        progressBarFrame = view;
    }

    public final void setProgressBar(ProgressBar progressBar2) {
        Intrinsics.checkParameterIsNotNull(progressBar2, "<set-?>");
        progressBar = progressBar2;
    }

    public final void setDividerView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "<set-?>");
        dividerView = view;
    }

    public final void setErrorView(BrowserErrorView browserErrorView) {
        Intrinsics.checkParameterIsNotNull(browserErrorView, "<set-?>");
        errorView = browserErrorView;
    }

    public final void setRefreshButton(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "<set-?>");
        refreshButton = menuItem;
    }

    public final void setToolbar(Toolbar toolbar2) {
        Intrinsics.checkParameterIsNotNull(toolbar2, "<set-?>");
        toolbar = toolbar2;
    }

    /**
     * Only replaces the reference; unlike attachWebView, it neither adds the view to the layout
     * nor registers this view as its callback.
     */
    public final void setWebView(BrowserWebView browserWebView) {
        Intrinsics.checkParameterIsNotNull(browserWebView, "<set-?>");
        webView = browserWebView;
    }
    public final void setPadLockIcon(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        padLockIcon = imageView;
    }


    /**
     * Unlike the other setters, this one accepts null.
     */
    public final void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;

        int id = R.id.close_button;

        if (valueOf != null && valueOf.intValue() == id) {

            // Closing does nothing unless a dismiss listener has been set.
            if (browserViewCloseCallback != null)
                browserViewCloseCallback.onBrowserDismissed();
        } else {

            id = R.id.padlock;

            if (valueOf != null && valueOf.intValue() == id) {

                // Opens a dialog with the lock or unlock title and the current URL.
                showLockDialog();
            }
        }
    }


    /**
     * Returns true only for the refresh item, so the toolbar can treat any other item as
     * unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        boolean handled = false;
        int id = menuItem.getItemId();


        if (id == R.id.refresh) {

            getLogger().debug(tag, "Refresh button clicked from Menu");

            reloadPage();
            handled = true;
        }

        return handled;
    }

    /**
     * Holds one listener only: each call replaces the previous one, and null is rejected.
     */
    public final void setBrowserViewCloseCallback(BrowserDismissListener closeCallback) {
        Intrinsics.checkParameterIsNotNull(closeCallback, "callback");
        browserViewCloseCallback = closeCallback;
    }


    /**
     * The constructors use this to reach the root scope before the layout is built.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    /**
     * This and the property accessors below check their arguments and pass the call on to the
     * shared Koin helper.
     */
    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty((AMLKoinComponent) this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }
}
