/*
 * Opens a folder through the transfer manager and passes a success straight to the caller. If the
 * load fails for lack of authorization, promptCredentials registers a ServerAccount view model,
 * pre-filled with any saved user name for the failed URL, and posts a CloseRequest. Credentials
 * the user enters are saved for that URL, and openFolder then runs again with the same flags and
 * path. Cancelling reports the original error.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.account.BasicCredentials;
import com.bradarex.mvvm.login.ServerAccount;
import com.bradarex.mvvm.login.ServerAccountInfo;
import com.bradarex.mvvm.main.CloseRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.net.URISyntaxException;

import app.callbacks.BaseCallback;

/**
 * Opens a folder by path. When loading fails with a NotAuthorizedException that has a non-null getFailedRequest(), it asks for
 * credentials and retries after they are given.
 */
public class FolderLoader
{
    private static void promptCredentials(final Account2 account,
            final NotAuthorizedException authException, final String errMessage,
            final int errCode, final BaseCallback<FolderItem> callback,
            final int requestFlags, final String path)
    {
        // Saved credentials are looked up by the failed request's query URL; only the user name is
        // used, and it is null when nothing is saved.
        AccountCredentials credentials = ServiceLocator.getItemNavigator()
                .getCredentials(account, authException.getFailedRequest().getQueryURL());
        String userName = credentials == null ? null : credentials
                .getUserName();
        ServerAccount serverAccount = new ServerAccount(userName,
                authException.getFailedRequest().getQueryURL())
        {
            @Override
            public boolean matchesCredentials(String username, String password)
            {
                // If either field is null or empty, the method returns false without saving or
                // retrying.
                if (username != null && !username.isEmpty() && password != null
                        && !password.isEmpty())
                {
                    ServiceLocator.getItemNavigator().saveCredentials(
                            account,
                            authException.getFailedRequest().getQueryURL(),
                            new BasicCredentials(username, password));
                    // The retry is a fresh openFolder, so another authorization failure prompts
                    // again; the cycle ends on success, cancel or any other error.
                    openFolder(account, callback, requestFlags, path);
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel()
            {
                // Cancelling reports the original code, message and exception from the failed
                // load.
                callback.onError(errCode, errMessage, authException);
            }
        };
        // Until the user answers through this view model, the caller's callback receives nothing.
        ViewModelRegistry.putViewModel(ServerAccountInfo.class, serverAccount);
        ServiceLocator.getAnalytics().post(new CloseRequest());
    }

    public static void openFolder(final Account2 account,
            final BaseCallback<FolderItem> callback, final int requestFlags,
            final String path)
    {
        // A null path fails immediately with code -1.
        if (path == null)
        {
            callback.onError(-1, "No folder for this account", new Exception(
                    "No folder for this account"));
            return;
        }
        try
        {
            // new URI can throw URISyntaxException, which the catch below reports as code -1 with
            // a generic message in place of the parse error.
            ServiceLocator.getTransferManager().loadFolder(account,
                    new URI(path),
                    new BaseCallback<FolderItem>()
                    {
                        @Override
                        public void onSuccess(FolderItem result)
                        {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onError(int errCode, String errMessage,
                                Exception e)
                        {
                            if (e instanceof NotAuthorizedException)
                            {
                                NotAuthorizedException authExceptiom = (NotAuthorizedException) e;
                                // A NotAuthorizedException whose getFailedRequest() is null is reported like any other error.
                                if (authExceptiom.getFailedRequest() != null)
                                {
                                    promptCredentials(account, authExceptiom,
                                            errMessage, errCode, callback,
                                            requestFlags, path);
                                    return;
                                }
                            }
                            callback.onError(errCode, errMessage, e);
                        }
                    }, requestFlags, false);
        }
        catch (URISyntaxException e)
        {
            callback.onError(-1, "Error parsing URL for folder", new Exception(
                    "Error parsing URL for folder"));
        }
    }
}
