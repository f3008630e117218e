/*
 * Multi-text view model that holds a list of chosen strings and drives an edit item view: setting
 * text updates the view's title and moves it to metadata editing, and clearing moves it to the
 * finished step.
 */
package com.bradarex.mvvm.field;

import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.main.EditItemView;

import java.util.ArrayList;
import java.util.List;

import app.validation.Settable;
import app.validation.SettableValue;

public class ChoiceListViewModel implements MultiTextViewModel {

    private SettableValue<List<String>> values = new SettableValue<>();

    private FolderItem folder;
    private final EditItemView editView;

    public ChoiceListViewModel(EditItemView editView) {
        super();
        this.folder = editView.getModel();
        this.values.set(new ArrayList<String>());
        this.editView = editView;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the choices; a
     * null editView throws NullPointerException here and in the other constructor.
     */
    public ChoiceListViewModel(List<String> values, EditItemView editView) {
        super();
        this.folder = editView.getModel();
        this.values.set(new ArrayList<>(values));
        this.editView = editView;
    }

    @Override
    public FolderItem getFolderViewModel() { return folder; }

    @Override
    public Settable<List<String>> getChoices() {
        return values;
    }

    @Override
    public void clearValue() {
        editView.setStep(EditItemView.EditStep.Finished);
    }

    @Override
    public void setText(String text) {
        if (editView != null) {
            editView.setTitle(text);
            editView.setStep(EditItemView.EditStep.EditMetadata);
        }
    }
}
