/*
 * Presents a file on local storage as an item view model and decides how it can be opened. Derived
 * values ask the temp file actions service whether the file can be edited or viewed in the app.
 * getOptions combines them with the account's external app policy into a FileOptions2, which is
 * built on first use and then reused. openFile reads those options and either runs one choice
 * directly or posts a FileOptionsRequest so the user can pick. Errors and requests go out through
 * updateDetails, which posts them to the analytics service.
 */
package com.bradarex.mvvm.file;

import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.log.core.Log2;
import app.util.FileUtils2;

import com.pelvaro.sharefile.api.models.SFFileLock;
import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.ViewModel.ViewModelTag;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.LocalItemViewModel;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.FileOptionsRequest;
import com.bradarex.mvvm.playfile.PlayFileItem;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.io.File;
import java.util.List;

public class FileViewModel2 extends LocalItemViewModel implements FileViewContract  {

    /**
     * Null until getOptions first runs. After that, every call returns this same object, so the
     * editability and viewer flags it was built from stay as they were at that moment.
     */
    private FileOptions cachedOptions = null;

    protected boolean supportsInternalEditing() {
        return true;
    }

    public final DerivedValue<Boolean> hasOpenOptions;
    public final DerivedValue<Boolean> isEditable;
    public final DerivedValue<Boolean> canUseInternalViewer;
    private final DerivedValue<Boolean> hasInternalOptions;

    public FileViewModel2(Account2 account, File file) {
        super(account, file);

        // Rejects folders before any derived values are created, so a directory never gets a file
        // view model.
        if (file.isDirectory()) {
            throw new RuntimeException("Directory passed to FileViewModel");
        }


        // Evaluating this calls getOptions, so the first read can build and cache the options. It
        // is true only for a non-null, non-empty external app list.
        hasOpenOptions = new DerivedValue<Boolean>() {
            @Override
            protected Boolean compute() {
                FileOptions os = getOptions();
                return os.getOpenOptions() != null && os.getOpenOptions().size() > 0;
            }
        };

        // Reflects the flag that getOptions sets from the resolved app list. It stays false when
        // the account does not allow external apps, because the flag is then never set.
        hasInternalOptions = new DerivedValue<Boolean>() {
            @Override
            protected Boolean compute() {
                return getOptions().hasOfflineCopy();
            }
        };

        // getOptions reads this once to decide whether to add an edit option to the editor slot.
        isEditable = new DerivedValue<Boolean>() {
            @Override
            protected Boolean compute() {
                return ServiceLocator.getTempFileActions().canEdit(FileViewModel2.this);
            }
        };

        // Decided from the context and file name alone. getCanOpenInApp exposes it, and getOptions
        // uses it to decide whether to fill the internal editor slot.
        canUseInternalViewer = new DerivedValue<Boolean>() {
            @Override
            protected Boolean compute() {
                return ServiceLocator.getTempFileActions().canView(getContext13(), getFileName());
            }
        };
        DerivedValue<Boolean> emptyIfNoOptions = new DerivedValue<Boolean>(new ObservableValue[]{hasOpenOptions, isEditable}) {
            @Override
            protected Boolean compute() {
                return hasOpenOptions.get() || isEditable.get();
            }
        };
    }

    @Override
    public ObservableValue<Boolean> getNotMovable() {
        return disabled;
    }

    @Override
    public ObservableValue<Boolean> getNotRenamable() {
        return disabled;
    }

    @Override
    public String getMimeType() {
        // The extension is lowercased before lookup. MimeTypeMap returns null for an extension it
        // does not know, and that null is passed back unchanged.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringUtils.getExtensionLowerCase(file.getName()).toLowerCase());
    }

    @Override
    public ObservableValue<Boolean> getCanCheckInOut() {
        return disabled;
    }

    @Override
    public Settable<Boolean> isReadOnly() {
        return locked;
    }

