package com.bradarex.mvvm.field;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

import java.util.List;

import app.validation.Settable;

/**
 * The View portion of the view-model is implemented by an associated interface.  This model
 * provides the data needed and action methods needed by the view implementation.
 */
public interface MultiTextViewModel extends ViewModel {
    /**
     * Returns the folder this field belongs to.
     */
    FolderItem getFolderViewModel();

    void setText(String text);

    void clearValue();

    /**
     * Choices are exposed as a Settable rather than a plain list.
     */
    Settable<List<String>> getChoices();
}
