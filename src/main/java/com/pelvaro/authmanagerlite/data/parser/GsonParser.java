/*
 * Base for JSON parsers that take their Gson instance from the Koin root scope. Subclasses supply
 * parse and validate. parseAndValidate calls them in that order and returns the parsed value only
 * if validate does not throw. Gson and the logger are both fetched the first time they are used.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

public abstract class GsonParser<T> implements AMLKoinComponent {
    private final Lazy<ILogger> loggerDelegate;
    private final Lazy<Gson> gsonDelegate;

    /**
     * Both lookups are deferred, so a subclass that never calls getGson never resolves Gson.
     */
    public GsonParser() {
        Scope loggerScope = getKoin().getRootScope();
        this.loggerDelegate = LazyKt.lazy(() -> loggerScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
        Scope gsonScope = getKoin().getRootScope();
        this.gsonDelegate = LazyKt.lazy(() -> gsonScope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }

    public abstract T parse();

    public abstract void validate(T t);

    protected final Gson getGson() {
        return this.gsonDelegate.getValue();
    }

    /**
     * Whatever validate throws reaches the caller unchanged, and no result is returned for that
     * input.
     */
    public final T parseAndValidate() {
        T parse = parse();
        validate(parse);
        return parse;
    }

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
