/*
 * Represents a folder found by search as a folder item that cannot be changed. Every permission
 * observable returns the inherited falseValue, the scoped move, scoped copy and upload checks are
 * false, and both the children loader and clone return null. Its identity checks go only by the
 * id: connector types are matched against fixed ids, and the root, top and home folder cases are
 * matched by comparing ids. getDisplayName picks a subtitle, nothing or a formatted size,
 * depending on the provider and those id checks.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;

import app.util.FileUtils2;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class SearchFolderViewModel extends SearchItemViewModel implements FolderItem
{
    /**
     * Shared by isReadOnly and isChecked, so setting one changes what the other reports.
     */
    private Settable<Boolean> selectedState = new SettableValue<>(false);
    private Settable<String> pathState = new SettableValue<>(null);

    protected Settable<Boolean> visibleState = new SettableValue<>(true);
    /**
     * Returned by both isExpanded and getSelectedState; the cache is checked by the folder's URI
     * text as is, with no id substitution.
     */
    protected Settable<Boolean> lazyVisibleState = new LazyValue<Boolean>()
    {
        @Override
        protected Boolean compute()
        {
            final String accountId = getAccount().getId();

            return ServiceLocator.getCacheStore().isFolderCached(accountId, getUri2().toString());
        }
    };

    public SearchFolderViewModel(Account2 account, SFSearchResult item)
    {
        super(account, item);
    }

    public boolean isSharePointFolder()
    {
        // The constant is the receiver, so a null id gives false instead of throwing.
        return "c-sp".equalsIgnoreCase((getId()));
    }

    @Override
    public boolean isCifsConnector()
    {
        return "c-cifs".equalsIgnoreCase(getId());
    }

    @Override
    public boolean isLocked()
    {
        return false;
    }

    @Override
    public boolean isRootOrTop()
    {
        // Both "root" and "top" match without regard to case; a null id is neither.
        String path = getId();
        return path != null && (path.equalsIgnoreCase("root") || path.equalsIgnoreCase("top"));
    }

    @Override
    public Settable<Boolean> isReadOnly()
    {
        return selectedState;
    }

    @Override
    public boolean isHomeFolder()
    {
        // Requires a non-null id; a null home folder id simply makes the comparison false.
        if (getId().equalsIgnoreCase(account.getHomeFolderId()))
        {
            return true;
        }

        return false;
    }

    @Override
    public Settable<Boolean> isExpanded()
    {
        return lazyVisibleState;
    }

    @Override
    public Settable<Boolean> isChecked()
    {
        return selectedState;
    }

    @Override
    public Settable<Boolean> isLoading()
    {
        return visibleState;
    }

    @Override
    public Settable<String> getTitle()
    {
        return pathState;
    }

    @Override
    public ObservableValue<Boolean> getSelectedState()
    {
        // Same object as isExpanded, so both reflect the one cache check.
        return lazyVisibleState;
    }

    @Override
    public ObservableValue<Boolean> isShown()
    {
        return falseValue;
    }

    public ObservableValue<Boolean> getCanMove()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanCreateFolder()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanCopy()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanUpload()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotRenamable()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanShare()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanNote()
    {
        return falseValue;
    }

    @Override
    public Settable<ItemCollection> getChildrenLoader()
    {
        // No children loader exists for search results, so callers must handle null.
        return null;
    }

    @Override
    public ObservableValue<Boolean> getOfflineSetting()
    {
        return falseValue;
    }

    @Override
    public String getDisplayName()
    {
        // The order decides the text: an SF result with a subtitle shows the subtitle; otherwise a
        // home folder or connector shows null; anything else shows its formatted size, so a
        // "c-cifs" result from another provider returns null.
        if (getProviderType() == ProviderType.PROVIDER_TYPE_SF && getSubtitle() != null)
        {
            return getSubtitle();
        }
        else if (isHomeFolder() || isConnector())
        {
            return null;
        }

        return FileUtils2.formatFileSize(Long.valueOf(getSize()).longValue());
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getFolderIcon(getId());
    }

    @Override
    public boolean canScopedMove()
    {
        return false;
    }

    @Override
    public boolean canScopedCopy()
    {
        return false;
    }

    @Override
    public boolean canUpload()
    {
        return false;
    }

    @Override
    public boolean isConnector()
    {
        String id = getId();
        // A null id is never a connector.
        if (id == null)
        {
            return false;
        }

        return isCifsConnector() || isSharePointFolder();
    }

    @Override
    public FolderItem clone()
    {
        // Returns null instead of a copy, so callers must not rely on cloning.
        return null;
    }
}
