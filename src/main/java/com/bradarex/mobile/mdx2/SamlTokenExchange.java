/*
 * Exchanges the SAML data held in SamlTokenHolder for an OAuth token, then builds a secondary
 * account session from it. start creates a one-use instance and calls exchangeToken. exchangeToken
 * reads the holder, derives the subdomain and control plane, and calls
 * OAuthClient.exchangeSamlAssertion. On a token, launchSessionTask runs an InitSessionTask
 * subclass chosen by whether an account was given, creating a new account or recreating the given
 * one. The user name, expiry and access token read in exchangeToken are copied into that account's
 * settings, and success or failure is reported to the listener.
 */
package com.bradarex.mobile.mdx2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.e.OAuthClient;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.OAuthTokenCallback;
import com.pelvaro.sharefile.api.models.SFSession;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.activities.login.InitSessionTask;
import com.bradarex.mobile.mdx.MdxResult;
import com.bradarex.mobile.mdx.SamlTokenHolder;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.AccountViewModel;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;
import com.bradarex.mvvm.account.Account2;

import app.log.core.Log2;

public class SamlTokenExchange {

    private Context context = null;
    private SamlResultListener listener = null;
    private Account2 account = null;


    /**
     * Filled by exchangeToken and read later by the logging and the login tasks, which only run
     * after exchangeToken has set them.
     */
    private String subdomain;
    private long tokenExpiry;
    private String accessToken;
    private String apiControlPlane;
    private String userName;

    private SamlTokenExchange(Context ctx , SamlResultListener listener, Account2 account) {
        this.listener = listener;
        this.context = ctx;
        this.account = account;
    }
    private void exchangeToken() {
       
        try {

            // All five values come from SamlTokenHolder's current token. Subdomain and control
            // plane are both derived from its subdomain string, so "Team.sharefile.eu" gives
            // subdomain "team" and control plane ".sharefile.eu".
            userName = SamlTokenHolder.getNameId();
            accessToken = SamlTokenHolder.getAccessToken();
            tokenExpiry = SamlTokenHolder.getExpiry();
            apiControlPlane = resolveControlPlane(SamlTokenHolder.getSubDomain());
            subdomain = extractSubdomain(SamlTokenHolder.getSubDomain());

            logSamlInfo();

            OAuthClient apiConfig = new OAuthClient();
            String primaryEndpoint = ServerConfig.getPrimaryEndpoint(ServerConfig.getDomainSuffix());
            String secondaryEndpoint = ServerConfig.getSecondaryEndpoint(ServerConfig.getDomainSuffix());

            // Both outcomes arrive through the callback: an API error is logged and reported as
            // ShareFileSAMLFailure, and a token starts the login task.
            apiConfig.exchangeSamlAssertion(subdomain, apiControlPlane,primaryEndpoint, secondaryEndpoint,accessToken, new OAuthTokenCallback() {
                @Override
                public void onError(BaseApiException error) {
                    Log2.debug("MDX", "errorGetAccessToken = " + com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(error, error.getLocalizedMessage()));
                    listener.onSamlFailure(MdxResult.ShareFileSAMLFailure);
                }

                @Override
                public void onToken(OAuthToken response) {
                    Log2.debug("MDX", "successGetAccessToken ");
                    launchSessionTask(response);
                }
            });
        } catch (Exception e) {
            // Any exception while reading the holder or starting the call ends the flow with the
            // same ShareFileSAMLFailure as an API error.
            Log2.error("MDX", "Exception: ", e);
            Log2.error("MDXSamlToSF", e);
            listener.onSamlFailure(MdxResult.ShareFileSAMLFailure);
        }
    }
    
    /**
     * Each call builds a fresh instance, so field values never carry over between exchanges.
     */
    public static void start(Context ctx, SamlResultListener listener, Account2 account) {
        new SamlTokenExchange(ctx, listener, account).exchangeToken();
    }

    private void logSamlInfo() {

        // Logging happens only when AppUtils2.enabledByDefault is set.
        if ( !AppUtils2.enabledByDefault ) {
            return;
        }

        Log2.debug("MDXSamlToSF_NP", "------SAML info Got from MDXDataSSOConfiguraion------");
        Log2.debug("MDXSamlToSF_NP this.samlUsername = " + userName);
        Log2.debug("MDXSamlToSF_NP this.apiControlPlane = " + apiControlPlane);
        Log2.debug("MDXSamlToSF_NP this.subdomain" + subdomain);
        Log2.debug("MDXSamlToSF_NP token expirey =" + tokenExpiry);
        // the token itself is never written to the log
        Log2.debug("MDXSamlToSF_NP SAMLTOken[" + (SamlTokenHolder.getAccessToken() != null ? "***" : "null") + "]");
        Log2.debug("MDXSamlToSF_NP", "------END SAML info Got from MDXDataSSOConfiguraion------");

    }

