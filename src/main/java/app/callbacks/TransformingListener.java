package app.callbacks;

/**
 * TransformingListener
 * <p>
 * Abstract Implementation of a callback that consumes value of FROM type and produces TO type value to the delegate callback.
 * {@link #deliver(Object, Callback2)} is the implementation of the mapping.
 */
public abstract class TransformingListener<FROM, TO> implements Callback2<FROM> {

  final protected Callback2<TO> delegate;

  /**
   * Constructor
   * provides delegate callback here. It is passed to deliver() on success.
   */
  public TransformingListener(Callback2<TO> delegate)
  {
    // No cancellation flag is kept here, so unlike TransformingCallback, any Callback2 can be the
    // delegate.
    this.delegate = delegate;
  }

  /**
   * Callback onError
   * Passes on to delegate if not null
   */
  @Override
  public void onError(int code, String msg, Exception ex)
  {
    // pass on to the delegate if there is one
    if( delegate != null )
    {
      // Errors bypass deliver and reach the delegate unchanged.
      delegate.onError(code, msg, ex);
    }
  }

  @Override
  public void onComplete() {
    // pass on complete back to the delegate, if there is one
    if( delegate != null )
    {
      // Sent whether or not deliver passed a value on.
      delegate.onComplete();
    }
  }

  /**
   * onSuccess
   * Invokes {@link #deliver(Object, Callback2) deliver}
   */
  @Override
  public void onSuccess(FROM value)
  {
    // The delegate's onSuccess runs only if deliver calls it.
    deliver(value, delegate);
  }

  @Override
  public void onApiError(int status, int code, String msg)
  {
    // pass on to the delegate if there is one
    if( delegate != null )
    {
      // API errors keep their status and code unchanged.
      delegate.onApiError(status, code, msg);
    }
  }


  /**
   * deliver
   * The implementation of the mapping logic should be implemented by sub-classes here.
   *
   * @param arg
   *          value to provide to delegate
   * @param delegate
   *          callback waiting for the value. Note - This may be null.
   */
  abstract protected void deliver(FROM arg, Callback2<TO> delegate);
}
