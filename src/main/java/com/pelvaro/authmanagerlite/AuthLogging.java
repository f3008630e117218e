/*
 * Keeps one process-wide instance that supplies an ILogger, resolved lazily from Koin's root
 * scope, and installs RxErrorHandler as RxJava's global error handler. Static initialization
 * builds a property reference for the logger, creates INSTANCE, then uses INSTANCE to reach Koin
 * and wraps an InjectedLoggerProvider in a Lazy. RxErrorHandler reaches the private getter through
 * the static loggerOf bridge.
 */
package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * Holds the lazily injected logger and registers the RxJava error handler.
 */
public final class AuthLogging implements AMLKoinComponent {
    static final kotlin.reflect.KProperty[] propertyDescriptors;
    public static final AuthLogging INSTANCE;
    private static final kotlin.Lazy loggerDelegate;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthLogging.class), "logger",
                "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        properties[0] = loggerProperty;
        propertyDescriptors = properties;
        // INSTANCE must be assigned before the next line, which calls getKoin on it to reach the
        // root scope.
        INSTANCE = new AuthLogging();
        org.koin.core.scope.Scope rootScope = INSTANCE.getKoin().getRootScope();
        // The null qualifier and null parameters make the provider ask for the unqualified ILogger
        // definition. kotlin.LazyKt.lazy runs the provider once, on first getLogger, and caches
        // the logger.
        loggerDelegate = kotlin.LazyKt.lazy(new InjectedLoggerProvider(rootScope, null, null));
    }

    private AuthLogging() {
    }

    public static final ILogger loggerOf(AuthLogging authLogging) {
        return authLogging.getLogger();
    }

    private final ILogger getLogger() {
        kotlin.Lazy delegate = AuthLogging.loggerDelegate;
        kotlin.reflect.KProperty property = propertyDescriptors[0];
        return (ILogger) delegate.getValue();
    }

    public final void registerRxErrorHandler() {
        // Replaces, process-wide, any error handler RxJava already had.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(RxErrorHandler.INSTANCE);
    }

    @Override
    public org.koin.core.Koin getKoin() {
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
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}
