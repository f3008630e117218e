/*
 * Obtains an authentication token by walking a chain of HTTP auth challenges and reports the
 * outcome through an RxJava emitter. fetchToken pushes the request onto a stack of pending
 * challenges, and fetchChallenge either reuses stored challenge info or posts to the challenge's
 * locations. processResponse then branches on the status code: 401 parses a new challenge and may
 * push it, 300 turns to a cached or primary-service token, and 200 yields a token. Each valid
 * token pops the top pending entry and is replayed as an auth header for that entry's challenge,
 * until the stack is empty and the last token is saved and emitted. Collaborators come lazily from
 * the Koin root scope, and the stack and disposable set are per-instance state shared by all these
 * steps.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenFetcher;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.AuthChallengeException;
import com.pelvaro.authmanagerlite.common.exceptions.InvalidTokenType;
import com.pelvaro.authmanagerlite.common.exceptions.LoginCancelledByUser;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenResponseException;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedChallengeReason;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponse;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseCode;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseType;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.InternalResponse;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.data.parser.CitrixAuthChallengeParser;
import com.pelvaro.authmanagerlite.data.parser.RequestTokenResponseParser;
import com.pelvaro.authmanagerlite.network.AuthHttpClient;
import com.pelvaro.authmanagerlite.network.AuthTokenApi;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Only the fetch side of TokenRequestService works here: getTokenInfoForUser and the storage
 * methods throw UnsupportedOperationException, and this class stores, deletes and reports through
 * the repository bound as secondaryDbHelper instead.
 */
public final class DSAuthNetworkDataSource implements AMLKoinComponent, TokenRequestService {

    /**
     * Gives static access to cancelCount through getCancelCount.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static, so every instance shares one lock; processResponse holds it around the 300 branch.
     */
    private static final Object lock = new Object();
    /**
     * Shared by every instance: processResponse adds one for each 300 response, and handleHttp300
     * sets it back to 0 when the primary token service reports a cancelled login.
     */
    private static final AtomicInteger cancelCount = new AtomicInteger();

    private final String tag = "DSAuthNetworkDataSource";
    /**
     * Response header whose value is handed to the challenge parser on a 401, both in
     * handleHttp401 and in getTokenInfo.
     */
    private final String authHeaderName = "WWW-Authenticate";

    private final Lazy<AuthTokenHelper> dsAuthUtils;
    private final Lazy<TokenRepository> dbOperationHelper;
    private final Lazy<AuthHttpClient> networkTokenProvider;
    private final Lazy<ILogger> logger;
    /**
     * Pending requests whose challenges still wait for a token, newest on top. fetchToken and
     * handleChallenge push entries, each valid token pops one, and failAndClear empties it; it
     * lives as long as the instance, so overlapping fetches on one instance share it.
     */
    private final Stack<RequestParamInternal> authChallengeStack = new Stack<>();
    private final Lazy<IAMLClientDependency> amClientDependency;
    /**
     * Holds the subscriptions opened by fetchChallenge, handleChallenge and handleHttp300; it is
     * disposed when a token is finally emitted or when failAndClear ends the flow.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Lazy<TokenFetcher> dsAuthPrimaryTokenRepository;

    /**
     * Every collaborator is wrapped in a Kotlin lazy, so the constructor resolves nothing from
     * Koin; each one is looked up in the root scope on its getter's first call, and the default
     * lazy mode runs that lookup under a lock and keeps the first value.
     */
    public DSAuthNetworkDataSource() {
        Scope dsAuthUtilsScope = getKoin().getRootScope();
        dsAuthUtils = LazyKt.lazy(new DsAuthUtilsProvider(dsAuthUtilsScope, null, null));
        // The token repository is the binding named secondaryDbHelper, not the unnamed one; the
        // same holds below for the client dependency named amlClientDependencyWrapper.
        StringQualifier dbHelperQualifier = QualifierKt.named("secondaryDbHelper");
        Scope dbOperationHelperScope = getKoin().getRootScope();
        dbOperationHelper = LazyKt.lazy(new DbOperationHelperProvider(dbOperationHelperScope, dbHelperQualifier, null));
        Scope networkTokenProviderScope = getKoin().getRootScope();
        networkTokenProvider = LazyKt.lazy(new NetworkTokenProviderProvider(networkTokenProviderScope, null, null));
        Scope loggerScope = getKoin().getRootScope();
        logger = LazyKt.lazy(new LoggerProvider(loggerScope, null, null));
        StringQualifier clientDependencyQualifier = QualifierKt.named("amlClientDependencyWrapper");
        Scope amClientDependencyScope = getKoin().getRootScope();
        amClientDependency = LazyKt.lazy(
                new AmClientDependencyProvider(amClientDependencyScope, clientDependencyQualifier, null));
        Scope primaryTokenRepositoryScope = getKoin().getRootScope();
        dsAuthPrimaryTokenRepository = LazyKt.lazy(
                new DsAuthPrimaryTokenRepositoryProvider(primaryTokenRepositoryScope, null, null));
    }

