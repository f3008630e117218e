/*
 * Declares one Koin singleton in the module given to invoke: an IWHProvider, built by
 * WHProviderFactory as a StoreHelperProvider.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

final class WHProviderModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final WHProviderModule instance = new WHProviderModule();

    // Expanded form of Koin's single { } declaration.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        WHProviderFactory providerFactory = WHProviderFactory.instance;
        DefinitionFactory definitionFactory = DefinitionFactory.INSTANCE;
        Kind kind = Kind.Single;
        // Null qualifier: unlike most bindings in these modules, this one is found by the
        // IWHProvider type alone, with no name.
        BeanDefinition definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(IWHProvider.class));
        definition.setDefinition(providerFactory);
        definition.setKind(kind);
        // Made on first lookup, then reused; override is off.
        module.declareDefinition(definition, new Options(false, false));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }

    WHProviderModule() {
        super(1);
    }
}
