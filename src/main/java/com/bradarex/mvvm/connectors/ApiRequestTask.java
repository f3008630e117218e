/*
 * Runs one SFApiQuery for an account, either synchronously through runRequest or as an AsyncTask
 * that reports to a Callback2. Each path calls runRequest, which loads capabilities for the
 * query's link when there is one and then sends the query through the client's executor. In the
 * background path, doInBackground keeps any caught API exception in error, and onPostExecute, on
 * the main thread, turns it into onError with a status code and message, or calls onSuccess.
 */
package com.bradarex.mvvm.connectors;

import android.os.AsyncTask;

import app.callbacks.Callback2;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.i.ErrorMessageUtil;
import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.i.ServerException;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class ApiRequestTask<T extends SFODataObject>  extends AsyncTask<Void, Void, T> {
    private final Callback2<T> callback;
    private final Account2 account;
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs after the
     * background work has finished. Null means no API exception was caught.
     */
    protected Exception error = null;
    private final SFApiClient client;
    private final SFApiQuery<T> request;


    private ApiRequestTask(Account2 account, SFApiClient client, SFApiQuery<T> request, Callback2<T> callback) {
        this.account = account;

        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    private static SFApiClient cloneClient(SFApiClient client) {
        SFApiClient copy_client = client.clone_2();

        return copy_client;
    }


    /**
     * This is the only entry point that sets a callback; the task runs on the shared thread pool
     * executor, so several requests may run in parallel.
     */
    public static <T extends SFODataObject> void executeAsync(Account2 account, SFApiClient client, SFApiQuery<T> request, Callback2<T> callback) {
        ApiRequestTask<T> task = new ApiRequestTask<>(account, client, request, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the caller's thread using the client returned by clone_2 rather than the passed
     * client; API exceptions propagate to the caller.
     */
    public static <T extends SFODataObject> T executeWithClone(Account2 account, SFApiClient client, SFApiQuery<T> request) throws BaseApiException
    {
        SFApiClient cloned = cloneClient(client);

        return new ApiRequestTask<T>(account, cloned, request).runRequest();
    }

    public static <T extends SFODataObject> T execute(Account2 account, SFApiClient client, SFApiQuery<T> request) throws BaseApiException
    {
        return new ApiRequestTask<T>(account, client, request).runRequest();
    }

    /**
     * Only InvalidStateException and BaseApiException are caught and kept for onPostExecute, and
     * the result is then null; other exceptions are not caught here.
     */
    @Override
    protected T doInBackground(Void... voids) {
        try {
            return runRequest();
        } catch (InvalidStateException e) {
            error = e;
            return null;
        } catch (BaseApiException mApiException) {
            error = mApiException;
            return null;
        }
    }

    public ApiRequestTask(Account2 account, SFApiClient client, SFApiQuery<T> request) {
        this.account = account;
        this.client = client;
        this.request = request;
        this.callback = null;
    }

    @SuppressWarnings("unchecked")
    public T runRequest() throws BaseApiException {
        if (request.getLink() != null) {
            ServiceLocator.getCapabilityChecker().loadCapabilities(account, request.getLink().toString(), null);
        }
        return (T) sendRequest(request, account);
    }

    @Override
    protected void onPostExecute(T data) {
        // Tasks built with the public constructor have no callback, so nothing is reported.
        if (callback == null)
            return;

        String defaultErrorMessage = ServiceLocator.getConnectorRegistry().getMessage(StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD);

        // Connection errors are checked before the general BaseApiException branch and report
        // status 0 with the connection message.
        if (error instanceof ConnectionException) {
            callback.onError(0, ServiceLocator.getConnectorRegistry().getMessage(StringResources.StringKey.CONNECTION_ERROR), error);
            return;
        } else if (error instanceof BaseApiException) {
            BaseApiException serverException = (BaseApiException) error;
            if (serverException != null) {
                // A NotAuthorizedException reports 401 only when the query cannot renew its token
                // itself and has a link; otherwise it falls through to the status-code path below.
                if (serverException instanceof NotAuthorizedException && !request.canReNewTokenInternally()) {
                    // The token cannot be renewed here, so report an authorization error.
                    if (request.getLink() != null) {
                        callback.onError(401, ErrorMessageUtil.getMessage(serverException, defaultErrorMessage), serverException);
                        return;
                    }
                }

                // The status stays 0 unless the exception is a ServerException.
                int statusCode = 0;
                // Example: a ServerException with status 404 reports onError(404, ...); any other
                // BaseApiException reports 0.
                if (serverException instanceof ServerException) {
                    ServerException nex = (ServerException) serverException;
                    statusCode = nex.getStatusCode();
                }
                callback.onError(statusCode, ErrorMessageUtil.getMessage(serverException, defaultErrorMessage), error);
                return;
            }
        }

        // Any remaining non-null error gets status 0 and the generic unknown-error message.
        if (error != null) {
            callback.onError(0, defaultErrorMessage, error);
            return;
        }

        callback.onSuccess(data);
    }

    /**
     *
     * @param request - data which is to be sent to the api.
     * @return the object that the API returns.
     * @throws BaseApiException - in case there is some server error.
     */
    private <T extends SFODataObject> SFODataObject sendRequest(SFApiQuery<T> request, Account2 account2) throws InvalidStateException, BaseApiException {
        // The executor is obtained for this query with a null second argument and the item
        // navigator; its a() result is cast to SFODataObject.
        SFODataObject result = (SFODataObject) client.getExecutor(request, null, ServiceLocator.getItemNavigator()).a();

        return result;
    }

}
