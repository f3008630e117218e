package app.validation.rules;

/**
 * NotEmptyRule
 * <p>
 * Implementation of Validation Rule for validating empty Strings
 */
public class NotEmptyRule implements ValidationRule<String> {

  String message;

  public NotEmptyRule(String message)
  {
    this.message = message;
  }

  @Override
  public boolean isValid(String value)
  {
    // Null fails. Only length is checked, so a single space passes.
    return value != null && !value.isEmpty();
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }
}
