/*
 * Read-only contract through which views query a field's validity, display details and backing
 * Field2 model, and reset it.
 */
package com.bradarex.mvvm.field;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.metadata.field.Field2;

import java.util.List;

public interface FieldViewModel<T extends Field2> extends ViewModel {

    boolean isValid();

    String getInternalName();

    void reset();

    List<String> getOptions();
    String getName();
    int getType();

    String getValue();

    T getField();
}
