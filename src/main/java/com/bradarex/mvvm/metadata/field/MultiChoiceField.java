/*
 * Multi-select field typed CHOICE_MULTI whose value and default are lists of choice strings, with
 * an allow-user-input flag that stays false until the factory copies it from the tag.
 */
package com.bradarex.mvvm.metadata.field;

import java.util.List;

public class MultiChoiceField extends BaseField<List<String>> {
    private boolean allowUserInput = false;

    public MultiChoiceField(String name, String internalName, List<String> value, List<String> defaultValue) {
        super(name, internalName, value, defaultValue, Field2.FieldType.CHOICE_MULTI);
    }

    public boolean isAllowUserInput() {
        return allowUserInput;
    }

    public void setAllowUserInput(boolean allowUserInput) {
        this.allowUserInput = allowUserInput;
    }
}
