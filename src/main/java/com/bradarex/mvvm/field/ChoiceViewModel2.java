package com.bradarex.mvvm.field;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

import java.util.List;

import app.callbacks.BaseCallback;
import app.validation.Settable;
import app.validation.SettableValue;

/**
 * The View portion of the view-model is implemented by an associated interface.  This model
 * provides the data needed and action methods needed by the view implementation.
 */
public interface ChoiceViewModel2 extends ViewModel {

    /**
     * Interface fields are implicitly public static final, so this single enabled value is shared
     * by every implementation and every instance, not kept per view model.
     */
    Settable<Boolean> enabled = new SettableValue<>(true);

    Settable<List<FieldViewModel>> getChoiceItems();

    FolderItem getFolderViewModel();

    String getPrompt();

    void setEnabled(boolean b);

    List<String> getSelectedValues();

    /**
     * Load the values available for choice
     */
    void loadValues(BaseCallback callback);
}
