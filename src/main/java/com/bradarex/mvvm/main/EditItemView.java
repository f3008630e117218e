/*
 * Contract for the view model of an item-edit screen: the EditStep it is in, the FolderItem being
 * edited, and that item's id, title and locked state.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

public interface EditItemView extends ViewModel {

    /**
     * Unknown is the value EditItemPresenter holds before the constructor sets the real step.
     */
    public enum EditStep {
        Unknown,
        Processing,
        ContentType,
        EditMetadata,
        Finished
    }

    public FolderItem getModel();

    public void setStep(EditStep step);
    public void setModel(FolderItem node);

    public void setTitle(String title);
    public void setLocked(boolean locked);

    public String getItemId();
    public void setItemId(String id);

}
