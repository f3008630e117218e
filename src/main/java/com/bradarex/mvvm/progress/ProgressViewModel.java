/*
 * Contract a progress dialog binds to: title, message and cancelable are read-only, visibility is
 * writable, and cancellation is a request.
 */
package com.bradarex.mvvm.progress;

import com.bradarex.mvvm.ViewModel;

import app.validation.ObservableValue;
import app.validation.Settable;

public interface ProgressViewModel extends ViewModel {

    void requestCancel();

    ObservableValue<String> getTitle();

    Settable<Boolean> isVisible();

    ObservableValue<String> getMessage();

    ObservableValue<Boolean> isCancelable();

}
