package com.bradarex.mvvm.attach;

import app.validation.ObservableValue;

import com.bradarex.mvvm.ViewModel;

/**
 * Attach mode of the data picker: another app asked for a file (GET_CONTENT or PICK without data).
 */
public interface AttachContract extends ViewModel {
    /**
     * Fetches the selected file and hands it back to the app that asked for it.
     */
    void startAttach();

    ObservableValue<Boolean> observeCanAttach();
}
