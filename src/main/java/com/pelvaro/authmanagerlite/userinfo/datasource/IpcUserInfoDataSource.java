/*
 * Supplies the active store URL and store info by asking trusted apps over inter-process calls.
 * Its logger, context, trusted-app checker, token store and named database helper come from the
 * Koin root scope and are resolved lazily through the private getters. getActiveStoreUrl and
 * getActiveStoreInfo each return an Observable whose subscribe step walks the trusted packages in
 * order and stops at the first app that answers. It then writes the store URL through
 * setActiveStoreUrl and emits the result, or signals NoDataError when no app answers. getStoreInfo
 * reads the token store directly, and the property methods forward to the component helper.
 */
package com.pelvaro.authmanagerlite.userinfo.datasource;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.NoDataError;
import com.pelvaro.authmanagerlite.data.model.StoreInfo;
import com.pelvaro.authmanagerlite.sso.SsoTokenStore;
import com.pelvaro.authmanagerlite.sso.TrustedAppChecker;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDataSource;
import com.pelvaro.authmanagerlite.userinfo.contracts.IUserInfoDbOperationHelperImpl;

import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class IpcUserInfoDataSource implements AMLKoinComponent, IUserInfoDataSource {
    /**
     * Property references for the five lazily injected dependencies, stored in the order the
     * getters index them: logger 0, context 1, trusted apps 2, token store 3, database helper 4.
     */
    static final KProperty[] delegatedProperties;

    static {
        // The size must match the number of delegated properties, and each getter reads a fixed
        // index, so reordering entries here needs matching index changes in the getters.
        KProperty[] properties = new KProperty[5];
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IpcUserInfoDataSource.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        properties[0] = loggerProperty;
        PropertyReference1Impl contextProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IpcUserInfoDataSource.class), "context", "getContext()Landroid/content/Context;");
        Reflection.property1(contextProperty);
        properties[1] = contextProperty;
        PropertyReference1Impl trustedAppsProviderProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IpcUserInfoDataSource.class), "trustedAppsProvider", "getTrustedAppsProvider()Lcom/pelvaro/authmanagerlite/sso/TrustedAppChecker;");
        Reflection.property1(trustedAppsProviderProperty);
        properties[2] = trustedAppsProviderProperty;
        PropertyReference1Impl ssoUtilsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IpcUserInfoDataSource.class), "ssoUtils", "getSsoUtils()Lcom/pelvaro/authmanagerlite/sso/SsoTokenStore;");
        Reflection.property1(ssoUtilsProperty);
        properties[3] = ssoUtilsProperty;
        PropertyReference1Impl userInfoDbOperationHelperImplProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IpcUserInfoDataSource.class), "userInfoDbOperationHelperImpl", "getUserInfoDbOperationHelperImpl()Lcom/pelvaro/authmanagerlite/userinfo/contracts/IUserInfoDbOperationHelperImpl;");
        Reflection.property1(userInfoDbOperationHelperImplProperty);
        properties[4] = userInfoDbOperationHelperImplProperty;
        delegatedProperties = properties;
    }

    /**
     * Log tag passed with every info message from this class, including the messages logged inside
     * the subscribe callbacks.
     */
    private final String tag = "UserInfoIPCDataSource";

    // Each injector takes the root scope when the data source is built and resolves on first use.
    private final Lazy loggerDelegate = LazyKt.lazy(new Function0<ILogger>() {
        private final Scope scope = getKoin().getRootScope();

        @Override
        public ILogger invoke() {
            return (ILogger) scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null);
        }
    });
    private final Lazy contextDelegate = LazyKt.lazy(new Function0<Context>() {
        private final Scope scope = getKoin().getRootScope();

        @Override
        public Context invoke() {
            return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
    });
    private final Lazy trustedAppsProviderDelegate = LazyKt.lazy(new Function0<TrustedAppChecker>() {
        private final Scope scope = getKoin().getRootScope();

        @Override
        public TrustedAppChecker invoke() {
            return (TrustedAppChecker) scope.get(Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), null, null);
        }
    });
    private final Lazy ssoUtilsDelegate = LazyKt.lazy(new Function0<SsoTokenStore>() {
        private final Scope scope = getKoin().getRootScope();

        @Override
        public SsoTokenStore invoke() {
            return (SsoTokenStore) scope.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), null, null);
        }
    });
    private final Lazy userInfoDbOperationHelperImplDelegate = LazyKt.lazy(new Function0<IUserInfoDbOperationHelperImpl>() {
        // The helper is looked up under this named qualifier, so only the definition registered
        // under that name is resolved.
        private final Qualifier qualifier = QualifierKt.named("userInfoDBHelperName");
        private final Scope scope = getKoin().getRootScope();

        @Override
        public IUserInfoDbOperationHelperImpl invoke() {
            return (IUserInfoDbOperationHelperImpl) scope.get(Reflection.getOrCreateKotlinClass(IUserInfoDbOperationHelperImpl.class), qualifier, null);
        }
    });

    /**
     * Each getter returns the Lazy's value, so the first call performs the Koin lookup and later
     * calls reuse that instance; Kotlin's default lazy is synchronized, so concurrent first calls
     * from Rx threads still get one instance.
     */
    private final ILogger getLogger() {
        Lazy lazy = this.loggerDelegate;
        KProperty kProperty = delegatedProperties[0];
        return (ILogger) lazy.getValue();
    }

    private final Context getContext() {
        Lazy lazy = this.contextDelegate;
        KProperty kProperty = delegatedProperties[1];
        return (Context) lazy.getValue();
    }

    private final TrustedAppChecker getTrustedAppsProvider() {
        Lazy lazy = this.trustedAppsProviderDelegate;
        KProperty kProperty = delegatedProperties[2];
        return (TrustedAppChecker) lazy.getValue();
    }

    private final SsoTokenStore getSsoUtils() {
        Lazy lazy = this.ssoUtilsDelegate;
        KProperty kProperty = delegatedProperties[3];
        return (SsoTokenStore) lazy.getValue();
    }

    private final IUserInfoDbOperationHelperImpl getUserInfoDbOperationHelperImpl() {
        Lazy lazy = this.userInfoDbOperationHelperImplDelegate;
        KProperty kProperty = delegatedProperties[4];
        return (IUserInfoDbOperationHelperImpl) lazy.getValue();
    }

    /**
     * Logs when called, but no inter-process call happens until something subscribes; each
     * subscription repeats the whole walk over the trusted packages.
     */
    @Override
    public Observable<String> getActiveStoreUrl() {
        getLogger().info(this.tag, "!@ triggering ipc data source...");
        Observable<String> create = Observable.create(new ObservableOnSubscribe<String>() {
            // The declared NameNotFoundException can arise while reading trusted packages;
            // RxJava's create catches anything thrown here and passes it to onError, so
            // subscribers receive it as an error.
            @Override
            public final void subscribe(ObservableEmitter<String> emitter) throws PackageManager.NameNotFoundException {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                // Ask each trusted app in turn until one returns the active store URL.
                Iterator<String> iterator = getTrustedAppsProvider().getTrustedPackages(getContext()).iterator();
                String storeUrl;
                // The loop ends in one of two ways: the iterator runs out, which forces storeUrl
                // to null so the error branch fires, or a fetch returns a non-null URL. For
                // packages a, b and c, where a returns null and b returns a URL, only a and b are
                // asked and c is never contacted.
                do {
                    if (!iterator.hasNext()) {
                        storeUrl = null;
                        break;
                    }
                    String packageName = iterator.next();
                    getLogger().info(tag, "!@ fetching from app " + packageName);
                    storeUrl = getSsoUtils().fetchActiveStoreUrl(packageName, "v1/userdetail/activeStore");
                } while (storeUrl == null);
                if (storeUrl != null) {
                    // Persisting before onNext means the helper already marks this store active by
                    // the time a subscriber reacts to the emitted URL.
                    IpcUserInfoDataSource.this.setActiveStoreUrl(storeUrl);
                    emitter.onNext(storeUrl);
                    emitter.onComplete();
                } else {
                    // Reached when the trusted list is empty or every app returned null.
                    emitter.onError(new NoDataError());
                }
            }
        });
        // Kotlin non-null check on the created Observable; the string is only the message used if
        // the check fails.
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create { emit…)\n            }\n        }");
        return create;
    }

    /**
     * Marks the given URL as the active store through the named database helper; both Observables
     * call this before they emit.
     */
    @Override
    public void setActiveStoreUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        getUserInfoDbOperationHelperImpl().activateStore(url);
    }

    /**
     * Uses the same trusted-app walk as getActiveStoreUrl, but fetches a full StoreInfo and emits
     * that object, again repeating the walk for each subscriber.
     */
    @Override
    public Observable<StoreInfo> getActiveStoreInfo() {
        getLogger().info(this.tag, "!@ getActiveStoreInfo triggering ipc data source...");
        Observable<StoreInfo> create = Observable.create(new ObservableOnSubscribe<StoreInfo>() {
            @Override
            public final void subscribe(ObservableEmitter<StoreInfo> emitter) throws PackageManager.NameNotFoundException {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                // Ask each trusted app in turn until one returns the active store info.
                StoreInfo info = null;
                // Info keeps the last fetched value, so after the loop it holds either the first
                // non-null result or null, when every app returned null or there were no packages.
                for (String packageName : getTrustedAppsProvider().getTrustedPackages(getContext())) {
                    getLogger().info(tag, "!@ fetching from app " + packageName);
                    info = getSsoUtils().fetchStoreInfo(packageName, "v1/userdetail/activeStore");
                    if (info != null) {
                        break;
                    }
                }
                if (info != null) {
                    // Only the URL from the info is persisted; setActiveStoreUrl rejects a null
                    // URL, and an exception thrown here reaches the subscriber as an error.
                    IpcUserInfoDataSource.this.setActiveStoreUrl(info.getStoreUrl());
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    // Reached when the trusted list is empty or every app returned null info.
                    emitter.onError(new NoDataError());
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create { emit…)\n            }\n        }");
        return create;
    }

    /**
     * No auth-domain lookup is offered here: after the null check, every call throws
     * UnsupportedOperationException.
     */
    @Override
    public String getStoreAuthDomain(String storeUrl) {
        Intrinsics.checkParameterIsNotNull(storeUrl, "storeUrl");
        throw new UnsupportedOperationException("Not supported...");
    }

    /**
     * Unlike the two Observables, this reads the token store's active store info synchronously,
     * without asking trusted apps or updating the database helper.
     */
    @Override
    public StoreInfo getStoreInfo() {
        return getSsoUtils().getActiveStoreInfo();
    }

    /**
     * The Koin instance comes from the component helper; the dependency injectors call this while
     * the data source is being constructed, so Koin must be ready before the data source is built.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    /**
     * Both getProperty forms forward to the component helper; the one-argument form passes no
     * fallback, while the two-argument form hands defaultValue to the helper.
     */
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

    /**
     * Both key and value must be non-null; the Kotlin checks reject null before the helper is
     * reached.
     */
    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}
