/*
 * Adapts a link view model to the item-list contract: it starts disabled, is never selectable,
 * counts as a root, and shows the localized link label as its display text.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class LinkViewModel extends com.bradarex.mvvm.link.LinkViewModel implements ItemViewModel {

    public Settable<Boolean> enabledState;
    public ConstantValue<Boolean> selectedState;
    protected ObservableValue<Boolean> visibleState;

    public LinkViewModel(Account2 account, SFLink item) {
        super(account, item);
        enabledState = new SettableValue<>(false);
        selectedState = new ConstantValue<>(false);
        // Visibility is computed once, here, as the inverse of the context label source's
        // restricted flag, so a restricted context hides the link from the start.
        visibleState = new SettableValue<>(!ServiceLocator.getContextLabelSource().isRestricted());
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
        return ServiceLocator.getStringResolver().getString(ResourceIds.strLinkUppercase);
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
