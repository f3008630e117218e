/*
 * Creation function for the IWHGetClientDependency singleton: instead of building an object, it
 * reads one stored as a Koin property under whGetClientDependencyProperty on the Koin held by
 * WorkspaceKoin.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.IWHGetClientDependency;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.Koin;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class GetClientDependencyFactory extends Lambda<IWHGetClientDependency> implements Function2<Scope, DefinitionParameters, IWHGetClientDependency> {
    final public static GetClientDependencyFactory instance = new GetClientDependencyFactory();
    GetClientDependencyFactory() {
        super(2);
    }

    final public IWHGetClientDependency create(Scope scope, DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Needs WorkspaceKoin.start to have run first; before that getKoin returns null and the
        // else branch throws.
        Koin koin = WorkspaceKoin.INSTANCE.getKoin();
        if (koin != null) {
            // The stored value must be an IWHGetClientDependency, or the cast throws
            // ClassCastException.
            return (IWHGetClientDependency) koin.getProperty("whGetClientDependencyProperty");
        }
        else {
            Intrinsics.throwNpe();
        }
        // throwNpe does not return, so this line only gives Java a terminating statement on that
        // path.
        throw null;
    }

    @Override
    public IWHGetClientDependency invoke(Scope scope, DefinitionParameters it) {
        return create(scope, it);
    }
}
