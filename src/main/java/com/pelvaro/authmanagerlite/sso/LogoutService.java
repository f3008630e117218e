/*
 * Clears a store's sign-in state on logout. A job run first checks the stored token and the OIDC
 * refresh token through network services, then deletes this app's logout data, then removes
 * matching store entries from each trusted app. Each collaborator comes from the Koin root scope
 * through a Kotlin lazy that wraps one of the factory lambdas. Nothing is looked up until a getter
 * first runs, and later calls reuse that instance. The Companion schedules the job by passing this
 * class's name to the parent job service.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.pm.PackageManager;
import android.webkit.CookieManager;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.authtoken.contracts.TokenService;
import com.pelvaro.authmanagerlite.data.model.OIDCConfiguration;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import java.io.IOException;

public class LogoutService extends CallSelfAndTrustedAppsJobService {
    /**
     * Static entry point, so callers can schedule a logout without holding a service instance.
     */
    public static final Companion Companion = new Companion();

    // Dependencies are resolved lazily from the Koin root scope
    private final Lazy<SsoTokenStore> ssoUtilsLazy;
    private final Lazy<TrustedAppChecker> trustedAppsProviderLazy;
    /**
     * The two TokenService lazies differ only by Koin qualifier. executeAction uses this one for
     * token validity and the next one for the refresh-token signature.
     */
    private final Lazy<TokenService> dsAuthNetworkLazy;
    private final Lazy<TokenService> oidcNetworkLazy;
    private final Lazy<IUserInfoDbOperationHelperImpl> userInfoDbOperationHelperLazy;

    /**
     * Reads the root scope immediately, so getKoin() must already work during construction. The
     * bindings themselves are fetched only on first access.
     */
    public LogoutService() {
        Scope ssoUtilsScope = getKoin().getRootScope();
        // A null qualifier and null parameters make Koin resolve the unqualified SsoTokenStore
        // definition.
        ssoUtilsLazy = LazyKt.lazy(new SsoUtilsFactory(ssoUtilsScope, null, null));
        Scope trustedAppsProviderScope = getKoin().getRootScope();
        trustedAppsProviderLazy = LazyKt.lazy(new TrustedAppsProviderFactory(trustedAppsProviderScope, null, null));
        StringQualifier dsAuthNetworkQualifier = QualifierKt.named("primaryTokenAthenaNwkDataSourceName");
        Scope dsAuthNetworkScope = getKoin().getRootScope();
        dsAuthNetworkLazy = LazyKt.lazy(new DsAuthNetworkFactory(dsAuthNetworkScope, dsAuthNetworkQualifier, null));
        StringQualifier oidcNetworkQualifier = QualifierKt.named("primaryTokenOidcNwkDataSourceName");
        Scope oidcNetworkScope = getKoin().getRootScope();
        oidcNetworkLazy = LazyKt.lazy(new OidcNetworkFactory(oidcNetworkScope, oidcNetworkQualifier, null));
        StringQualifier userInfoDbOperationHelperQualifier = QualifierKt.named("userInfoDBHelperName");
        Scope userInfoDbOperationHelperScope = getKoin().getRootScope();
        userInfoDbOperationHelperLazy = LazyKt.lazy(new UserInfoDbHelperFactory(userInfoDbOperationHelperScope, userInfoDbOperationHelperQualifier, null));
    }

    /**
     * Each getter runs its factory on the first call only. Kotlin's default lazy is synchronized,
     * so concurrent first calls still resolve once.
     */
    private final SsoTokenStore getSsoUtils() {
        return ssoUtilsLazy.getValue();
    }

    private final TrustedAppChecker getTrustedAppsProvider() {
        return trustedAppsProviderLazy.getValue();
    }

    private final TokenService getDsAuthNetwork() {
        return dsAuthNetworkLazy.getValue();
    }

    private final TokenService getOidcNetwork() {
        return oidcNetworkLazy.getValue();
    }

    private final IUserInfoDbOperationHelperImpl getUserInfoDbOperationHelper() {
        return userInfoDbOperationHelperLazy.getValue();
    }

    @Override
    public void logStart(String data) {
        // Drops WebView session cookies. The null callback means completion is not awaited, so
        // removal may finish after this returns.
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /**
     * Reads the stored user details from the database for the given store.
     */
    @Override
    public boolean executeAction(String storeUrl) throws IOException {
        // Null means no token response is stored for this store URL.
        RequestTokenResponse userInfoResponse = getUserInfoDbOperationHelper().getTokenResponse(storeUrl);

        boolean validToken;
        if (userInfoResponse != null) {
            validToken = getDsAuthNetwork().isTokenValid(userInfoResponse, storeUrl);
        } else {
            // With nothing stored, the token check counts as passed, so only the OIDC check can
            // make the result false.
            validToken = true;
        }

        // Starts from the token result, so when there is no OIDC configuration or no refresh token
        // the method returns the token check alone.
        boolean validSignature = validToken;
        StringQualifier amlClientDependencyQualifier = QualifierKt.named("amlClientDependencyWrapper");
        // Resolved on every call rather than held in a lazy like the other collaborators.
        IAMLClientDependency amlClientDependency = (IAMLClientDependency) getKoin().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(IAMLClientDependency.class), amlClientDependencyQualifier, null);
        OIDCConfiguration oidcConfiguration = amlClientDependency.getOIDCConfiguration(storeUrl);
        if (oidcConfiguration != null) {
            // The refresh token is looked up by store URL, client ID and scope taken from the
            // configuration.
            String signature = getUserInfoDbOperationHelper().getOidcRefreshToken(storeUrl, oidcConfiguration.getAthenaClientID(), oidcConfiguration.getScope());
            if (signature != null) {
                // Both checks must pass. For example, a valid token (true) with a rejected
                // signature (false) gives false, and a null token response with an accepted
                // signature gives true.
                validSignature = getOidcNetwork().isSignatureValid(signature, storeUrl) && validToken;
            }
        }
        return validSignature;
    }

    @Override
    public void afterExecute(String storeUrl) {
        // Deletes this app's stored logout data for the store URL and logs the returned count.
        int deleted = getUserInfoDbOperationHelper().deleteLogoutData(storeUrl);
        CallSelfAndTrustedAppsJobService.Companion.getLogger().debug("LogoutService", "!@ deleted " + deleted + " for self");
    }

    @Override
    public void finishAction(String storeUrl) throws PackageManager.NameNotFoundException {
        // A NameNotFoundException is not caught here, so it ends the loop and propagates to the
        // caller.
        for (String packageName : getTrustedAppsProvider().getTrustedPackages(CallSelfAndTrustedAppsJobService.Companion.getContext())) {
            // For each trusted package, removes the entries under "v1/logout" for this store. An
            // empty package list deletes nothing.
            int deleted = getSsoUtils().deleteStoreEntries(packageName, "v1/logout", storeUrl);
            CallSelfAndTrustedAppsJobService.Companion.getLogger().debug("LogoutService", "!@ deleted " + deleted + " for app " + packageName);
        }
    }

    public static final class Companion implements AMLKoinComponent {
        private Companion() {}

        /**
         * Returns whatever scheduleJob returns, passing the store URL, 1 and this class's name.
         */
        public final int deleteTokensForService(String storeUrl) {
            return CallSelfAndTrustedAppsJobService.Companion.scheduleJob(storeUrl, 1, LogoutService.class.getName());
        }

        @Override
        public Koin getKoin() {
            // These four overrides only forward to AMLKoinComponentHelper, passing this Companion
            // as the component.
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
}
