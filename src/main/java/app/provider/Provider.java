package app.provider;

/**
 * A {@code Provider} provides an instance of a specific type.
 */
public interface Provider<T> {
  /**
   * Single-method interface; the type parameter fixes what get returns.
   */
  public T get();
}
