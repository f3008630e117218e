/*
 * A virtual per-account folder whose children are the bookmarked items held in the offline item
 * store. Its children loader builds an ItemCollection from those items. createChild and
 * listChildren do nothing. Favorite, locked and scoped copy and move all report false. clone
 * builds a new bookmarks folder through LocalItemFactory and carries over the parent and children.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.LocalItemFactory;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.callbacks.BaseCallback;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.resources.ResourceIds;

public class BookmarksViewModel extends BaseFolderItem
{

    public BookmarksViewModel(Account2 account)
    {
        super(account);
    }

    @Override
    public String getId()
    {
        // Fixed id, so every account's bookmarks folder has the same id.
        return "bookmarks";
    }

    @Override
    public ObservableValue<Boolean> getNotMovable()
    {
        // Move and rename both return the inherited disabled observable.
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotRenamable()
    {
        return disabled;
    }
    
    @Override
    public String getDisplayName()
    {
        return getName();
    }

    private Settable<ItemCollection> bookmarksCache = new LazyValue<ItemCollection>()
    {
        @Override
        protected ItemCollection compute()
        {
            // The lookup is keyed by the account id, and the collection is built for the same
            // account.
            final ArrayList<Item> items = ServiceLocator.getOfflineItemStore().getBookmarks(getAccount().getId());
            return new ItemCollectionImpl.Builder<>(getAccount()).build(items);
        }
    };

    @Override
    public Settable<ItemCollection> getChildrenLoader()
    {
        return bookmarksCache;
    }

    @Override
    public void createChild(String name, BaseCallback<SFItem> callback)
    {

    }

    @Override
    public void listChildren(BaseCallback callback)
    {

    }

    @Override
    public boolean isFavorite()
    {
        return false;
    }

    @Override
    public boolean isLocked()
    {
        return false;
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.FAVORITES);
    }

    @Override
    public String getName()
    {
        return ServiceLocator.getConnectorRegistry().getString(ResourceIds.worxedit_bookmarks);
    }

    @Override
    public FolderItem clone()
    {
        FolderItem item = LocalItemFactory.createForLocalType(getAccount(), LocalItemFactory.LocalType.BOOKMARKS_FOLDER);
        item.setParentFolder(getParentFolder());
        // Children are copied only when the new folder's loader reports a non-null value, which is
        // then replaced by this folder's collection; reading it with get may run compute.
        if (! item.getChildrenLoader().isNull())
        {
            item.getChildrenLoader().set(getChildrenLoader().get());
        }
        return item;
    }

    @Override
    public boolean canScopedCopy()
    {
        return false;
    }

    @Override
    public boolean canScopedMove()
    {
        return false;
    }
}
