/*
 * Common contract for typed metadata fields, whose FieldType values the factory assigns by tag
 * kind.
 */
package com.bradarex.mvvm.metadata.field;

public interface Field2<T> {
    public enum FieldType {
        SINGLE_TEXT, MULTI_TEXT, NUMERIC, CURRENCY, DATE_TIME, CHOICE, CHOICE_MULTI
    }

    String getInternalName();

    T getDefaultValue();

    boolean isRequired();

    String getValueAsString();

    String getName();

    Field2.FieldType getType();

    // The current value.
    T getValue();
}
