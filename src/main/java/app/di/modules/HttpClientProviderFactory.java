/*
 * Creation function NetworkModule attaches to its IHttpClientProvider singleton: after null checks
 * on the scope and parameters it returns a new OkHttpClientProvider, so that class is what lookups
 * of IHttpClientProvider receive.
 */
package app.di.modules;

import app.di.modules.model.OkHttpClientProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class HttpClientProviderFactory extends Lambda<OkHttpClientProvider> implements Function2<Scope, DefinitionParameters, OkHttpClientProvider> {
    /**
     * Created during class initialization and shared by the declaration that uses it.
     */
    public static final HttpClientProviderFactory instance = new HttpClientProviderFactory();

    HttpClientProviderFactory() {
        super(2);
    }

    public final OkHttpClientProvider create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new OkHttpClientProvider();
    }

    @Override
    public OkHttpClientProvider invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }
}
