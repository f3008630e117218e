package app.callbacks;

import app.validation.SettableValue;

/**
 * BaseCallback
 * <p>
 * Base Implementation for a Callback.
 * Implements default methods and manages the cancellation flag.
 */
public abstract class BaseCallback<T> implements Callback2<T> {

  /**
   * Callbacks built from a parent reuse its flag object, so setting it is seen along the whole
   * chain.
   */
  final public SettableValue<Boolean> cancelled;

  protected BaseCallback()
  {
    cancelled = new SettableValue<>(false);
  }

  protected BaseCallback(BaseCallback parent)
  {
    if( parent == null )
    {
      cancelled = new SettableValue<>(false);
    }
    else
    {
      cancelled = parent.cancelled;
    }
  }

  protected BaseCallback(SettableValue<Boolean> cancelled)
  {
    // The argument must be non-null. If isNull() is true, a new false flag is used and the given
    // one is not shared.
    if( !cancelled.isNull() )
    {
      this.cancelled = cancelled;
    }
    else
    {
      this.cancelled = new SettableValue<>(false);
    }
  }


  @Override
  public void onComplete()
  {
    // Do nothing unless overridden
  }

  @Override
  public void onError(int code, String msg, Exception ex)
  {
    // Do nothing unless overriden
  }

  @Override
  public void onApiError(int status, int code, String msg)
  {
    // Do nothing unless overridden
  }

}
