/*
 * Adds one Koin singleton to the module it is given: an IDiscoveryDataSource, created by
 * DiscoveryDataSourceFactory, under the name discoveryNetworkDataSourceName. invoke runs define,
 * which builds the BeanDefinition, attaches the factory and kind, and declares it.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IDiscoveryDataSource;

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
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

final class DiscoveryDataSourceModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final DiscoveryDataSourceModule instance = new DiscoveryDataSourceModule();

    // Expanded form of Koin's single { } declaration.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // The definition is keyed by this name and the IDiscoveryDataSource type together, so a
        // lookup needs both to find it.
        StringQualifier internalDataSourceProperty = QualifierKt.named("discoveryNetworkDataSourceName");
        DiscoveryDataSourceFactory dataSourceFactory = DiscoveryDataSourceFactory.instance;
        DefinitionFactory definitionFactory = DefinitionFactory.INSTANCE;
        Kind kind = Kind.Single;
        BeanDefinition definition = new BeanDefinition<>(internalDataSourceProperty, null, Reflection.getOrCreateKotlinClass(IDiscoveryDataSource.class));
        definition.setDefinition(dataSourceFactory);
        definition.setKind(kind);
        // Not created at Koin start and not allowed to override; being Single, the first lookup
        // makes the instance and later lookups reuse it.
        module.declareDefinition(definition, new Options(false, false));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }

    DiscoveryDataSourceModule() {
        super(1);
    }
}
