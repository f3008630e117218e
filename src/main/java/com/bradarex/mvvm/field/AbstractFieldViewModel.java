/*
 * Base for form field view models that keeps a field model's value in a rule-validated holder. The
 * constructor seeds the holder from the model's value, or from its default when that value is null
 * or prints as empty, and keeps that starting value. Change detection compares against the
 * starting value, display text is built from the holder, and validation errors are returned as the
 * options.
 */
package com.bradarex.mvvm.field;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bradarex.mvvm.metadata.field.Field2;

import java.util.List;

import app.log.core.Log2;
import app.validation.RuleValidatedValue;
import app.validation.ValidatedStringValue;

public abstract class AbstractFieldViewModel<V, M extends Field2<V>> implements FieldViewModel<M> {

    protected M model;
    public ValidatedStringValue<V> valueHolder =
            new RuleValidatedValue<>();

    private final V initialValue;

    public AbstractFieldViewModel(final M model) {
        super();
        this.model = model;
        // Sets the holder before the next line captures it, so initialValue is exactly what
        // readModelValue produced.
        valueHolder.set(readModelValue());
        this.initialValue = valueHolder.get();
    }

    private V readModelValue() {
        final Object modelValue = model.getValue();
        // A model value of "" counts as absent and the default is used instead; any other non-null
        // value is cast unchecked to V.
        if (modelValue != null && !modelValue.toString().isEmpty()) {
            return (V) modelValue;
        }
        return model.getDefaultValue();
    }

    @Override
    public boolean isValid() {
        // True when the value changed since construction: a non-null value is compared to the
        // initial value with equals, and a null value counts as changed only if the initial value
        // was non-null.
        if (!valueHolder.isNull()) {
            return !this.valueHolder.get().equals(initialValue);
        } else {
            return initialValue != null;
        }
    }

    @Override
    public String getInternalName() {
        return model.getInternalName();
    }

    public String getDisplayValue() {
        return getValue();
    }

    public SpannableStringBuilder buildLabel() {
        final SpannableStringBuilder field = new SpannableStringBuilder();
        field.append(getName());
        if (getField().isRequired()) {
            int start = field.length();
            field.append("*");
            int end = field.length();
            // Only the asterisk is colored; for the name "Title" the span covers index 5 to 6.
            field.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return field;
    }

    @Override
    public void reset() {
        if (!valueHolder.isNull()) {
            Log2.debug("AbstractFieldViewModel", "field name=" + getName() + " value=" + valueHolder.get().toString());
        }
    }

    @Override
    public List<String> getOptions() {
        return valueHolder.getErrors();
    }

    @Override
    public String getName() {
        return model.getName();
    }

    @Override
    public String getValue() {
        if (valueHolder.isNull()) {
            return null;
        }
        // List values are joined with commas, so [a, b] gives "a,b"; any other value uses
        // toString.
        if (valueHolder.get() instanceof List) {
            return TextUtils.join(",", (List) valueHolder.get());
        } else {
            return valueHolder.get().toString();
        }
    }

    @Override
    public M getField() {
        return model;
    }

}