    /**
     * Returns the file length formatted as a size string, not the file name.
     */
    @Override
    public String getDisplayName() {
        return FileUtils2.formatFileSize(file.length());
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    protected void updateDetails(ViewModelTag data) {
        ServiceLocator.getAnalytics().post(data);
    }

    @Override
    public Settable<Boolean> isLoading() {
        return locked;
    }

    /**
     * Deletes the underlying file. A successful delete is reported with a null result; a failed
     * one is reported with code -1 and a ServerException carrying the same message.
     */
    @Override
    public void listChildren( BaseCallback a_) {
        if ( file.delete())
        {
            a_.onSuccess(null);
        }
        else
        {
            a_.onError(-1, "Error deleting file", new com.pelvaro.sharefile.api.i.ServerException(-1, "Error deleting file"));
        }
    }

    @Override
    public void loadThumbnail( final int requestID,  final BaseCallback<Bitmap> a_) {

    }

    @Override
    public void createChild( String name,  BaseCallback<SFItem> a_) {

    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public String getItemType() {
        return null;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean hasThumbnail() {
        return false;
    }

    @Override
    public boolean isDownloadAllowed() {
        return true;
    }

    @Override
    public String getHash() {
        return null;
    }

    /**
     * Runs a single option when forceOpen is set or when there is at most one choice; otherwise it
     * asks the UI to list all choices.
     */
    @Override
    public void openFile(boolean forceOpen) {
        FileOptions os = getOptions();

        // Checks the slots in a fixed order (internal editor, editor, viewer, then the first
        // external app) and runs the first one present. For example, with a view option, two
        // external apps and forceOpen false, the count is 3 and the user is prompted; with
        // forceOpen true, the view option runs.
        if (forceOpen || !os.shouldPromptOpenChoice()) {
            if (os.getInternalEditor() != null) {
                Log2.debug("LocalItem", "Using Internal editor to view file");
                os.getInternalEditor().execute();
            }
            else if (os.getEditor() != null) {
                Log2.debug("LocalItem", "Using Internal editor to open file");
                os.getEditor().execute();
            }
            else if (os.getViewer() != null) {
                Log2.debug("LocalItem", "Using View to open file");
                os.getViewer().execute();
            }
            else if (os.getOpenOptions() != null && os.getOpenOptions().size() > 0) {
                Log2.debug("LocalItem", "Using First [External App] to open file");
                os.getOpenOptions().get(0).execute();
            }
            else {
                // Reached only when no option exists at all. It logs an exception for tracing and
                // reports that no app can handle this file type.
                Exception dbg = new Exception("Allowed user to click open even without any options");
                Log2.error("LocalItem", dbg);
                updateDetails(new ErrorResult(StringResources.StringKey.NO_APP_FOR_FILE_TYPE_ERROR));
            }
        }
        else {
            Log2.debug("LocalItem", "Can open the file with internal editor or external: prompt user");
            updateDetails(new FileOptionsRequest(os, true));
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getFileIcon(getName());
    }


    @Override
    public Settable<String> getTitle() {
        return null;
    }

    @Override
    public String getLockExpiration() {
        // Local files are never locked.
        return null;
    }

    @Override
    public ObservableValue<LockViewModel> getLockState() {
        return null;
    }

    public String getHtmlUrl() {
        return null;
    }

    @Override
    public SFFileLock getFileLockInfo() {
        return null;
    }


    @Override
    public String getFileName() {
        return file.getName();
    }

    /**
     * Fills the internal editor slot: media files get a player, and other files get a view action
     * carrying the editability value at the time of the call.
     */
    protected FileOpenOption createEditorOption() {
        if (FileUtils2.isMedia(getFileName())) {
            return new PlayFileItem(this);
        }
        else {
            return new ViewFileAction(this, isEditable.get());
        }
    }

    /**
     * Fills the editor slot: media files get a player, and other files get an edit action whose
     * flag comes from supportsInternalEditing, which subclasses can override.
     */
    protected FileOpenOption createEditOption() {
        if (FileUtils2.isMedia(getFileName())) {
            return new PlayFileItem(this);
        }
        else {
            return new EditFileAction(this, supportsInternalEditing());
        }
    }

    // Builds the open options once and reuses them afterwards.
    @Override
    public FileOptions getOptions() {

        if (cachedOptions != null) {
            return cachedOptions;
        }

        FileOptions2 os = new FileOptions2();
        // Each slot is set only when its condition holds. An unset slot stays null, so openFile
        // skips it and shouldPromptOpenChoice does not count it.
        if (isEditable.get()) {
            os.setOpenOption(createEditOption());
        }
        if (getCanOpenInApp().get()) {
            os.setViewOption(createEditorOption());
        }

        // The app list and the has-apps flag come from two separate resolver calls. The flag is
        // true only for a non-null, non-empty resolved list.
        if (getAccount().allowsExternalApps()) {
            os.setExternalApps(ServiceLocator.getShareTargetResolver().getAppOptions(this));

            List<ResolveInfo> list = ServiceLocator.getShareTargetResolver().resolveApps(this);
            os.setHasExternalApps(list != null && list.size() > 0);
        }

        cachedOptions = os;

        return os;
    }

    @Override
    public Settable<Boolean> isChecked() {
        return locked;
    }

    @Override
    public ObservableValue<Boolean> isShown() {
        return disabled;
    }

    /**
     * True when the resolver found at least one external app for this file, through
     * hasInternalOptions.
     */
    @Override
    public boolean canOpen() {
        return hasInternalOptions.get();
    }

    @Override
    public ObservableValue<Boolean> getOpenOptionsState() {
        return hasOpenOptions;
    }

    @Override
    public ObservableValue<Boolean> getCanOpenInApp() {
        return canUseInternalViewer;
    }

    @Override
    public long getSize2() {
        return file.length();
    }


    @Override
    public Settable<Boolean> isExpanded() {
        return locked;
    }

    @Override
    public ObservableValue<Boolean> getCanEdit() {
        return isEditable;
    }


    @Override
    public void downloadForEditing(final int requestID, final Callback2<TempFileForEditing> a_) {
        // Creates the temp file on the calling thread and hands back a local-file wrapper around
        // its path. An EditException is reported as error -1.
        try {
            TempFile tf = TempFileForEditing.create(this, null, true);

            a_.onSuccess(new TempFileForEditingLocalFile(getAccount(),  this, tf.getFilePath()));
        } catch (TempFileForEditing.EditException e) {
            a_.onError(-1, "Cannot Open File", e);
        }

    }
}
