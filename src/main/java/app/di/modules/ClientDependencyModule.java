/*
 * Registers two singleton Koin definitions: a WHClientDependencyHolder, made by
 * ClientDependencyWrapperFactory, bound to IWHClientDependency under the name
 * whClientDependencyWrapperName, and an IWHGetClientDependency, made by
 * GetClientDependencyFactory, under whGetClientDependencyName. Koin calls invoke with the module
 * it is building, and invoke runs define. define builds one BeanDefinition per binding, attaches
 * the factory object that will create the instance, and declares it on the module.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHClientDependency;
import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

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

final class ClientDependencyModule extends Lambda<Unit> implements Function1<Module, Unit> {
    final public static ClientDependencyModule instance = new ClientDependencyModule();
    /**
     * Arity 1, because Koin invokes this with the Module as its single argument.
     */
    ClientDependencyModule() {super(1);}

    // Expanded form of Koin's single { } declarations; the second one may override an existing one.
    public final void define(Module module) {
        Intrinsics.checkParameterIsNotNull(module, "receiver$0");
        StringQualifier wrapperQualifier = QualifierKt.named("whClientDependencyWrapperName");
        ClientDependencyWrapperFactory wrapperFactory = ClientDependencyWrapperFactory.instance;
        DefinitionFactory wrapperDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind wrapperKind = Kind.Single;
        BeanDefinition wrapperDefinition = new BeanDefinition<>(wrapperQualifier, null, Reflection.getOrCreateKotlinClass(IWHClientDependency.class));
        wrapperDefinition.setDefinition(wrapperFactory);
        wrapperDefinition.setKind(wrapperKind);
        // The first flag false leaves the instance to be made on first lookup rather than at Koin
        // start; the second false forbids replacing a definition with the same type and name.
        module.declareDefinition(wrapperDefinition, new Options(false, false));
        StringQualifier getterQualifier = QualifierKt.named("whGetClientDependencyName");
        GetClientDependencyFactory getterFactory = GetClientDependencyFactory.instance;
        DefinitionFactory getterDefinitionFactory = DefinitionFactory.INSTANCE;
        Kind getterKind = Kind.Single;
        BeanDefinition getterDefinition = new BeanDefinition<>(getterQualifier, null, Reflection.getOrCreateKotlinClass(IWHGetClientDependency.class));
        getterDefinition.setDefinition(getterFactory);
        getterDefinition.setKind(getterKind);
        // Override is true here, so this binding may replace one already declared for
        // IWHGetClientDependency under the same name.
        module.declareDefinition(getterDefinition, new Options(false, true));
    }

    @Override
    public Unit invoke(Module module) {
        this.define(module);
        return Unit.INSTANCE;
    }
}
