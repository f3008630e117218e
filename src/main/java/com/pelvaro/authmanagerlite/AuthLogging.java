package com.pelvaro.authmanagerlite;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import j0.v.d.k_2;
import j0.v.d.q_2;
import j0.v.d.u_2;

/**
 * Holds the lazily injected logger and registers the RxJava error handler.
 */
public final class AuthLogging implements AMLKoinComponent {
    static final j0.x.h_2[] propertyDescriptors;
    public static final AuthLogging INSTANCE;
    private static final j0.f_2 loggerDelegate;

    static {
        j0.x.h_2[] properties = new j0.x.h_2[1];
        q_2 loggerProperty = new q_2(u_2.a(AuthLogging.class), "logger",
                "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        u_2.a(loggerProperty);
        properties[0] = loggerProperty;
        propertyDescriptors = properties;
        // INSTANCE must be assigned before the next line, which calls getKoin on it.
        INSTANCE = new AuthLogging();
        // The root scope is captured once, during class initialization, and is used for the later
        // logger lookup.
        u0.b.b.m.a_2 rootScope = INSTANCE.getKoin().b();
        loggerDelegate = j0.g_2.a(new InjectedLoggerProvider(rootScope, null, null));
    }

    private AuthLogging() {
    }

    /**
     * Lets RxErrorHandler reach the private logger getter from the same package.
     */
    public static final ILogger access$getLogger(AuthLogging authLogging) {
        return authLogging.getLogger();
    }

    private final ILogger getLogger() {
        j0.f_2 delegate = AuthLogging.loggerDelegate;
        j0.x.h_2 property = propertyDescriptors[0];
        return (ILogger) delegate.getValue();
    }

    /**
     * Always passes the single RxErrorHandler.INSTANCE, so repeated calls register the same
     * handler object.
     */
    public final void registerRxErrorHandler() {
        d0.b.w.a_2.a(RxErrorHandler.INSTANCE);
    }

    @Override
    public u0.b.b.a_2 getKoin() {
        return AMLKoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        k_2.d(key, "key");
        return AMLKoinComponent.DefaultImpls.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        k_2.d(key, "key");
        return AMLKoinComponent.DefaultImpls.getPropertyOrDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        k_2.d(key, "key");
        k_2.d(value, "value");
        AMLKoinComponent.DefaultImpls.setProperty(this, key, value);
    }
}
