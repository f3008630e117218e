/*
 * Drives a create menu for one observable folder item. Derived boolean flags, recomputed when the
 * item changes, decide which create actions are offered. The visible flag combines the item's
 * permissions with search, drawer, action, navigator, sort, navigation-item and busy states read
 * through ViewModelRegistry. The action methods usually collapse menuExpanded, put a view model
 * into the registry, post a request through dispatchAction, and record a ui_ event under the
 * item's account id, in that order. menuExpanded is the one shared expanded state: hideKeyboard
 * toggles it, and the selection listener collapses it whenever the item changes.
 */
package com.bradarex.mvvm.actions;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.audio.DefaultScreenModel;
import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.folder2.AbstractFolderViewModel;
import com.bradarex.mvvm.folder2.EmptyListener;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderItemView;
import com.bradarex.mvvm.folder2.FolderScreen;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.AudioRequest;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.main.OpenItemRequest;
import com.bradarex.mvvm.main.PhotoRequest;
import com.bradarex.mvvm.main.ReloadRequest;
import com.bradarex.mvvm.navigation.NavigationViewModel;
import com.bradarex.mvvm.notes.DefaultNewNoteViewModel;
import com.bradarex.mvvm.notes.NewNoteViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import app.analytics.ScreenName;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.ShareFileHelper;
import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;

public class AddItemMenuPresenter implements FileListView {
    /**
     * The item every flag derives from; it may be null, and each flag checks isNull before reading
     * it.
     */
    private final ObservableValue<FolderItem> currentItem;
    /**
     * Starts collapsed; observeSelected hands out this same Settable, so outside writes and the
     * collapses here act on one state.
     */
    protected final Settable<Boolean> menuExpanded = new SettableValue<>(false);
    ObservableValue<Boolean> newFolderAllowed;
    ObservableValue<Boolean> noteAllowed;
    ObservableValue<Boolean> uploadAllowed;
    ObservableValue<Boolean> fileCreationAllowed;
    ObservableValue<Boolean> officeCreationAllowed;
    private final DerivedValue<Boolean> visible;
    ObservableValue<String> createLabel;

