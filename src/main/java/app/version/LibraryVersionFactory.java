/*
 * A stateless singleton factory that builds the user-agent provider from every LibraryVersion
 * contributed to the container, plus the shared registry.
 */
package app.version;

/**
 * Factory which provides the user agent implementation.
 */
final class LibraryVersionFactory implements com.google.firebase.components.ComponentFactory {

  private static final LibraryVersionFactory INSTANCE = new LibraryVersionFactory();

  private LibraryVersionFactory() {}

  public static com.google.firebase.components.ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return new UserAgentProvider(container.setOf(LibraryVersion.class),
        LibraryVersionRegistry.getInstance());
  }
}
