package com.bradarex.mvvm.field;

import com.bradarex.mvvm.metadata.field.MultiTextField;

/**
 * A view model representing a single choice field
 */
public class SingleChoiceViewModel extends StringFieldViewModel {
    /**
     * Built from a MultiTextField; getType reports 1 to the view.
     */
    public SingleChoiceViewModel(MultiTextField field) {
        super(field);
    }

    @Override
    public int getType() {
        return 1;
    }
}