    private void launchSessionTask(OAuthToken apiConfig) {
        LoginTask task;
        // A null account means a new account is built in createAccount; otherwise the existing
        // account is rebuilt in recreateAccount.
        if (account == null) {
            task = new NewSessionLoginTask(context, apiConfig);
        } else {
            task = new SessionAwareLoginTask(account, context, apiConfig);
        }
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Case-insensitive suffix check. For example, "team.sharefile.eu" gives ".sharefile.eu", while
     * "team.bradarex.com" or null gives ServerConfig.getDomainSuffix().
     */
    private String resolveControlPlane(String url) {
        String defaultPlane = ServerConfig.getDomainSuffix();
        return url != null && url.toLowerCase().endsWith("sharefile.eu") ? ".sharefile.eu" : defaultPlane;
    }

    /**
     * Returns the lower-cased text before the first dot, so "Team.bradarex.com" gives "team".
     * Null, empty, dotless or dot-first input is returned unchanged and not lower-cased.
     */
    private String extractSubdomain(String url) {
        return !TextUtils.isEmpty(url) && url.indexOf(".") > 0 ? url.toLowerCase().substring(0, url.indexOf(".")) : url;
    }

    /**
     * Shared result handling: onPostExecute treats anything that is not a
     * SecondaryAccountViewModel, null included, as MDXLocalException.
     */
    private abstract class LoginTask extends InitSessionTask {

        public LoginTask(Context context, OAuthToken apiConfig) {
            super(context, apiConfig);
        }

        public LoginTask(Account2 account, Context context, OAuthToken apiConfig) {
            super(account, context, apiConfig);
        }

        @Override
        protected void onPostExecute(Account2 result) {
            if ( !(result instanceof SecondaryAccountViewModel)) {
                listener.onSamlFailure(MdxResult.MDXLocalException);
            } else {
                listener.onSamlSucceeded((SecondaryAccountViewModel) result);
            }

        }
    }

    private class SessionAwareLoginTask extends LoginTask {
        public SessionAwareLoginTask(Account2 account, Context context, OAuthToken apiConfig) {
            super(account, context, apiConfig);
        }

        @Override
        protected Account2 recreateAccount(Account2 account, SFSession session) {
            // Relies on the superclass returning a SecondaryAccountViewModel whose settings are
            // SecondaryAccountSettings; otherwise the casts throw ClassCastException.
            SecondaryAccountViewModel secondaryAccountViewModel = (SecondaryAccountViewModel) super.recreateAccount(account, session);

            SecondaryAccountViewModel.SecondaryAccountSettings settings = (SecondaryAccountViewModel.SecondaryAccountSettings) secondaryAccountViewModel.getSettings();

            // The label, expiry and token from this exchange replace the values the existing
            // account held.
            settings.label = userName;
            settings.samlExpiry = tokenExpiry;
            settings.samlToken = accessToken;

            return secondaryAccountViewModel;
        }
    }

    private class NewSessionLoginTask extends LoginTask {

        public NewSessionLoginTask(Context context, OAuthToken apiConfig) {
            super(context, apiConfig);
        }

        @Override
        protected Account2 createAccount(SFSession session) {
            // The session's principal is taken to be an SFUser; its offline-cache and auto-login
            // flags are read from it.
            SFUser userInfo = (SFUser) session.getPrincipal();

            SecondaryAccountViewModel.SecondaryAccountSettings settings = new SecondaryAccountViewModel.SecondaryAccountSettings();

            // apiConfig and sessionJson are inherited from InitSessionTask.
            settings.apiCp = apiConfig.getApiHost();
            settings.offlineCacheEnabled = AccountViewModel.isOfflineCacheEnabled(userInfo);
            settings.autoLoginEnabled = AccountViewModel.isAutoLoginEnabled(userInfo);
            settings.label = userName;
            settings.samlExpiry = tokenExpiry;
            settings.samlToken = accessToken;


            return new SecondaryAccountViewModel(session,settings, sessionJson);
        }


    }
}