    public AddItemMenuPresenter(final ObservableValue<FolderItem> item) {
        currentItem = item;

        // The cast throws ClassCastException if the registry holds a different ItemListViewModel
        // implementation.
        final FolderViewModel folderViewModel = (FolderViewModel)ViewModelRegistry.getViewModel(ItemListViewModel.class);

        // The registry and folder-model observables that compute reads, plus the item, are listed
        // here so that a change in any of them recomputes visible.
        final ObservableValue<?>[] deps = new ObservableValue<?>[]{
                item,
                ViewModelRegistry.getNavigationViewModel().getState(),
                folderViewModel.getSearchHistory(),
                folderViewModel.getActions(),
                ViewModelRegistry.getTaskRunner().getLoadingState(),
                folderViewModel.getSortOptions(),
                ViewModelRegistry.getTaskRunner().getNavigationItems(),
                ViewModelRegistry.getTaskRunner().getNavigationState(),
                ViewModelRegistry.getFileStateView().observeBusy()
        };
        visible = new DerivedValue<Boolean>(deps) {
            @Override
            protected Boolean compute() {
                // Every condition must hold. For example, an item with only canNote true, drawer
                // closed, FOLDER_NAVIGATOR, SINGLE_SELECTION, and null search history, actions and
                // navigation items gives true. Setting busy to true alone flips it to false.
                return folderViewModel.getSearchHistory().isNull() &&
                        ViewModelRegistry.getNavigationViewModel().getState().get() != NavigationViewModel.DrawerState.OPEN &&
                        folderViewModel.getActions().isNull() &&
                        isCreationAllowed(currentItem.get()) &&
                        ViewModelRegistry.getTaskRunner().getNavigationState().get() == FolderNavigatorView.NavigatorType.FOLDER_NAVIGATOR &&
                        folderViewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.SINGLE_SELECTION &&
                        ViewModelRegistry.getTaskRunner().getNavigationItems().isNull() &&
                        !ViewModelRegistry.getFileStateView().observeBusy().get();
            }
        };
        // Instance field initializers run before the constructor body, so selectionListener is
        // already set here although it is declared at the end of the class.
        currentItem.addListener(selectionListener);

        newFolderAllowed = new DerivedValue<Boolean>(new ObservableValue<?>[]{currentItem}) {
            @Override
            protected Boolean compute() {
                // False for a null item and for root or top items; otherwise the item's own
                // folder-creation flag decides.
                return !currentItem.isNull() &&
                !currentItem.get().isRootOrTop() &&
                currentItem.get().getCanCreateFolder().get();
            }
        };
        noteAllowed = new DerivedValue<Boolean>(new ObservableValue<?>[]{currentItem}) {
            @Override
            protected Boolean compute() {
                // A null item gives false; otherwise the item's canNote flag decides.
                return (currentItem.isNull()) ? false : currentItem.get().getCanNote().get();
            }
        };
        uploadAllowed = new DerivedValue<Boolean>(new ObservableValue<?>[]{currentItem}) {
            @Override
            protected Boolean compute() {
                return (currentItem.isNull()) ? false : currentItem.get().getCanShare().get();
            }
        };
        fileCreationAllowed = new DerivedValue<Boolean>(new ObservableValue<?>[]{currentItem}) {
            @Override
            protected Boolean compute() {
                // Both the getCanUpload observable and the canUpload() method must be true. For
                // example, observable true and method false gives false, as does a null item.
                return (currentItem.isNull() || !currentItem.get().getCanUpload().get()) ? false : currentItem.get().canUpload();
            }
        };

        officeCreationAllowed = new DerivedValue<Boolean>(new ObservableValue<?>[]{currentItem}) {
            @Override
            protected Boolean compute() {
                // Unlike fileCreationAllowed, only the canUpload() method is consulted here.
                return (currentItem.isNull()) ? false : currentItem.get().canUpload();
            }
        };

        createLabel = new DerivedValue<String>(new ObservableValue<?>[]{currentItem}) {
            @Override
            protected String compute() {
                // A null item falls back to the folder label, the same label used for
                // non-connector items.
                if (currentItem.isNull()) {
                    return ServiceLocator.getStringResolver().getString(ResourceIds.strCreateFolder);
                }
                return currentItem.get().isConnector() ?
                        ServiceLocator.getStringResolver().getString(ResourceIds.strCreateConnector) :
                        ServiceLocator.getStringResolver().getString(ResourceIds.strCreateFolder);
            }
        };
    }

    private boolean isCreationAllowed(final FolderItem item) {
        // True when any one of the four permissions holds. An item with only getCanShare true
        // passes; a null item fails before any flag is read.
        return item != null &&
                (item.canUpload() || item.getCanShare().get() || item.getCanCreateFolder().get() || item.getCanNote().get());
    }

    private void trackUiEvent(String name) {
        // Requires a non-null current item, since the account id is read through it; the event
        // name is stored under that id.
        ShareFileHelper.storeValue(getItem().get().getAccount().getId(), name);
    }

    @Override
    public void hideProgress() {
        menuExpanded.set(false);
        // The folder view model is registered before the request is posted. It is keyed by
        // FolderScreen for CONNECTOR items and by FolderItemView otherwise, and the request
        // carries the same kind.
        FolderItemView folder = AbstractFolderViewModel.create(currentItem.get());
        ViewModelRegistry.putViewModel(
                folder.getItemType() == OpenItemRequest.ItemKind.CONNECTOR ? FolderScreen.class : FolderItemView.class,
                folder);
        dispatchAction(new OpenItemRequest(
                folder.getItemType(),
                ViewModelRegistry.getTaskRunner().getCurrentFolder().get(),
                currentItem.get()));
        trackUiEvent("ui_create_folder");
    }

    @Override
    public void showLoading() {
        // Posts at once, without collapsing the menu or recording an event.
        dispatchAction(new PhotoRequest(PhotoRequest.PhotoSource.STANDARD));
    }

    @Override
    public void refresh() {
        // The screen model for the current item is registered before the AudioRequest is posted.
        ViewModelRegistry.putViewModel(ScreenModel.class, new DefaultScreenModel(currentItem.get()));
        dispatchAction(new AudioRequest());
        trackUiEvent("ui_record_audio");
    }

