package app.validation;

/**
 * PlatformDispatcher
 * <p>
 * Abstract Platform dispatcher to route jobs to the main thread.
 */
public abstract class PlatformDispatcher extends BindingScope {

  /**
   * Each platform subclass decides how a job reaches its main thread.
   */
  public abstract void runOnMainThread(final Runnable job);

  public abstract boolean isActive();

}
