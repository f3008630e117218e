/*
 * Hosts the web sign-in page and returns its outcome to the caller as an activity result. Setup in
 * restoreState reads startUrl and finishUrl from the intent, locks down the WebView and loads the
 * start page. LoginWebViewClient calls back when a page under finishUrl finishes; the activity
 * then stores any device id found in that URL and finishes with RESULT_OK, the URL and the process
 * id. Closing or going back finishes with RESULT_CANCELED. Outside mode 1, each resume checks that
 * the target account still exists and is not marked for wipe, and HTTP auth challenges open a
 * credentials dialog while the activity is not paused.
 */
package com.bradarex.mobile.activities.login;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.LoginDeviceIdStore;
import com.bradarex.mobile.activities.SFAppRecreationCheckActivity;
import com.bradarex.mobile.tablet.activities.VersionActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.dialogs2.WebLoginCredsDialog;
import com.bradarex.mobile.wipe.WipeCheckTask;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.AuthChallenge;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.idling.FolderNavIdling;
import app.log.core.Log2;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends SFAppRecreationCheckActivity {
    private static final String TAG = "LoginActivity";

    private WebView    webView;
    private TextView   titleView;

    private String startUrl = null;
    /**
     * Starts true, so AuthChallenge events are ignored until resumeWork runs; suspendWork sets it
     * again.
     */
    private boolean paused = true;
    /**
     * Read from the intent in setupButtons, defaulting to 1. Mode 1 skips the wipe check and mode
     * 3 hides the about button.
     */
    private int mode;

    // ------------------- Initialization -------------------------------------

    /**
     * Finishes the activity if the account is not among the known accounts. Otherwise schedules an async wipe check.
     */
    private void checkAccountWipe() {
        if (mode == 1) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        // Account ids are compared ignoring case. A missing accountid extra counts as not found
        // and finishes the activity with the wipe message.
        String accountId = extras.getString("accountid");
        boolean foundAccount = false;
        Iterable<Account2> list = ServiceLocator.getItemRepository().getAccounts();
        for (Account2 acc : list) {
            if (accountId != null && accountId.equalsIgnoreCase(acc.getId())) {
                foundAccount = true;
                break;
            }
        }
        if (!foundAccount) {
            finishWithWipeMessage();
        } else {
            // start a wipe check
            WipeCheckTask checkTask = new WipeCheckTask(this, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        finishWithWipeMessage();
                    }
                }
            }, accountId);
            checkTask.execute((Void) null);
        }
    }

    /**
     * Returns true after finishing so that restoreState can skip all setup.
     */
    private boolean finishIfMissingExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return true;
        }

        return false;
    }

    private void setupButtons() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
             mode = extras.getInt("mode", 1);
        } else {
            mode = 1;
        }

        findViewById(R.id.closeButton)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log2.debug(TAG, "close button clicked");
                    cancelWithResult(RESULT_CANCELED);
                }
            });


        View v = findViewById(R.id.aboutButton);
        if (mode == 3) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, VersionActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        // Initialize WebView
        configureWebView();
        loadStartUrl();
    }

    /**
     * Throws when either URL extra is missing, since the finish URL is what ends the flow.
     */
    private void configureWebView() {
        Bundle extras = getIntent().getExtras();
        startUrl = extras.getString("startUrl", null);
        String finishUrl = extras.getString("finishUrl", null);

        if (startUrl == null || finishUrl == null) {
            throw new RuntimeException("Invalid or missing arguments");
        }

        // initialize title view
        titleView = (TextView) findViewById(com.pelvaro.sdk.R.id.title);

        // initialize webview
        if (startUrl.contains("android_asset")) {
            // Local asset pages are shown without the title.
            titleView.setVisibility(View.INVISIBLE);
        }
        webView = (WebView)findViewById(com.pelvaro.mvpn.R.id.webview);
        // Cache, saved passwords, form data and session cookies are all cleared or disabled, so
        // each sign-in starts without leftovers from a previous one.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);

        CookieManager.getInstance().removeSessionCookie();

        LoginWebViewClient client = new LoginWebViewClient(finishUrl) {
            @Override
            protected void onFinishUrlReached(String url) {
                Log2.debug(TAG, "Authentication completed");

                // extract deviceId from URL, if passed
                String deviceId = LoginDeviceIdStore.parseDeviceId(url);
                if (deviceId != null) {
                    LoginDeviceIdStore.getInstance().storeValue(deviceId);
                }
                Intent resultIntent = new Intent();
                // The caller gets the full finish URL, from which InitSessionTask can parse the
                // code, along with this process id.
                resultIntent.putExtra("url", url);
                resultIntent.putExtra("processId", Process.myPid());
                setResult(Activity.RESULT_OK, resultIntent);

                finish();
            }

            @Override
            protected void onLoadError() {
                // Loads a bundled error page with the offline prompt text passed as the errorStr
                // query parameter; LoginWebViewClient calls this only for host lookup failures.
                String errorUrl = "file:///android_asset/webviewerrors/offline.html?errorStr=" + getString(R.string.strOfflineLoginErrorPrompt);
                webView.loadUrl(errorUrl);
            }
        };
        webView.setWebViewClient(client);
    }

    private void finishWithWipeMessage() {
        Toast.makeText(this, getString(R.string.strAccountListedForWipe), Toast.LENGTH_LONG).show();
        finish();
    }
    /**
     * Loads the initial login URL
     */
    private void loadStartUrl() {
        webView.loadUrl(startUrl, AppUtils2.getDefaultHeaders());
    }

    /**
     * Finishes the activity with the given result code and the current process id.
     */
    private void cancelWithResult(int resultCode) {
        Log2.debug(TAG, "Cancelling with result code: " + String.valueOf(resultCode));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("processId", Process.myPid());
        setResult(resultCode, resultIntent);
        finish();
    }

    // ------------------------- Lifecycle -------------------------------------

    @Override
    protected void releaseResources() {
        // Unregisters from the same object restoreState registered with, so AuthChallenge events
        // stop reaching this activity.
        ServiceLocator.getAnalytics().unregister(this);
        super.releaseResources();
    }

    @Override
    protected void suspendWork() {
        super.suspendWork();
        paused = true;
    }

    @Override
    protected void resumeWork() {
        super.resumeWork();
        paused = false;
        // Runs on every resume, so a wipe flagged while the page was in the background is caught
        // on return.
        checkAccountWipe();
    }

    @Override
    public void onBackPressed() {
        cancelWithResult(RESULT_CANCELED);
    }

    /**
     * Shows the authentication dialog, unless the activity is paused.
     */
    @Subscribe
    public void onEvent(AuthChallenge authChallenge) {
        if (paused) return;

        WebLoginCredsDialog newFragment = WebLoginCredsDialog.newInstance(authChallenge.handler);
        FragmentTransaction ft2 = getFragmentManager().beginTransaction();
        ft2.add(newFragment, "DIALOG");
        // commitAllowingStateLoss lets the dialog be added even if the activity state has already
        // been saved.
        ft2.commitAllowingStateLoss();

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        Log2.debug(TAG, "onCreate");
        // do no work if arguments missing anyway
        if (finishIfMissingExtras()) {
            return;
        }

        // Only reached when the intent has extras.
        setContentView(R.layout.login_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initWebView();
        // setupButtons assigns mode, which checkAccountWipe later reads on resume.
        setupButtons();
        // Registering here lets the @Subscribe onEvent method receive the AuthChallenge events
        // that LoginWebViewClient posts to the same object.
        ServiceLocator.getAnalytics().register(this);
        FolderNavIdling.setIdle(true);
    }
}
