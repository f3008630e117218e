package app.di.modules;

public interface WHKoinComponent extends u0.b.b.c_2 {

    final class KoinResolver {
      public static u0.b.b.a_2 resolveKoin(WHKoinComponent component) {
        // The WorkspaceKoin instance wins. c_2.a_2.a(component) is used only when that is null.
        u0.b.b.a_2 koin = WorkspaceKoin.INSTANCE.getKoin();
        if (koin == null) {
          koin = u0.b.b.c_2.a_2.a(component);
        }

        return koin;
      }
   }
}
