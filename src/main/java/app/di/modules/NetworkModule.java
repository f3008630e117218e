/*
 * Declares three Koin singletons in the module given to invoke: a Logger2 made by
 * NetworkServiceFactory, an IHttpClientProvider made by HttpClientProviderFactory, and a
 * CookieJarProvider made by an inline lambda that returns a DefaultCookieJarProvider. define
 * builds a BeanDefinition for each, sets its creation function and the Single kind, and declares
 * it with creation at first lookup and override off.
 */
package app.di.modules;

import app.di.modules.model.CookieJarProvider;
import app.di.modules.model.Logger2;

import com.pelvaro.authmanagerlite.network.http.DefaultCookieJarProvider;

import com.pelvaro.workspace.helper.model.IHttpClientProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Declares the logger, the HTTP client provider and the fallback cookie jar, all without a qualifier, so each is looked up
 * by type alone.
 */
final class NetworkModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final NetworkModule INSTANCE;

    // Expanded form of Koin's single { } declarations.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        NetworkServiceFactory loggerFactory = NetworkServiceFactory.instance;
        DefinitionFactory loggerDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind loggerKind = Kind.Single;
        // Logger2 is the lookup type while NetworkServiceFactory returns a LogcatLogger, so
        // callers asking for Logger2 get that logger.
        BeanDefinition loggerDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Logger2.class));
        loggerDefinition.setDefinition(loggerFactory);
        loggerDefinition.setKind(loggerKind);
        module.declareDefinition(loggerDefinition, new Options(false, false));
        HttpClientProviderFactory httpClientProviderFactory = HttpClientProviderFactory.instance;
        DefinitionFactory httpDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind httpKind = Kind.Single;
        // Lookups by IHttpClientProvider receive the OkHttpClientProvider that
        // HttpClientProviderFactory builds, made once and then reused.
        BeanDefinition httpDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(IHttpClientProvider.class));
        httpDefinition.setDefinition(httpClientProviderFactory);
        httpDefinition.setKind(httpKind);
        module.declareDefinition(httpDefinition, new Options(false, false));
        // The cookie jar OkHttpClientProvider falls back to when the host supplies none.
        BeanDefinition cookieJarDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CookieJarProvider.class));
        // Unlike the other two, the creation function here is a lambda rather than a shared
        // factory object; the cast gives it the Function2 type that setDefinition expects.
        cookieJarDefinition.setDefinition((Function2<Scope, DefinitionParameters, CookieJarProvider>) (scope, it) -> new DefaultCookieJarProvider());
        cookieJarDefinition.setKind(Kind.Single);
        // With override false, this does not replace another unqualified CookieJarProvider
        // definition.
        module.declareDefinition(cookieJarDefinition, new Options(false, false));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }

    NetworkModule() {
        super(1);
    }

    static {
        NetworkModule networkModule = new NetworkModule();
        INSTANCE = networkModule;
    }
}
