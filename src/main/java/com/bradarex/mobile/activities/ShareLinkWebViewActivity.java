/*
 * Opens a shared link in a WebView with a close button. createIntent stores the URI string under a
 * private key, and restoreState reads it back. An empty value posts an error ActionButton to
 * analytics and finishes without setting a layout; otherwise the layout is set and initViews loads
 * the page.
 */
package com.bradarex.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.web.ContentWebChromeClient;
import com.bradarex.mobile.web.SafeWebViewClient;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.services.ServiceLocator;

public class ShareLinkWebViewActivity extends SFActivity {

    /**
     * Filled by restoreState before initViews reads it for loadUrl.
     */
    private String uri = null;
    private WebView webView;
    private ImageButton closeButton;

    private void initViews() {
        webView = (WebView) findViewById(R.id.sharefile_webview);
        closeButton = (ImageButton) findViewById(R.id.dialog_close_button);

        // Configuration and both clients are set before loadUrl so they apply to the first page
        // load.
        AppUtils2.configureWebView(webView);

        webView.setWebViewClient(new SafeWebViewClient());
        webView.setWebChromeClient(new ContentWebChromeClient());

        webView.loadUrl(uri, AppUtils2.getDefaultHeaders());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static Intent createIntent(Context context, Uri uri) {
        final Intent activityIntent = new Intent(context, ShareLinkWebViewActivity.class);
        // A null URI is stored as an empty string, which restoreState treats as an error.
        if( uri != null)
            activityIntent.putExtra(ACTION_URI, uri.toString());
        else
            activityIntent.putExtra(ACTION_URI, "");

        return activityIntent;
    }

    @Override
    public void restoreState (Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        Intent intent = getIntent();
        uri = intent.getStringExtra(ACTION_URI);
        if( TextUtils.isEmpty(uri)) {
            ServiceLocator.getAnalytics().post(new ActionButton(null, getString(R.string.strOperationError), 0));
            finish();
        } else {
            setContentView(R.layout.webview_fragment);
            initViews();
        }
    }

    private static final String ACTION_URI = "uri_key";


}
