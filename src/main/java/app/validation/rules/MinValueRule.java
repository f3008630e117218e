package app.validation.rules;

/**
 * MinValueRule
 * <p>
 * Implementation of Validation Rule for validating Min Value constraints for Double
 */
public class MinValueRule implements ValidationRule<Double> {

  String message;
  Double minValue;

  public MinValueRule(String message, Double minValue)
  {
    this.message = message;
    this.minValue = minValue;
  }

  @Override
  public boolean isValid(Double value)
  {
    // Null and NaN always fail. The bound is inclusive, so min 0.0 accepts 0.0 but not -0.5.
    return (value != null && !value.isNaN() && value >= this.minValue);
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }
}