    /**
     * Getters like this one trigger the lazy lookup, so the first call pays for resolving the
     * binding and later calls return the cached instance.
     */
    private AuthTokenHelper getDsAuthUtils() {
        return dsAuthUtils.getValue();
    }

    private TokenRepository getDbOperationHelper() {
        return dbOperationHelper.getValue();
    }

    private AuthHttpClient getNetworkTokenProvider() {
        return networkTokenProvider.getValue();
    }

    private ILogger getLogger() {
        return logger.getValue();
    }

    private IAMLClientDependency getAmClientDependency() {
        return amClientDependency.getValue();
    }

    private TokenFetcher getDsAuthPrimaryTokenRepository() {
        return dsAuthPrimaryTokenRepository.getValue();
    }

    /**
     * Returns the live stack itself, so changes made by callers affect the pending challenge
     * chain.
     */
    public final Stack<RequestParamInternal> getAuthChallengeStack() {
        return authChallengeStack;
    }

    /**
     * Copies status, headers, raw response, body and error body into one response type, so
     * performRequest returns the same shape for every method.
     */
    private InternalResponse toRawResponse(Response<ResponseBody> response) {
        return new InternalResponse(
                response.code(),
                response.headers(),
                response.raw(),
                response.body(),
                response.errorBody()
        );
    }

    /**
     * Reacts to a parsed challenge by building follow-up params that target the challenge's
     * servicerootHint, then, by reason code, either reuses a stored token or fetches a fresh one.
     * A servicerootHint that is not a valid URL throws MalformedURLException before any branch
     * runs.
     */
    private void handleChallenge(
            RequestParamInternal requestParams,
            AuthChallenge challenge,
            Emitter<Result<RequestTokenResponse>> emitter
    ) throws MalformedURLException {

        // mask 48: cookie and privacy env take their default values
        RequestParamInternal nextParams = new RequestParamInternal(
                new URL(challenge.getServicerootHint()),
                requestParams.getStoreUrl(),
                challenge,
                requestParams.getUserId(),
                null,
                null,
                requestParams.getShouldShowPrompt(),
                48,
                null
        );
        // Reason code 0 allows a stored token and 1 deletes the stored one before fetching; any
        // other code ends the flow with UnexpectedChallengeReason.
        switch (challenge.getReasonCode()) {
            case 0:
                // look for a cached token first, fetch a new one when none is stored
                compositeDisposable.add(
                        getDbOperationHelper().fetchToken(nextParams)
                                .subscribe(
                                        requestTokenResponseResult -> {
                                            if (requestTokenResponseResult instanceof Result.Success) {
                                                getLogger().info(tag, "!@ fetched token from cache for realm "
                                                        + challenge.getRealm() + " ");
                                                // nextParams is not pushed on this branch, so the
                                                // pop takes the entry already on top; in the paths
                                                // that start in fetchChallenge, that is the request
                                                // which received this challenge, and it is replayed
                                                // with the cached token.
                                                popChallengeAndResolve(emitter, (RequestTokenResponse)
                                                        ((Result.Success) requestTokenResponseResult).getData());
                                            }
                                        },
                                        error -> {
                                            // nextParams is pushed before the fetch so that a
                                            // later valid token pops it and resolveToken replays
                                            // its challenge with that token.
                                            if (error instanceof NoDataError) {
                                                authChallengeStack.push(nextParams);
                                                fetchChallenge(nextParams, emitter);
                                            } else {
                                                emitter.onError(error);
                                            }
                                        }
                                ));
                break;
            case 1:
                // drop the stored token and fetch a new one
                authChallengeStack.push(nextParams);
                // Same push-then-fetch order as the NoDataError branch, except that any stored
                // token for nextParams is deleted first.
                getDbOperationHelper().deleteToken(nextParams);
                fetchChallenge(nextParams, emitter);
                break;
            default:
                // The message uses the reason text, while the switch is on the numeric reason
                // code.
                emitter.onError(new UnexpectedChallengeReason("Unexpected challenge reason " + challenge.getReason()));
                break;
        }
    }

