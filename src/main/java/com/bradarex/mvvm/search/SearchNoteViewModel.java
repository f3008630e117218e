/*
 * View model for a search hit of note type. It supplies the note label and the note-type icon from
 * the service locator. Opening a note posts a PreferencesRequest that wraps this view model
 * through the analytics service.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.PreferencesRequest;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.validation.ObservableValue;
import app.resources.ResourceIds;

public class SearchNoteViewModel extends SearchItemViewModel implements NoteItemViewModel {
    public SearchNoteViewModel(Account2 account, SFSearchResult searchResult) {
        super(account, searchResult);
    }

    @Override
    public String getDisplayName() {
        // Resolved on every call, not cached, so it follows the current string resources.
        return ServiceLocator.getStringResolver().getString(ResourceIds.strNoteUppercase);
    }

    @Override
    public void openNote() {
        // Opening does no work here; it only posts a request object carrying this view model, so
        // whatever handles that posted request decides what happens next.
        ServiceLocator.getAnalytics().post(new PreferencesRequest(this));
    }

    @Override
    public int getIcon() {
        // The icon is the connector registry's resource id for the note item type.
        return ServiceLocator.getConnectorRegistry().getIconResource(StringResources.ItemType.NOTE);
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getNotRenamable() {
        return falseValue;
    }
    @Override
    public ObservableValue<Boolean> observeLoading() {
        return falseValue;
    }
}
