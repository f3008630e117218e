package app.validation;

import app.validation.rules.ValidationRule;

import java.util.List;

/**
 *  Хранимое значение которое можно валидировать
 */
public interface ValidatedStringValue<T> extends WritableValue<T> {
    //список строк с описанием валидации
    List<String> getErrors();

    //описание валидации
    String getErrorMessage();

    //валидно ли значение
    boolean isValid();

    /**
     * Adds another rule for this value. Rules are typed to match the value.
     */
    void addValidator(ValidationRule<T> validator);

}
