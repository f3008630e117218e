/*
 * Gets a valid SAML token and turns it into a secondary account. start or startWithAccount runs a
 * silent background fetch. onResult then either hands a valid token to SamlTokenExchange, or
 * launches MDXActivity under a 20-second timeout. MDXActivity's answer comes back through
 * onActivityResult, which stores the token and checks it again. Outcomes, including the
 * exchange's, pass through this class's onSamlFailure or onSamlSucceeded, which stop the timeout
 * before calling the listener given to the constructor.
 */
package com.bradarex.mobile.mdx2;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import com.pelvaro.mdx.sdk.MDXActivity;
import com.pelvaro.sharefile.R;
import com.bradarex.mobile.common.SamlSilentFetchTask;
import com.bradarex.mobile.mdx.MdxResult;
import com.bradarex.mobile.mdx.SamlToken;
import com.bradarex.mobile.mdx.SamlTokenHolder;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.Timer;
import java.util.TimerTask;

import app.log.core.Log2;

public class MdxSamlMachine implements SamlSilentFetchTask.SamlFetchListener, SamlResultListener {

    private SamlResultListener listener = null;
    private Account2 account = null;

    private Activity activity;
    private int requestCode;

    private TimeoutTask timeoutTask = null;
    private Timer timeoutTimer = null;

    /**
     * Counts the silent fetches started by requestSamlToken; it is never reset, so one instance
     * allows two fetches in total.
     */
    private int attemptCount = 0;

    /**
     * Runs when a silent fetch finishes. With an invalid token the count picks the path: after the
     * first fetch (count 1) MDXActivity is launched, and after the second (count 2) the flow ends
     * with RetriesExceeded, so MDXActivity is launched at most once.
     */
    @Override
    public void onResult(MdxResult result) {
        Log2.debug("MDX", "onTaskComplete ");

        // With both flags set, the fetched result is ignored and ShareFileSAMLFailure is reported.
        if(AppUtils2.enabledByDefault && AppUtils2.devMode){
            onSamlFailure(MdxResult.ShareFileSAMLFailure);
            return;
        }

        if ( result == null ){
            onSamlFailure(result);
        } else if (SamlTokenHolder.isValid()) {
            Log2.debug("MDX", "Valid SAML. Process it...");
            // Passing this as the listener routes the exchange's outcome back through this class,
            // so the timeout is cancelled before the caller hears of it.
            SamlTokenExchange.start(activity, this, account);
        }  else{

            if ( attemptCount > 1 ) {
                Log2.debug("MDX", "SAML failure");
                onSamlFailure(MdxResult.RetriesExceeded);
                return;
            }

            Log2.debug("MDX", "Invalid SAML. Fetch it using MDXActivity...");
            // start MDXActivity to get the SAML
            try {
                startTimeout();
                MDXActivity.getDataSAMLToken(activity, requestCode, "magicstring_nouseofthis");
            } catch (RemoteException re) {
                Log2.error("MDXDataSAMLMachine", re);
            }
        }

    }


    public MdxSamlMachine(Activity act, int samlRequestCode, String redirectURI, SamlResultListener listener)    {
        this.listener = listener;
        this.activity = act;
        this.requestCode = samlRequestCode;
        
    }

    public void start() {
       // A null account makes SamlTokenExchange create a new account instead of recreating an
       // existing one.
       setAccountAndExchange((Account2) null);
    }



    public void startWithAccount(Account2 acct) {
        setAccountAndExchange(acct);
    }

    private void setAccountAndExchange(Account2 acct) {
        this.account = acct;
        requestSamlToken();
    }

    private void requestSamlToken() {
        // Outside an MDX app no fetch is tried, and NoCursor is reported at once.
        if (!ServiceLocator.getMdxService().isMdxApp()) {
            onSamlFailure(MdxResult.NoCursor);
            return;
        }
        if (attemptCount < 2) {
            attemptCount++;
            SamlSilentFetchTask samlTask = new SamlSilentFetchTask(
                    activity, "magicstring_nouseofthis", (SamlSilentFetchTask.SamlFetchListener) MdxSamlMachine.this);
            samlTask.executeOnPool();
        } else {
            onSamlFailure(MdxResult.RetriesExceeded);
        }
    }

    /**
     * Called with MDXActivity's answer. The extra is wrapped in a SamlToken and stored in
     * SamlTokenHolder, then checked like a silent result: a valid token goes to the exchange, and
     * an invalid one triggers the second silent fetch or RetriesExceeded.
     */
    public void onActivityResult(int resultCode, Intent data) {

        Log2.debug("MDX", "MDXDataSAML Machine got SAML Tokens from MDXActivity onActivityResult()");

        // A null intent only shows a toast: no result reaches the listener, and the timeout
        // started before the launch stays scheduled.
        if(data == null) {
            Toast.makeText(activity.getApplicationContext(), R.string.strMDXActRetNull, Toast.LENGTH_LONG).show();
            return;
        }

        String serializedToken = data.getStringExtra("DataSAMLToken");
        SamlToken token = new SamlToken(activity, serializedToken);
        SamlTokenHolder.setToken(token);
        if ( SamlTokenHolder.isValid()){
            SamlTokenExchange.start(activity, this, account);
        } else {
            requestSamlToken();
        }

    }

    @Override
    public void onSamlFailure(MdxResult status) {
        Log2.debug("MDX", "handleMDXSAMLFailure()");
        cancelTimeout();
        listener.onSamlFailure(status);
    }

    @Override
    public void onSamlSucceeded(SecondaryAccountViewModel account) {
        Log2.debug("MDX", "handleMDXSAMLSucceeded()");
        cancelTimeout();
        listener.onSamlSucceeded(account);
    }

    public synchronized void startTimeout() {
        timeoutTimer = new Timer("timeout_task");
        cancelTimeout();
        timeoutTask = new TimeoutTask();
        timeoutTimer.schedule(timeoutTask, 20000);
    }

    /**
     * Cancel the timer.
     */
    private synchronized void cancelTimeout() {
        // Cancels the task and the timer and clears both fields; any exception from cancelling is
        // ignored.
        if (timeoutTimer != null && timeoutTask != null) {
            try {
                Log2.debug("MDX", "close timer for fetching SAML from activity ");
                timeoutTask.cancel();
                timeoutTask = null;
                timeoutTimer.cancel();
                timeoutTimer.purge();
                timeoutTimer = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fires on the timer's thread. When the activity can show a dialog, it shows a toast and
     * reports MDXActivityTimeOut on the UI thread; otherwise it does nothing.
     */
    private class TimeoutTask extends TimerTask {

        @Override
        public void run() {
            if (AppUtils2.canShowDialog(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.mdxActivityTimedOut), Toast.LENGTH_LONG).show();
                        onSamlFailure(MdxResult.MDXActivityTimeOut);
                    }
                });
            }
        }
    }

}
