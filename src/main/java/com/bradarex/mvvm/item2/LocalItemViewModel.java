/*
 * Base view model for items backed by a file on the device: id, name, size, dates and URI all come
 * from the file. The favorite-like state tracks whether the item is in the offline item store and
 * is toggled through loadLocal. createChild renames the file on disk after checking siblings in
 * the current folder for a case-insensitive name clash. A successful rename rebuilds the item
 * through LocalItemFactory so offline membership can be moved to the new path.
 */
package com.bradarex.mvvm.item2;

import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.ViewModelRegistry;

import java.io.File;
import java.net.URI;
import java.util.Date;

import app.callbacks.BaseCallback;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.log.core.Log2;
import app.resources.ResourceIds;

public abstract class LocalItemViewModel extends AbstractItem {
    protected final File file;

    protected final Settable<Boolean> favoriteState;


    protected LocalItemViewModel(Account2 context, File file) {
        super(context);
        // Existence is checked only at construction; later deletion of the file is not detected
        // here.
        if (!file.exists()) {
            throw new RuntimeException("Local file doesn not exist");
        }
        this.file = file;

        // Computed on first read by asking the offline store whether it holds this item; loadLocal
        // then sets it directly.
        this.favoriteState = new LazyValue<Boolean>() {
            @Override
            protected Boolean compute() {
                return isAvailableOffline();
            }
        };
    }

    /**
     * Several state getters return the inherited visible value rather than item-specific flags.
     */
    @Override
    public ObservableValue<Boolean> getDisabled() {
        return visible;
    }

    @Override
    public File getLocalFile() {
        return file;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return visible;
    }

    @Override
    public ObservableValue<Boolean> getNotEditable() {
        return visible;
    }

    @Override
    public String getSubtitle() {
        return file.getPath();
    }

    @Override
    public String getParentId() {
        // The parent directory path serves as the parent id and is null for a file with no parent.
        return file.getParent();
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return visible;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    public Date getLastModifiedDate() {
        // Both dates come from the last-modified time because java.io.File exposes no creation
        // time.
        return new Date(file.lastModified());
    }

    @Override
    public Date getCreatedDate() {
        return new Date(file.lastModified());
    }

    @Override
    public URI getUri() {
        return AbstractItem.fileToUri(file);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public String getId() {
        return file.getPath();
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public long getSize() {
        return file.length();
    }

    @Override
    public ObservableValue<Boolean> observeLoading() {
        return favoriteState;
    }

    @Override
    public void fetchDetails(final BaseCallback<SFODataObject> callback) {
        // Always throws; favorites exist only for server items, and local items use loadLocal for
        // offline marking instead.
        throw new RuntimeException("Cannot toggle favorites for local items");
    }

    @Override
    public void loadLocal(final BaseCallback<Void> callback) {
    // State is flipped right after the store call starts, without waiting for the callback result.
    if ( observeLoading().get()) {
        ServiceLocator.getOfflineItemStore().remove(this, callback);
        favoriteState.set(false);
    }  else  {
        ServiceLocator.getOfflineItemStore().add(this, callback);
        favoriteState.set(true);
    }
}

    protected Boolean isAvailableOffline() {
        return ServiceLocator.getOfflineItemStore().contains(this);
    }

    @Override
    public void createChild(String childName, BaseCallback<SFItem> callback) {
        FolderViewModel fvm = ViewModelRegistry.getViewModel(ItemListViewModel.class);
        // The comparison is case-sensitive, so a case-only rename such as "a.txt" to "A.txt"
        // proceeds.
        if(childName.equals( getName())){
            return;//nothing to do, name the same
        }
        // The clash check runs only when the current folder's children are loaded; the item itself
        // is skipped by exact name, so renaming "a.txt" to "B.TXT" next to "b.txt" shows a
        // conflict message and stops.
        if(!(fvm.getCurrentFolder().get().getChildrenLoader().isNull())) {
            Item[] list = fvm.getCurrentFolder().get().getChildrenLoader().get().toArray2();
            for (Item child : list) {
                if (!child.getName().equals(getName()) && child.getName().equalsIgnoreCase(childName)) {
                    ServiceLocator.getAnalytics().post(
                            new ActionButton(null,
                                    ServiceLocator.getStringResolver().getString(ResourceIds.strItemNameConflict),
                                    0)
                    );
                    return;
                }
            }
        }
        try {
            // A file with no parent directory is left unchanged and no message is posted.
            if (file.getParent() != null) {
                File outputFile = new File(file.getParent(), childName);
                // renameTo reports failure by returning false rather than throwing, which leads to
                // the rename error message.
                if(file.renameTo(outputFile)) {

                    // The renamed file is rebuilt through the factory; if this item was marked
                    // offline, the old entry is removed and loadLocal on the new item toggles it,
                    // whose state is computed from the store.
                    LocalItemSource nvm = (LocalItemSource) LocalItemFactory.create(account, outputFile);
                    if(!this.favoriteState.isNull() && favoriteState.get()){// keep the renamed file marked as offline
                        ServiceLocator.getOfflineItemStore().remove(this, null);
                        nvm.loadLocal(null);
                    }
                    // Navigation is reset and a refresh of the parent directory is posted so the
                    // listing shows the new name.
                    fvm.resetNavigation();
                    ServiceLocator.getAnalytics().post(new TitledRequest(file.getParent()));
                } else {
                    ServiceLocator.getAnalytics().post(
                            new ActionButton(null,
                                    ServiceLocator.getStringResolver().getString(ResourceIds.strErrorInRename),
                                    0)
                    );
                }
            }
        } catch (Exception e) {
            // Any exception during rename is logged and its localized message is shown to the
            // user.
            Log2.error("LocalItem", e);
            ServiceLocator.getAnalytics().post(
                    new ActionButton(null,
                            e.getLocalizedMessage(),
                            0)
            );
        }

    }
}
