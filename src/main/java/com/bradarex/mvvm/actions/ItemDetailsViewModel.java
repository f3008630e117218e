/*
 * Holds boolean DerivedValues over one ItemViewModel, each depending only on the item observable,
 * and returns them through the FileStateView accessors. setSyncState toggles detailsVisible. Each
 * time it opens with a model, it wraps that model in a new SettableValue, makes it the only
 * selected item and rebuilds every flag field, so instances fetched earlier keep following the old
 * item. The two sync flags call refreshSyncState inside compute, and that rewrites the shared
 * syncState and isDirectlyMarked fields.
 */
package com.bradarex.mvvm.actions;

import java.util.ArrayList;
import java.util.Arrays;

import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.links.SymbolicLink;

import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

/**
 * Exposes action flags for the item passed to setSyncState. All flags stay null until the details
 * first open with an item. The item's permissions are read from the Item members that hold them:
 * getNotDownloadable (send), getNotMovable (rename), getNotEditable (delete), getNotDeletable (can
 * favourite), observeLoading (is favourite), getNotShareable (move), getDisabled (copy).
 */
public class ItemDetailsViewModel extends FileActions implements FileStateView {
    ObservableValue<Boolean> isSharedItem;
    /**
     * Replaced by a new SettableValue on each opening with a model, never updated in place.
     */
    private ObservableValue<ItemViewModel> item;
    ObservableValue<Boolean> canDownload;
    ObservableValue<Boolean> canPreview;
    ObservableValue<Boolean> isPinned;
    ObservableValue<Boolean> isAvailableOffline;
    ObservableValue<Boolean> isStarred;
    ObservableValue<Boolean> canOpenInApp;
    ObservableValue<Boolean> isVideoPlayable;
    ObservableValue<Boolean> isEditable;
    ObservableValue<Boolean> isDefaultProviderEditable;
    ObservableValue<Boolean> canMove;
    ObservableValue<Boolean> canCopy;
    ObservableValue<Boolean> canShareLink;
    ObservableValue<Boolean> isLinkActive;
    ObservableValue<Boolean> canMarkForSync;
    ObservableValue<Boolean> isMarkedForSync;
    ObservableValue<Boolean> isPrivateItem;
    /**
     * Written by setSyncState and setOffline; observeSelection exposes it.
     */
    protected final Settable<Boolean> detailsVisible = new SettableValue<>(false);
    /**
     * These two fields cache the last refreshSyncState result, so they reflect whichever item was
     * computed most recently.
     */
    private boolean isDirectlyMarked = false;
    private FileStateView.SyncState syncState = FileStateView.SyncState.UNKNOWN_SYNCED;

