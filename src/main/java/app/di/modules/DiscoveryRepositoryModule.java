/*
 * Declares an IDiscoveryRepository, created by DiscoveryRepositoryFactory, under the name
 * discoveryRepositoryName in the module Koin passes to invoke.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IDiscoveryRepository;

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

final class DiscoveryRepositoryModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final DiscoveryRepositoryModule instance = new DiscoveryRepositoryModule();

    // Expanded form of Koin's factory { } declaration.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        // Lookups must pass this name along with the IDiscoveryRepository type to reach this
        // definition.
        StringQualifier internalDataSourceProperty = QualifierKt.named("discoveryRepositoryName");
        DiscoveryRepositoryFactory repositoryFactory = DiscoveryRepositoryFactory.instance;
        DefinitionFactory definitionFactory = DefinitionFactory.INSTANCE;
        // Factory kind, unlike the Single used for the data source: Koin runs the creation
        // function on each lookup and keeps no instance.
        Kind kind = Kind.Factory;
        BeanDefinition definition = new BeanDefinition<>(internalDataSourceProperty, null, Reflection.getOrCreateKotlinClass(IDiscoveryRepository.class));
        definition.setDefinition(repositoryFactory);
        definition.setKind(kind);
        // Neither created at start nor allowed to replace another definition of the same type and
        // name.
        module.declareDefinition(definition, new Options(false, false));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }

    DiscoveryRepositoryModule() {
        super(1);
    }
}
