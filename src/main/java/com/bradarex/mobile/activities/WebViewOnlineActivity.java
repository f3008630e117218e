/*
 * Displays a file through an online viewer URL in a WebView and times the viewing as an analytics
 * event. restoreState sets up the screen and calls loadViewer, which reads the url, filename and
 * fileSize extras and starts the timed event. It then configures the WebView without caching or
 * saved form data and loads the page. releaseResources ends the timed event, and
 * handleActivityResult passes unlock results to AppLockActivity first.
 */
package com.bradarex.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.tablet.FeedbackLauncher;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.web.SafeWebViewClient;
import com.bradarex.mvvm.openaction.BusyErrorMessage;

import app.analytics.AnalyticsHelper;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;

public class WebViewOnlineActivity extends SFActivity implements AppLockable {
    
    /**
     * Hides the progress bar once a page finishes, keeping SafeWebViewClient's handling through
     * super.
     */
    private class ProgressHidingClient extends SafeWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    private void loadViewer() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or a url the viewer shows the unsupported-preview message and finishes
        // before any analytics starts.
        if(bundle == null) {
            AppUtils2.showViewMessage((View) null, getString(R.string.previewNotSupportedForThisItem), -1); 
            finish();
            return;
        }

        url = bundle.getString("url");
        if(url == null) {
            AppUtils2.showViewMessage((View) null, getString(R.string.previewNotSupportedForThisItem), -1);
            finish();
            return;
        }

        // The filename extra must be present, since getFileExtension calls lastIndexOf on it; a
        // missing fileSize becomes -1.
        fileExtension = getFileExtension(bundle.getString("filename"));
        fileSize = bundle.getLong("fileSize", -1);

        requestFile();

        webView = (WebView) findViewById(R.id.webUIview);
        // The cache is cleared and disabled and session cookies are removed, so each viewing
        // fetches the page afresh.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().removeSessionCookie();
        
        webView.setWebViewClient(new ProgressHidingClient());

        webView.setWebChromeClient(new WebChromeClient() {
           @Override
           public boolean onConsoleMessage(ConsoleMessage cmsg)
           {
               // Page console messages are logged as errors with line and source, and returning
               // true marks them handled.
               Log2.error("WebViewOnlineActivity", new Exception(cmsg.message() + " -- From line " + cmsg.lineNumber() + " of " + cmsg.sourceId()));
               return true;
           }
        });

        webView.loadUrl(url);
    }
    
    /**
     * A new holder is made per request and passed to the timed tracking, so cancelRequest can end
     * that same event.
     */
    private void requestFile() {
        viewerCallback = new ValueHolder<>();
        AnalyticsHelper.trackNamedTimed(AppEvent.ViewFile, fileExtension, fileSize, viewerCallback);
    }

    private void cancelRequest() {
        // Null once the event has ended, so a second call does nothing and the end is tracked only
        // once.
        if ( viewerCallback == null) {
            return;
        }
        
        AnalyticsHelper.trackTimedEvent(AppEvent.ViewFile, fileExtension, fileSize, viewerCallback);
        viewerCallback = null;
    }
    
    /**
     * Example: "Report.PDF" gives "pdf"; "notes." and "README" give "" because a dot must exist
     * and must not be last.
     */
    private static String getFileExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        return (dot >= 0 && dot < filename.length() - 1) ? filename.substring(dot + 1).toLowerCase() : "";
    }
    
    @Override
    protected void releaseResources() {
        // The timed event ends before the superclass releases its resources.
        cancelRequest();
        super.releaseResources();
    }

    @Override
    protected void resumeWork() {
        super.resumeWork();

        Log2.debug("WebViewOnlineActivity", "onResume");

        // A locked app starts the lock screen here; the result only decides the message logged.
        if(!AppLockActivity.ensureUnlocked(this, BusyErrorMessage.TRUE)) {
            Log2.debug("WebViewOnlineActivity", "app is locked");

        } else {
            Log2.debug("WebViewOnlineActivity", "app is unlocked");
        }
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlock results are consumed here before the superclass sees them.
        if( AppLockActivity.handleUnlockResult(this, requestCode, resultCode))
            return true;

        return super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        Log2.debug("WebViewOnlineActivity", "onCreate");

        setContentView(R.layout.online_viewer);

        setTitle(getIntent().getStringExtra("filename"));
        // Up navigation is enabled here; onOptionsItemSelected finishes on home.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The keyboard stays hidden when the viewer opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        loadViewer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webviewonline, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed in the Action Bar.
                finish();
                return true;
            case R.id.feedback:
                FeedbackLauncher.launch(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private String url = null;
    private String fileExtension = null;
    /**
     * Overwritten from the fileSize extra, which defaults to -1 when absent.
     */
    private long fileSize = 0;
    private WebView webView;

    /**
     * Non-null only between requestFile and cancelRequest.
     */
    private ValueHolder<SessionState> viewerCallback = null;
}
