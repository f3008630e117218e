/*
 * Holds a process-wide singleton that gives the workspace helper a client dependency whose cookie
 * jar comes from an ICookieProviderHolder resolved through Koin. The static initializer builds the
 * property metadata, creates INSTANCE, and then asks that instance for Koin's root scope to set up
 * a lazy lookup. Nothing is resolved until the first cookie jar request. ClientDependency reaches
 * the private getter through cookieJarProviderWrapperOf, so every ClientDependency shares the one
 * lazily resolved holder.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.network.contracts.ICookieProviderHolder;
import com.pelvaro.workspace.helper.model.IWHClientDependency;
import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

public final class AuthClientDependencies implements AMLKoinComponent, IWHGetClientDependency {
    /**
     * Kotlin property metadata for the delegated cookieJarProviderWrapper; slot 0 matches the
     * getter below.
     */
    static final KProperty[] $$delegatedProperties;
    public static final AuthClientDependencies INSTANCE;
    /**
     * Static, so every instance and every ClientDependency sees the same holder, and Kotlin's lazy
     * resolves it at most once.
     */
    private static final Lazy cookieJarProviderWrapperDelegate;

    private final ICookieProviderHolder getCookieJarProviderWrapper() {
        Lazy lazy = cookieJarProviderWrapperDelegate;
        KProperty property = $$delegatedProperties[0];
        return (ICookieProviderHolder) lazy.getValue();
    }

    /**
     * Package-visible bridge to the private getter. Because the delegate is static, the result is
     * the same whichever instance is passed.
     */
    public static final ICookieProviderHolder cookieJarProviderWrapperOf(AuthClientDependencies dependencies) {
        return dependencies.getCookieJarProviderWrapper();
    }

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
    public IWHClientDependency getWHGetClientDependency() {
        // A new wrapper on each call, but its cookie jar still comes from the shared static
        // holder.
        return new ClientDependency();
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    private AuthClientDependencies() {
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl cookieJarProviderWrapperProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthClientDependencies.class), "cookieJarProviderWrapper",
                "getCookieJarProviderWrapper()Lcom/pelvaro/authmanagerlite/network/contracts/ICookieProviderHolder;");
        Reflection.property1(cookieJarProviderWrapperProperty);
        properties[0] = cookieJarProviderWrapperProperty;
        $$delegatedProperties = properties;
        // INSTANCE must exist before the next line, because the root scope is fetched through its
        // getKoin. Whatever Koin that returns must therefore be usable when this class is first
        // loaded.
        AuthClientDependencies authClientDependencies = new AuthClientDependencies();
        INSTANCE = authClientDependencies;
        Scope scope = authClientDependencies.getKoin().getRootScope();
        cookieJarProviderWrapperDelegate = LazyKt.lazy(new CookieJarProviderWrapperLookup(scope, null, null));
    }
}
