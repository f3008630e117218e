/*
 * Adapts a note view model to the item-list contract. It starts disabled and visible, is never
 * selectable, and counts as a root. It reports selection through a ConstantValue created with
 * false and shows the localized note label as its display text.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFNote;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class NoteViewModel extends com.bradarex.mvvm.notes.NoteViewModel implements ItemViewModel {

    public Settable<Boolean> enabledState;
    public ConstantValue<Boolean> selectedState;
    protected ObservableValue<Boolean> visibleState;

    public NoteViewModel(Account2 account, SFNote item) {
        super(account, item);
        enabledState = new SettableValue<>(false);
        selectedState = new ConstantValue<>(false);
        // Unlike LinkViewModel, a note is visible from the start regardless of the context label
        // source.
        visibleState = new SettableValue<>(true);
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return enabledState;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return visibleState;
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strNoteUppercase);
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return selectedState;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }


    @Override
    public boolean isRoot() {
        return true;
    }
}
