package app.version;

/**
 * Factory which provides the user agent implementation.
 */
final class LibraryVersionFactory implements com.google.firebase.components.g_2 {

  private static final LibraryVersionFactory INSTANCE = new LibraryVersionFactory();

  private LibraryVersionFactory() {}

  public static com.google.firebase.components.g_2 getInstance() {
    return INSTANCE;
  }

  /**
   * The provider's base string is fixed once, from the set passed here; the registry is read again
   * on every call.
   */
  @Override
  public Object a(com.google.firebase.components.e_2 container) {
    return new UserAgentProvider(container.c(LibraryVersion.class),
        LibraryVersionRegistry.getInstance());
  }
}
