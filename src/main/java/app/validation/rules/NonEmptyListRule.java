package app.validation.rules;

import java.util.List;

/**
 * NonEmptyListRule
 * <p>
 * Implementation of Validation Rule for validating empty lists
 */
public class NonEmptyListRule implements ValidationRule<List<String>> {

  String message;

  public NonEmptyListRule(String message)
  {
    this.message = message;
  }

  @Override
  public boolean isValid(List<String> value)
  {
    // Null counts as empty. Only size is checked, so a list holding one empty string passes.
    return value != null && !value.isEmpty();
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }
}
