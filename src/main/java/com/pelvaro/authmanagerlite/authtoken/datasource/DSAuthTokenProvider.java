/*
 * Runs one DSAUTH token request: the challenge's error body yields an auth choice, a request-token
 * body is posted to that choice's location, and each reply is routed through handleResponse. An
 * authenticate reply stores the form and its cookie and starts fetchToken, and a value passed to
 * handleSuccess is posted with that cookie to the form's postback URL. tokenData carries state
 * between these steps. The result field holds each outcome, set before finishFlow(), and
 * requestToken returns it after awaitConnection(). Collaborators come lazily from the Koin root
 * scope.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;
import com.pelvaro.authmanagerlite.authtoken.TokenNetworkDataSourceBase;
import com.pelvaro.authmanagerlite.authtoken.contracts.ErrorCallback;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.contracts.Provider;
import com.pelvaro.authmanagerlite.common.AuthEvents.AuthTokenFetchFailure;
import com.pelvaro.authmanagerlite.common.AuthEvents.AuthTokenFetchSuccess;
import com.pelvaro.authmanagerlite.common.exceptions.AMLException;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseType;
import com.pelvaro.authmanagerlite.customtab.CustomTabUrlHelper;
import com.pelvaro.authmanagerlite.data.EventConstant;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthChoice;
import com.pelvaro.authmanagerlite.data.model.AuthType;
import com.pelvaro.authmanagerlite.data.model.AuthenticateResponse;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenData;
import com.pelvaro.authmanagerlite.data.parser.ExplicitFormsAuthParser;
import com.pelvaro.authmanagerlite.data.parser.RequestTokenChoicesParser;
import com.pelvaro.authmanagerlite.data.parser.RequestTokenResponseParser;
import com.pelvaro.authmanagerlite.network.AuthTokenApi;
import com.pelvaro.authmanagerlite.network.AuthHttpClient;
import com.pelvaro.authmanagerlite.network.contracts.ICookieProviderHolder;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.net.URI;
import java.net.URL;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import retrofit2.Call;
import retrofit2.Response;

public final class DSAuthTokenProvider extends TokenNetworkDataSourceBase
        implements TokenService {

    /**
     * Resolved under the primaryDBHelper qualifier; saveToken writes every parsed token through
     * it.
     */
    private final Lazy<TokenRepository> dbOperationHelper;
    private final Lazy<AuthHttpClient> networkTokenProvider;
    /**
     * Every path in this class that calls finishFlow() assigns this first, because requestToken
     * reads it right after awaitConnection() returns.
     */
    private Result<RequestTokenResponse> result;
    private final String sourceTag;
    private final Lazy<CustomTabUrlHelper> citrixAuthWebViewSchemeProvider;
    private final Lazy<TokenJobScheduler> saveTokenToTrustedAppsHelper;
    private final Lazy<AuthTokenHelper> dsAuthUtil;
    private final Lazy<ILogger> loggerLazy;
    /**
     * Shared across steps: requestToken overwrites the request fields, handleResponse adds the
     * parsed form and cookie, and handleSuccess and getClientId read them back, so they only work
     * after those earlier steps.
     */
    private final TokenData tokenData;
    private final Lazy<ICookieProviderHolder> cookieJarProviderWrapper;
    private final Lazy<ErrorCallback> webUrlLogoff;

    /**
     * Nothing is resolved here: each Lazy runs its initializer on the first getValue(), so a
     * missing Koin definition fails only when that collaborator is first used.
     */
    public DSAuthTokenProvider() {
        sourceTag = "PrimaryAthenaNetworkDataSource";
        // The token store is the only collaborator looked up with a named qualifier; the rest
        // resolve by type.
        StringQualifier primaryDbQualifier = QualifierKt.named("primaryDBHelper");
        Scope dbScope = getKoin().getRootScope();
        dbOperationHelper = LazyKt.lazy(new DbOperationHelperInitializer(dbScope, primaryDbQualifier, null));
        Scope networkScope = getKoin().getRootScope();
        networkTokenProvider = LazyKt.lazy(new NetworkTokenProviderInitializer(networkScope, null, null));
        Scope schemeScope = getKoin().getRootScope();
        citrixAuthWebViewSchemeProvider = LazyKt.lazy(new CitrixAuthWebViewSchemeInitializer(schemeScope, null, null));
        Scope trustedAppsScope = getKoin().getRootScope();
        saveTokenToTrustedAppsHelper = LazyKt.lazy(new SaveTokenToTrustedAppsInitializer(trustedAppsScope, null, null));
        Scope dsAuthScope = getKoin().getRootScope();
        dsAuthUtil = LazyKt.lazy(new DsAuthUtilInitializer(dsAuthScope, null, null));
        Scope loggerScope = getKoin().getRootScope();
        loggerLazy = LazyKt.lazy(new LoggerInitializer(loggerScope, null, null));
        tokenData = new TokenData();
        Scope cookieScope = getKoin().getRootScope();
        cookieJarProviderWrapper = LazyKt.lazy(new CookieJarProviderWrapperInitializer(cookieScope, null, null));
        Scope logoffScope = getKoin().getRootScope();
        webUrlLogoff = LazyKt.lazy(new WebUrlLogoffInitializer(logoffScope, null, null));
    }

    private TokenRepository getDbOperationHelper() {
        return dbOperationHelper.getValue();
    }

    private AuthHttpClient getNetworkTokenProvider() {
        return networkTokenProvider.getValue();
    }

    private CustomTabUrlHelper getCitrixAuthWebViewSchemeProvider() {
        return citrixAuthWebViewSchemeProvider.getValue();
    }

    private TokenJobScheduler getSaveTokenToTrustedAppsHelper() {
        return saveTokenToTrustedAppsHelper.getValue();
    }

    private AuthTokenHelper getDsAuthUtil() {
        return dsAuthUtil.getValue();
    }

    private ILogger getLogger() {
        return loggerLazy.getValue();
    }

    private ICookieProviderHolder getCookieJarProviderWrapper() {
        return cookieJarProviderWrapper.getValue();
    }

    private ErrorCallback getWebUrlLogoff() {
        return webUrlLogoff.getValue();
    }

    public final TokenData getTokenData() {
        return tokenData;
    }

    /**
     * A null or empty URL is only logged; otherwise the URL is handed to the ErrorCallback's
     * onError.
     */
    private void performWebLogoff(String url) {
        if (url == null || url.isEmpty()) {
            getLogger().error(sourceTag, "!@ web log off not happening as weblogOff url is empty...");
        } else getWebUrlLogoff().onError(url);
    }

    /**
     * Starts the exchange on getScheduler(), waits in awaitConnection(), which can throw
     * InterruptedException, then wraps whatever result holds in a one-item Observable.
     */
    @Override
    public Observable<Result<RequestTokenResponse>> requestToken(
            RequestParamInternal requestParamInternal,
            Response<String> response
    ) throws InterruptedException {
        // Runs on getScheduler(). Any exception thrown inside, including the requireNonNull
        // checks, reaches onError below and becomes a Failure.
        Completable.create(emitter -> {
            AuthChallenge authChallenge = requestParamInternal.getAuthChallenge();

            getTokenData().setServiceUrl(requestParamInternal.getServiceUrl());
            getTokenData().setAuthChallenge(authChallenge);

            ResponseBody errorBody = response.errorBody();
            // The choices come from the error body; if there is none, requireNonNull throws and
            // onError records a Failure.
            String choices = errorBody != null ? errorBody.string() : null;
            getTokenData().setAuthChoice(new RequestTokenChoicesParser(Objects.requireNonNull(choices)).parse());

            getTokenData().setStoreUrl(requestParamInternal.getStoreUrl());
            // The credential-type slot holds the request's user id; handleResponse later passes it
            // as the credential type of the saved token.
            getTokenData().setCredentialType(requestParamInternal.getUserId());

            RequestBody body = getDsAuthUtil().buildRequestTokenBody(authChallenge);

            // Stored cookies for the choice's location are removed before the request-token body
            // is posted to that same location.
            getCookieJarProviderWrapper().removeCookies(
                    new URI(Objects.requireNonNull(getTokenData().getAuthChoice()).getLocation()));

            Call<String> call = getNetworkTokenProvider().getAuthApi().requestTokenChoices(
                    Objects.requireNonNull(getTokenData().getAuthChoice()).getLocation(), body);

            boolean showPrompt = requestParamInternal.getShouldShowPrompt();

            // showPrompt goes with the call; when an authenticate reply arrives with it false,
            // handleResponse ends the flow as Cancelled.
            executeCall(call, showPrompt);
        })
                .subscribeOn(getScheduler())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        result = new Result.Failure<>(e);
                        getLogger().error(sourceTag, "!@ Exception while getting token " + e.getMessage());
                        finishFlow();
                    }
                });

        awaitConnection();
        return Observable.just(result);
    }

    public void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse tokenResponse) {
        getDbOperationHelper().saveToken(requestParamInternal, tokenResponse);
    }

    @Override
    public Observable<Result<RequestTokenResponse>> requestTokenWithState(
            RequestParamInternal requestParamInternal,
            Response<String> response,
            String accessToken
    ) {
        throw new UnsupportedOperationException();
    }

    /**
     * Routes a reply by type. An authenticate reply starts the interactive login, a request-token
     * reply ends with Success, and anything else ends with UnexpectedResponseType naming the
     * content-type header. Exceptions other than AMLException leave through rethrowUnchecked.
     */
    @Override
    protected void handleResponse(
            Response<String> responseBody,
            boolean showAuthPrompt
    ) {
        try {
            if (getDsAuthUtil().isAuthenticateResponse(responseBody)) {
                getLogger().info(sourceTag, "!@ authenticate response. Processing explicit forms starts...");
                try {
                    // This test comes before the foreground test, so a consumer that disallows
                    // prompts gets Cancelled even while the app is in the background.
                    if (!showAuthPrompt) {
                        AMLException amlException =
                                new AMLException("Consumer asked not to show auth prompt, cancelling request...");
                        result = new Result.Cancelled<>(amlException);
                        finishFlow();
                        return;
                    }

                    // A background app gets its own CancelledAppInBackground result instead of a
                    // plain Cancelled.
                    if (!canRequestNow()) {
                        AMLException amlException =
                                new AMLException("Application in background, retry when in foreground...");
                        result = new Result.CancelledAppInBackground<>(amlException);
                        finishFlow();
                        return;
                    }
                    // The parsed form supplies the postback URL used by handleSuccess and the
                    // start URL used by getClientId.
                    getTokenData().setAuthenticateResponse(
                            new ExplicitFormsAuthParser(Objects.requireNonNull(responseBody.body())).parseResponse());
                    // handleSuccess requires this cookie to be non-null when it posts the web
                    // result; only whether it is null is logged.
                    getTokenData().setCookie(responseBody.headers().get("set-cookie"));

                    getLogger().info(
                            sourceTag,
                            "!@ is cookie null " + (getTokenData().getCookie() == null)
                    );
                    getLogger().info(sourceTag, "!@ Triggering DSAuth login flow...");
                    // finishFlow() is not called on this path, so requestToken keeps waiting until
                    // a later step ends the flow.
                    fetchToken(Objects.requireNonNull(getTokenData().getStoreUrl()));
                } catch (AMLException e) {
                    getLogger().error(sourceTag, "!@ Caught exception during authenticate response " + e.getMessage());
                    result = new Result.Failure<>(e);
                    finishFlow();
                }
                return;
            }

            if (getDsAuthUtil().isRequestTokenResponse(responseBody)) {

                getLogger().info(sourceTag, "!@ request token response. processing token...");

                try {
                    // Any of these three being null throws NullPointerException, which is not an
                    // AMLException and so escapes through the outer rethrow.
                    String credentialType = Objects.requireNonNull(getTokenData().getCredentialType());
                    AuthChallenge authChallenge = Objects.requireNonNull(getTokenData().getAuthChallenge());
                    String loginUrl = Objects.requireNonNull(getTokenData().getStoreUrl());

                    // The challenge's servicerootHint is given to the parser and also becomes the
                    // service URL of the saved token's parameters.
                    RequestTokenResponse tokenResponse =
                            new RequestTokenResponseParser(
                                    Objects.requireNonNull(responseBody.body()),
                                    authChallenge.getServicerootHint()
                            )
                                    .parse();

                    // Set before saving; if saving or scheduling throws an AMLException, the catch
                    // below replaces it with a Failure.
                    result = new Result.Success<>(tokenResponse);

                    // 64 marks the last constructor parameter as taking its default value; the
                    // token got here is the primary one
                    RequestParamInternal requestParamInternal = new RequestParamInternal(
                            new URL(authChallenge.getServicerootHint()),
                            loginUrl,
                            authChallenge,
                            credentialType,
                            getTokenData().getRequestTokenChallenge(),
                            TokenType.PRIMARY,
                            false,
                            64,
                            null
                    );

                    saveToken(requestParamInternal, tokenResponse);

                    // After the local save, a copy job is scheduled with the same credential type,
                    // challenge, store URL and token.
                    getSaveTokenToTrustedAppsHelper().scheduleCopyDsAuth(
                            credentialType,
                            authChallenge,
                            loginUrl,
                            getTokenData().getRequestTokenChallenge(),
                            tokenResponse
                    );

                    // The success event is reported before the flow is finished.
                    getAmlClientDependency().onEvent(EventConstant.Companion.getONLINE_AUTH_SUCCEEDED());
                    finishFlow();
                } catch (AMLException e) {
                    getLogger().error(sourceTag, "!@ Caught exception during request token response " + e.getMessage());
                    result = new Result.Failure<>(e);
                    finishFlow();
                }
                return;
            }

            getLogger().error(sourceTag, "!@ Unexpected response type...");
            // The message carries the reply's content-type header, which may be null.
            UnexpectedResponseType unexpectedResponseType = new UnexpectedResponseType(
                    "Unexpected response header type... " + responseBody.headers().get("content-type"));
            result = new Result.Failure<>(unexpectedResponseType);
            finishFlow();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    protected void handleSuccess(String data) {
        try {
            getLogger().info(sourceTag, "!@ DSAuth login flow success, fetched ott from webview/chrome tabs...");

            RequestBody body = getDsAuthUtil().buildWebViewFormBody(data);

            AuthTokenHelper authTokenHelper = getDsAuthUtil();
            AuthChoice authChoice = getTokenData().getAuthChoice();
            URI location = new URI(authChoice != null ? authChoice.getLocation() : null);
            AuthenticateResponse authenticateResponse =
                    Objects.requireNonNull(getTokenData().getAuthenticateResponse());
            String url = authTokenHelper.buildUrl(location, authenticateResponse.getPostBack());

            AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
            Call<String> call = authApi.requestTokenWithCookie(
                    Objects.requireNonNull(getTokenData().getCookie()),
                    url,
                    body
            );
            executeCall(call, true);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    protected void handleError(Throwable error) {
        // Errors reported here end the flow as Cancelled, while onFailure records Failure.
        result = new Result.Cancelled<>(error);
        finishFlow();
    }

    /**
     * Logs the token off despite the method name. If the response has a web logoff URL, that
     * logoff runs first; then a destroy body with the token in the auth header is posted to the
     * service hint URL. The status code is only logged, and true is returned whenever the call
     * completes; any exception is rethrown unchecked.
     */
    @Override
    public boolean isTokenValid(
            RequestTokenResponse requestTokenResponse,
            String storeUrl
    ) {
        try {
            String token = requestTokenResponse.getToken();
            performWebLogoff(requestTokenResponse.getWebLogoffUrl());

            // A null service hint URL throws here, before the destroy body is built.
            String serviceHintUrl = Objects.requireNonNull(requestTokenResponse.getServiceHintUrl());

            RequestBody body = getDsAuthUtil().buildDestroyTokenBody(token);

            getLogger().info(
                    sourceTag,
                    "!@ Sending DSAuth logout request with auth header length " + token.length()
            );
            // execute() performs the request synchronously on the calling thread.
            Response<?> execute =
                    getNetworkTokenProvider().getAuthApi().destroyToken(
                            serviceHintUrl,
                            body,
                            getDsAuthUtil().buildCitrixAuthHeader(token)
                    ).execute();

            getLogger().info(sourceTag, "logout from server response " + execute.code());

            return true;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public boolean isSignatureValid(String token, String storeUrl) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onFailure(Throwable throwable) {
        // Logs the error, records a Failure and finishes the flow.
        getLogger().error(sourceTag, "!@ DSAuth login flow failed with error: " + throwable);
        result = new Result.Failure<>(throwable);
        finishFlow();
    }

    @Override
    protected Class<? extends Provider<String>> getSuccessClass() {
        return AuthTokenFetchSuccess.class;
    }

    @Override
    protected void onNetworkError(Throwable throwable) {
        // Only result is changed here; the flow is not finished by this method.
        result = new Result.Failure<>(throwable);
    }

    @Override
    protected Class<? extends Provider<Throwable>> getErrorClass() {
        return AuthTokenFetchFailure.class;
    }

    /**
     * Returns the web view URL that the helper builds from the form's start URL, so an
     * authenticate response must already be stored by handleResponse.
     */
    @Override
    protected String getClientId() {
        CustomTabUrlHelper customTabUrlHelper = getCitrixAuthWebViewSchemeProvider();
        AuthenticateResponse authenticateResponse = Objects.requireNonNull(tokenData.getAuthenticateResponse());
        return customTabUrlHelper.buildAuthWebViewUrl(authenticateResponse.getWebViewStartUrl());
    }

    @Override
    protected AuthType getRequestModel() {
        return AuthType.DSAUTH;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original exception, checked or not, propagates unchanged;
        // callers write throw only so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
