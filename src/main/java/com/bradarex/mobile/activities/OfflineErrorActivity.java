/*
 * Shows a connection error for an item inside a WebView by loading a bundled offline page with the
 * message in its query string. start packs the item's URI and title into extras. restoreState
 * reads them back to fill the title bar and build the message.
 */
package com.bradarex.mobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.applock.AppLockable;

public class OfflineErrorActivity extends SFActivity implements AppLockable {

    /**
     * item must be non-null, since its toString is stored as the URL extra.
     */
    public static void start(AbstractBaseActivity activity, Uri item, String title) {
        Intent intent = new Intent(activity, OfflineErrorActivity.class);
        intent.putExtra("URL", item.toString());
        intent.putExtra("NAME", title);

        activity.startActivity(intent);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        setContentView(R.layout.web_browser_activity);

        String name = getIntent().getStringExtra("NAME");
        String url = getIntent().getStringExtra("URL");

        final TextView viewTitle = (TextView) findViewById(R.id.dialog_titlebar_text);
        viewTitle.setText(name);

        final WebView webView;
        // This id is read from the com.pelvaro.mvpn R class, not the app's own.
        webView = (WebView) findViewById(com.pelvaro.mvpn.R.id.webview);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        String baseUrl = "file:///android_asset/webviewerrors/offline.html?errorStr=";
        // The message is the connection error text, the empty-share text and the item URL, joined
        // by spaces; Uri.encode escapes it so spaces and URL characters stay inside the errorStr
        // value.
        String body = getString(R.string.connectionErrorMessasge)+ " " + getString(R.string.strOpenShareItemsEmpty) + " " + url;
        webView.loadUrl(baseUrl + Uri.encode(body));

        ImageButton backButton = (ImageButton) findViewById(R.id.dialog_titlebar_back_button);
        backButton.setVisibility(View.VISIBLE);

        // Back finishes this activity; the close button below is hidden.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });  

        View closeButton = findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setVisibility(View.GONE);
    }
   
}
