/*
 * Value that changes only through validate, which asks the subclass's accepts first and, on
 * approval, stores the value and notifies listeners with the old one; the callback is passed only
 * to accepts.
 */
package app.validation;

public abstract class ValidatedValue<T> extends BindableValue<T> implements Validator<T> {

    public ValidatedValue() {
        super();
    }

    public ValidatedValue(T initialvalue) {
        this.value = initialvalue;
    }


    @Override
    public void validate(T val, ValidationCallback<Boolean> callback) {
        if (!accepts(val, callback)) {
            return;
        }
        T oldvalue = value;
        this.value = val;
        notifyListeners(oldvalue);
    }
}
