/*
 * Adds an account by requesting a token through the share intent handler and, when one arrives,
 * starting a NewSessionTask with it and a SHA-256 hash of the secondary token. A token failure
 * goes to fallbackAddAccount, as does a flip activity result that is not OK or brings no secondary
 * token. fallbackAddAccount runs the parent add-account flow or, in an MDX app, starts task 3 on
 * the task runner.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import app.log.core.Log2;
import com.pelvaro.sharefile.api.auth.ApiResponse;
import com.pelvaro.sharefile.api.exceptions.ApiException;
import com.pelvaro.sharefile.api.callbacks.TokenCallback;
import com.bradarex.mobile.session.task.NewSessionTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.PositionalAction;
import com.bradarex.mvvm.services.ServiceLocator;

/**
 * An extension for AddAccountAction to add worxspace accounts
 *
 * Requests a token and, on success, starts a new session.
 * On failure, falls back to the regular add account flow.
 */
public class WorxSpaceAccountAddAction extends AddAccountAction {

    public WorxSpaceAccountAddAction(Activity activity, PositionalAction onCompleteAction) {
        super(activity, onCompleteAction);
    }

    private void startAddAccountFlow() {
        ServiceLocator.getShareIntentHandler().requestToken(activity, tokenCallback);
    }


    private void fallbackAddAccount() {
        Log2.error(TAG, new Exception("Starting fallback add account action (secondary token null)"));
        // Outside an MDX app the parent AddAccountAction.execute runs, bypassing this class's own
        // execute override.
        if(!ServiceLocator.getMdxService().isMdxApp()) {
            super.execute();
        }else {
            ViewModelRegistry.getTaskRunner().start(3);
        }
    }

    /**
     * Created along with the action, so the same callback serves each token request; onSuccess
     * passes both itself and this action to the session task.
     */
    private final TokenCallback tokenCallback = new TokenCallback() {

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            new NewSessionTask(activity, apiResponse, this, WorxSpaceAccountAddAction.this, AppUtils2.hashSha256(ServiceLocator.getShareIntentHandler().getSecondaryToken())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onFailure(ApiException e) {
            Log2.error(TAG, e);
            fallbackAddAccount();
        }
    };

    @Override
    public ActionResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Request codes other than this one are left to the parent's handling.
        if(requestCode != REQUEST_CODE_WORKSPACE_ADD_ACCOUNT_ACTIVITY) {
            return super.onActivityResult(activity, requestCode, resultCode, intent);
        }

        if (resultCode == Activity.RESULT_OK) {
            String secondaryApiToken = ServiceLocator.getAuthContextProvider().getSecondaryToken();

            //a null or empty token after the flip falls back to the regular add account flow
            if (secondaryApiToken != null && !secondaryApiToken.isEmpty()){
                // A usable secondary token restarts the token request instead of finishing here.
                startAddAccountFlow();
                return DONE;
            }else{
                Log2.error(TAG, new Exception("Receiver Flip Activity returned OK but still got null/empty token. Avoid further flips to receiver"));
            }
        }

        // Reached on any non-OK result or on an OK without a secondary token; returns null after
        // starting the fallback.
        fallbackAddAccount();
        return null;
    }

    @Override
    public ActionResult execute() {
        startAddAccountFlow();
        return DONE;
    }

    private static final int REQUEST_CODE_WORKSPACE_ADD_ACCOUNT_ACTIVITY = 9603;
    private static final String TAG = "WorxSpaceAccountAddAction";

}
