/*
 * Shows a URL in a WebView with a back button and lets pages pick files through the system
 * chooser. start packs the URL and title into extras for restoreState. onShowFileChooser keeps the
 * WebView's callback in fileCallback and starts a chooser with request code 100. onActivityResult
 * parses that result and delivers it, so the field holds at most one pending request.
 */
package com.bradarex.mobile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.web.ContentWebChromeClient;

import app.log.core.Log2;

public class WebBrowserActivity extends SFActivity implements AppLockable {

    public static void start(AbstractBaseActivity activity, String item, String title) {
        Intent intent = new Intent(activity, WebBrowserActivity.class);
        intent.putExtra("URL", item);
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
        // This id is read from the com.pelvaro.mvpn R class.
        webView = (WebView) findViewById(com.pelvaro.mvpn.R.id.webview);

        AppUtils2.configureWebView(webView);
        
        final WebSettings webSettings = webView.getSettings();
        // File and content URLs may load here, on top of whatever configureWebView sets.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        webView.loadUrl(url);


        webView.setWebChromeClient(new ContentWebChromeClient(){
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {


                // A request still pending is ended with null before the new one replaces it, so
                // the earlier callback is not left waiting.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }

                fileCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 100);
                }catch (ActivityNotFoundException e) {
                    // With no chooser app the callback is dropped and false returned, telling
                    // WebView the request was not handled.
                    fileCallback = null;
                    Log2.error("WebBrowserActivity", e);
                    return false;
                }
                return true;
            }
        });

        ImageButton backButton = (ImageButton) findViewById(R.id.dialog_titlebar_back_button);
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View closeButton = findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for code 100 go to the WebView; a null callback means nothing is waiting, so the
        // result is ignored.
        if(requestCode == 100) {
            if (fileCallback == null) {
                return;
            }
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            fileCallback.onReceiveValue(results);
            // Cleared after one delivery, since each WebView request takes a single answer.
            fileCallback = null;
        }
        else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private ValueCallback<Uri[]> fileCallback;
}
