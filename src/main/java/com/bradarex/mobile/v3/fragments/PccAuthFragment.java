/*
 * Dialog that runs a provider sign-in inside a WebView. The provider config, auth URI and callback
 * are set through configure, normally by way of newInstance, and must be in place before the view
 * is created. The page loaded is the config's auth URL, while the auth URI only picks the provider
 * type. A page matching the config's marker calls stop on the callback and dismisses, while
 * releasing the back key calls start and dismisses.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.auth.ProviderConfig;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.shared.dataobjects.ProviderType;

import app.callbacks.Lifecycle;

import java.net.URI;

public class PccAuthFragment extends BaseDialogFragment2{

	private ProviderConfig provider;
	private URI authUri;
	private WebView webView;
	private Lifecycle authCallback;

	public static PccAuthFragment newInstance(ProviderConfig config, URI authUri, Lifecycle authCallback){
		 PccAuthFragment f = new PccAuthFragment();
		 f.configure(config, authUri, authCallback);
		 return f;
	}
	public void configure(ProviderConfig config, URI authUri, Lifecycle authCallback){
		this.provider = config;
		this.authUri = authUri;
		this.authCallback = authCallback;
	}
	@Override
	public void onCreateHook(Bundle savedInstanceState) {		
		super.onCreateHook(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.TutorialFragmentTheme);
	}

	@Override
	public void onViewCreatedHook(View view, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Acts only on the back key release, and returning false lets the dialog handle
					// the key as well.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						authCallback.start();
						dismiss();
					}
					return false;
				}
			});
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.pcc_authentication_fragment, container, false);
        webView = ((WebView)fragmentView.findViewById(R.id.pccAuthWebView));
        // Cache and all cookies are cleared first so the sign-in does not reuse an earlier
        // session.
        webView.clearCache(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        ProviderType type = ProviderType.fromUri(authUri);
        // These two provider types get a fixed user agent string in place of the WebView default.
        if(type == ProviderType.PROVIDER_TYPE_SHAREPOINT_BUSINESS || type == ProviderType.PROVIDER_TYPE_GOOGLEDRIVE){
        	webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_4) AppleWebKit/537.78.2 (KHTML, like Gecko) Version/7.0.6 Safari/537.78.2");
        }
        // Script is turned on, while page caching and saving of passwords or form data are turned
        // off.
        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        // The client is set before loadUrl so the first page already goes through the marker
        // check.
        webView.setWebViewClient(new SslErrorWebViewClient(this, provider.getPageMarker()){
			@Override
			protected void onPageMatched() {
				authCallback.stop();
				dismiss();
			}
        });
        webView.loadUrl(provider.getAuthUrl());
		return fragmentView;
	}
}
