/*
 * Declares two factory-kind UseCase definitions in the module Koin passes to invoke: a
 * DiscoveryDocumentUseCase under discoveryUseCaseName and a UrlHeaderUseCase under
 * urlHeaderUseCaseName. Each lookup makes a fresh use case, since neither definition keeps an
 * instance.
 */
package app.di.modules;

import app.di.modules.model.UseCase;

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

final class DiscoveryUseCaseModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public static final DiscoveryUseCaseModule instance = new DiscoveryUseCaseModule();

    // Expanded form of Koin's factory { } declarations.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        StringQualifier internalDataSourceProperty = QualifierKt.named("discoveryUseCaseName");
        DiscoveryUseCaseFactory discoveryFactory = DiscoveryUseCaseFactory.instance;
        DefinitionFactory discoveryDefinitionFactory = DefinitionFactory.INSTANCE;
        // Factory kind: no instance is cached, and each lookup runs DiscoveryUseCaseFactory anew.
        Kind discoveryKind = Kind.Factory;
        // Both definitions bind the same UseCase type, so the name is the only thing that tells
        // them apart; a caller asking for UseCase must pass one of the two names.
        BeanDefinition discoveryDefinition = new BeanDefinition<>(internalDataSourceProperty, null, Reflection.getOrCreateKotlinClass(UseCase.class));
        discoveryDefinition.setDefinition(discoveryFactory);
        discoveryDefinition.setKind(discoveryKind);
        module.declareDefinition(discoveryDefinition, new Options(false, false));
        // This must differ from the name above, because reusing it with the same type would clash
        // while override is false.
        StringQualifier urlHeaderQualifier = QualifierKt.named("urlHeaderUseCaseName");
        UrlHeaderUseCaseFactory urlHeaderFactory = UrlHeaderUseCaseFactory.instance;
        DefinitionFactory urlHeaderDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind urlHeaderKind = Kind.Factory;
        BeanDefinition urlHeaderDefinition = new BeanDefinition<>(urlHeaderQualifier, null, Reflection.getOrCreateKotlinClass(UseCase.class));
        urlHeaderDefinition.setDefinition(urlHeaderFactory);
        urlHeaderDefinition.setKind(urlHeaderKind);
        module.declareDefinition(urlHeaderDefinition, new Options(false, false));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }

    DiscoveryUseCaseModule() {
        super(1);
    }
}
