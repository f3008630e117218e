package app.validation;

/**
 * ResettableValue
 * <p>
 * A lazy Value that can be reset (cleared) so that it is computed again.
 */
public abstract class ResettableValue<T> extends LazyValue<T> {

  public ResettableValue() {
    super();
  }

  public  synchronized void reset()
  {
    // Synchronized so the cleared flag is visible to other synchronized readers.
    computed = false;
  }
}
