package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequestService;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRequester;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.AuthError;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenRequestParams;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.data.parser.CitrixAuthChallengeParser;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;

/**
 * Gets the token for a request to a service (a secondary token). The challenge of the service
 * comes from the request's own WWW-Authenticate header, else from the one cached for the URL, else
 * from asking the service; the token then comes from the cache, else from the auth service
 * (SecondaryTokenNetworkDataSource), which signs in with the primary token where it must.
 */
public final class DSAuthTokenRepository implements AMLKoinComponent, TokenRequester {
    private final String tag = "DSAuthTokenRepository";
    private final Lazy<TokenRepository> dbHelper = LazyKt.lazy(() -> (TokenRepository) getKoin().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(TokenRepository.class), QualifierKt.named("secondaryDbHelper"), null));
    private final Lazy<TokenRequestService> networkDataSource = LazyKt.lazy(() -> (TokenRequestService) getKoin().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(TokenRequestService.class), QualifierKt.named("secondaryTokenNwkDataSourceName"), null));
    private final Lazy<ILogger> logger = LazyKt.lazy(() -> (ILogger) getKoin().getRootScope()
            .get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));

    /** A first attempt: a cached token may answer it. */
    @Override
    public Observable<Result<RequestTokenResponse>> getTokenForRequest(TokenRequestParams requestParams) {
        return getTokenForRequest(requestParams, false);
    }

    /** After a failed attempt the cached token is dropped and a new one fetched. */
    @Override
    public Observable<Result<RequestTokenResponse>> getTokenForRequest(TokenRequestParams requestParams, boolean previousAttemptFailed) {
        return getChallenge(requestParams).flatMap(challenge -> {
            RequestParamInternal params = new RequestParamInternal(requestParams.getUrl(), requestParams.getStoreUrl(),
                    challenge, requestParams.getUserId(), null, TokenType.SECONDARY, requestParams.getShowAuthPrompt());
            if (previousAttemptFailed) {
                logger.getValue().info(tag, "!@ previous attempt failed, fetching a new token for realm " + challenge.getRealm());
                dbHelper.getValue().deleteToken(params);
                return networkDataSource.getValue().fetchToken(params);
            }
            return dbHelper.getValue().fetchToken(params)
                    .onErrorResumeNext(networkDataSource.getValue().fetchToken(params));
        });
    }

    private Observable<AuthChallenge> getChallenge(TokenRequestParams requestParams) {
        String serviceUrl = requestParams.getUrl().toString();
        String header = requestParams.getAuthChallengeHeaderString();
        if (header != null && header.length() > 0) {
            return Observable.fromCallable(() -> new CitrixAuthChallengeParser().parse(header, serviceUrl));
        }
        return dbHelper.getValue().fetchTokenInfo(serviceUrl)
                .onErrorResumeNext(networkDataSource.getValue().getTokenInfo(requestParams)
                        .doOnNext(challenge -> dbHelper.getValue().reportError(new AuthError(serviceUrl, challenge))));
    }
}
