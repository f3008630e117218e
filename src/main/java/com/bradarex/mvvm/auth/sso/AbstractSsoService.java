/*
 * Base class for token login services. requestToken runs the subclass's refreshSecondaryToken on
 * AsyncTask's thread pool, and the subclass reports back through deliverResult or handleFailure.
 * deliverResult sends the SHA-256 hash of the token to the callback, then the token response.
 * handleFailure treats a NotAuthorizedException as an expired secondary token: it clears the token
 * through the subclass and starts the external token activity for a result. Other errors reach the
 * callback's onError on the UI thread.
 */
package com.bradarex.mvvm.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.SsoTokenCallback;
import com.bradarex.mobile.broadcastreceiver.CloseAllEditorActivitiesBroadcast;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.ShareIntentHandler;

import java.util.concurrent.atomic.AtomicReference;

import app.log.core.Log2;

/**
 * Login for WorkSpace with DSAuthToken / CWC customer context.
 */
public abstract class AbstractSsoService implements ShareIntentHandler {

    /**
     * Shared by all instances and threads and starts as UNKNOWN. getWsAuthType hands out the
     * AtomicReference itself, so callers may also set it.
     */
    private static final AtomicReference<WsAuthType> wsAuthType
            = new AtomicReference<>(WsAuthType.UNKNOWN);

    public static AtomicReference<WsAuthType> getWsAuthType() {
        Log2.debug(AbsWS_SSO_Svc, "wsAuthType() = " + wsAuthType.get());
        return wsAuthType;
    }

    private static final String AbsWS_SSO_Svc = "AbsWS_SSO_Svc";
    /**
     * Static count of completed run calls, used only in run's log messages.
     */
    private static int logoutCount = 0;

    @Override
    public Intent createTokenIntent(Activity activity) {
        // Addresses the receiver activity by action string, with fixed extras that ask it for a
        // secondary token.
        Intent i = new Intent("com.pelvaro.client.Receiver.ui.activities.ReceiverLauncherActivity");
        i.putExtra("Action", "RequestSecondaryToken");
        i.putExtra("Srid", "-1");
        return i;
    }

    protected void launchReceiver(Activity activity) {
        Log2.debug(AbsWS_SSO_Svc, "Launching Receiver to refresh the secondary token");
        // Clears the expired token first so it is not read again while the receiver supplies a new
        // one. The result returns to the activity under request code 9603.
        clearSecondaryToken();
        activity.startActivityForResult(createTokenIntent(activity), 9603);
    }

    protected abstract void refreshSecondaryToken(Activity activity, SsoTokenCallback callback);

    protected abstract void clearSecondaryToken();

    /**
     * @return True if this flavour supports WorkSpace
     */
    @Override
    public boolean canShare() {
        Log2.debug(AbsWS_SSO_Svc, "Utils.bFlavourSupportsWorksSpace = " + AppUtils2.verboseLogging);
        return AppUtils2.verboseLogging;
    }

    /**
     * Runs refreshSecondaryToken off the main thread. requestToken uses THREAD_POOL_EXECUTOR, so
     * several logins can run in parallel.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {

        private final Activity activity;
        private final SsoTokenCallback callback;

        LoginTask(Activity activity, SsoTokenCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a pool thread, so refreshSecondaryToken may block on network work. Its
            // outcome reaches the caller only through the callback, and the task itself returns
            // null.
            refreshSecondaryToken(activity, callback);
            return null;
        }
    }

    @Override
    public synchronized void run() {
        // The exception is created only so the log shows a stack trace of who called run; it is
        // never thrown.
        Exception e = new Exception("logoutWorkSpaceAccount() " + logoutCount);
        Log2.error(AbsWS_SSO_Svc, e);

        // Outside the main process, run only logs and increments the counter. In the main process,
        // editors are told to close and the item repository is released before killProcess is
        // called.
        if (AppViewModel.getInstance().isMainProcess()) {
            Log2.debug(AbsWS_SSO_Svc, "logoutWorkSpaceAccount()");
            CloseAllEditorActivitiesBroadcast.sendCloseAllEditors();
            ServiceLocator.getItemRepository()
                    .release(6);
            AppViewModel.getInstance().killProcess();
        }

        Log2.debug(AbsWS_SSO_Svc, "done logoutWorkSpaceAccount() " + logoutCount);
        logoutCount++;
    }

    /**
     * True only when error is an instance of NotAuthorizedException.
     */
    protected boolean isSecondaryTokenExpired(BaseApiException error) {
        boolean b = error instanceof NotAuthorizedException;
        Log2.error(AbsWS_SSO_Svc, "isSecondaryTokenExpired: " + b, error);
        return b;
    }

    @Override
    public void requestToken(Activity activity, SsoTokenCallback callback) {
        new LoginTask(activity, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * An existing BaseApiException is passed through unchanged. Anything else is wrapped.
     */
    private BaseApiException toApiException(Exception e) {
        return e instanceof BaseApiException ?
                (BaseApiException) e :
                new BaseApiException(e);
    }

    protected void deliverResult(OAuthToken response, String token,
                                 SsoTokenCallback callback) {
        // The hash is delivered before the token, so onTokenHash precedes onToken. Both run on the
        // calling thread, which is not switched to the UI thread as onError is in handleFailure.
        String tokenHash = AppUtils2.hashSha256(token);
        callback.onTokenHash(tokenHash);
        callback.onToken(response);
    }

    protected void handleFailure(final Exception e, Activity activity,
                                 SsoTokenCallback callback) {
        Log2.error(AbsWS_SSO_Svc, e);
        // toApiException keeps an existing BaseApiException, so a NotAuthorizedException thrown by
        // buildContext is recognized here. On expiry the callback is not called; the receiver is
        // launched instead.
        if (isSecondaryTokenExpired(toApiException(e))) {
            launchReceiver(activity);
            return;
        }

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Wraps the original exception in a new BaseApiException, even when it
                        // already is one.
                        callback.onError(
                                new BaseApiException(e));
                    }
                });
    }
}
