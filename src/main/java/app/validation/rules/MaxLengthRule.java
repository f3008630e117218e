package app.validation.rules;

/**
 * MaxLengthRule
 * <p>
 * Implementation of Validation Rule for validating max length of Strings
 */
public class MaxLengthRule implements ValidationRule<String> {

  int maxLength = 0;
  String message;

  public MaxLengthRule(String message, int maxLength)
  {
    this.message = message;
    this.maxLength = maxLength;
  }

  @Override
  public boolean isValid(String value)
  {
    // Null and empty strings always pass. The limit is inclusive, so maxLength 3 accepts "abc" but
    // not "abcd".
    return (value == null || value.isEmpty() || value.length() <= maxLength);
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }
}
