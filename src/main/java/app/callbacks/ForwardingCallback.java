package app.callbacks;

import app.validation.SettableValue;

/**
 * ForwardingCallback
 * <p>
 * An implementation that simply forwards events to the delegate callback.
 */
public class ForwardingCallback<T> extends BaseCallback<T> {

  final private Callback2<T> delegate;

  // Default constructor - no delegate, events are ignored
  public ForwardingCallback()
  {
    // The implicit super() gives this callback its own cancellation flag.
    delegate = null;
  }

  // Constructor provides the delegate callback
  public ForwardingCallback(BaseCallback<T> delegate)
  {
    // Shares the delegate's cancellation flag; a null delegate gets a fresh one.
    super(delegate);
    this.delegate = delegate;
  }

  // Constructor allows providing an external reference to the cancellation flag
  public ForwardingCallback(Callback2<T> delegate, SettableValue<Boolean> cancelled)
  {
    // Any Callback2 is allowed here because the flag comes from the caller; the flag must not be
    // null.
    super(cancelled);
    this.delegate = delegate;
  }

  @Override
  public void onComplete()
  {
   if( delegate != null )
    {
      delegate.onComplete();
    }
  }

  @Override
  public void onError(int code, String msg, Exception ex)
  {
    // pass on to the delegate if there is one
    if( delegate != null )
    {
      delegate.onError(code, msg, ex);
    }
  }

  @Override
  public void onApiError(int status, int code, String msg)
  {
   if( delegate != null )
    {
      delegate.onApiError(status, code, msg);
    }
  }

  @Override
  public void onSuccess(T value)
  {
    // pass on to the delegate if there is one
    if( delegate != null )
    {
      delegate.onSuccess(value);
    }
  }
}
