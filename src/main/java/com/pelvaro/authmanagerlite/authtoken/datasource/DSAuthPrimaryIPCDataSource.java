/*
 * Fetches a token response over IPC by asking each trusted package, in the order the
 * TrustedAppChecker returns them, through SsoTokenStore for the "v1/token" path. The first
 * non-null result is saved through the TokenRepository bound under "primaryDBHelper" and emitted,
 * and then the stream completes. If no package yields a result, the stream fails with NoDataError.
 * All collaborators are resolved lazily from the Koin root scope through the factory classes, so
 * none is looked up until first used. Token validation and the stateful request are not supported
 * here and throw UnsupportedOperationException.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import android.content.Context;

import retrofit2.Response;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenRepository;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestParamInternal;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.sso.SsoTokenStore;
import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

/**
 * Datasource to get token via IPC call to trusted app.
 * Note: Token is not verified
 *
 * This will be primary token source
 */
public final class DSAuthPrimaryIPCDataSource implements AMLKoinComponent, TokenService {

    /**
     * Passed as the tag to every log call in this class, so log lines can be filtered by this
     * source.
     */
    private final String tag = "DSAuthPrimaryIPCDataSource";
    private final Lazy<TrustedAppChecker> trustedAppsProvider;
    private final Lazy<ILogger> logger;
    private final Lazy<SsoTokenStore> ssoUtils;
    private final Lazy<Context> context;
    private final Lazy<TokenRepository> dbOperationHelper;

    /**
     * getKoin() is called here, so Koin must already be started before this class is built, even
     * though each dependency is only resolved on its first getValue().
     */
    public DSAuthPrimaryIPCDataSource() {
        trustedAppsProvider = LazyKt.lazy(new TrustedAppsProviderFactory(getKoin().getRootScope(), null, null));
        logger = LazyKt.lazy(new LoggerFactory(getKoin().getRootScope(), null, null));
        ssoUtils = LazyKt.lazy(new SsoUtilsFactory(getKoin().getRootScope(), null, null));
        context = LazyKt.lazy(new ContextFactory(getKoin().getRootScope(), null, null));
        // The named qualifier makes Koin pick the TokenRepository binding registered as
        // "primaryDBHelper" rather than an unqualified one.
        StringQualifier primaryHelper = QualifierKt.named("primaryDBHelper");
        dbOperationHelper = LazyKt.lazy(new DbOperationHelperFactory(getKoin().getRootScope(), primaryHelper, null));
    }

    private TrustedAppChecker getTrustedAppsProvider() {
        return trustedAppsProvider.getValue();
    }

    private ILogger getLogger() {
        return logger.getValue();
    }

    private SsoTokenStore getSsoUtils() {
        return ssoUtils.getValue();
    }

    private Context getContext() {
        return context.getValue();
    }

    private TokenRepository getDbOperationHelper() {
        return dbOperationHelper.getValue();
    }

    @Override
    public Observable<Result<RequestTokenResponse>> requestToken(
            RequestParamInternal requestParamInternal,
            Response<String> response
    ) {
        getLogger().info(tag, "!@ triggering ipc data source...");
        // create defers the whole loop until subscription, so no IPC call or save happens for an
        // Observable that is never subscribed.
        return Observable.<Result<RequestTokenResponse>>create(emitter -> {
            // Packages are tried one at a time in list order; for example, with [A, B], if A
            // returns null and B returns a result, only B's result is saved and emitted.
            for (String trustedApp : getTrustedAppsProvider().getTrustedPackages(getContext())) {
                getLogger().info(tag, "!@ fetching from app " + trustedApp);
                Result<RequestTokenResponse> getTokenFromIPC =
                        getSsoUtils().fetchRequestToken(
                                requestParamInternal,
                                trustedApp,
                                "v1/token"
                        );
                // A non-null result is treated as Result.Success; any other subtype fails the
                // cast, and create passes that exception to the subscriber as an error.
                if (getTokenFromIPC != null) {
                    // Saving comes before onNext, so the token is stored by the time the
                    // subscriber sees it; if the save throws, nothing is emitted and the error
                    // goes downstream.
                    saveTokenResponse(requestParamInternal,
                            ((Result.Success<RequestTokenResponse>) getTokenFromIPC).getData());
                    emitter.onNext(getTokenFromIPC);
                    emitter.onComplete();
                    // Returning stops the loop, so at most one value is emitted and onError is
                    // never signalled after onComplete.
                    return;
                }
            }

            // Reached when the trusted package list is empty or every package returned null.
            emitter.onError(new NoDataError());
        });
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
     * The first call here also resolves the qualified repository from Koin.
     */
    public void saveTokenResponse(
            RequestParamInternal requestParamInternal,
            RequestTokenResponse requestTokenResponse
    ) {
        getDbOperationHelper().saveToken(requestParamInternal, requestTokenResponse);
    }

    @Override
    public boolean isTokenValid(
            RequestTokenResponse requestTokenResponse,
            String storeUrl
    ) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSignatureValid(String token, String storeUrl) {
        throw new UnsupportedOperationException();
    }

    /**
     * The constructor relies on this when it builds the lazy factories, so it must work before any
     * field is set.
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

}
