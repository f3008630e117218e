package com.bradarex.mvvm.item2;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.ConstantValue;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.Validator;

public abstract class AbstractItem implements LocalItemSource {

    /**
     * This single constant false backs most of the boolean getters below, including selected
     * state.
     */
    protected final ConstantValue<Boolean> disabled = new ConstantValue<>(false);
    /**
     * Returned by getVisibleState, so every call gets this same instance rather than a new
     * constant built by the interface default.
     */
    protected final ConstantValue<Boolean> visible = new ConstantValue<>(true);
    /**
     * Backs getEnabledState. Unlike the constants it is Settable, so each item keeps its own
     * changeable value, computed as false until set.
     */
    protected final Settable<Boolean> unavailable = new LazyValue<Boolean>() {
        @Override
        protected Boolean compute() {
            return false;
        }
    };
    /**
     * Cached parent, null until getParentFolder resolves it or setParentFolder assigns it;
     * getParentId reads it without resolving.
     */
    protected FolderItem parentFolder;
    protected final Account2 account;

    /**
     * Uses File.getPath(), so a relative File gives a URI holding a relative path.
     */
    public static URI fileToUri(File uploadDir) {
        return pathToUri(uploadDir.getPath());
    }

    /**
     * Inverse of pathToUri, decoding the URI's full string form.
     */
    public static String uriToPath(URI uri) {
        return decodePath(uri.toString());
    }

    public static URI pathToUri(String uriQuoted) {
        try {
            String uri = String.format("local://local/LocalData/v3/Items(%s)", URLEncoder.encode(uriQuoted,"UTF-8"));
            return new URI(uri);
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            Log2.error("",e);
        }
        return null;
    }

    /**
     * Removes the prefix and every ')' and then form-decodes, so "Items(%2Fa+b)" gives "/a b".
     * Removing every ')' drops only the closing parenthesis because pathToUri escapes parentheses
     * in the path as %29. A malformed % escape throws IllegalArgumentException, which is not
     * caught here.
     */
    public static String decodePath(String uri) {
        uri = uri.replace("local://local/LocalData/v3/Items(", "");
        uri = uri.replace(")", "");
        try {
            return URLDecoder.decode(uri,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log2.error("",e);
        }
        return null;
    }

    /**
     * Can only be set to false, and it computes to false. isLocked does not read it and always
     * returns false.
     */
    protected final Settable<Boolean> locked = new LazyValue<Boolean>() {
        @Override
        public void set(Boolean value) {
            // The value is unboxed, so set(null) throws NullPointerException before the check.
            if (value) {
                throw new RuntimeException("Cannot change this property to true");
            }
            super.set(value);
        }

        @Override
        protected Boolean compute() {
            return false;
        }
    };
    protected AbstractItem(Account2 account) {
        this.account = account;

    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return disabled;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public FolderItem getParentFolder() {
        // Asks LocalItemFactory for the item at the parent directory and casts it to FolderItem. A
        // file with no parent directory gives a null path, and the File constructor throws
        // NullPointerException.
        if (parentFolder == null)
            parentFolder = (FolderItem) LocalItemFactory.create(account, new File(getLocalFile().getParent()));
        return parentFolder;
    }


    @Override
    public ArrayList<SFMetadata> getMetadata() {
        return null;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotEditable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotMovable() {
        return disabled;
    }


    @Override
    public String getParentId() {
        // Does not trigger the lookup in getParentFolder, so it is null until that method or
        // setParentFolder has run.
        return parentFolder != null ? parentFolder.getId() : null;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return disabled;
    }
    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }
    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return disabled;
    }

    @Override
    public String getLocalPath() {
        return null;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /**
     * Local items have no creator.
     */
    @Override
    public String getCreatorFirstName() {
        return null;
    }

    @Override
    public void shareItem() {
        // Every call throws an unchecked RuntimeException.
        throw new RuntimeException("cannot share this item");
    }

    @Override
    public void updateDetails(BaseCallback<SFItem> callback) {
        // Every call throws, so detail refreshes must not reach local items.
        throw new RuntimeException("Should not call update details on local items");
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return unavailable;
    }

    @Override
    public Account2 getAccount() {
        return account;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return visible;
    }

    @Override
    public Validator<String> getLabel() {
        return null;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    /**
     * Permissions cannot be managed on local items.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public Date getModifiedDate() {
        return null;
    }

    @Override
    public SFCapability getCapability(SFCapabilityName capabilityName) {
        return null;
    }

    /**
     * Not part of the interface contract here; returns the shared constant false.
     */
    public ObservableValue<Boolean> getCanDownload() {
        return disabled;
    }

    @Override
    public com.bradarex.mobile.shared.dataobjects.ProviderType getProviderType() {
        return com.bradarex.mobile.shared.dataobjects.ProviderType.PROVIDER_TYPE_LOCAL_DATA;
    }
    @Override
    public void setParentFolder(FolderItem folderItem) {
        parentFolder = folderItem;
    }
}
