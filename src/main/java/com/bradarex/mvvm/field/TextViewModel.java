package com.bradarex.mvvm.field;

import com.bradarex.mvvm.metadata.field.SingleTextField;

/**
 * A view model representing a single line text field
 */
public class TextViewModel extends StringFieldViewModel {
    /**
     * Single line text field; getType reports 0 to the view.
     */
    public TextViewModel(SingleTextField field) {
        super(field);
    }

    @Override
    public int getType() {
        return 0;
    }
}
