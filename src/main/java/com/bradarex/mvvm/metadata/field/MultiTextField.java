/*
 * Multi-line text field: a SingleTextField retyped MULTI_TEXT, with a default maximum length of
 * 63999 instead of 255.
 */
package com.bradarex.mvvm.metadata.field;

public class MultiTextField extends SingleTextField {

    public MultiTextField(String name, String internalName, String value, String defaultValue) {
        super(name, internalName, value, defaultValue);
        type = FieldType.MULTI_TEXT;
        maxLength = 63999;
    }
}
