/*
 * Backs an item's permissions screen. It exposes whether saving is possible and whether the folder
 * can be edited, and it fetches access controls and item details through ServiceLocator services.
 * The constructor chooses the folder-edit rule by whether the item also implements ViewStateFlags,
 * and it registers a new ContactsRepository in ViewModelRegistry.
 */
package com.bradarex.mvvm.itemactions;

import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.contacts.ContactsRepository;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.main.CancelRequest;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.SettableValue;

public class ItemPermissionsViewModel implements ItemDetailsViewModel {
    private final ViewStateFlags folderItem;
    private final ObservableValue<Boolean> canEditFolder;
    /**
     * True only while the network is connected and sharing is allowed. The only declared
     * dependency is connectivity, so the value is recomputed when connectivity changes.
     */
    private final DerivedValue<Boolean> canSave = new DerivedValue<Boolean>( ViewModelRegistry.getNetworkState().isConnected() ) {
        @Override protected Boolean compute() {
            return ViewModelRegistry.getNetworkState().isConnected().get() && isSharingAllowed();
        }
    };

    private final Item item;

    public ItemPermissionsViewModel(final Item target) {
        item = target;

        // Items that also carry view-state flags can be edited when expanded and not read-only;
        // any other item gets a constant false.
        if ( target instanceof ViewStateFlags ) {
            folderItem = (ViewStateFlags) target;
            canEditFolder = new DerivedValue<Boolean>(folderItem.isExpanded(), folderItem.isReadOnly() ) {
                @Override protected Boolean compute() {
                    return folderItem.isExpanded().get() && !folderItem.isReadOnly().get();
                }
            };
        }
        else {
            folderItem = null; 
            canEditFolder = new SettableValue<Boolean>(false) ;
        }

        ViewModelRegistry.putViewModel(ContactsRepository.class, new ContactsRepository());
    }

    /**
     * Only a folder that is not the home folder and is available allows sharing; any other item
     * returns false.
     */
    private boolean isSharingAllowed() {
        if ( item instanceof FolderItem ) {
            return ( !((FolderItem) item).isHomeFolder() && item.isAvailable() );
        }
        return false;
    }

    @Override public ObservableValue<Boolean> isBusy() {
        return canSave;
    }

    /**
     * Unchecks the folder's view state when there is one, posts a cancel request through analytics
     * and always returns true.
     */
    @Override public boolean canDownload() {
        if ( folderItem != null ) {
            folderItem.isChecked().set(false)  ;
        }
        ServiceLocator.getAnalytics().post( new CancelRequest());
        return true;
    }

    @Override public Item getItem() {
        return item;
    }

    @Override public String getName() {
        return item.getName();
    }

    @Override public boolean isFolder() {
        return item.isSelected();
    }

    @Override public ObservableValue<Boolean> isStarred() {
        return canEditFolder;
    }

    @Override public void fetchAccessControls( BaseCallback<SFODataFeed<SFAccessControl>> callback) {
        ServiceLocator.getPreferences().getAccessControls(item, callback);
    }

    @Override public long getFileSize() {
        return item.getSize();
    }

    @Override public void fetchItem(final Item target, final BaseCallback<SFItem> callback) {
        target.updateDetails( new ForwardingCallback<SFItem>(callback) {
            @Override public void onSuccess(final SFItem feed) {
                // The caller is told first; after that a TitledRequest carrying the target's URI
                // string is posted.
                super.onSuccess(feed);
                ServiceLocator.getAnalytics().post( new TitledRequest(target.getUri2().toString()));
            }
        });
    }

    @Override public String getItemId() {
        // Returns null when the item has no creation date; otherwise it returns that date
        // formatted with the shared date-time format.
        return ( null == item.getCreatedDate() ) ? null : ViewModel.dateTimeFormat.format( item.getCreatedDate() );
    }
}
