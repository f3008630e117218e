package app.validation.rules;

/**
 * ValidationRule
 * <p>
 * Defines a rule for rule-based validation
 */
public interface ValidationRule<T> {

  /**
   * True means the value passes; getMessage() supplies the text reported when it fails.
   */
  public boolean isValid(T value);

  public String getMessage();
}
