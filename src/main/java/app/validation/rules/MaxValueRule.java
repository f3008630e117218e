package app.validation.rules;

/**
 * MaxValueRule
 * <p>
 * Implementation of Validation Rule for validating Max Value constraints for Double
 */
public class MaxValueRule implements ValidationRule<Double> {

  String message;
  Double maxValue;

  public MaxValueRule(String message, Double maxValue)
  {
    this.message = message;
    this.maxValue = maxValue;
  }

  @Override
  public boolean isValid(Double value)
  {
    // Null and NaN always fail. The bound is inclusive, so max 10.0 accepts 10.0; maxValue must be
    // non-null.
    return (value != null && !value.isNaN() && value <= this.maxValue);
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }
}
