/*
 * Wraps one file from search results as a read-only file entry. Every permission observable
 * returns the inherited falseValue, thumbnail loading and opening do nothing, and
 * downloadForEditing throws. The interface's state accessors share a few settable fields:
 * isReadOnly and isChecked both return selectedState, and isExpanded and getSelectedState both
 * return downloadState, whose compute() asks the cache store whether this file is cached. Lock,
 * hash, options and item type are reported as null, and the size as 0.
 */
package com.bradarex.mvvm.search;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import com.pelvaro.sharefile.api.models.SFFileLock;
import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileOptions;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mobile.text.StringUtils;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.util.FileUtils2;
import app.util.ShareFileHelper;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class SearchFileViewModel extends SearchItemViewModel implements FileViewContract
{
    /**
     * Shared by isReadOnly and isChecked, so setting one changes what the other reports.
     */
    protected Settable<Boolean> selectedState = new SettableValue<>(false);
    /**
     * Returned by both isExpanded and getSelectedState; its value comes from the cache check in
     * compute().
     */
    protected Settable<Boolean> downloadState = new LazyValue<Boolean>()
    {

        @Override
        protected Boolean compute()
        {
            final String accountId = getAccount().getId();
            // Passes the URI text, getId() and getItemId() to replaceSubstring, and the result is
            // the key the cache store is queried with.
            String cacheUniqueIdentifier = ShareFileHelper.replaceSubstring(getUri2().toString(), getId(), getItemId());
            return ServiceLocator.getCacheStore().isFileCached(accountId, cacheUniqueIdentifier);
        }
    };
    /**
     * Backs getTitle and starts as null.
     */
    protected Settable<String> pathState = new SettableValue<>(null);

    /**
     * Backs isLoading and starts as true.
     */
    protected Settable<Boolean> visibleState = new SettableValue<>(true);

    public SearchFileViewModel(Account2 account, SFSearchResult item)
    {
        super(account, item);
    }

    @Override
    public boolean isLocked()
    {
        // Search files carry no lock state, so they never report themselves as locked.
        return false;
    }

    @Override
    public boolean canOpen()
    {
        // Opening needs both this item's download flag and the account's open permission.
        return getCanDownload().get() && getAccount().isOpenAllowed();
    }

    @Override
    public String getMimeType()
    {
        // The lower-cased extension of getName() is looked up in the platform MIME map, which
        // gives null for an extension it does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringUtils.getExtensionLowerCase(getName()).toLowerCase());
    }

    @Override
    public String getDisplayName()
    {
        // A subtitle wins when present; otherwise the formatted size of getSize() is shown.
        if (getSubtitle() != null)
        {
            return getSubtitle();
        }
        else
        {
            return FileUtils2.formatFileSize(Long.valueOf(getSize()).longValue());
        }
    }

    public boolean canRename()
    {
        return false;
    }

    /**
     * Does nothing, so the callback passed in is never invoked.
     */
    @Override
    public void loadThumbnail(int size, BaseCallback<Bitmap> callback)
    {
    }

    /**
     * Does nothing for search files, whatever allowUseExisting is.
     */
    @Override
    public void openFile(boolean allowUseExisting)
    {
    }

    @Override
    public void downloadForEditing(int priority, Callback2<TempFileForEditing> callback)
    {
        // Callers must not ask a search file for an editing download, because this throws an
        // unchecked exception.
        throw new RuntimeException("Search files can't be downloaded");
    }

    public boolean canCheckIn()
    {
        return false;
    }

    public boolean canCheckOut()
    {
        return false;
    }

    @Override
    public String getHash()
    {
        return null;
    }

    @Override
    public SFFileLock getFileLockInfo()
    {
        return null;
    }

    @Override
    public String getFileName()
    {
        return searchResult.getFileName();
    }

    @Override
    public boolean isDownloadAllowed()
    {
        // Search results are opened from their folder, not downloaded from the list.
        return false;
    }

    @Override
    public boolean hasThumbnail()
    {
        return false;
    }

    @Override
    public long getSize2()
    {
        // getDisplayName reads getSize, not this method, so this 0 does not affect the shown size.
        return 0;
    }

    @Override
    public boolean isCacheable()
    {
        return false;
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getFileIcon(getName());
    }

    @Override
    public String getItemType()
    {
        return null;
    }

    @Override
    public FileOptions getOptions()
    {
        return null;
    }

    @Override
    public Settable<Boolean> isReadOnly()
    {
        return selectedState;
    }

    /**
     * Returns the same cache-state value as getSelectedState.
     */
    @Override
    public Settable<Boolean> isExpanded()
    {
        return downloadState;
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

    /*For Cache*/

    @Override
    public ObservableValue<Boolean> getSelectedState()
    {
        // Same object as isExpanded, so both reflect the one cache check.
        return downloadState;
    }

    @Override
    public ObservableValue<Boolean> isShown()
    {
        // falseValue comes from SearchItemViewModel and backs every permission flag below.
        return falseValue;
    }

    public ObservableValue<Boolean> getCanMove()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanDownload()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanEdit()
    {
        return falseValue;
    }

    public ObservableValue<Boolean> getCanScopedDownload()
    {
        return falseValue;
    }

    public ObservableValue<Boolean> getCanUpload()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getOpenOptionsState()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanOpenInApp()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanCheckInOut()
    {
        return falseValue;
    }

    @Override
    public ObservableValue<LockViewModel> getLockState()
    {
        // Callers must handle a null lock state, as must callers of getLockExpiration below.
        return null;
    }

    @Override
    public String getLockExpiration()
    {
        return null;
    }
}
