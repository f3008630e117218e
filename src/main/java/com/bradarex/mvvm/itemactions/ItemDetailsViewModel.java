/*
 * Declares what an item details screen binds to: busy and starred observables, fetches of an item
 * and its access controls that report through BaseCallback, and plain getters for the item's
 * facts.
 */
package com.bradarex.mvvm.itemactions;

import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item2.Item;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;

public interface ItemDetailsViewModel extends ViewModel {

    // ---------- OBSERVABLES ----------
    ObservableValue<Boolean> isBusy();

    ObservableValue<Boolean> isStarred();
    // ---------- ACTIONS ----------
    void fetchAccessControls(
            final BaseCallback<SFODataFeed<SFAccessControl>> callback
    );

    /**
     * Takes the same Item type that getItem returns, which is written fully qualified there.
     */
    void fetchItem(final Item item,final BaseCallback<SFItem> callback);

    // ---------- GETTERS ----------
    String getItemId();


    boolean isFolder();

    boolean canDownload();

    long getFileSize();



    String getName();

    com.bradarex.mvvm.item2.Item getItem();

}
