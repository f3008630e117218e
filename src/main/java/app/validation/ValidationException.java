package app.validation;

/**
 * ValidationException
 * <p>
 * Signals a validation execution error and not a failed validation.
 */
public class ValidationException extends RuntimeException {

  /**
   * Unchecked, so methods that throw it need not declare it.
   */
  public ValidationException(String message) {
    super(message);
  }
}