    @Override
    public void navigateBack() {
        menuExpanded.set(false);
        // The note view model gets the same current folder and item that the NOTE request carries.
        ViewModelRegistry.putViewModel(NewNoteViewModel.class,
                new DefaultNewNoteViewModel(ViewModelRegistry.getTaskRunner().getCurrentFolder().get(), currentItem.get()));
        dispatchAction(new OpenItemRequest(
                OpenItemRequest.ItemKind.NOTE,
                ViewModelRegistry.getTaskRunner().getCurrentFolder().get(),
                currentItem.get()));
        trackUiEvent("ui_create_note");
    }

    @Override
    public ObservableValue<Boolean> isLoading() {
        // The getters return the derived instances built in the constructor, so listeners attached
        // once keep receiving updates.
        return newFolderAllowed;
    }

    @Override
    public ObservableValue<String> title() {
        return createLabel;
    }

    @Override
    public void showError() {
        menuExpanded.set(false);
        // Collapses, then posts a reload; no ui_ event is recorded.
        dispatchAction(new ReloadRequest());
    }

    @Override
    public ObservableValue<Boolean> isEmpty() {
        return noteAllowed;
    }

    @Override
    public ObservableValue<Boolean> isRefreshing() {
        return fileCreationAllowed;
    }

    public ObservableValue<FolderItem> getItem() {
        return currentItem;
    }

    @Override
    public ObservableValue<Boolean> canSelectAll() {
        return uploadAllowed;
    }

    @Override
    public void showMessage(final String fileName) {
        // Creates a file named fileName in the current folder; the menu is left expanded.
        ServiceLocator.getTempFileActions().createFile(
                ViewModelRegistry.getTaskRunner().getCurrentFolder().get(), fileName);
        trackUiEvent("ui_create_file");
    }

    @Override
    public void dismissDialog() {
        // The screen is logged before the video capture request is posted.
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.MediaCaptureVideo);
        dispatchAction(new PhotoRequest(PhotoRequest.PhotoSource.VIDEO));
    }

    @Override
    public ObservableValue<Boolean> isVisible() {
        return visible;
    }

    @Override
    public ObservableValue<Boolean> isEnabled() {
        return officeCreationAllowed;
    }

    @Override
    public String subtitle() {
        // Resolved on every call rather than held as an observable.
        return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strUploadFiles);
    }

    @Override
    public void onBack() {
        menuExpanded.set(false);
        // Collapses before posting, then records ui_request_file.
        dispatchAction(new EmptyListener());
        trackUiEvent("ui_request_file");
    }

    @Override
    public void hideKeyboard() {
        // Same effect as setting the negation: true becomes false and false becomes true.
        if (menuExpanded.get()) {
            menuExpanded.set(false);
        } else {
            menuExpanded.set(true);
        }
    }

    @Override
    public void showEmpty() {
        // Logs the photo screen, then posts the PHOTO capture request.
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.MediaCapturePhoto);
        dispatchAction(new PhotoRequest(PhotoRequest.PhotoSource.PHOTO));
    }

    @Override
    public Settable<Boolean> observeSelected() {
        return menuExpanded;
    }

    @Override
    public void resetState() {
        // Collapses, then posts an OFFICEDOC open request for the current folder and item; no
        // event is recorded.
        menuExpanded.set(false);
        dispatchAction(new OpenItemRequest(
                OpenItemRequest.ItemKind.OFFICEDOC,
                ViewModelRegistry.getTaskRunner().getCurrentFolder().get(),
                currentItem.get()));
    }

    private void dispatchAction(ViewModel.ViewModelTag action) {
        // Every request in this class goes through this single post call.
        ServiceLocator.getAnalytics().post(action);
    }

    // Collapses the menu whenever the current item changes.
    private final ValueListener<FolderItem> selectionListener = new ValueListener<FolderItem>() {
        @Override
        public void onChanged(final FolderItem oldValue, final FolderItem newValue) {
            menuExpanded.set(false);
        }
    };
}