    /**
     * Starts one round for the params' challenge: if the repository returns stored challenge info
     * for the challenge's locations, that info goes straight to handleChallenge with no network
     * call; any error from that lookup instead triggers a POST of a request-token body to the same
     * locations, whose response goes to processResponse.
     */
    private void fetchChallenge(
            RequestParamInternal requestParams,
            Emitter<Result<RequestTokenResponse>> emitter
    ) {
        AuthChallenge challenge = requestParams.getAuthChallenge();

        compositeDisposable.add(
                getDbOperationHelper().fetchTokenInfo(challenge.getLocations())
                        .subscribe(
                                authChallenge -> handleChallenge(requestParams, authChallenge, emitter),
                                throwable -> {
                                    // The POST runs with execute, so it blocks whatever thread
                                    // delivers the repository error; any exception from building,
                                    // sending or processing ends the stream through onError.
                                    try {
                                        RequestBody requestTokenBody = getDsAuthUtils().buildRequestTokenBody(challenge);
                                        Response<String> response = getNetworkTokenProvider().getAuthApi()
                                                .requestTokenChoices(challenge.getLocations(), requestTokenBody)
                                                .execute();
                                        processResponse(requestParams, response, emitter);
                                    } catch (Exception error) {
                                        getLogger().error(tag, "!@ exception  in execute " + error);
                                        emitter.onError(error);
                                    }
                                }
                        ));
    }

    /**
     * Replays a pending challenge with a token: builds the request-token body for the params'
     * challenge, sends it to the challenge's locations with the token wrapped in an auth header,
     * and feeds the reply back into processResponse, which may pop and resolve the next entry.
     */
    private void resolveToken(
            RequestParamInternal requestParams,
            Emitter<Result<RequestTokenResponse>> emitter,
            RequestTokenResponse requestTokenResponse
    ) {
        try {
            AuthChallenge challenge = requestParams.getAuthChallenge();
            getLogger().info(tag, "!@ onTokenFetchResponse, resolve for realm  " + challenge.getRealm() + " ");
            // prepare body for requesttoken
            RequestBody requestTokenBody = getDsAuthUtils().buildRequestTokenBody(challenge);

            // send body to requesttoken endpoint
            getLogger().info(tag, "!@ Sending DSAuth post resolve request with auth header length "
                    + requestTokenResponse.getToken().length());

            // Blocking call on the current thread, as in fetchChallenge.
            Response<String> response = getNetworkTokenProvider().getAuthApi().requestTokenWithAuth(
                    getDsAuthUtils().buildCitrixAuthHeader(requestTokenResponse.getToken()),
                    challenge.getLocations(), requestTokenBody
            ).execute();
            processResponse(requestParams, response, emitter);
        } catch (Exception error) {
            emitter.onError(error);
        }
    }

    /**
     * Pops the newest pending entry and replays it with the token; the stack must hold at least
     * one entry, since Stack.pop throws EmptyStackException when empty.
     */
    private void popChallengeAndResolve(
            Emitter<Result<RequestTokenResponse>> emitter,
            RequestTokenResponse requestTokenResponse
    ) {
        RequestParamInternal requestParams = authChallengeStack.pop();
        resolveToken(requestParams, emitter, requestTokenResponse);
    }

