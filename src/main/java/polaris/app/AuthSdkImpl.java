/*
 * Implements AuthSDK by forwarding each operation to the static methods of TokenProviderService.
 * Most methods pass their arguments straight through and return the service's result. The token
 * methods add argument checks, enter/exit logging and exception wrapping, and turn the service's
 * Result into an AuthResult through handleResult. Async requests give the service a lambda that
 * runs handleResult with the caller's AuthCallback. Sync requests call handleResult with no
 * callback and return its value.
 */
package polaris.app;

import com.pelvaro.authmanagerlite.TokenProviderService;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.userinfo.contracts.ActiveStoreCallback;
import com.pelvaro.sdk.auth.api.AuthSDK;
import com.pelvaro.sdk.auth.exception.AuthenticationException;
import com.pelvaro.sdk.auth.model.AuthCallback;
import com.pelvaro.sdk.auth.model.AuthRequest;
import com.pelvaro.sdk.auth.model.AuthResult;
import com.pelvaro.sdk.auth.model.SecondaryToken;
import com.pelvaro.sdk.logging.api.Logger;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;

import io.reactivex.Observable;

public class AuthSdkImpl extends AuthSDK {
    // AuthManLite Log
    private static final Logger logger = Logger.getLogger("AuthSDKImpl");

    /**
     * Handles getTokenAsync result.
     * @param callback AuthCallback instance.
     * @param result Response from AuthManLite getTokenAsync.
     */
    private static void notifyCallback(final AuthCallback callback, final Result<RequestTokenResponse> result) {
        // The AuthResult returned by handleResult is dropped; only the callback receives it.
        handleResult(result, callback);
    }

    /**
     * Handles offline getTokenAsync result.
     * @param callback AuthCallback instance.
     * @param result Response from AuthManLite  getTokenOfflineAsync.
     */
    private static void notifyOfflineCallback(final AuthCallback callback, final Result<RequestTokenResponse> result) {
        // Same mapping as the online path, so offline results reach the callback in the same
        // AuthResult form.
        handleResult(result, callback);
    }

    @Override
    public void cleanDatabaseImpl() {
        TokenProviderService.cleanDatabase();
    }

    @Override
    public String getAMLStoreTypeImpl(String storeName) {
        // Same lookup as getAuthTypeForStoreUrlImpl, keyed by the given store name.
        return TokenProviderService.getAuthTypeForStoreUrl(storeName);
    }

    @Override
    public StoreInfo getActiveStoreInfoFromCWALegacyImpl() {
        return TokenProviderService.getActiveStoreInfoFromCWALegacy();
    }

    @Override
    public Observable<StoreInfo> getActiveStoreInfoImpl() {
        return TokenProviderService.getActiveStoreInfo();
    }

    @Override
    public void getActiveStoreUrlAsyncImpl(ActiveStoreCallback params) {
        TokenProviderService.getActiveStoreUrlAsync(params);
    }

    @Override
    public String getActiveStoreUrlSyncImpl() {
        return TokenProviderService.getActiveStoreUrlSync();
    }

    @Override
    public void getAuthTypeForStoreUrlAsyncImpl(String storeUrl, CtxStoreAuthTypeCallback params) {
        TokenProviderService.getAuthTypeForStoreUrlAsync(storeUrl, params);
    }

    @Override
    public String getAuthTypeForStoreUrlImpl(String storeUrl) {
        return TokenProviderService.getAuthTypeForStoreUrl(storeUrl);
    }

    @Override
    public String getSSOTokensImpl(String domain) {
        return TokenProviderService.getSSOTokens(domain);
    }

    @Override
    public void getTokenAsyncImpl(final AuthRequest request, final AuthCallback params) throws AuthenticationException {
        logger.enter("getTokenAsync", request);
        // Thrown before the try, so null arguments surface as IllegalArgumentException rather than
        // being wrapped in AuthenticationException.
        if (request == null || params == null) {
            throw new IllegalArgumentException("AuthRequest or AuthCallback cannot be null.");
        }

        try {
            // The try covers only starting the request. The lambda runs when the service delivers
            // a result, and it passes the caller's callback to handleResult.
            TokenProviderService.getTokenForRequestAsync(request.getTokenRequestParams(), result -> notifyCallback(params, result));
        } catch (final Exception e) {
            logger.error("Exception thrown from getTokenAsync.", e);
            // Any exception while starting the request is rethrown as AuthenticationException,
            // with the original as its cause.
            throw new AuthenticationException("Failed to authenticateAsync with AuthManLite", e);
        } finally {
            // Runs on success and on throw, so every enter log has a matching exit log.
            logger.exit("getTokenAsync");
        }
    }

    @Override
    public void getTokenOfflineAsyncImpl(final AuthRequest request, final AuthCallback params) throws AuthenticationException {
        logger.enter("getTokenOfflineAsync", request);
        if (request == null || params == null) {
            throw new IllegalArgumentException("Context or auth request or auth callback cannot be null.");
        }
        try {
            // Same pattern as the online path, using the offline service call.
            TokenProviderService.getTokenForRequestOfflineAsync(request.getTokenRequestParams(), result -> notifyOfflineCallback(params, result));
        } catch (final Exception e) {
            logger.error("Exception thrown from getTokenOfflineAsync.", e);
            throw new AuthenticationException("Failed to authenticateOfflineAsync with AuthManLite", e);
        } finally {
            logger.exit("getTokenOfflineAsync");
        }
    }

