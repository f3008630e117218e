/*
 * Describes a folder as the folder screens and the create-folder request read it: its URI, zones
 * and selected zone, filter text, search and sync flags, item kind, names and account, plus
 * opening it through a callback. The default getters re-expose these same members under the names
 * the create-folder request uses.
 */
package com.bradarex.mvvm.folder2;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.Validator;
import com.pelvaro.sharefile.api.models.SFZone;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.OpenItemRequest;

import java.net.URI;
import java.util.ArrayList;

/**
 * Represents a folder view
 */
public interface FolderItemView extends ViewModel {
    URI getUri();
    ObservableValue<ArrayList<SFZone>> getZones();

    Settable<SFZone> getSelectedZone();

    ObservableValue<String> getFilterText();

    boolean isSearchable();

    boolean isSyncable();

    OpenItemRequest.ItemKind getItemType();

    Validator<String> getDisplayName();

    void openFolder(BaseCallback<FolderItem> callback);

    Validator<String> getDescription();

    Account2 getEnvironment();

    // The names the create-folder request reads, each on the member that holds it.

    default Validator<String> getFolderName() {
        // Delegates to getDescription, so this name and the description share one validator.
        return getDescription();
    }

    default Validator<String> getFolderDescription() {
        // Delegates to getDisplayName, so this name and the display name share one validator.
        return getDisplayName();
    }

    default Settable<SFZone> getZone() {
        return getSelectedZone();
    }

    default Account2 getAccount() {
        return getEnvironment();
    }

    /** The folder the new folder is created in. */
    default URI getParentUri() {
        return getUri();
    }
}
