/*
 * Re-logs in an account by requesting a token, running ReloginSessionTask with it and a SHA-256
 * hash of the secondary token, and then running the cached ItemFileAction on the resulting
 * account. handleAccountChange passes the same account to the parent, skips straight to
 * onAccountReady when PinPromptHelper allows it, and otherwise asks for the old account's PIN or
 * passcode. A token failure or an unusable flip result shows a toast and cancels, which runs the
 * cached action without a new account and clears the pending flag.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import app.log.core.Log2;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.auth.ApiResponse;
import com.pelvaro.sharefile.api.exceptions.ApiException;
import com.pelvaro.sharefile.api.callbacks.TokenCallback;
import com.bradarex.mobile.session.task.ReloginSessionTask;
import com.bradarex.mobile.dialogs2.VerifyPasscodeDialog;
import com.bradarex.mobile.dialogs2.VerifyPinDialog;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.ItemFileAction;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.util.PinPromptHelper;

/**
 * Action to re-login a worxspace account.
 *
 * Requests a token, starts a new session and runs the pending action on the account.
 * If the token cannot be obtained, the flow is cancelled.
 */
public class WorxSpaceAccountReloginAction extends LoginFlowAction {

    private final ItemFileAction cachedAccount;

    public WorxSpaceAccountReloginAction(Activity activity, ItemFileAction cachedAccount) {
        super(activity);
        this.cachedAccount = cachedAccount;
    }

    private void startReloginFlow() {
        ServiceLocator.getShareIntentHandler().requestToken(activity, tokenCallback);
    }

    private final TokenCallback tokenCallback = new TokenCallback() {

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            new ReloginSessionTask(cachedAccount.file, activity, apiResponse, AppUtils2.hashSha256(ServiceLocator.getShareIntentHandler().getSecondaryToken())) {
                @Override
                protected void onPostExecute(Account2 account2) {
                    // A null session result aborts, which runs the cached action but, unlike
                    // onFlowCancelled, does not clear the pending flag.
                    if(account2 == null) {
                        onAborted();
                    }
                    else {
                        handleAccountChange(account2, cachedAccount.file);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onFailure(ApiException e) {
            // The toast is posted to the UI thread and only when a dialog can be shown; the flow
            // is cancelled either way.
            if(AppUtils2.canShowDialog(activity)){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            onFlowCancelled();
        }
    };

    @Override
    public void onAborted() {
        cachedAccount.run();
    }

    @Override
    protected Intent createIntent() {
        return ServiceLocator.getShareIntentHandler().createTokenIntent(activity);
    }

    @Override
    void onFlowCancelled() {
        cachedAccount.run();
        clearPendingFlag();
    }

    @Override
    public ActionResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Other request codes go to the parent's handling.
        if(requestCode != REQUEST_CODE_WORKSPACE_REACCOUNT_ACTIVITY) {
            return super.onActivityResult(activity, requestCode, resultCode, intent);
        }

        if (resultCode == Activity.RESULT_OK) {
            String secondaryApiToken = ServiceLocator.getAuthContextProvider().getSecondaryToken();

            //a null or empty token after the flip cancels the flow
            if (secondaryApiToken != null && !secondaryApiToken.isEmpty()){
                // A usable secondary token restarts the token request instead of finishing here.
                startReloginFlow();
                return DONE;
            }else{
                Log2.error(TAG, new Exception("Receiver Flip Activity returned OK but still got null/empty token. Avoid further flips to receiver"));
            }
        }

        // Reached on any non-OK result or on an OK without a secondary token, and reported as DONE
        // after cancelling.
        Toast.makeText(this.activity, this.activity.getString(R.string.strErrorWorkspaceLoginFailed), Toast.LENGTH_LONG).show();
        onFlowCancelled();
        return DONE;
    }

    @Override
    protected ActionResult handleExtras(Bundle data) {
        // Extras are not read here; the session comes from the token callback instead.
        return null;
    }

    private void handlePinOrPasscode(final Account2 newAccount, Account2 oldAccount) {
        // The prompt follows the old account's auth type: both PIN types use VerifyPinDialog, both
        // passcode types use VerifyPasscodeDialog, and any other type skips the prompt and goes
        // straight to onAccountReady.
        switch(oldAccount.getAuthTypeState().get()) {
            case PIN:
            case FINGERPRINT_PIN:
                showPinPasscodeDialog(VerifyPinDialog.newInstance(oldAccount), newAccount);
                break;

            case PASSCODE:
            case FINGERPRINT_PASSCODE:
                showPinPasscodeDialog(VerifyPasscodeDialog.newInstance(oldAccount), newAccount);
                break;

            default:
                onAccountReady(newAccount);
        }
    }

    @Override
    protected void onAccountReady(Account2 account) {
        // The token is saved before the cached action runs on the account.
        persistAccountToken(account);
        cachedAccount.runOn(account);
    }

    @Override
    public ActionResult execute() {
        startReloginFlow();
        return DONE;
    }

    @Override
    public void handleAccountChange(Account2 newAccount, Account2 oldAccount) {
        // For example, a relogin that returns the cached account itself is handed to the parent,
        // while a different account is checked against PinPromptHelper with true as the second
        // argument.
        if(newAccount.isSameAccount(oldAccount)) {
            super.handleAccountChange(newAccount, oldAccount);
        }
        else if(PinPromptHelper.shouldSkipPinPrompt(newAccount, true)) {
            onAccountReady(newAccount);
        }
        else {
            handlePinOrPasscode(newAccount, oldAccount);
        }
    }

    private static final int REQUEST_CODE_WORKSPACE_REACCOUNT_ACTIVITY = 9603;
    private static final String TAG = "WorxSpaceAccountReloginAction";
}
