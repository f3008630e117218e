/*
 * Presents a note item. Opening it posts a PreferencesRequest for this view model, and its icon is
 * the one for the note item type. Its enabled value combines network connectivity with send
 * permission.
 */
package com.bradarex.mvvm.notes;

import com.pelvaro.sharefile.api.models.SFNote;
import app.validation.DerivedValue;
import app.validation.ObservableValue;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.main.PreferencesRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class NoteViewModel extends AbstractItemViewModel implements NoteItemViewModel {

    private static String typeName = "Note";

    public NoteViewModel(Account2 navigationContext, SFNote note) {
        super(navigationContext, note);
    }

    /**
     * Must be declared before enabled, because the dependency array of enabled reads this field
     * while the fields are initialized.
     */
    private ObservableValue<Boolean> editable = ViewModelRegistry.getNetworkState().isConnected();

    /**
     * Recomputes when connectivity changes; hasSendPermission is read again on each compute.
     */
    public final DerivedValue<Boolean> enabled = new DerivedValue<Boolean>(new ObservableValue[]{editable}) {
        @Override
        protected Boolean compute() {
            return editable.get() && hasSendPermission();
        }
    };

    @Override
    public void openNote() {
        ServiceLocator.getAnalytics().post(new PreferencesRequest(this));
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.NOTE);
    }

    @Override
    protected String getSupportedDataType() {
        return typeName;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        // Returns the enabled value, which is true only while connected and holding send
        // permission.
        return enabled;
    }

    @Override
    public boolean isLocked() {
        // A note always reports itself as unlocked.
        return false;
    }


}
