/*
 * View model for a search hit of link type. It adds the link label and the URL-type icon on top of
 * the base search item and keeps the base's constant-false observables.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.validation.ObservableValue;
import app.resources.ResourceIds;

public class SearchLinkViewModel extends SearchItemViewModel implements LinkAction {
    public SearchLinkViewModel(Account2 account, SFSearchResult searchResult) {
        super(account, searchResult);
    }

    @Override
    public void openLink() {

    }

    @Override
    public String getDisplayName() {
        // The label is resolved through the string resolver on every call rather than cached, so
        // it follows the current string resources.
        return ServiceLocator.getStringResolver().getString(ResourceIds.strLinkUppercase);
    }

    @Override
    public int getIcon() {
        // The icon is whatever resource id the connector registry returns for the URL item type.
        return ServiceLocator.getConnectorRegistry().getIconResource(StringResources.ItemType.URL);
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
