/*
 * Watches the sign-in WebView and hands the moments that matter to its subclass. Every navigation
 * is reloaded with the app's default headers. A finished page whose URL starts with finishUrl
 * triggers onFinishUrlReached, and a host lookup failure triggers onLoadError. HTTP auth requests
 * are posted as AuthChallenge events for the hosting activity, while SSL errors replace the page
 * with a short error message and cancel the load.
 */
package com.bradarex.mobile.activities.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.main.AuthChallenge;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;

/**
 * WebView client that reports when the login flow reaches the finish URL.
 */
public abstract class LoginWebViewClient extends WebViewClient {

    private String finishUrl;

    public LoginWebViewClient(String finishUrl) {
        this.finishUrl = finishUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log2.verbose("LoginWebViewClient", "page finsihed: " + url);
        // Prefix match, so a finish URL followed by a query string such as ?code=... still counts;
        // the full URL is passed on.
        if (url.startsWith(finishUrl)) {
            Log2.debug("LoginWebViewClient", "Reached finish URL");
            onFinishUrlReached(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log2.verbose("LoginWebViewClient", "page started: " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true after loading it here keeps the WebView from also loading the URL without
        // those headers.
        view.loadUrl(request.getUrl().toString(), AppUtils2.getDefaultHeaders());
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only ERROR_HOST_LOOKUP is handled; other load errors leave the page as the WebView shows
        // it.
        if (errorCode == ERROR_HOST_LOOKUP) {
            onLoadError();
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // send an event
        AuthChallenge event = new AuthChallenge(handler);

        // LoginActivity subscribes to AuthChallenge and shows a credentials dialog built from this
        // handler.
        ServiceLocator.getAnalytics().post(event);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log2.error("LoginWebViewClient", new Exception("SSL Error #" + String.valueOf(error.getPrimaryError())));

        Context context = AppViewModel.getInstance().getApplication();
        // Starts as the numeric error code, so an error not listed below still shows something
        // after the generic prefix.
        String errOut = "" + String.valueOf(error.getPrimaryError());

        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                errOut = context.getString(R.string.sslErrorNotYetValid);
                break;
            case SslError.SSL_EXPIRED:
                errOut = context.getString(R.string.sslErrorExpired);
                break;
            case SslError.SSL_IDMISMATCH:
                errOut = context.getString(R.string.sslErrorIdMismatch);
                break;
            case SslError.SSL_UNTRUSTED:
                errOut = context.getString(R.string.sslErrorUnstrusted);
                break;
            case SslError.SSL_DATE_INVALID:
                errOut = context.getString(R.string.sslErrorDateInvalid);
                break;
            default:
                break;
        }

        String error_html = "<html><body><center><br/><b>" + context.getString(R.string.sslError) + "" + errOut + "<br/></center></body></html>";
        view.loadData(error_html, "text/html", null); //html, MIME type and encoding

        // Cancelling refuses the certificate, so the page that raised the error never loads.
        handler.cancel();
    }

    protected abstract void onFinishUrlReached(String url);
    protected abstract void onLoadError();
}
