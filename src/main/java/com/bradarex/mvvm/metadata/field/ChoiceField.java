/*
 * Single-choice field that holds its selected value as a String, plus an allow-user-input flag
 * that stays false unless the factory copies it from the tag.
 */
package com.bradarex.mvvm.metadata.field;

public class ChoiceField extends BaseField<String> {

    private boolean allowUserInput = false;

    public ChoiceField(String name, String internalName, String value, String defaultValue) {
        super(name, internalName, value, defaultValue, FieldType.CHOICE);
    }

    public void setAllowUserInput(boolean allowUserInput) {
        this.allowUserInput = allowUserInput;
    }

    public boolean isAllowUserInput() {
        return this.allowUserInput;
    }
}
