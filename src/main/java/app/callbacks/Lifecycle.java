package app.callbacks;

/**
 * Lifecycle
 * Defines start and stop lifecycle methods.
 */
public abstract class Lifecycle {

  abstract public void start();

  abstract public void stop();
}
