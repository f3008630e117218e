/*
 * Observable value that checks a candidate with accepts and stores it with validate, reporting
 * status codes through a callback.
 */
package app.validation;

public interface Validator<T> extends ObservableValue<T> {
    boolean accepts(T val, ValidationCallback callback);

    void validate(T val, ValidationCallback<Boolean> callback);

    interface ValidationCallback<T> {
        void onResult(String validationStatusCode);
    }
}
