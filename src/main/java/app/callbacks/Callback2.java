package app.callbacks;

/**
 * Callback2<T>
 * <p>
 * Provides a generic interface for callbacks. Generic to allow for return types to be typed correctly.
 * Notifies the caller of success, errors and completion.
 */
public interface Callback2<T> {

  public void onError(final int status, final String msg, final Exception ex);

  /**
   * Unlike onError, this carries both a status and a code but no exception.
   */
  public void onApiError(final int status, final int code, final String msg);

  public void onComplete();

  /**
   * Called with the result on success.
   */
  public void onSuccess(final T value);

}
