package com.bradarex.mvvm.field;

import com.bradarex.mvvm.ViewModel;

import app.validation.SettableValue;

/**
 * The View portion of the view-model is implemented by an associated interface.  This model
 * provides the data needed and action methods needed by the view implementation.
 */
public interface UploadViewModel extends ViewModel {
    /**
     * Takes the id of the uploaded item; UploadProgressViewModel also marks the upload complete
     * here.
     */
    void setUploadUrl(String itemId);

    void finish();

    boolean isComplete();

    void completeUpload();

    SettableValue<Boolean> getCompleteState();

    String getUploadName();

    String getUploadPath();
}
