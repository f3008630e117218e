/*
 * Plain state holder for EditItemView: it keeps the item id, its FolderItem model, a title, a
 * locked flag and the current edit step. Only the step is kept in a SettableValue, which is public
 * as stepState; the constructor replaces its Unknown default with the given step. The other fields
 * are ordinary fields, null or false until they are set.
 */
package com.bradarex.mvvm.main;

import app.validation.SettableValue;
import com.bradarex.mvvm.folder2.FolderItem;

public class EditItemPresenter implements EditItemView {

    private String itemId;

    private FolderItem model;

    /**
     * This is a public, reassignable reference, and both setStep and getStep go through it rather
     * than through a separate field.
     */
    public SettableValue<EditItemView.EditStep> stepState = new SettableValue<EditItemView.EditStep>(EditItemView.EditStep.Unknown);
    private String title;
    private boolean locked = false;

    public EditItemPresenter(EditStep step) {
        setStep(step);
    }

    @Override
    public FolderItem getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setStep(EditStep step) {
        stepState.set(step);
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public EditItemView.EditStep getStep() {
        return stepState.get();
    }

    @Override
    public void setModel(FolderItem model) {
        this.model = model;

    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