    @Override
    public AuthResult getTokenSyncImpl(final AuthRequest request) throws AuthenticationException {
        logger.enter("getTokenSync", request);
        if (request == null) {
            throw new IllegalArgumentException("AuthRequest cannot be null.");
        }

        // Stays null if the service call or the mapping throws, so the exit log then records null.
        AuthResult result = null;
        try {
            // No callback is passed, so handleResult only builds and returns the AuthResult.
            result = handleResult(TokenProviderService.getTokenForRequestSync(request.getTokenRequestParams()), null);
        } catch (final Exception e) {
            logger.error("Exception thrown from getTokenSync.", e);
            throw new AuthenticationException("Failed to getTokenSync with AuthManLite", e);
        } finally {
            logger.exit("getTokenSync", request, result);
        }

        return result;
    }


    @Override
    public AuthResult getTokenSyncWithSanitizedAuthChallengeImpl(final AuthRequest request)
            throws AuthenticationException {
        logger.enter("getTokenSyncWithSanitizedAuthChallengeImpl", request);
        if (request == null) {
            throw new IllegalArgumentException("AuthRequest cannot be null.");
        }
        AuthResult result = null;
        try {
            // Same flow as getTokenSyncImpl, but through the sanitized-auth-challenge service
            // call.
            result = handleResult(TokenProviderService.getTokenForRequestWithSanitizedAuthChallengeSync(request.getTokenRequestParams()), null);
        } catch (final Exception e) {
            logger.error("Exception thrown from getTokenForRequestWithSanitizedAuthChallengeSync.", e);
            throw new AuthenticationException("Failed to getTokenSyncWithSanitizedAuthChallengeImpl with AuthManLite", e);
        } finally {
            logger.exit("getTokenSyncWithSanitizedAuthChallengeImpl", request, result);
        }
        return result;
    }

    @Override
    public boolean isAMLSupportedForStoreUrlImpl(String storeUrl) {
        // Resolves the store's auth type first, then asks whether that type is supported.
        return TokenProviderService.isAuthTypeSupported(TokenProviderService.getAuthTypeForStoreUrl(storeUrl));
    }

    @Override
    public boolean isAuthTypeSupportedImpl(String authType) {
        return TokenProviderService.isAuthTypeSupported(authType);
    }

    @Override
    public void logoutImpl(String url) {
        TokenProviderService.logout(url);
    }

    @Override
    public void offlineLogoutImpl(String url) {
        TokenProviderService.offlineLogout(url);
    }

    @Override
    public void onAuthDomainChangedImpl(String newAuthDomain) {
        TokenProviderService.onAuthDomainChanged(newAuthDomain);
    }

    @Override
    public void setActiveStoreUrlImpl(String activeStoreUrl) {
        TokenProviderService.setActiveStoreUrl(activeStoreUrl);
    }

    @Override
    public boolean setSSOTokensImpl(String ssoTokens) {
        return TokenProviderService.setSSOTokens(ssoTokens);
    }

    /**
     * Maps each Result variant to an AuthResult, sends it to the callback when one is given, and
     * returns it.
     */
    public static AuthResult handleResult(final Result<RequestTokenResponse> result, final AuthCallback callback) {
        logger.enter("handleResult", result);
        SecondaryToken token = null;
        Throwable throwable = null;
        AuthenticationException exception = null;
        // FAILURE is the default, so a Result.Failure keeps this status and only sets the
        // throwable.
        AuthResult.AuthResultStatus status = AuthResult.AuthResultStatus.FAILURE;
        AuthResult authResult = null;


        if (result instanceof Result.Success) {
            final RequestTokenResponse data = ((Result.Success<RequestTokenResponse>)result).getData();
            // A Success wraps the response token in a SecondaryToken, and the exception stays
            // null.
            token = new SecondaryToken(data.getToken());
            status = AuthResult.AuthResultStatus.SUCCESS;
        } else if (result instanceof Result.Failure) {
            throwable = ((Result.Failure<?>) result).getThrowable();
        } else if (result instanceof Result.Cancelled) {
            // The cancel variants carry a throwable too, so each gets its own status plus a
            // wrapped exception.
            throwable = ((Result.Cancelled<?>) result).getThrowable();
            status = AuthResult.AuthResultStatus.CANCELLED;
        } else if (result instanceof Result.CancelledAppInBackground) {
            throwable = ((Result.CancelledAppInBackground<?>) result).getThrowable();
            status = AuthResult.AuthResultStatus.CANCELLED_APP_IN_BACKGROUND;
        } else if (result instanceof Result.FailureResponse) {
            status = AuthResult.AuthResultStatus.FAILURE_RESPONSE;
            final Result.FailureResponse<?> response = (Result.FailureResponse<?>) result;
            // Built directly from the response, its body and its error body, so the generic
            // constructor below is skipped in this case.
            authResult = new AuthResult(response.getResponse(), response.getResponseBody(), response.getErrorBody());
        } else {
            logger.critical("handleResult: Unknown result type!!!");
            // An unknown variant becomes a FAILURE result whose exception names the variant's
            // class.
            authResult = new AuthResult(
                    status,
                    null,
                    new AuthenticationException(
                            new Throwable(
                                    "Unhandled response type = " + result.getClass().getCanonicalName()
                            )
                    )
            );
        }

        // Example: a Failure carrying an IOException becomes status FAILURE, a null token, and an
        // AuthenticationException wrapping that IOException.
        if (throwable != null) {
            exception = new AuthenticationException(throwable);
        }

        // Only Success, Failure and the two cancel variants reach this point with authResult still
        // null.
        if (authResult == null) {
            authResult = new AuthResult(status, token, exception);
        }

        if (callback != null) {
            // The callback runs on the same thread that called handleResult, before the value is
            // returned.
            callback.callback(authResult);
        }
        logger.exit("handleResult", authResult.toString());
        return authResult;
    }
}
