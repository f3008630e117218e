/*
 * Clears data tied to an old auth domain in two places: this app's user-info store (afterExecute)
 * and, for each trusted package, the SSO token store (finishAction). A static Companion schedules
 * the job through the base class's scheduleJob and passes the old domain as the job data. The
 * three collaborators are Lazy Koin lookups from the root scope, so nothing is resolved until a
 * hook first needs it. logStart and executeAction do nothing beyond rejecting null input.
 */
package com.pelvaro.authmanagerlite.sso;

import android.content.pm.PackageManager;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class AuthDomainChangedService extends CallSelfAndTrustedAppsJobService {
    /**
     * Property references for the three lazy fields, at index 0, 1 and 2 in the order the getters
     * read them; filled once in the static block.
     */
    static final KProperty[] properties;
    /**
     * Single instance built in the static block; callers use it to schedule this service.
     */
    public static final AuthDomainChangedService.Companion Companion;
    /**
     * Each Lazy below is assigned once in the constructor. It runs its Koin lookup on the first
     * getValue and returns the cached instance after that.
     */
    private final Lazy trustedAppsProvider;
    private final Lazy ssoUtils;
    private final Lazy userInfoDbOperationHelper;

    static {
        KProperty[] delegatedProperties = new KProperty[3];
        PropertyReference1Impl trustedAppsProviderRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthDomainChangedService.class), "trustedAppsProvider",
                "getTrustedAppsProvider()Lcom/pelvaro/authmanagerlite/sso/TrustedAppChecker;");
        Reflection.property1(trustedAppsProviderRef);
        delegatedProperties[0] = trustedAppsProviderRef;
        PropertyReference1Impl ssoUtilsRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthDomainChangedService.class), "ssoUtils",
                "getSsoUtils()Lcom/pelvaro/authmanagerlite/sso/SsoTokenStore;");
        Reflection.property1(ssoUtilsRef);
        delegatedProperties[1] = ssoUtilsRef;
        PropertyReference1Impl userInfoDbOperationHelperRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthDomainChangedService.class), "userInfoDbOperationHelper",
                "getUserInfoDbOperationHelper()Lcom/pelvaro/authmanagerlite/userinfo/contracts/IUserInfoDbOperationHelperImpl;");
        Reflection.property1(userInfoDbOperationHelperRef);
        delegatedProperties[2] = userInfoDbOperationHelperRef;
        properties = delegatedProperties;
        // Created last, after properties is assigned, through the marker constructor with null
        // because the no-arg constructor is private.
        Companion = new AuthDomainChangedService.Companion(null);
    }

    public AuthDomainChangedService() {
        // Only the scopes and lookup objects are captured here; the dependencies themselves are
        // fetched when a getter first runs.
        Scope trustedAppsScope = getKoin().getRootScope();
        trustedAppsProvider = LazyKt.lazy(new TrustedAppsProviderLookup(trustedAppsScope, null, null));
        Scope ssoUtilsScope = getKoin().getRootScope();
        ssoUtils = LazyKt.lazy(new SsoUtilsLookup(ssoUtilsScope, null, null));
        // The helper is looked up by type plus this name, while the other two pass a null
        // qualifier and so are looked up by type only.
        StringQualifier qualifier = QualifierKt.named("userInfoDBHelperName");
        Scope helperScope = getKoin().getRootScope();
        userInfoDbOperationHelper = LazyKt.lazy(new UserInfoDbHelperLookup(helperScope, qualifier, null));
    }

    private final TrustedAppChecker getTrustedAppsProvider() {
        Lazy lazy = this.trustedAppsProvider;
        KProperty property = properties[0];
        return (TrustedAppChecker)lazy.getValue();
    }

    private final SsoTokenStore getSsoUtils() {
        Lazy lazy = this.ssoUtils;
        KProperty property = properties[1];
        return (SsoTokenStore)lazy.getValue();
    }

    private final IUserInfoDbOperationHelperImpl getUserInfoDbOperationHelper() {
        Lazy lazy = this.userInfoDbOperationHelper;
        KProperty property = properties[2];
        return (IUserInfoDbOperationHelperImpl)lazy.getValue();
    }

    @Override
    public void logStart(String data) {
        // Only enforces a non-null argument: it throws on null and otherwise does nothing.
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    @Override
    public boolean executeAction(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Reports success for any non-null input without doing any work.
        return true;
    }

    @Override
    public void afterExecute(String oldAuthDomain) {
        Intrinsics.checkParameterIsNotNull(oldAuthDomain, "oldAuthDomain");
        // Deletes this app's user-info rows for the old domain; the returned row count is used
        // only in the debug log.
        int deletedRows = this.getUserInfoDbOperationHelper().deleteOnAuthDomainChanged(oldAuthDomain);
        CallSelfAndTrustedAppsJobService.Companion.getLogger().debug("AuthDomainChangedService", "!@ deleted " + deletedRows+ " for self");
    }

    @Override
    public void finishAction(String oldAuthDomain) throws PackageManager.NameNotFoundException {
        Intrinsics.checkParameterIsNotNull(oldAuthDomain, "oldAuthDomain");
        // Trusted packages are resolved with the base class's shared context. An empty result
        // means no deletions and no log lines.
        Iterator iterator = this.getTrustedAppsProvider().getTrustedPackages(CallSelfAndTrustedAppsJobService.Companion.getContext()).iterator();

        while(iterator.hasNext()) {
            String pkg = (String)iterator.next();
            // Each package gets its own delete on the authDomainChanged path with the old domain.
            // For example, two packages give two deleteRows calls and two debug lines. If a call
            // throws, the remaining packages are skipped.
            int deletedRows = this.getSsoUtils().deleteRows(pkg, "v1/authDomainChanged", oldAuthDomain);
            CallSelfAndTrustedAppsJobService.Companion.getLogger().debug("AuthDomainChangedService", "!@ deleted " + deletedRows + " for app " + pkg);
        }

    }

    public static final class Companion implements AMLKoinComponent {
        /**
         * Rejects a null domain, then schedules a job for this class with the domain as data and
         * the constant 3. It returns scheduleJob's int result unchanged.
         */
        public final int invokeEvent(String oldAuthDomain) {
            Intrinsics.checkParameterIsNotNull(oldAuthDomain, "oldAuthDomain");
            CallSelfAndTrustedAppsJobService.Companion baseCompanion = CallSelfAndTrustedAppsJobService.Companion;
            String name = AuthDomainChangedService.class.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "AuthDomainChangedService::class.java.name");
            return baseCompanion.scheduleJob(oldAuthDomain, 3, name);
        }

        private Companion() {
        }

        /**
         * Forwards to the private constructor and ignores the marker; this is what lets the static
         * block create the singleton.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Koin access and the property methods all delegate to AMLKoinComponentHelper, passing
         * this companion as the component.
         */
        @Override
        public Koin getKoin() {
            return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
        }

        @Override
        public <T> T getProperty(String key) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
        }

        @Override
        public <T> T getProperty(String key, T defaultValue) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
        }

        @Override
        public <T> void setProperty(String key, T value) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            // A null value throws here, before the helper is called.
            Intrinsics.checkParameterIsNotNull(value, "value");
            AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
        }
    }
}
