package app.validation.rules;

/**
 * NotNaNRule
 * <p>
 * Implementation of Validation Rule for validating NaN (Not a Number) constraints for Double
 */
public class NotNaNRule implements ValidationRule<Double> {

  String message;

  public NotNaNRule(String message)
  {
    this.message = message;
  }

  @Override
  public boolean isValid(Double value)
  {
    // Null fails too, so a missing value reports this rule's message.
    return (value != null && !value.isNaN());
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }
}