    /**
     * Ends the flow with an error: the pending stack is emptied and every subscription in
     * compositeDisposable is disposed before onError, so no pending entry is replayed afterwards.
     */
    private void failAndClear(
            Emitter<Result<RequestTokenResponse>> emitter,
            Throwable exception
    ) {
        authChallengeStack.clear();
        compositeDisposable.dispose();
        emitter.onError(exception);
    }

    // Requests with optional arguments go through Kotlin's default-argument bridges:
    // mask 4 defaults the third parameter, mask 12 defaults the body as well.
    private InternalResponse performRequest(TokenRequestParams tokenRequest) throws IOException {
        // Each branch builds a Retrofit call for the request's method and URL; when the request
        // carries no header map, an empty HashMap is passed instead of null. HEAD returns early
        // because its response has no body type, and every other branch falls through to one
        // synchronous execute.
        Call<ResponseBody> call;
        switch (tokenRequest.getRequestType()) {
            case GET: {
                Map<String, String> headersMap = tokenRequest.getHeadersMap();
                call = getNetworkTokenProvider().getAuthApi().getRequest(
                        tokenRequest.getUrl().toString(),
                        headersMap == null ? new HashMap<>() : headersMap
                );
                break;
            }
            case POST: {
                // POST, PATCH and PUT all split on the body the same way; 12 is 4 + 8, so bits 2
                // and 3 mark both the third argument and the body as defaulted, and the nulls
                // passed in those slots are then ignored.
                if (tokenRequest.getRequestBody() == null) {
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String url = tokenRequest.getUrl().toString();
                    Map<String, String> headersMap = tokenRequest.getHeadersMap();
                    call = AuthTokenApi.Defaults.postRequest(authApi, url,
                            headersMap == null ? new HashMap<>() : headersMap, null, null, 12, null);
                } else {
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String url = tokenRequest.getUrl().toString();
                    Map<String, String> headersMap = tokenRequest.getHeadersMap();
                    call = AuthTokenApi.Defaults.postRequest(authApi, url,
                            headersMap == null ? new HashMap<>() : headersMap, null,
                            tokenRequest.getRequestBody(), 4, null);
                }
                break;
            }
            // DELETE and OPTIONS always pass mask 4 and never send a body.
            case DELETE: {
                AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                String url = tokenRequest.getUrl().toString();
                Map<String, String> headersMap = tokenRequest.getHeadersMap();
                call = AuthTokenApi.Defaults.deleteRequest(authApi, url,
                        headersMap == null ? new HashMap<>() : headersMap, null, 4, null);
                break;
            }
            // HEAD calls return Response<Void>, so the body slot of the InternalResponse is null
            // while code, headers, raw response and error body are still copied.
            case HEAD: {
                Map<String, String> headersMap = tokenRequest.getHeadersMap();
                Response<Void> response = getNetworkTokenProvider().getAuthApi().headRequest(
                        tokenRequest.getUrl().toString(),
                        headersMap == null ? new HashMap<>() : headersMap
                ).execute();
                return new InternalResponse(response.code(), response.headers(), response.raw(), null,
                        response.errorBody());
            }
            case OPTIONS: {
                AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                String url = tokenRequest.getUrl().toString();
                Map<String, String> headersMap = tokenRequest.getHeadersMap();
                call = AuthTokenApi.Defaults.optionsRequest(authApi, url,
                        headersMap == null ? new HashMap<>() : headersMap, null, 4, null);
                break;
            }
            case PATCH: {
                if (tokenRequest.getRequestBody() == null) {
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String url = tokenRequest.getUrl().toString();
                    Map<String, String> headersMap = tokenRequest.getHeadersMap();
                    call = AuthTokenApi.Defaults.patchRequest(authApi, url,
                            headersMap == null ? new HashMap<>() : headersMap, null, null, 12, null);
                } else {
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String url = tokenRequest.getUrl().toString();
                    Map<String, String> headersMap = tokenRequest.getHeadersMap();
                    call = AuthTokenApi.Defaults.patchRequest(authApi, url,
                            headersMap == null ? new HashMap<>() : headersMap, null,
                            tokenRequest.getRequestBody(), 4, null);
                }
                break;
            }
            case PUT: {
                if (tokenRequest.getRequestBody() == null) {
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String url = tokenRequest.getUrl().toString();
                    Map<String, String> headersMap = tokenRequest.getHeadersMap();
                    call = AuthTokenApi.Defaults.putRequest(authApi, url,
                            headersMap == null ? new HashMap<>() : headersMap, null, null, 12, null);
                } else {
                    AuthTokenApi authApi = getNetworkTokenProvider().getAuthApi();
                    String url = tokenRequest.getUrl().toString();
                    Map<String, String> headersMap = tokenRequest.getHeadersMap();
                    call = AuthTokenApi.Defaults.putRequest(authApi, url,
                            headersMap == null ? new HashMap<>() : headersMap, null,
                            tokenRequest.getRequestBody(), 4, null);
                }
                break;
            }
            // Reached by any request type not listed above; a null type throws
            // NullPointerException at the switch instead.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Execution is synchronous; an IOException from the network propagates to getTokenInfo,
        // whose catch sends it to the emitter.
        Response<ResponseBody> response = call.execute();
        return toRawResponse(response);
    }

    /**
     * Routes a token-endpoint reply by status: 200 yields or forwards a token, 300 goes to the
     * cached or primary token path, 401 starts another challenge round, and any other code clears
     * the pending stack and fails with UnexpectedResponseCode.
     */
    public final void processResponse(
            RequestParamInternal requestParamsInternal,
            Response<String> response,
            Emitter<Result<RequestTokenResponse>> emitter
    ) throws AuthChallengeException, RequestTokenResponseException, IOException, ParseException,
            XmlPullParserException {
        getLogger().debug(tag, "!@ processResponses : " + response.code());
        switch (response.code()) {
            case 200:
                handleSuccessResponse(requestParamsInternal, response, emitter);
                break;
            case 300:
                // The counter is raised before the lock is taken and read inside it; the cancelled
                // branch emits a Cancelled result carrying LoginCancelledByUser and completes
                // instead of failing.
                cancelCount.incrementAndGet();
                synchronized (lock) {
                    if (cancelCount.get() > 0) {
                        handleHttp300(requestParamsInternal, response, emitter);
                    } else {
                        emitter.onNext(new Result.Cancelled<>(new LoginCancelledByUser("Login cancelled by user...")));
                        emitter.onComplete();
                    }
                }
                break;
            case 401:
                handleHttp401(requestParamsInternal, response, emitter);
                break;
            default:
                failAndClear(emitter, new UnexpectedResponseCode(response.code()));
                break;
        }
    }

    /**
     * Accepts the reply only if it is a request-token response, then parses the body against the
     * challenge's servicerootHint. A valid token either finishes the flow, when no challenge is
     * pending, or is replayed against the newest pending one; an invalid token is deleted from
     * storage and the flow fails.
     */
    private void handleSuccessResponse(
            RequestParamInternal requestParamsInternal,
            Response<String> response,
            Emitter<Result<RequestTokenResponse>> emitter
    ) throws RequestTokenResponseException, IOException, ParseException, XmlPullParserException {
        if (getDsAuthUtils().isRequestTokenResponse(response)) {
            // String.valueOf turns a null body into the text null, so the parser always receives a
            // string.
            RequestTokenResponseParser parser = new RequestTokenResponseParser(
                    String.valueOf(response.body()),
                    requestParamsInternal.getAuthChallenge().getServicerootHint()
            );
            RequestTokenResponse requestTokenResponse = parser.parse();
            if (requestTokenResponse.isTokenValid()) {
                // Token fetched for authentication
                if (authChallengeStack.isEmpty()) { // no challenge left to resolve
                    // Only this branch saves a token and emits Success; the params saved with it
                    // are those of the last replayed request, and the disposables are released
                    // after onComplete.
                    getDbOperationHelper().saveToken(requestParamsInternal, requestTokenResponse);
                    emitter.onNext(new Result.Success<>(requestTokenResponse));
                    emitter.onComplete();
                    compositeDisposable.dispose();
                } else { // resolve the challenge that waits for this token
                    // Worked order for one nested challenge, each reply being 200: the stack holds
                    // [first, second]; token A pops second and replays its challenge, token B pops
                    // first and replays its challenge, and only token C, seen with an empty stack,
                    // is saved and emitted.
                    popChallengeAndResolve(emitter, requestTokenResponse);
                }
            } else {
                getDbOperationHelper().deleteToken(requestParamsInternal);
                failAndClear(emitter, new InvalidTokenType("Fetched invalid token..."));
            }
        } else {
            // A missing content-type header appears as null in the message through string
            // concatenation.
            failAndClear(emitter, new UnexpectedResponseType("Response is not requesttokenresponse, type is : "
                    + response.headers().get("content-type")));
        }
    }

    /**
     * Handles a 300 reply: a cached token for these params is popped and replayed; with nothing
     * cached, the primary token service is asked for a token using the pending challenge, this
     * reply and the OIDC configuration for the store URL, and its result either resolves the stack
     * or ends the stream as a result value.
     */
    private void handleHttp300(
            RequestParamInternal requestParamsInternal,
            Response<String> response,
            Emitter<Result<RequestTokenResponse>> emitter
    ) {
        getLogger().info(tag, "!@ onHttp300Response...");
        compositeDisposable.add(
                getDbOperationHelper().fetchToken(requestParamsInternal)
                        .subscribe(
                                requestTokenResponseResult -> {
                                    if (requestTokenResponseResult instanceof Result.Success) {
                                        popChallengeAndResolve(emitter, (RequestTokenResponse)
                                                ((Result.Success) requestTokenResponseResult).getData());
                                    }
                                },
                                error -> {
                                    if (error instanceof NoDataError) {
                                        // Building the params pops the entry whose challenge is
                                        // sent, unless it is the only one. On success
                                        // popChallengeAndResolve pops the entry then on top, which
                                        // receives the primary token. blockingFirst throws if the repository
                                        // completes without a value, and the catch turns that into
                                        // onError.
                                        try {
                                            // mask 32: privacy env takes its default value
                                            Result result = (Result) getDsAuthPrimaryTokenRepository()
                                                    .requestTokenWithConfig(
                                                            new RequestParamInternal(
                                                                    requestParamsInternal.getServiceUrl(),
                                                                    requestParamsInternal.getStoreUrl(),
                                                                    (authChallengeStack.size() > 1 ? authChallengeStack.pop() : authChallengeStack.peek()).getAuthChallenge(),
                                                                    requestParamsInternal.getUserId(),
                                                                    requestParamsInternal.getOldAuthChallenge(),
                                                                    null,
                                                                    requestParamsInternal.getShouldShowPrompt(),
                                                                    32,
                                                                    null
                                                            ), response,
                                                            getAmClientDependency().getOIDCConfiguration(
                                                                    requestParamsInternal.getStoreUrl())
                                                    ).blockingFirst();
                                            // Success continues the chain; Cancelled and any other
                                            // result are delivered through onNext and onComplete,
                                            // not onError, so subscribers see these outcomes as
                                            // Result values.
                                            if (result instanceof Result.Success) {
                                                getLogger().info(tag, "!@ Token Success from primary token service....");
                                                RequestTokenResponse tokenResponse =
                                                        (RequestTokenResponse) ((Result.Success) result).getData();
                                                popChallengeAndResolve(emitter, tokenResponse);
                                            } else if (result instanceof Result.Cancelled) {
                                                // With the shared counter at 0, the next 300 seen by
                                                // processResponse raises it to 1 again.
                                                cancelCount.set(0);
                                                emitter.onNext(result);
                                                emitter.onComplete();
                                            } else {
                                                getLogger().info(tag, "!@ Token Failure from primary token service "
                                                        + result);
                                                emitter.onNext(result);
                                                emitter.onComplete();
                                            }
                                        } catch (Exception e) {
                                            // Covers blockingFirst failures and anything thrown
                                            // while resolving, including an empty stack at peek or
                                            // pop.
                                            emitter.onError(e);
                                        }
                                    } else {
                                        emitter.onError(error);
                                    }
                                }
                        )
        );
    }

    /**
     * Parses the challenge from the WWW-Authenticate header against the params' service URL,
     * records it with the repository as an AuthError keyed by its servicerootHint, and then hands
     * it to handleChallenge. A missing header reaches the parser as the text null through
     * String.valueOf.
     */
    private void handleHttp401(
            RequestParamInternal requestParamsInternal,
            Response<String> response,
            Emitter<Result<RequestTokenResponse>> emitter
    ) throws AuthChallengeException, MalformedURLException {
        CitrixAuthChallengeParser parser = new CitrixAuthChallengeParser();
        AuthChallenge authChallenge = parser.parse(
                String.valueOf(response.headers().get(authHeaderName)),
                requestParamsInternal.getServiceUrl().toString()
        );
        getDbOperationHelper().reportError(
                new AuthError(authChallenge.getServicerootHint(), authChallenge)
        );
        getLogger().info(tag, "!@ onHttp401Response token challenge reason ? " + authChallenge.getReason());
        handleChallenge(requestParamsInternal, authChallenge, emitter);
    }

    /**
     * Probes a URL for its challenge with one request of the given method; only a 401 counts as
     * success and emits the challenge parsed from the header against the request URL. Any other
     * status or exception ends the stream through tryOnError, which in RxJava 2 returns false,
     * instead of reporting the error globally, when the stream is already disposed.
     */
    @Override
    public Observable<AuthChallenge> getTokenInfo(TokenRequestParams tokenRequest) {
        return Observable.create(emitter -> {
            try {
                InternalResponse response = performRequest(tokenRequest);
                if (response.getResponseCode() == 401) {
                    getLogger().info(tag, "!@ Auth Challenge found from network");
                    CitrixAuthChallengeParser parser = new CitrixAuthChallengeParser();
                    AuthChallenge authChallenge = parser.parse(
                            String.valueOf(response.getHeaders().get(authHeaderName)), tokenRequest.getUrl().toString()
                    );
                    emitter.onNext(authChallenge);
                    emitter.onComplete();
                } else {
                    getLogger().info(tag, "!@ Error getting Auth Challenge from network, unexpected response");
                    emitter.tryOnError(new UnexpectedResponse(response.getRawResponse(), response.getResponseBody(),
                            response.getErrorBody()));
                }
            } catch (Exception e) {
                getLogger().info(tag, "!@ Error getting Auth Challenge from network");
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * This class only fetches challenges and tokens; this method and the storage operations below
     * throw UnsupportedOperationException whenever called.
     */
    @Override
    public Observable<AuthChallenge> getTokenInfoForUser(String serviceUrl) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each subscription pushes the request params first, so a token that arrives with no nested
     * challenge finds one entry, pops it and replays the request before anything is saved. The
     * whole chain starts on the subscribing thread.
     */
    @Override
    public Observable<Result<RequestTokenResponse>> fetchToken(RequestParamInternal requestParamsInternal) {
        return Observable.create(emitter -> {
            authChallengeStack.push(requestParamsInternal);
            fetchChallenge(requestParamsInternal, emitter);
        });
    }

    @Override
    public void saveToken(
            RequestParamInternal requestParamsInternal,
            RequestTokenResponse requestTokenResponse
    ) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteToken(RequestParamInternal requestParamsInternal) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reportError(AuthError urlChallengeParamInternal) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteSession(String storeUrl) {
        throw new UnsupportedOperationException();
    }

    /**
     * Koin access goes through the helper, so the root scope used in the constructor comes from
     * the container it returns.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    public static final class Companion {
        private Companion() {}

        public final AtomicInteger getCancelCount() {
            return cancelCount;
        }
    }
}
