/*
 * Holds a value that is checked against an ordered list of rules. set stores any value, and
 * validity is worked out lazily; the validated flag records whether the stored value has been
 * checked since it last changed.
 */
package app.validation;

import app.validation.rules.ValidationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * RuleValidatedValue
 * <p>
 * Implementation for a value that can be validated by ValidationRules
 * Value can be get/set. set() always accepts the value; validity is checked by {@link #isValid()}.
 */
public class RuleValidatedValue<T> extends ValidatedValue2<T> implements ValidatedStringValue<T> {

  List<ValidationRule<T>> rules = new ArrayList<>();
  String error = null;
  boolean validated = false;

  @Override
  public void addValidator(ValidationRule<T> validator)
  {
    rules.add(validator);
  }

  @Override
  protected boolean validate(T value) {
    error = null;

    // With no rules, every value, null included, is valid and error stays null.
    if( rules.isEmpty() ) return true;

    for (ValidationRule<T> rule: rules) {
      if( !rule.isValid(value) )
      {
        error = rule.getMessage();
        return false;
      }
    }

    return true;
  }

  @Override
  public boolean isChanged() {
    // The inherited changed flag holds the last validation result here, so a value that changed is
    // checked once and later calls reuse that result.
    if( !validated )
    {
      changed = isValid();
    }

    return changed;
  }

  @Override
  public List<String> getErrors() {
    // Unlike validate, every rule runs, so all failure messages are collected; error becomes the
    // first of them, while changed and validated are left as they were.
    List<String> errors = new ArrayList<>();
    for (ValidationRule<T> rule: rules) {
      if( !rule.isValid(value) )
      {
        errors.add(rule.getMessage());
      }
    }

    if( !errors.isEmpty() )
    {
      error = errors.get(0);
    }
    else
    {
      error = null;
    }

    return errors;
  }

  @Override
  public String getErrorMessage() {
    return error;
  }

  @Override
  public boolean isValid() {
    changed = validate(value);
    validated = true;
    return changed;
  }

  @Override
  public boolean set(T value) {
    // An equal value still notifies listeners but keeps the validated flag, so the earlier result
    // stands.
    if ( this.value != null && this.value.equals(value) ) {
      notifyListeners(this.value);
    } else if (this.value != null || value == null) {
      if (this.value != null && !this.value.equals(value)) {
        T oldValue = this.value;
        this.value = value;
        this.validated = false;
        notifyListeners(oldValue);
      }
      // else value was not set. This occurs when value does not change.
    } else {
      T oldValue = this.value;
      this.value = value;
      this.validated = false;
      notifyListeners(oldValue);
    }

    return true;
  }

}
