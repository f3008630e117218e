/*
 * Single-line text field with a maximum length that the factory may override.
 */
package com.bradarex.mvvm.metadata.field;

public class SingleTextField extends BaseField<String> {

    /**
     * Defaults to 255 characters unless the tag supplies a length or a subclass replaces it.
     */
    protected int maxLength = 255;

    public SingleTextField(String name, String internalName, String value, String defaultValue) {
        super(name, internalName, value, defaultValue, FieldType.SINGLE_TEXT);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return this.maxLength;
    }
}
