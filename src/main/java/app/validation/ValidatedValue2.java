package app.validation;

/**
 * ValidatedValue2
 * <p>
 * Base Implementation for a value that can be validated
 * Implementations must implement the validate(Object) method to provide the validation logic.
 * Value can be get/set. set() returns false if the value is invalid; {@link #isChanged()} returns the result of the last validation.
 */
public abstract class ValidatedValue2<T> extends BindableValue<T> implements WritableValue<T> {

  protected boolean changed;

  public ValidatedValue2()
  {
    super();
  }

  /**
   * @return true if set successfully, false if not validated
   */
  public boolean isChanged() {
    return changed;
  }

  @Override
  public   boolean set(T value)
  {
    // Validation runs before any assignment, so a rejected value leaves the stored value and
    // listeners untouched, and isChanged() then reports false.
    if( (changed = validate(value)) )
    {
      // An equal value still notifies listeners, passing the current value as the old one.
      if ( this.value != null && this.value.equals(value) )
      {
        notifyListeners(this.value);
      }
      else if( this.value != null || value == null )
      {
        if( this.value != null && !this.value.equals(value) )
        {
          T oldValue = this.value;
          this.value = value;
          notifyListeners(oldValue);
        }
        // else value was not set. This occurs when value does not change.
      }
      else
      {
        // Reached only when the stored value is null and the new one is not.
        T oldValue = this.value;
        this.value = value;
        notifyListeners(oldValue);
      }
    }

    return changed;
  }

  /**
   * Implement this method with the specific validation logic
   */
  abstract protected boolean validate(T value);

}
