/*
 * Presents one server file as a view model whose permissions and state are observable flags that
 * recompute from connectivity, the offline flag, the account flag and the file's item info, which
 * falls back to the parent's info when the file has none. The constructor builds these flags in
 * dependency order. getOptions turns a snapshot of them into a cached set of open choices, which
 * openFile walks in a fixed order. Setting syncRequested adds the file to sync or removes it
 * through a listener. Thumbnails come from a cache, the network or an offline copy, and
 * downloadForEditing drives a posted progress view model through the fetch callbacks.
 */
package com.bradarex.mvvm.file;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFileLock;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.pelvaro.sharefile.api.models.SFPreviewStatus;
import com.bradarex.mobile.AppConfig;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.lock.ExpiringLockViewModel;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.lock.SharedLockViewModel;
import com.bradarex.mvvm.lock.UserLockViewModel;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.FileOptionsRequest;
import com.bradarex.mvvm.main.FolderRequest;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.playfile.PlayFileItem;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import app.analytics.EventAction;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.FileUtils2;
import app.validation.DerivedValue;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;

import java.util.Date;

public class FileViewModel extends AbstractItemViewModel implements FileViewContract {

    private final SFFile file;

    @Override
    public boolean isCacheable() {
        return true;
    }

    public boolean isFile() {
        return true;
    }

    /**
     * Field initializers run after super, so offlineState, syncRequested and syncListener already
     * exist here; each derived flag below is created after the flags it reads.
     */
    public FileViewModel(Account2 ac, SFFile file) {
        super(ac, file);
        this.file = file;

        syncRequested.addListener(syncListener);

        ObservableValue<Boolean> accountFlag = ac.getAccountFlag();
        // Offline, this reports offlineState, so a file with an offline copy stays downloadable;
        // online, it follows the item info's CanDownload. For example, disconnected with
        // offlineState false gives false.
        canDownload = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected(), offlineState) {
            @Override
            protected Boolean compute() {
                boolean isOnline = ViewModelRegistry.getNetworkState().isConnected().get();
                if (!isOnline) {
                    return offlineState.get();
                }

                return isDownloadAllowed();
            }
        };

        // Needs editing support in the context, then canDownload, the account flag, CanUpload on
        // the parent's info and the temp-file editability check; any false gives false. Its listed
        // sources are canDownload and the account flag.
        canEdit = new DerivedValue<Boolean>(canDownload, accountFlag) {
            @Override
            protected Boolean compute() {
                if (!getContext13().supportsEditing()) {
                    return false;
                }

                return canDownload.get() && accountFlag.get() && isUploadAllowed() && ServiceLocator.getTempFileActions().isEditable(FileViewModel.this);
            }
        };

        // True only when canDownload holds and the temp-file actions report the file name as
        // viewable in this context.
        canOpenInApp = new DerivedValue<Boolean>(canDownload) {
            @Override
            protected Boolean compute() {
                String fileName = getFileName();
                return canDownload.get() && ServiceLocator.getTempFileActions().isViewable(getContext13(), fileName);
            }
        };

