/*
 * Holds one process-wide Koin instance, wrapped in KoinWrapper and kept in a static field. start
 * builds it through KoinConfigurator from a context and a module list on the first call only.
 * getKoin returns it, or null before start has run. GetClientDependencyFactory relies on getKoin
 * to read a property, so start must come first.
 */
package app.di.modules;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.koin.core.Koin;
import org.koin.core.module.Module;
import org.koin.dsl.KoinApplicationKt;

final public class WorkspaceKoin {

    /**
     * Value holder for a Koin; equality and hash come from the wrapped Koin alone.
     */
    final public static class KoinWrapper {
        final private Koin koin;

        public KoinWrapper(Koin koin) {
            Intrinsics.checkParameterIsNotNull(koin, "koin");
            this.koin = koin;
        }

        final public Koin getKoin() {
            return this.koin;
        }

        @Override
        public boolean equals(Object other) {
            // The same object is equal at once; otherwise another KoinWrapper is equal when the
            // two Koin instances are equal.
            if (this != other) {
                if (other instanceof KoinWrapper) {
                    KoinWrapper otherWrapper = (KoinWrapper)other;
                    if (Intrinsics.areEqual(this.koin, otherWrapper.koin)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Koin current = this.koin;
            return current != null ? current.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "WHKoinWrapper(koin=" + this.koin + ")";
        }
    }

    private static KoinWrapper koinWrapper;

    public final Koin getKoin() {
        KoinWrapper wrapper = koinWrapper;
        return wrapper != null ? wrapper.getKoin() : null;
    }

    // Creates the Koin application only once; later calls keep the first one.
    public final synchronized void start(Context context, List<Module> modules) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(modules, "modules");
        if (koinWrapper == null) {
            Koin koin = KoinApplicationKt.koinApplication(new KoinConfigurator(context, modules)).getKoin();
            koinWrapper = new KoinWrapper(koin);
        }
    }

    private WorkspaceKoin() {
    }

    final public static WorkspaceKoin INSTANCE;

    static {
        WorkspaceKoin workspaceKoin = new WorkspaceKoin();
        INSTANCE = workspaceKoin;
    }
}
