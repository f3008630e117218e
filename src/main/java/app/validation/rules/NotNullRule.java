package app.validation.rules;

/**
 * NotNullRule
 * <p>
 * Implementation of Validation Rule for validating null values
 */
public class NotNullRule<T> implements ValidationRule<T> {

  String message;

  public NotNullRule(String message)
  {
    this.message = message;
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }

  @Override
  public boolean isValid(T value)
  {
    // Only null fails; empty strings, empty lists and NaN all pass.
    return (value != null);
  }
}