    private void bindItemFlags() {
        // Leaves every flag field as it was: null before the first binding, or the previous
        // instances.
        if (item == null) {
            return;
        }

        canDownload = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Unboxing means a null Boolean from getNotDownloadable throws
                // NullPointerException; otherwise the result equals that flag.
                if (item.get().getNotDownloadable().get() == false) {
                    return false;
                }

                return true;
            }
        };

        isEditable = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // The account is read at compute time, but only the item is a dependency, so
                // changing the current folder alone does not recompute this.
                if (item.get().getNotMovable().get()) {
                    Account2 account2 = ViewModelRegistry.getTaskRunner().getCurrentFolder().get();
                    if (!account2.isDefaultProvider()) {
                        return true;
                    }
                }
                return false;
            }
        };
        isDefaultProviderEditable = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // With getNotMovable true, an SF item in a default-provider account gives true
                // here and false from isEditable. The two flags are never true together.
                if (item.get().getProviderType() != ProviderType.PROVIDER_TYPE_SF) {
                    return false;
                }
                if (item.get().getNotMovable().get()) {
                    Account2 account2 = ViewModelRegistry.getTaskRunner().getCurrentFolder().get();
                    if (account2.isDefaultProvider()) {
                        return true;
                    }
                }
                return false;
            }
        };
        canPreview = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Mirrors getNotEditable; canDelete returns this value.
                if (item.get().getNotEditable().get() == false) {
                    return false;
                }

                return true;
            }
        };
        isAvailableOffline = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Mirrors isFavorite(); isDownloading returns this value.
                if (item.get().isFavorite() == false) {
                    return false;
                }
                return true;
            }
        };

        isPrivateItem = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Splits getNotDeletable by observeLoading. With getNotDeletable true, loading
                // false makes this true and loading true makes isSharedItem true; with
                // getNotDeletable false both are false.
                return item.get().getNotDeletable().get() && !item.get().observeLoading().get();
            }
        };

        isSharedItem = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                return item.get().getNotDeletable().get() && item.get().observeLoading().get();
            }
        };

        canShareLink = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Non-file items give false. For a file, getCanCheckInOut true and isSelectable
                // false gives true, while isSelectable true moves the result to isLinkActive.
                boolean isFile = item.get() instanceof FileViewContract;
                if (isFile == false) {
                    return false;
                }

                return ((FileViewContract) item.get()).getCanCheckInOut().get() && item.get().isSelectable() == false;
            }
        };

        isLinkActive = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                boolean isFile = item.get() instanceof FileViewContract;
                if (isFile == false) {
                    return false;
                }

                // Any file item that is selectable gives true, whatever its check-in state.
                return item.get().isSelectable();
            }
        };

        canOpenInApp = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                boolean isFile = item.get() instanceof FileViewContract;
                // Both this and isVideoPlayable need a file with getCanEdit true and a non-null
                // editor; isVideoFile decides which of the two is true. A "video/mp4" file goes to
                // isVideoPlayable.
                if (isFile == true && ((FileViewContract) item.get()).getCanEdit().get()) {
                    return ((FileViewContract) item.get()).getOptions().getEditor() != null && !isVideoFile();
                }
                return false;
            }
        };
        isVideoPlayable = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                boolean isFile = item.get() instanceof FileViewContract;
                if (isFile == true && ((FileViewContract) item.get()).getCanEdit().get()) {
                    return ((FileViewContract) item.get()).getOptions().getEditor() != null && isVideoFile();
                }
                return false;
            }
        };

        isStarred = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {

                // FileViewContract is tested first, so an item that is also a LinkAction takes the
                // file branch.
                if (item.get() instanceof FileViewContract) {
                    return ((FileViewContract) item.get()).getOpenOptionsState().get();
                }
                if (item.get() instanceof LinkAction) {
                    return ViewModelRegistry.getNetworkState().isConnected().get();
                }
                return false;
            }
        };

        isPinned = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                if (item.get() instanceof SymbolicLink) {
                    // Only SymbolicLink items can be true; the value comes from the link's own
                    // network check.
                    return ((SymbolicLink) item.get()).isNetworkConnected();
                }
                return false;
            }
        };

        canMove = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Mirrors getNotShareable; canShare returns this value.
                if (item.get().getNotShareable().get() == false) {
                    return false;
                }

                return true;
            }
        };
        canCopy = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // Mirrors getDisabled; isFolder returns this value.
                if (item.get().getDisabled().get() == false) {
                    return false;
                }

                return true;
            }
        };

        canMarkForSync = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                if (item.get() instanceof ViewStateFlags == false) {
                    return false;
                }

                // Recomputes the shared sync fields before reading them. For shown, unchecked,
                // writable flags, isDirectlyMarked is true and the state is NOT_MARKED_FOR_SYNC,
                // so the result is true; a checked item gives false.
                refreshSyncState();
                return isDirectlyMarked && syncState == FileStateView.SyncState.NOT_MARKED_FOR_SYNC;
            }
        };

        isMarkedForSync = new DerivedValue<Boolean>(new ObservableValue<?>[]{item}) {
            @Override
            protected Boolean compute() {
                // True only for a ViewStateFlags item that is not read-only and is checked;
                // read-only items resolve to PARENT_MARKED_FOR_SYNC, which gives false.
                refreshSyncState();
                return syncState == FileStateView.SyncState.MARKED_FOR_SYNC;
            }
        };
    }

    private void refreshSyncState() {
        // The two computations are independent, so their order does not change the result.
        syncState = computeSyncState();
        isDirectlyMarked = computeDirectlyMarked();
    }

    private boolean computeDirectlyMarked() {
        if (item.get() instanceof ViewStateFlags == false) {
            return false;
        }

        ViewStateFlags viewFlags = ((ViewStateFlags) item.get());
        // Shown, not checked and not read-only must all hold.
        return viewFlags.isShown().get() && !viewFlags.isChecked().get() && !viewFlags.isReadOnly().get();
    }

    private FileStateView.SyncState computeSyncState() {
        // The local always starts as UNKNOWN_SYNCED, so resolveSyncState receives that state.
        FileStateView.SyncState syncState = FileStateView.SyncState.UNKNOWN_SYNCED;
        if (item.get() instanceof ViewStateFlags == false) {
            return FileStateView.SyncState.NOT_MARKED_FOR_SYNC;
        }

        ViewStateFlags viewFlags = ((ViewStateFlags) item.get());
        if (viewFlags.isReadOnly().get()) {
            return FileStateView.SyncState.PARENT_MARKED_FOR_SYNC;
        }

        return resolveSyncState(syncState, viewFlags.isChecked().get());
    }

    private boolean isVideoFile() {
        // A null MIME type gives false; "video/mp4" gives true and "audio/mpeg" false.
        return item.get() instanceof FileViewContract && ((FileViewContract) item.get()).getMimeType() != null && ((FileViewContract) item.get()).getMimeType().startsWith("video");
    }

    @Override
    public ObservableValue<Boolean> canSync() {
        // Each accessor returns the field's current instance, which is null before the first
        // opening and a new instance after each rebinding.
        return isStarred;
    }

    @Override
    public ObservableValue<Boolean> canShare() {
        return canMove;
    }

    @Override
    public ObservableValue<Boolean> canDelete() {
        return canPreview;
    }

    @Override
    public ObservableValue<Boolean> canUnlink() {
        return canDownload;
    }

    @Override
    public ObservableValue<Boolean> isOffline() {
        return isPinned;
    }

    @Override
    public ObservableValue<Boolean> canMakeOffline() {
        return isSharedItem;
    }

    @Override
    public ObservableValue<Boolean> isSyncable() {
        return isMarkedForSync;
    }

    @Override
    public ObservableValue<Boolean> isCheckedOut() {
        return canOpenInApp;
    }

    @Override
    public ObservableValue<Boolean> canCheckOut() {
        return isPrivateItem;
    }

    @Override
    public ObservableValue<Boolean> isSynced() {
        return isDefaultProviderEditable;
    }

    @Override
    public ObservableValue<Boolean> canOpen() {
        return isVideoPlayable;
    }

    @Override
    public ObservableValue<Boolean> isMarkedForSync() {
        return canShareLink;
    }

    @Override
    public ObservableValue<Boolean> canDownload() {
        return isEditable;
    }

    @Override
    public void setOffline(boolean isOffline) {
        // Sets visibility directly, without the toggle and without rebinding the flags.
        detailsVisible.set(isOffline);
    }

    @Override
    public ObservableValue<Boolean> isDownloading() {
        return isAvailableOffline;
    }

    @Override
    public ObservableValue<Boolean> isFolder() {
        return canCopy;
    }

    @Override
    public ObservableValue<Boolean> canEdit() {
        return canMarkForSync;
    }

    @Override
    public ObservableValue<Boolean> canRename() {
        return isLinkActive;
    }

    private FileStateView.SyncState resolveSyncState(FileStateView.SyncState currentState, boolean isChecked) {
        // The result depends only on isChecked, whatever currentState is: true gives
        // MARKED_FOR_SYNC and false gives NOT_MARKED_FOR_SYNC.
        if (currentState == FileStateView.SyncState.UNKNOWN_SYNCED) {
            return isChecked ? FileStateView.SyncState.MARKED_FOR_SYNC : FileStateView.SyncState.NOT_MARKED_FOR_SYNC;
        }

        return isChecked ? FileStateView.SyncState.MARKED_FOR_SYNC : FileStateView.SyncState.NOT_MARKED_FOR_SYNC;
    }

    // Toggles the details; when they open, binds the flags to the given item.
    @Override
    public void setSyncState(final ItemViewModel model) {
        // Closing returns before touching the item, so the flags stay bound to the last item.
        if (detailsVisible.get()) {
            detailsVisible.set(false);
            return;
        }
        detailsVisible.set(true);
        // Given the parameter type, this is false only for a null model, which opens the details
        // with the previous item and flags.
        if (model instanceof ItemViewModel) {
            this.item = new SettableValue<>(model);
            // Replaces the selectedItems field with a new one-item list holding the model.
            this.selectedItems = new ArrayList<>(Arrays.asList(item.get()));
            // Must run after item is set, because bindItemFlags returns early while item is null.
            bindItemFlags();
        }
    }

    @Override
    public Settable<Boolean> observeSelection() {
        return detailsVisible;
    }
}
