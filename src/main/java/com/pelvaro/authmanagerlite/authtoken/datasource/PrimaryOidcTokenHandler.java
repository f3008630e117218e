/*
 * Obtains an OIDC bearer token for an auth challenge and reports it through an RxJava Observable.
 * requestTokenWithState subscribes into resolveBearerToken, which sends a token request
 * synchronously and passes the HTTP reply to processResponse. Only a 200 reply whose parsed token
 * is valid is saved, scheduled for copying through TokenJobScheduler, announced as an online-auth
 * event and emitted as Success; the other outcomes end the stream with an error. Collaborators
 * come from the Koin root scope, most of them lazily. isSignatureValid separately sends a
 * revocation request to the discovered logout endpoint.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import retrofit2.Response;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.authtoken.AuthTokenHelper;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.RequestTokenResponseException;
import com.pelvaro.authmanagerlite.common.exceptions.TokenExpiredError;
import com.pelvaro.authmanagerlite.common.exceptions.UnexpectedResponseCode;
import com.pelvaro.authmanagerlite.data.EventConstant;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.DiscoveryRequest;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.data.model.OIDCDiscoveryEndPoint;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.parser.RequestTokenResponseParser;
import com.pelvaro.authmanagerlite.network.AuthHttpClient;
import com.pelvaro.authmanagerlite.oauth.refresh.OidcDiscoveryRepository;
import com.pelvaro.authmanagerlite.sso.TokenJobScheduler;

import kotlin.jvm.internal.Reflection;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.xmlpull.v1.XmlPullParserException;

public final class PrimaryOidcTokenHandler implements AMLKoinComponent, TokenService {

    private final String tag;
    /**
     * Each Lazy here wraps a provider that queries the Koin root scope only on the first matching
     * getter call. Building this object therefore needs Koin started, but not these definitions
     * registered yet.
     */
    private final kotlin.Lazy logger;
    /**
     * Holds the TokenRepository registered under the name primaryDBHelper, not the unnamed one;
     * saveToken writes through it.
     */
    private final kotlin.Lazy dbOperationHelper;
    private final kotlin.Lazy dsAuthUtils;
    private final kotlin.Lazy networkTokenProvider;
    private final kotlin.Lazy saveTokenToTrustedAppsHelper;
    /**
     * This field is resolved eagerly, so construction throws if no IAMLClientDependency is
     * registered under amlClientDependencyWrapper.
     */
    private final IAMLClientDependency amlClientDependency;

    public PrimaryOidcTokenHandler() {
        tag = "PrimaryOidcNwDataSource";
        org.koin.core.scope.Scope loggerScope = getKoin().getRootScope();
        logger = kotlin.LazyKt.lazy(new LoggerProvider(loggerScope, null, null));
        org.koin.core.qualifier.StringQualifier dbHelperQualifier = org.koin.core.qualifier.QualifierKt.named("primaryDBHelper");
        org.koin.core.scope.Scope dbHelperScope = getKoin().getRootScope();
        dbOperationHelper = kotlin.LazyKt.lazy(new DbOperationHelperProvider(dbHelperScope, dbHelperQualifier, null));
        org.koin.core.scope.Scope utilsScope = getKoin().getRootScope();
        dsAuthUtils = kotlin.LazyKt.lazy(new DsAuthUtilsProvider(utilsScope, null, null));
        org.koin.core.scope.Scope networkScope = getKoin().getRootScope();
        networkTokenProvider = kotlin.LazyKt.lazy(new NetworkProviderProvider(networkScope, null, null));
        org.koin.core.scope.Scope trustedAppsScope = getKoin().getRootScope();
        saveTokenToTrustedAppsHelper = kotlin.LazyKt.lazy(new SaveTokenHelperProvider(trustedAppsScope, null, null));
        org.koin.core.qualifier.StringQualifier clientDependencyQualifier = org.koin.core.qualifier.QualifierKt.named("amlClientDependencyWrapper");
        amlClientDependency = (IAMLClientDependency) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class),
                clientDependencyQualifier, null);
    }

    private final ILogger getLogger() {
        return (ILogger) logger.getValue();
    }

    private final TokenRepository getDbOperationHelper() {
        return (TokenRepository) dbOperationHelper.getValue();
    }

    private final AuthTokenHelper getDsAuthUtils() {
        return (AuthTokenHelper) dsAuthUtils.getValue();
    }

    private final AuthHttpClient getNetworkTokenProvider() {
        return (AuthHttpClient) networkTokenProvider.getValue();
    }

    private final TokenJobScheduler getSaveTokenToTrustedAppsHelper() {
        return (TokenJobScheduler) saveTokenToTrustedAppsHelper.getValue();
    }

    /**
     * Runs on the subscribing thread. It builds the form body from the auth challenge, blocks on a
     * synchronous POST, then hands the reply on. Anything thrown here reaches the subscriber as
     * onError, because Observable.create catches exceptions raised in subscribe.
     */
    private final void resolveBearerToken(
            RequestParamInternal requestParamInternal,
            String authorizationHeader,
            io.reactivex.ObservableEmitter<Result<RequestTokenResponse>> emitter
    ) throws RequestTokenResponseException, IOException, ParseException, XmlPullParserException {
        AuthChallenge authChallenge = requestParamInternal.getAuthChallenge();
        getLogger().info(
                tag,
                "!@ onTokenFetchResponse, " +
                        "resolve for realm  " + authChallenge.getRealm() + " "
        );
        RequestBody requestBody = getDsAuthUtils().buildRequestTokenBody(authChallenge);
        // Only the header's length is logged, so the token text stays out of the log.
        getLogger().info(
                tag,
                "!@ Sending post " +
                        "resolve bearer request with auth header length " + authorizationHeader.length()
        );
        // The raw token is wrapped by buildBearerHeader and sent along with the challenge's
        // servicerootHint. execute() blocks until a reply arrives, and throws IOException on a
        // transport failure.
        Response<String> response =
                getNetworkTokenProvider().getAuthApi().sendBearerRequest(
                        getDsAuthUtils().buildBearerHeader(authorizationHeader),
                        authChallenge.getServicerootHint(), requestBody
                ).execute();

        processResponse(requestParamInternal, response, emitter);
    }

    @Override
    public io.reactivex.Observable<Result<RequestTokenResponse>> requestToken(
            RequestParamInternal requestParamInternal,
            Response<String> response
    ) {
        throw new UnsupportedOperationException();
    }

    @Override
    public io.reactivex.Observable<Result<RequestTokenResponse>> requestTokenWithState(
            final RequestParamInternal requestParamInternal,
            Response<String> response,
            final String accessToken
    ) {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Result<RequestTokenResponse>>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<Result<RequestTokenResponse>> emitter)
                    throws RequestTokenResponseException, IOException, ParseException, XmlPullParserException {
                // The Observable is cold: nothing is sent until subscription. Each new subscriber
                // triggers another bearer request, with accessToken as the authorization value.
                resolveBearerToken(requestParamInternal, accessToken, emitter);
            }
        });
    }

    /**
     * Only status 200 is parsed. Any other code, for example 401 or 204, is logged and ends the
     * stream with UnexpectedResponseCode carrying that code.
     */
    public final void processResponse(
            RequestParamInternal requestParamInternal,
            Response<String> response,
            io.reactivex.ObservableEmitter<Result<RequestTokenResponse>> emitter
    ) throws RequestTokenResponseException, IOException, ParseException, XmlPullParserException {
        RequestTokenResponse requestTokenResponse;

        int responseCode = response.code();
        getLogger().info(tag, "!@ processResponse response code " + responseCode);
        switch (responseCode) {
            case 200:
                // String.valueOf turns a null body into the text "null" instead of failing here;
                // the servicerootHint goes to the parser along with the body.
                requestTokenResponse = new RequestTokenResponseParser(
                        String.valueOf(response.body()),
                        requestParamInternal.getAuthChallenge().getServicerootHint()
                )
                        .parse();

                // The token is stored before the copy is scheduled, the event raised and Success
                // emitted. If saving throws, none of the later steps run.
                if (requestTokenResponse.isTokenValid()) {
                    saveToken(requestParamInternal, requestTokenResponse);
                    // Hands the user id, current and old auth challenge, store URL and new token
                    // response to the scheduler.
                    getSaveTokenToTrustedAppsHelper().scheduleCopyDsAuth(requestParamInternal.getUserId(), requestParamInternal.getAuthChallenge(), requestParamInternal.getStoreUrl(), requestParamInternal.getOldAuthChallenge(), requestTokenResponse);
                    amlClientDependency.onEvent(EventConstant.Companion.getONLINE_AUTH_SUCCEEDED());
                    emitter.onNext(new Result.Success<>(requestTokenResponse));
                    emitter.onComplete();
                } else {
                    // A parsed but invalid token is neither saved nor copied, and the subscriber
                    // receives TokenExpiredError.
                    emitter.onError(new TokenExpiredError());
                }
                break;

            default:
                getLogger().info(tag, "!@ unexpected response code " + responseCode);
                emitter.onError(new UnexpectedResponseCode(response.code()));
                break;
        }
    }

    public void saveToken(RequestParamInternal requestParamInternal, RequestTokenResponse requestTokenResponse) {
        // Writes through the TokenRepository named primaryDBHelper.
        getDbOperationHelper().saveToken(requestParamInternal, requestTokenResponse);
    }

    @Override
    public boolean isTokenValid(RequestTokenResponse requestTokenResponse, String storeUrl) {
        throw new UnsupportedOperationException();
    }

    // Revokes the token at the logout endpoint of the store's OIDC configuration, when one is configured.
    @Override
    public boolean isSignatureValid(String token, String storeUrl) throws IOException {
        // A null configuration for the store skips every network call, and the method still
        // returns true; it returns true on every path that does not throw.
        OIDCConfiguration configuration = amlClientDependency.getOIDCConfiguration(storeUrl);
        if (configuration != null) {
            // OidcDiscoveryRepository is looked up from the root scope on each call. blockingFirst
            // holds the calling thread until discovery emits, and rethrows if discovery fails.
            OIDCDiscoveryEndPoint oidcResponse = (OIDCDiscoveryEndPoint) ((OidcDiscoveryRepository) getKoin().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(OidcDiscoveryRepository.class), null, null))
                    .fetchDiscoveryEndpoints(new DiscoveryRequest(configuration.getOauthDiscoveryEndpointUrl()))
                    .blockingFirst();
            // The form fields carry the token, the configured client id and the hint
            // refresh_token.
            HashMap requestBody = getDsAuthUtils().buildRevokeFormFields(token,
                    configuration.getAthenaClientID(), "refresh_token");
            Response logoutResponse = getNetworkTokenProvider().getAuthApi().sendLogoutRequest(oidcResponse.getLogoutEndpoint(), requestBody).execute();
            // The logout status code is only logged and does not affect the return value.
            getLogger().info(tag, "!@ logout from server ? " + logoutResponse.code());
        }
        return true;
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // These four overrides pass this instance to AMLKoinComponentHelper, which supplies the
        // Koin instance and property access.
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
}
