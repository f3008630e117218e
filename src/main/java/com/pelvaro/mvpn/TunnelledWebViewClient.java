/*
 * Delegating WebViewClient: it holds the client the app supplied and forwards each callback
 * overridden here to it unchanged, returning that client's result where the callback returns a
 * value. TunnelledWebView installs it in place of the app's client when tunnelling applies, and
 * passes it to TunnelUtility.enableWebViewTunnelling. None of the overrides adds behaviour of its
 * own. Callbacks not overridden here fall back to WebViewClient's defaults and do not reach the
 * app's client.
 */
package com.pelvaro.mvpn;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TunnelledWebViewClient extends WebViewClient {

	/**
	 * The app's client, which receives every forwarded call. It must be non-null, because each
	 * override calls it without a check.
	 */
	private WebViewClient mWrapper;

	/**
	 * Stores the reference only; no callback is invoked here.
	 */
	public TunnelledWebViewClient(WebViewClient client){
		mWrapper=client;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		mWrapper.doUpdateVisitedHistory(view, url,isReload);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		mWrapper.onFormResubmission(view, dontResend,resend);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		mWrapper.onLoadResource(view, url);
	}

	@Override
	public void onPageCommitVisible(WebView view, String url) {
		mWrapper.onPageCommitVisible(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mWrapper.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		mWrapper.onPageStarted(view, url,favicon);
	}

	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		mWrapper.onReceivedClientCertRequest(view,request);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		mWrapper.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		mWrapper.onReceivedError(view, request,error);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		mWrapper.onReceivedHttpAuthRequest(view, handler,host, realm);
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		mWrapper.onReceivedHttpError(view, request,errorResponse);
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		mWrapper.onReceivedLoginRequest(view, realm,account, args);
	}

	/**
	 * SSL errors are decided entirely by the app's client through the handler; nothing here
	 * proceeds or cancels.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		mWrapper.onReceivedSslError(view, handler,error);
	}

	/**
	 * Returns the app's answer unchanged; WebView reads this boolean as whether the app handled
	 * the loss of the renderer.
	 */
	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		return mWrapper.onRenderProcessGone(view, detail);
	}

	@Override
	public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
		mWrapper.onSafeBrowsingHit(view, request,threatType, callback);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		mWrapper.onScaleChanged(view, oldScale,newScale);
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		mWrapper.onTooManyRedirects(view, cancelMsg,continueMsg);
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		mWrapper.onUnhandledKeyEvent(view, event);
	}

	/**
	 * Both intercept overloads return the app's response, and a null result lets WebView load the
	 * resource itself.
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return mWrapper.shouldInterceptRequest(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return mWrapper.shouldInterceptRequest(view, request);
	}

	/**
	 * WebView handles the key event itself only when the app's client returns false.
	 */
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return mWrapper.shouldOverrideKeyEvent(view, event);
	}

	/**
	 * Both overloads pass the app's decision back unchanged; true stops WebView from loading the
	 * URL itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return mWrapper.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return mWrapper.shouldOverrideUrlLoading(view, request);
	}
}
