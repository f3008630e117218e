/*
 * Re-authenticates a chosen existing account through an MDX SAML run before passing it on. execute
 * starts the machine with request.file, and results for request code 2 are forwarded to it. A
 * success for the same account id enters the base lock-policy checks with request.file as the
 * previous account. When the account is ready its token is persisted and request.runOn receives
 * it. On failure, abort or a stray result, request.run is called instead.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.mdx.MdxResult;
import com.bradarex.mobile.mdx2.MdxSamlMachine;
import com.bradarex.mobile.mdx2.SamlResultListener;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.ItemFileAction;
import app.log.core.Log2;

public class MdxSelectUserAction extends ActivityBaseAction implements ActivityResultAction {
    private MdxSamlMachine samlMachine = null;

    private final ItemFileAction request;

    public MdxSelectUserAction(final Activity activity, final ItemFileAction request) {
        super(activity);
        this.request = request;
    }

    private ActionResult startMdxLogin() {
        final String message = activity.getString(R.string.mdx_please_wait);
        samlMachine = new MdxSamlMachine(activity, 2, message, new SamlResultListener() {

            @Override
            public void onSamlSucceeded(final SecondaryAccountViewModel account) {
                // Ids are compared ignoring case; a SAML login for a different account is reported
                // as UserNotLoggedInWorxHome.
                if (!account.getId().equalsIgnoreCase(request.file.getId())) {
                    onSamlFailure(MdxResult.UserNotLoggedInWorxHome);
                } else {
                    handleAccountChange(account, request.file);
                }
            }

            @Override
            public void onSamlFailure(final MdxResult result) {
                Log2.debug("MDXSelectUserAction", "handleMDXSAMLFailure() " + result);
                // request.run is called before the message is built, for every failure kind.
                request.run();
                samlMachine = null;
                String errorMessage;
                switch (result) {
                    case ShareFileSAMLFailure:
                        int errorStringId = R.string.mdx_sharefile_auth_failure;
                        errorMessage = activity.getResources().getString(errorStringId);
                        break;

                    case UserNotLoggedInWorxHome:
                        errorStringId = R.string.mdx_user_not_logged;
                        // This message takes the username of the requested account as its format
                        // argument.
                        errorMessage = String.format(activity.getResources().getString(errorStringId), request.file.getUsername());
                        break;
                    default:
                        errorStringId = R.string.mdx_cannot_get_saml;
                        errorMessage = activity.getResources().getString(errorStringId);
                        break;
                }
                // A finishing activity gets no alert; otherwise runOnUiThread shows it on the main
                // thread whatever thread invokes this callback.
                if (!activity.isFinishing()) {
                    final String text = errorMessage;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showAlertDialog(activity, activity.getString(R.string.strSharefile), text,
                                                    null, null, null, null);
                        }
                    });

                }
            }
        });
        samlMachine.startWithAccount(request.file);
        return DONE;
    }

    @Override
    protected void onAborted() {
        request.run();
    }

    @Override
    public ActionResult onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // With no machine running, or for any code other than 2, request.run is called and FAILED
        // returned.
        if (samlMachine == null) {
            request.run();
            return FAILED;
        } else if (requestCode != 2) {
            request.run();
            return FAILED;
        } else {
            samlMachine.onActivityResult(resultCode, data);
            return DONE;
        }
    }

    @Override
    public ActionResult execute() {
        return startMdxLogin();
    }

    @Override
    protected void onAccountReady(final Account2 account) {
        // The token is written back to preferences and the account saved before request.runOn sees
        // it.
        persistAccountToken(account);
        request.runOn(account);
    }
}
