/*
 * Declares observable view flags: a settable title, four settable booleans, and one boolean that
 * callers can only observe.
 */
package com.bradarex.mvvm.flags;

import app.validation.ObservableValue;
import app.validation.Settable;

public interface ViewStateFlags {
    Settable<String> getTitle();
    Settable<Boolean> isReadOnly();
    Settable<Boolean> isLoading();
    Settable<Boolean> isChecked();
    ObservableValue<Boolean> isShown();
    Settable<Boolean> isExpanded();
}
