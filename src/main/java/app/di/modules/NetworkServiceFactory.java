/*
 * Creation function for the Logger2 singleton NetworkModule declares: after null checks on the
 * Koin scope and parameters it returns a new LogcatLogger.
 */
package app.di.modules;

import app.di.modules.model.LogcatLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class NetworkServiceFactory extends Lambda<LogcatLogger> implements Function2<Scope, DefinitionParameters, LogcatLogger> {
    public static final NetworkServiceFactory instance;

    /**
     * The return type is LogcatLogger, yet NetworkModule binds it under Logger2, so lookups must
     * use Logger2.
     */
    public final LogcatLogger create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new LogcatLogger();
    }

    @Override
    public LogcatLogger invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }

    NetworkServiceFactory() {
        super(2);
    }

    static {
        NetworkServiceFactory factory = new NetworkServiceFactory();
        instance = factory;
    }
}
