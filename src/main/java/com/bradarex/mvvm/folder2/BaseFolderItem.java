/*
 * Abstract base for folder items that gives fixed default answers to most FolderItem queries, so a
 * subclass only supplies a clone and whatever differs. Observable capability queries all return
 * the inherited disabled value, and the settable flags (read-only, checked, loading, expanded) all
 * return the inherited locked value, so these queries share two objects rather than holding their
 * own. Boolean predicates answer false, size is zero, the subtitle is "/", and title, parent
 * folder and local file are null. fetchDetails and loadLocal reject the call by throwing.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.AbstractItem;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Settable;

import java.io.File;
import java.net.URI;
import java.util.Date;

public abstract class BaseFolderItem extends AbstractItem implements FolderItem {

    protected BaseFolderItem(Account2 a_account) {
        super(a_account);
    }

    @Override
    public abstract FolderItem clone();

    @Override
    public ObservableValue<Boolean> getCanShare() {
        return disabled;
    }

    @Override
    public Settable<String> getTitle() {
        return null;
    }

    @Override
    public ObservableValue<Boolean> getCanCopy() {
        return disabled;
    }

    @Override
    public boolean isRootOrTop() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return "/";
    }

    @Override
    public Settable<Boolean> isReadOnly() {
        return locked;
    }

    @Override
    public boolean isConnector() {
        return false;
    }

    @Override
    public Settable<Boolean> isChecked() {
        return locked;
    }

    @Override
    public boolean isCifsConnector() {
        return false;
    }

    @Override
    public Settable<Boolean> isLoading() {
        return locked;
    }

    @Override
    public ObservableValue<Boolean> isShown() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getCanCreateFolder() {
        return disabled;
    }

    @Override
    public boolean canUpload() {
        return false;
    }


    @Override
    public ObservableValue<Boolean> getOfflineSetting() {
        return disabled;
    }

    @Override
    public boolean isHomeFolder() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getCanUpload() {
        return disabled;
    }

    @Override
    public Date getCreatedDate() {
        // A new Date is built on each call, so the result is the moment of the call rather than a
        // stored creation time.
        return new Date();
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return disabled;
    }

    @Override
    public URI getUri() {
        // The URI is derived from getId() through the inherited pathToUri, so a subclass that
        // changes its id also changes its URI unless it overrides this method.
        return pathToUri(getId());
    }

    @Override
    public ObservableValue<Boolean> observeLoading() {
        return disabled;
    }

    @Override
    public void fetchDetails(BaseCallback<SFODataObject> a_) {

        // Always throws without invoking the callback, so callers must not request details from an
        // item that keeps this default.
        throw new RuntimeException("cannot toggle favorite on this");
    }


    @Override
    public void loadLocal(BaseCallback<Void> a_) {
        // Like fetchDetails, this always throws and never calls the callback unless a subclass
        // overrides it.
        throw new RuntimeException("cannot toggle book mark on this");
    }


    @Override
    public Settable<Boolean> isExpanded() {
        return locked;
    }

    @Override
    public FolderItem getParentFolder() {
        return null;
    }

    @Override
    public File getLocalFile() {
        return null;
    }

}