        // Its listed sources are connectivity and offlineState, but the result comes only from the
        // web-editing setting and the temp-file web-editable check.
        canEditInternally = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected(), offlineState) {
            @Override
            protected Boolean compute() {
                return AppConfig.getInstance().isWebEditingEnabled() && ServiceLocator.getTempFileActions().isWebEditable(FileViewModel.this);
            }
        };

        // Its compute calls getOptions, which reads canEdit, canOpenInApp and canEditInternally,
        // so those are assigned above; a null or empty option list gives false.
        hasOpenOptions = new DerivedValue<Boolean>(canDownload) {
            @Override
            protected Boolean compute() {
                FileOptions options = getOptions();
                return canDownload.get() && options.getOpenOptions() != null && options.getOpenOptions().size() > 0;
            }
        };

        new DerivedValue<Boolean>(hasOpenOptions) {
            @Override
            protected Boolean compute() {
                return hasOpenOptions.get() || canEdit.get();
            }
        };

        // Needs connectivity, a parent id other than box, download and upload permission, and
        // either both CheckIn and CheckOut or a HardLock or SoftLock capability; a file with only
        // CheckIn and no lock capability gives false.
        canCheckInOut = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return ViewModelRegistry.getNetworkState().isConnected().get()
                        // items under the "box" parent cannot be checked in or out
                        && !"box".equalsIgnoreCase(item.getParent().getId())
                        && isDownloadAllowed() && isUploadAllowed()
                        && (
                        hasCapability(SFCapabilityName.CheckIn) && hasCapability(SFCapabilityName.CheckOut)
                                || hasCapability(SFCapabilityName.HardLock)
                                || hasCapability(SFCapabilityName.SoftLock)
                );
            }
        };

        // Online and allowed to send by hasSendPermission.
        canSend = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                boolean isOnline = ViewModelRegistry.getNetworkState().isConnected().get();
                return isOnline && hasSendPermission();
            }
        };

        // Requires the account flag and download permission, plus either a sync request or
        // connectivity, so a file marked for sync can still offer a link while offline.
        canShareLink = new DerivedValue<Boolean>(accountFlag, syncRequested, ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return accountFlag.get() && FileViewModel.this.isDownloadAllowed() && (syncRequested.get() || ViewModelRegistry.getNetworkState().isConnected().get());
            }

        };

        // Built on first use from the provider type; any provider not listed gets a null lock view
        // model, which canDeleteChildItems treats as not co-authored.
        lockState = new LazyValue<LockViewModel>() {
            @Override
            protected LockViewModel compute() {
                switch (getProviderType()) {
                    case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
                    case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
                        return new UserLockViewModel(FileViewModel.this, file.getLockedBy());

                    case PROVIDER_TYPE_SHAREPOINT:
                        return new SharedLockViewModel(FileViewModel.this, file.getLockedBy());
                    case PROVIDER_TYPE_CIFS:
                    case PROVIDER_TYPE_SF:
                        return new ExpiringLockViewModel(FileViewModel.this, file.getLockedBy());
                    default:
                        return null;
                }
            }
        };
    }


    // <editor-fold desc="Fields" defaultstate="collapsed">
    private static String typeName = "File";
    // </editor-fold>
    public Settable<Boolean> offlineState = new SettableValue<>(false);
    public Settable<Boolean> isPinned = new SettableValue<>(false);
    /**
     * isChecked exposes this value; changing it fires syncListener.
     */
    public Settable<Boolean> syncRequested = new SettableValue<>(false);
    public Settable<String> statusText = new SettableValue<>(null);
    /**
     * Exposed as isLoading; while false, syncListener neither adds nor removes the file.
     */
    public Settable<Boolean> syncEnabled = new SettableValue<>(true);
    public final DerivedValue<Boolean> canCheckInOut;
    public final DerivedValue<Boolean> canSend;
    public final DerivedValue<Boolean> canDownload;
    public final DerivedValue<Boolean> canEdit;
    public final DerivedValue<Boolean> canOpenInApp;
    public final DerivedValue<Boolean> canEditInternally;
    public final DerivedValue<Boolean> hasOpenOptions;
    public final DerivedValue<Boolean> canShareLink;
    public final LazyValue<LockViewModel> lockState;
    /**
     * Built once by getOptions and never cleared in this class, so the options reflect the flags
     * at the first call.
     */
    private FileOptions cachedOptions = null;

    /**
     * Turning syncRequested on logs and adds the file to sync only when there is no offline copy
     * yet and syncing is enabled; turning it off removes the file when syncing is enabled.
     */
    private ValueListener<Boolean> syncListener = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean newValue, Boolean oldValue) {
            if (newValue && !offlineState.get() && syncEnabled.get()) {
                Log2.track(AppEvent.AddToSync, SessionState.single(), EventAction.File);
                ServiceLocator.getAppEventSink().addToSync(FileViewModel.this);
            } else if ((!newValue) && syncEnabled.get()) {
                ServiceLocator.getAppEventSink().removeFromSync(FileViewModel.this);
            }
        }
    };

    @Override
    public Settable<String> getTitle() {
        return statusText;
    }


    @Override
    public ObservableValue<LockViewModel> getLockState() {
        return lockState;
    }

    /**
     * Checked out: the server reports a lock on the file.
     */
    @Override
    public boolean isLocked() {
        return getFileLockInfo() != null;
    }

    @Override
    public String getLockExpiration() {
        SFFileLock lockInfo = getFileLockInfo();
        if (lockInfo == null) {
            return null;
        }
        long mm = new Date().getTime();
        // Subtracts the rest of a day from now: with an expiration of 120 minutes the shown time
        // is now minus 86,400,000 − 7,200,000 ms, that is 22 hours ago. Without lock info the
        // result is null.
        Date dat = new Date(mm - ((24 * 60 * 60000) - lockInfo.getExpirationTimeInMinutes() * 60000));

        return ViewModel.dateTimeFormat.format(dat);
    }

    @Override
    public String getMimeType() {
        // The extension is lower-cased before the lookup; MimeTypeMap returns null for an
        // extension it does not know.
        String extension = StringUtils.getExtensionLowerCase(file.getName()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public ObservableValue<Boolean> getCanCheckInOut() {
        return canCheckInOut;
    }


    /**
     * True when the server names a user holding the lock; canDeleteChildItems uses it as the
     * checked-out test.
     */
    public boolean isSelectable() {
        return file.getLockedBy() != null;
    }

    @Override
    public Settable<Boolean> isReadOnly() {
        return isPinned;
    }

    /**
     * Requires sharing access, item info (own or parent's) and a CanSend value of true; a missing
     * value counts as false.
     */
    @Override
    protected boolean hasSendPermission() {
        if (!hasSharingAccess()) {
            return false;
        }

        SFItemInfo info = getItemInfo();
        if (info == null) {
            return false;
        }

        Boolean canSend = info.getCanSend();
        return canSend != null && canSend;
    }


    public boolean isFolder() {
        return false;
    }

    /**
     * Uses the derived canDownload flag, so an offline copy counts, plus the context's opening
     * support.
     */
    @Override
    public boolean canOpen() {
        return getCanDownload().get() && getContext13().supportsOpening();
    }

    @Override
    public Settable<Boolean> isLoading() {
        return syncEnabled;
    }

    @Override
    public String getItemType() {
        return file.get__type();
    }

    /**
     * When prompting is allowed and the options ask for it, a FileOptionsRequest is posted and
     * nothing opens here. Otherwise the first present choice runs: internal editor, editor,
     * viewer, then an app option whose url matches this app's package name; with none, a
     * FolderRequest for this file is posted.
     */
    @Override
    public void openFile(boolean skipUserPrompt) {
        FileOptions options = getOptions();

        if (!skipUserPrompt && options.shouldPromptOpenChoice()) {
            Log2.debug("FileViewModel", "Can open the file with internal editor or external: prompt user");
            post(new FileOptionsRequest(options, true));
        } else {
            if (options.getInternalEditor() != null) {
                Log2.debug("FileViewModel", "Using Internal editor to view file");
                options.getInternalEditor().execute();
            } else if (options.getEditor() != null) {
                Log2.debug("FileViewModel", "Using Internal editor to open file");
                options.getEditor().execute();
            } else if (options.getViewer() != null) {
                Log2.debug("FileViewModel", "Using View to open file");
                options.getViewer().execute();
            } else {
                boolean foundAp = false;
                // The loop stops at the first match, so at most one option runs.
                if (options.getOpenOptions() != null) {
                    // Prefer an option handled by this app itself
                    for (AbstractAppOption option : options.getOpenOptions()) {
                        if (option.getUrl().equalsIgnoreCase(ServiceLocator.getConnectorRegistry().getContext().getPackageName())) {
                            option.execute();
                            foundAp = true;
                            break;
                        }
                    }
                }

                if (!foundAp) {
                    Log2.debug("FileViewModel", "No option option available to the user.");
                    post(new FolderRequest(FileViewModel.this));
                }
            }
        }
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResource(getName());
    }

    @Override
    public String getFileName() {
        return file.getFileName();
    }

    /**
     * Online and holding the DirectAnonymousSharingSend capability; offline it is always false.
     */
    @Override
    public boolean isFavorite() {
        return (boolean)ViewModelRegistry.getNetworkState().isConnected().get() && hasCapability(SFCapabilityName.DirectAnonymousSharingSend);
    }

    /**
     * Needs both the Thumbnails capability and a preview status of HasThumb; a null status gives
     * false.
     */
    @Override
    public boolean hasThumbnail() {
        return hasCapability(SFCapabilityName.Thumbnails) && file.getPreviewStatus() != null
                && file.getPreviewStatus().equalsEnum(SFPreviewStatus.HasThumb);
    }

    /**
     * Reads the file's own info or else the parent's; with no info or no CanDownload value the
     * answer is false. Unlike the canDownload flag, this ignores an offline copy.
     */
    @Override
    public boolean isDownloadAllowed() {
        SFItemInfo info = getItemInfo();
        if (info == null) {
            return false;
        }
        Boolean canDownload = info.getCanDownload();
        return canDownload != null && canDownload;
    }

    @Override
    public FileOptions getOptions() {
        // A cached instance is returned even if canEdit, canOpenInApp or canEditInternally have
        // changed since it was built.
        if (cachedOptions != null) {
            return cachedOptions;
        }

        FileOptions2 options = new FileOptions2();

        if (canEdit.get()) {
            options.setOpenOption(createOpenOption());
        }

        if (canOpenInApp.get()) {
            options.setViewOption(createViewOption());
        }

        if (canEditInternally.get()) {
            options.setViewerOption(new WebEditFile(this, false));
        }

        // External apps are added only for accounts that support them.
        if (account.supportsExternalApps()) {
            options.setExternalApps(ServiceLocator.getShareTargetResolver().getAppOptions(this));
        }

        cachedOptions = options;
        return cachedOptions;
    }

    /**
     * Falls back to the parent's info only when the file carries none.
     */
    @Override
    public SFItemInfo getItemInfo() {
        SFItemInfo info = file.getInfo();
        return info == null ? getParentItemInfo() : info;
    }

    @Override
    public String getHash() {
        return file.getHash();
    }

    /**
     * Taken from the parent's info: true only when CanManagePermissions is present and true.
     */
    @Override
    public boolean isAvailable() {
        SFItemInfo info = getParentItemInfo();
        return info != null && info.getCanManagePermissions() != null && info.getCanManagePermissions();
    }

    @Override
    public Settable<Boolean> isChecked() {
        return syncRequested;
    }

    @Override
    public ObservableValue<Boolean> isShown() {
        return canShareLink;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return canSend;
    }

    @Override
    public SFFileLock getFileLockInfo() {
        return file.getFileLockInfo();
    }

    @Override
    protected boolean canDeleteChildItems() {

        SFItemInfo info = file.getInfo();
        // The file's own info decides when present; without it the parent class decides.
        boolean canDeleteChild = info == null ? super.canDeleteChildItems() : (info.getCanDeleteCurrentItem() != null && info.getCanDeleteCurrentItem());

        // A locked file may be deleted only when its lock view model reports the co-authoring
        // flag; for a provider with no lock view model a locked file cannot be deleted.
        boolean canDelete = canDeleteChild
                // Cannot delete checked out files
                && (!isSelectable() || (lockState.get() != null && lockState.get().getCoauthFlag().get()));

        return canDelete;
    }




    /**
     * Media files get PlayFileItem for both the open and the view choice.
     */
    protected FileOpenOption createOpenOption() {
        return FileUtils2.isMedia(getFileName()) ? new PlayFileItem(this) : new EditFileAction(this, true);
    }

    protected FileOpenOption createViewOption() {
        // Non-media files get a view action told whether editing is allowed at this moment.
        return FileUtils2.isMedia(getFileName()) ? new PlayFileItem(this) : new ViewFileAction(this, canEdit.get());
    }


    @Override
    public ObservableValue<Boolean> getOpenOptionsState() {
        return hasOpenOptions;
    }

    /**
     * Standalone accounts never support favourites; others defer to the parent class.
     */
    @Override
    protected boolean hasFavoritesSupport() {
        if (account instanceof StandAloneAccount) {
            return false;
        }
        return super.hasFavoritesSupport();
    }


    @Override
    public ObservableValue<Boolean> getCanOpenInApp() {
        return canOpenInApp;
    }

    @Override
    public ObservableValue<Boolean> getCanDownload() {
        return canDownload;
    }

    @Override
    public long getSize2() {
        // A missing size reads as 0.
        return item.getFileSizeBytes() == null ? 0 : item.getFileSizeBytes();
    }

    /**
     * offlineState is exposed here; setting it changes canDownload and which thumbnail path
     * loadThumbnail can take.
     */
    @Override
    public Settable<Boolean> isExpanded() {
        return offlineState;
    }

    @Override
    public ObservableValue<Boolean> getCanEdit() {
        return canEdit;
    }

    @Override
    protected String getSupportedDataType() {
        return typeName;
    }

    /**
     * Follows item info only, without the offline fallback of the canDownload flag.
     */
    @Override
    protected boolean canDownload() {
        return isDownloadAllowed();
    }

    /**
     * Reads the parent's info, never the file's own; a missing info or CanUpload value gives
     * false.
     */
    private boolean isUploadAllowed() {
        SFItemInfo info = getParentItemInfo();
        if (info == null) {
            return false;
        }
        Boolean canUpload = info.getCanUpload();
        return canUpload != null && canUpload;
    }


    @Override
    public void createChild(String name, final BaseCallback<SFItem> cb) {
        // The name is read before the call so onRenamed receives the name the file had before.
        final String original = getName();
        super.createChild(name, new ForwardingCallback<SFItem>(cb) {
            @Override
            public void onSuccess(SFItem item) {
                ServiceLocator.getTempFileService().onRenamed(FileViewModel.this, original);
                cb.onSuccess(item);
            }
        });
    }

    @Override
    public void loadThumbnail(final int size, final BaseCallback<android.graphics.Bitmap> cb) {
        if (!hasThumbnail()) {
            cb.onError(0, "Thumbnails not supported for this file.", new Exception());
            return;
        }

        // The cached bitmap is used only for a request of size 600; a size 300 request with a
        // cached image still goes on to load.
        if ((null != getCachedThumbnail()) && (600 == size)) {
            cb.onSuccess(getCachedThumbnail());
            return;
        }

        // Online loads go through the preferences service; offline, only a file with an offline
        // copy and a stored offline thumbnail can succeed, and everything else reports an error.
        if (ViewModelRegistry.getNetworkState().isConnected().get()) {
            ServiceLocator.getPreferences().loadThumbnail(getUri2(), account, size, cb);
        } else if (offlineState.get() && ServiceLocator.getTempFileService().hasOfflineThumbnail(this)) {
            ServiceLocator.getTempFileService().loadOfflineThumbnail(this, new ForwardingCallback<Bitmap>(cb) {
                @Override
                public void onSuccess(Bitmap data) {
                    if (data != null) {
                        // Stored under the same uri key getCachedThumbnail reads, so a later size
                        // 600 request can use it.
                        ServiceLocator.getBitmapCache().putBitmap(getUri2().toString(), data);
                        cb.onSuccess(data);
                    } else {
                        cb.onError(0, "Couldn't get thumbnail", new Exception("Couldn't get thumbnail"));
                    }
                }
            });
        } else {
            cb.onError(0, "Couldn't get thumbnail", new Exception("Couldn't get thumbnail"));
        }
    }

    @Override
    public void downloadForEditing(int actionId, Callback2<TempFileForEditing> cb) {
        // A cancelable progress view model is posted before the fetch starts.
        final ProgressViewModelImpl vm = new ProgressViewModelImpl(false, ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.GETTING_LATEST_FILE));

        vm.cancelable.set(true);
        post(new SettingsRequest(vm));

        // The progress view's cancelRequested value is handed to the forwarding callback along
        // with cb.
        ServiceLocator.getTempFileFetcher().fetchForEdit(this, actionId, new ForwardingCallback<TempFileForEditing>(cb, vm.cancelRequested) {
            @Override
            public void onSuccess(TempFileForEditing data) {
                vm.visible.set(false);
                super.onSuccess(data);
            }

            @Override
            public void onComplete() {
                // On completion the progress view is hidden and the folder's actions are cleared.
                vm.loading.set(true);
                vm.visible.set(false);
                clearEditSession();
            }

            @Override
            public void onError(int code, String msg, Exception ex) {
                // On error the progress view is hidden, an ErrorResult with a file-not-downloaded
                // message and the exception is posted, and the folder's actions are cleared.
                vm.visible.set(false);
                post(new ErrorResult(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strFileNotDownloadedCantOpen), ex));
                clearEditSession();
            }

            @Override
            public void onApiError(int progress, int maxProgress, String message) {
                // Used as a progress report: counts update only when maxProgress is positive, so
                // (30, 100) shows 30 of 100 while (30, 0) leaves the bar unchanged; a null message
                // keeps the old text.
                if (maxProgress > 0) {
                    vm.maxProgress.set(maxProgress);
                    vm.progress.set(progress);
                }

                if (message != null) {
                    vm.message.set(message);
                }
            }
        });
    }

    /**
     * Clears the actions of the registered item list view model, which must be a FolderViewModel
     * for the cast to succeed.
     */
    private void clearEditSession() {
        ((FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class)).getActions().set(null);
    }

    private Bitmap getCachedThumbnail() {
        // The bitmap cache is keyed by the file uri's string, the same key loadThumbnail writes.
        String thumbKey = getUri2().toString();
        return ServiceLocator.getBitmapCache().getBitmap(thumbKey);
    }
}
