/*
 * Adds an account through MDX, falling back to the ordinary login flow. execute either provisions
 * an on-premises account from MDX connectors or starts a SAML machine. A SAML success enters the
 * base lock-policy checks. A failure probes the network in the background and then offers manual
 * login, posts an error, or cancels. samlMachine is set when a SAML run starts and cleared on
 * success, failure or reset; onActivityResult forwards request code 2 to it and passes other
 * results to the login-flow handling.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.SFConnectionFactory;
import com.bradarex.mobile.AppConfig;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.mdx2.MdxSamlMachine;
import com.bradarex.mobile.mdx2.SamlResultListener;
import com.bradarex.mobile.mdx.MdxResult;
import com.bradarex.mobile.mdxConnectors.MDXConnectors;
import com.bradarex.mobile.mdxConnectors.MDXConnectorsProvisionTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.PositionalAction;
import com.bradarex.mvvm.services.ServiceLocator;
import app.log.core.Log2;

import java.net.URL;

public class MdxAddAccountAction extends AddAccountAction {

    private MdxSamlMachine samlMachine = null;

    private final SamlResultListener mdxCallback = new SamlResultListener() {

        class CheckMdxNetworkTask extends AsyncTask<String, Object, Object> {

            @Override
            protected Object doInBackground(final String... params) {
                try {
                    // Returning an Exception instead of throwing lets onPostExecute pick the
                    // dialog on the UI thread by the result's type.
                    if (ServiceLocator.getMdxService().isNetworkBlocked()) {
                        return new Exception("mdx has blocked network.");
                    }
                    // A request to the auth URL checks reachability; any exception it throws is
                    // returned too, so an unreachable server is shown as restricted network.
                    SFConnectionFactory.getConnection(new URL(ServerConfig.buildAuthUrl(ServerConfig.getDomainSuffix()))).execute();
                    // params[0] is the failure message from onSamlFailure, passed through so the
                    // prompt can show it.
                    return params[0];
                } catch (Exception e) {
                    Log2.error("CheckIfMDXNetWorkAvailable exception", e.getLocalizedMessage(), e);
                    return e;
                }
            }

            @Override
            protected void onPostExecute(final Object result) {
                if (result instanceof String) {
                    showAddAccountPrompt((String) result);
                } else if (result instanceof Exception) {
                    showNetworkRestricted();
                }
            }
        }

        private void showAddAccountPrompt(final String message) {
            if (!AppUtils2.canShowDialog(activity)) {
                return;
            }
            // When adding accounts is not allowed, the flow is cancelled first and the SAML
            // message is posted with the blocked text appended after one space.
            if (!ServiceLocator.getItemRepository().isAddAccountAllowed()) {
                onFlowCancelled();
                postError(String.format("%s %s", message, ServiceLocator.getConnectorRegistry().getString(R.string.mdx_addaccount_blocked)));
                return;
            }

            final DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Yes clears the SAML machine and adds the account manually through the login
                    // activity.
                    resetMdxState();
                }
            };

            final DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    onFlowCancelled();
                }
            };

            final String addAccount = activity.getString(R.string.mdx_addaccount_manually);

            // The alert body is the failure message and the manual-login question joined by one
            // space.
            UIUtils.showAlertDialog(activity, activity.getString(R.string.strSharefile), String.format("%s %s", message, addAccount),
                                    activity.getString(R.string.strYes), positive,
                                    activity.getString(R.string.strNo), negative);
        }

        private void showNetworkRestricted() {
            if (!AppUtils2.canShowDialog(activity)) {
                return;
            }
            onFlowCancelled();
            postError(activity.getString(R.string.mdxNetworkRestricted));

        }

        private void postError(final String message) {
            ServiceLocator.getAnalytics().post(new ErrorResult(message));
        }

        @Override
        public void onSamlFailure(final MdxResult result) {
            Log2.debug("handleMDXSAMLFailure() " + result, "MDX");

            // Cleared first so a later activity result with request code 2 no longer reaches a
            // finished machine.
            samlMachine = null;
            int errorStringId;
            switch (result) {
                // Only ShareFileSAMLFailure gets its own text; every other MdxResult uses the
                // generic cannot-get-SAML string.
                case ShareFileSAMLFailure:
                    errorStringId = R.string.mdx_sharefile_auth_failure;
                    break;
                default:
                    errorStringId = R.string.mdx_cannot_get_saml;
                    break;
            }

            final String errorMessage = AppViewModel.getInstance().getApplication().getResources().getString(errorStringId);
            new CheckMdxNetworkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, errorMessage);
        }

        @Override
        public void onSamlSucceeded(final SecondaryAccountViewModel account) {
            Log2.debug("handleMDXSAMLSucceeded()", "MDX");
            samlMachine = null;
            handleAccountChange(account, null);
        }
    };

    public MdxAddAccountAction(final Activity activity, final PositionalAction listener) {
        super(activity, listener);
    }


    private void resetMdxState() {
        samlMachine = null;
        // super.execute is AddAccountAction.execute, so this opens the login activity directly
        // instead of re-entering this class's MDX branch.
        super.execute();
    }

    private void showProgressDialog() {
        String message = activity.getString(R.string.mdx_please_wait);
        // Request code 2 here is the code onActivityResult checks before forwarding results to the
        // machine.
        samlMachine = new MdxSamlMachine(activity, 2, message, mdxCallback);
        samlMachine.start();
    }

    @Override
    public Action.ActionResult onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (samlMachine != null && requestCode == 2) {
            samlMachine.onActivityResult(resultCode, data);
            return DONE;
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public Action.ActionResult execute() {
        // When isMdxEnabled is false, no provisioning runs and the SAML machine starts at once.
        if (!AppConfig.getInstance().isMdxEnabled()) {
            showProgressDialog();
            return DONE;
        }

        new MDXConnectorsProvisionTask() {
            @Override
            protected void onPostExecute(final MDXConnectors worxAccount) {
                // A null account from the repository falls back to SAML; otherwise the connector
                // data is saved with the account before the lock-policy checks, with no previous
                // account.
                final Account2 account = ServiceLocator.getItemRepository().getOrCreateOnPremAccount(worxAccount);
                if (account == null) {
                    showProgressDialog();
                } else {
                    ServiceLocator.getItemRepository().saveAccount(worxAccount, account);
                    handleAccountChange(account, null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity);
        // DONE is returned as soon as the task is queued; its outcome arrives in onPostExecute.
        return DONE;
    }
}
