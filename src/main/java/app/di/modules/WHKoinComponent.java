/*
 * Makes its implementers prefer the Koin held by WorkspaceKoin and fall back to the default
 * KoinComponent lookup when that one returns null.
 */
package app.di.modules;

public interface WHKoinComponent extends org.koin.core.KoinComponent {

    final class KoinResolver {
      public static org.koin.core.Koin resolveKoin(WHKoinComponent component) {
        org.koin.core.Koin koin = WorkspaceKoin.INSTANCE.getKoin();
        if (koin == null) {
          koin = org.koin.core.KoinComponent.DefaultImpls.getKoin(component);
        }

        return koin;
      }
   }
}
