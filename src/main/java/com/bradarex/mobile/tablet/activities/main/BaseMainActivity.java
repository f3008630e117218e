/*
 * Runs the tablet main screen by wiring shared registry state to views. restoreState first
 * finishes a non-root launcher start, then binds every listener, then builds the views, so no
 * listener may fire into a view before initViews has run. Account changes go through
 * onFolderChanged and resetNavigation. Folder, stack and navigator changes go through
 * updateFolderFragment, which puts a GenericFolderFragment tagged MAIN_VIEW_FRAG into the master
 * container when none exists. The options menu and its handlers act on the current folder of the
 * main view model, and back presses pass through the bottom sheet, multi-selection and the
 * fragment before the two-press exit. The inherited suspended flag is set on pause and cleared
 * after resume or when an activity result arrives; it gates titles, fragment updates and
 * uiThreadHelper.isActive.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mobile.action.UploadTempFileAction;
import com.bradarex.mobile.bottomsheet.FabBottomSheet;
import com.bradarex.mobile.bottomsheet.OverflowBottomSheet;
import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.condition.AppLinksCondition;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.dialogs.AppLinksDialogHelper;
import com.bradarex.mobile.dialogs2.ReviewPromptDialog;
import com.bradarex.mobile.services.SFFileWatcherService;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import com.bradarex.mobile.services.CrashReportIntentService;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.BasePermissionHelper;
import com.bradarex.mobile.v3.fragments.GenericFolderFragment;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mobile.view.Validatable;
import com.bradarex.mobile.wipe.WipeServiceManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ViewStack;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.main.CancelRequest;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.navigation.NavigationViewModel;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.rating.RatingPromptManager;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.BaseCallback;
import app.validation.CollectionListener;
import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;
import app.task.FileLockImpl;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.SessionState;

/**
 * Tablet main screen. It binds the shared view models to the toolbar, FAB, bottom sheets and
 * folder fragment, and runs the start-up conditions. Most UI updates are dropped or skipped while
 * suspended is set.
 */
abstract public class BaseMainActivity extends SFEntryPointActivity implements AppLinksDialogHelper.Listener {
    private SearchToolbarController toolbarHelper;
    private LinearLayout mainProgressBar;
    private MainSlidingPaneController mainController;
    private FolderViewModel mainViewModel;
    private ViewGroup contentContainer;
    private View filePreviewView;

    /**
     * Created only by createDefaultTasks on Android 12 or later, together with wrapperHelper.
     * onDeclined casts it to AppLinksCondition, and handleActivityResult calls wrapperHelper for
     * request code 2356, so both paths assume that setup ran.
     */
    private Condition stateHelper = null;
    private AppLinksDialogHelper wrapperHelper = null;

    // Bottom sheet dialogs
    private BottomSheetDialogFragment firstDialogFragment;
    /**
     * Each show creates a new sheet and overwrites the field, so dismiss only reaches the latest
     * instance. Both sheets are added under the tag "DIALOG" through the support fragment manager.
     */
    private BottomSheetDialogFragment secondDialogFragment;

    // Floating Action Button
    protected FloatingActionButton floatingActionButton;
    /**
     * Both animators target floatingActionButton, so initFabAnimations must run after initViews
     * has found the button; until then animateFab would fail on null.
     */
    private ObjectAnimator collapseAnimator;
    private ObjectAnimator expandAnimator;

    /**
     * Runs each ThreadedListener callback through runOnUiThread. isActive reports false from
     * suspendWork until resumeWork, or until handleActivityResult clears suspended.
     * releaseResources calls disposeAll on it.
     */
    protected final PlatformDispatcher uiThreadHelper = new PlatformDispatcher() {
        @Override
        public void runOnMainThread(Runnable runnable) {
            runOnUiThread(runnable);
        }

        @Override
        public boolean isActive() {
            return !suspended;
        }
    };

    /**
     * Returned by getCallback for the start-up conditions. onMet and onCancelled both resync the
     * whole screen, and onMet then hands the current account to selectAccount again if one is set.
     * onGiveUp shows the message and finishes the activity.
     */
    private final ConditionCallback sessionCallbacks = new AbstractConditionCallback() {
        // The progress bar follows isLoading, and up navigation is enabled only while an account
        // is set. (The model has no reload of its own: the folder on screen is loaded again
        // through its reload flag, which the account conditions set; refresh() is the account
        // settings entry and is not called here.)
        private void refreshAll() {
            clearSelectionUi();
            updateFabVisibility();
            updateNavigationState();
            // Sets the progress bar from the current isLoading value; the isLoading listener below
            // covers later changes.
            mainProgressBar.setVisibility(ViewModelRegistry.getTaskRunner().isLoading().get() ? View.VISIBLE : View.GONE);
            mainController.syncPanelState();
            toolbarHelper.setNavigationUpEnabled(!ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull());
            updateActionBarTheme(ViewModelRegistry.getNetworkState().isConnected().get());
            WipeServiceManager.getInstance(BaseMainActivity.this).sendWipeCheck();
        }

        @Override
        public void onMet() {
            refreshAll();
            if (!ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
                openAccount(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
            }
        }

        @Override
        public void onCancelled(String message) {
            refreshAll();
        }

        @Override
        public void onGiveUp(String message) {
            Toast.makeText(BaseMainActivity.this, message, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    /**
     * Refreshes the controller layout, the split view, the action bar and the title.
     * mainController and toolbarHelper are null-checked because they exist only after initViews;
     * layoutSplitView and updateTitle have no such check.
     */
    private void refreshToolbarState() {
        if (mainController != null) {
            mainController.refreshLayout();
        }
        layoutSplitView();

        if (toolbarHelper != null) {
            toolbarHelper.refreshActionBar();
        }
        updateTitle();
    }

    /**
     * Refreshes layout and toolbar first, then rebuilds the folder fragment only for
     * FOLDER_NAVIGATOR. Any other navigator type leaves the fragment area as it is.
     */
    private void updateNavigationState() {
        refreshLayoutForConfig(getResources().getConfiguration());

        FolderNavigatorView.NavigatorType navigatorType = ViewModelRegistry.getTaskRunner().getNavigationState().get();
        switch (navigatorType) {
            case FOLDER_NAVIGATOR:
                updateFolderFragment();
                break;
        }
    }

    /**
     * A null search text ends search mode; any non-null value starts a search with that text.
     */
    private void updateSearchText(){
        String searchText = mainViewModel.getSearchHistory().get();
        if(searchText == null){
            toolbarHelper.finishSearchMode();
        } else {
            toolbarHelper.startSearch(searchText);
        }
    }

    /**
     * Expanding turns the button from 0 to 45 degrees and collapsing turns it from 45 back to 0,
     * each with an overshoot. animateFab picks expandAnimator for true and collapseAnimator for
     * false.
     */
    private void initFabAnimations() {
        collapseAnimator = ObjectAnimator.ofFloat(floatingActionButton, "rotation", 45, 0);
        collapseAnimator.setInterpolator(new OvershootInterpolator());
        expandAnimator = ObjectAnimator.ofFloat(floatingActionButton, "rotation", 0, 45);
        expandAnimator.setInterpolator(new OvershootInterpolator());
    }

    private void animateFab(final boolean isTapped) {
        ObjectAnimator animator = isTapped ? expandAnimator : collapseAnimator;
        animator.start();
    }

    /**
     * Runs before initViews in restoreState. Listeners that touch toolbarHelper,
     * floatingActionButton or mainController assume the views exist by the time they fire. Only
     * the loading listener checks for a null view.
     */
    private void bindViewModels() {

        // A null account clears the toolbar modes and the item repository, and a non-null one is
        // selected in the task runner. Either way onFolderChanged then resets navigation and the
        // toolbar for the new value.
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(new ThreadedListener<Account2>(uiThreadHelper) {
            @Override
            public void onChangedImpl(final Account2 account2, Account2 oldValue) {
                if (account2 == null) {
                    clearSelectionUi();
                    ServiceLocator.getItemRepository().clear();
                } else {
                    openAccount(account2);
                }
                onFolderChanged(account2);
            }
        });

        ViewModelRegistry.getNetworkState().isConnected().bind(new ThreadedListener<Boolean>(uiThreadHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                updateActionBarTheme(newValue);
                invalidateOptionsMenu();
            }
        });

        // The cast needs the registry to return a FolderViewModel for ItemListViewModel.class; any
        // other type fails here with ClassCastException before any view exists.
        mainViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        // A non-null actions value marks a preview as shown. applyFilterState flags it as
        // previewing, and both options menu methods then skip the folder menu.
        mainViewModel.getActions().bind(new ThreadedListener<PreviewViewModel>(uiThreadHelper) {
            @Override
            public void onChangedImpl(PreviewViewModel newValue, PreviewViewModel oldValue) {
                applyFilterState(newValue);
                invalidateOptionsMenu();
            }
        });

        mainViewModel.getCurrentFolder().bind(new ThreadedListener<FolderItem>(uiThreadHelper) {
            @Override
            public void onChangedImpl(FolderItem newValue, FolderItem oldValue) {
                invalidateOptionsMenu();
                updateTitle();

                // A null folder removes the folder fragment. A non-null one only refreshes the
                // menu and title, since updateFolderFragment leaves an existing fragment to update
                // its own content.
                if(newValue == null){
                    removeFolderFragment();
                }
            }
        });

        mainViewModel.getFolderStack().bind(new ThreadedListener<ViewStack>(uiThreadHelper) {
            @Override
            public void onChangedImpl(ViewStack newStack, ViewStack oldValue) {
                logFolderStack(newStack);
                updateFolderFragment();
            }
        });

        // Removing the fragment first makes getFolderFragment return null, so for FOLDER_NAVIGATOR
        // updateNavigationState builds a fresh fragment rather than keeping the old one.
        ViewModelRegistry.getTaskRunner().getNavigationState().bind(new ThreadedListener<FolderNavigatorView.NavigatorType>(uiThreadHelper) {
            @Override
            public void onChangedImpl(FolderNavigatorView.NavigatorType newValue, FolderNavigatorView.NavigatorType oldValue) {
                removeFolderFragment();
                updateNavigationState();
            }
        });

        mainViewModel.getSearchHistory().bind(new ThreadedListener<String>(uiThreadHelper) {
            @Override
            public void onChangedImpl(String newValue, String oldValue) {
                updateSearchText();
            }
        });

        // Only MULTI_SELECTION and SINGLE_SELECTION change the toolbar mode. Any other value,
        // including null, leaves the mode as it is but still rebuilds the menu.
        mainViewModel.getSortOptions().bind(new ThreadedListener<ItemListViewModel.SelectionMode>(uiThreadHelper) {
            @Override
            public void onChangedImpl(ItemListViewModel.SelectionMode newValue, ItemListViewModel.SelectionMode oldValue) {
                if (newValue == ItemListViewModel.SelectionMode.MULTI_SELECTION) {
                    toolbarHelper.startMultiSelectMode();
                } else if (newValue == ItemListViewModel.SelectionMode.SINGLE_SELECTION) {
                    toolbarHelper.finishMultiSelectMode();
                }
                invalidateOptionsMenu();
            }
        });

        // This listener checks suspended itself and shows the data source size as the selected
        // count; for example, three entries show a count of 3.
        mainViewModel.getDataSource().bind(uiThreadHelper, new CollectionListener<ItemViewModel>() {
            @Override
            public void onChanged(ItemViewModel[] oldValue, ItemViewModel[] newValue) {
                if (!suspended) {
                    toolbarHelper.showSelectedCount(mainViewModel.getDataSource().size());
                }
            }
        });

        ViewModelRegistry.getTaskRunner().isLoading().bind(new ThreadedListener<Boolean>(uiThreadHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                if(mainProgressBar == null) {
                    return;
                }
                if (newValue) {
                    mainProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mainProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // The same flag turns the FAB 45 degrees and shows or dismisses the FabBottomSheet.
        // updateFabVisibility repeats the sheet check on a session refresh, and onBackPressed and
        // the home item clear the flag.
        ViewModelRegistry.getFileListView().observeSelected().bind(new ThreadedListener<Boolean>(uiThreadHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                animateFab(newValue);
                if (newValue) {
                    showFirstDialog();
                } else {
                    dismissFirstDialog();
                }
            }
        });

        // The overflow sheet follows a separate selection flag from the file state view and has no
        // FAB animation.
        ViewModelRegistry.getFileStateView().observeSelection().bind(new ThreadedListener<Boolean>(uiThreadHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                if (newValue) {
                    showSecondDialog();
                } else {
                    dismissSecondDialog();
                }
            }
        });

        // updateFabVisibility applies the same value on refresh but skips it while search mode is
        // open; this listener applies it in every case.
        ViewModelRegistry.getFileListView().isVisible().bind(new ThreadedListener<Boolean>(uiThreadHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                floatingActionButton.setVisibility(newValue ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Returns early when no fragment is in the filePreview container, so closing an absent preview
     * does not rebuild the menu.
     */
    private void removeFilePreviewFragment() {
        Fragment previewFragment = getFragmentManager().findFragmentById(R.id.filePreview);
        if (previewFragment == null) {
            return;
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(previewFragment);
        transaction.commit();
        invalidateOptionsMenu();
    }

    private void dismissFirstDialog() {
        // Dismisses only a sheet that is showing; the field keeps its last instance either way.
        if (firstDialogFragment != null && firstDialogFragment.isVisible()) {
            firstDialogFragment.dismiss();
        }
    }

    private void dismissSecondDialog() {
        if (secondDialogFragment != null && secondDialogFragment.isVisible()) {
            secondDialogFragment.dismiss();
        }
    }

    private void showFolderInfo() {
        // Shares the current folder through the task runner; the folder-info menu item calls this.
        ViewModelRegistry.getTaskRunner().shareItem(mainViewModel.getCurrentFolder().get());
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after the activity state was saved,
     * such as when the flag changes while paused; such an add is not kept if the state is
     * restored.
     */
    private void showFirstDialog() {
        firstDialogFragment = new FabBottomSheet();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(firstDialogFragment, "DIALOG");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The double negation leaves the value unchanged, so the master pane gets the drawer width
     * only when isSmall() is true. The detail container is hidden in every case.
     */
    private void layoutSplitView() {
        if (!!ViewModelRegistry.getNetworkState().isSmall()) {
            View master = findViewById(R.id.SplitView_MasterContainer);
            int sideNavWidth = ScreenLayoutUtils.getDrawerWidth();
            ViewGroup.LayoutParams layoutParams = master.getLayoutParams();
            layoutParams.width = sideNavWidth;
            master.setLayoutParams(layoutParams);
        }
        // hide detail container
        View detailContainer = findViewById(R.id.Main_detailLayout);
        detailContainer.setVisibility(View.GONE);
    }

    private void showSecondDialog() {
        secondDialogFragment = new OverflowBottomSheet();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(secondDialogFragment, "DIALOG");
        transaction.commitAllowingStateLoss();
    }

    private void clearSelectionUi() {

        // Only a logged-out state ends multi-select and search; with an account set, the toolbar
        // modes are kept.
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
            toolbarHelper.finishMultiSelectMode();
            toolbarHelper.finishSearchMode();
        }
    }

    private void updateFabVisibility() {
        // While a search action mode is open, the FAB visibility is left untouched. The bottom
        // sheet part runs either way and shows the sheet only when it is missing or hidden.
        if(toolbarHelper.getSearchActionMode() == null) {
            floatingActionButton.setVisibility(ViewModelRegistry.getFileListView().isVisible().get()?View.VISIBLE:View.GONE);
        }

        if(ViewModelRegistry.getFileListView().observeSelected().get()){
            if(null == firstDialogFragment ||
               !firstDialogFragment.isVisible()) {
                showFirstDialog();
            }
        }
        else {
            dismissFirstDialog();
        }
    }

    private void updateFolderFragment() {
        // Skipped while paused, so a change that arrives then takes effect only through a later
        // call, such as the session refresh or a stack change.
        if (suspended) {
            Log2.verbose(TAG, "updateFolderState: skip because is paused");
            return;
        }

        // The checks run in order. No account removes the fragment and clears the controller, and
        // an account with neither a current folder nor a folder stack removes the fragment too. An
        // account with a null folder but a non-null stack still gets a fragment.
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
            removeFolderFragment();
            super.mainController.clear();
            return;
        } else if (mainViewModel.getCurrentFolder().isNull()
                && mainViewModel.getFolderStack().isNull()) {
            Log2.warn(TAG, "no folder and not waiting to navigate anywhere");
            removeFolderFragment();
            return;
        }

        // An existing fragment is kept and left to update itself, so only the first build after a
        // removal passes through here.
        if (getFolderFragment() == null) {
            Log2.warn(TAG, "no folder fragment: init it");
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.SplitView_MasterContainer, createFolderFragment(), "MAIN_VIEW_FRAG")
                               .setTransition(FragmentTransaction.TRANSIT_NONE).commit();
            // The app-open rating action is tracked each time a fragment is built while the
            // pending flag from restoreState is still set.
            if (ViewModelRegistry.getTaskRunner().getViewMode().getPromptVisible().get()) {
                // The account was checked as non-null above, so its id can be read directly.
                ViewModelRegistry.getTaskRunner().getViewMode().recordAction(ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId(), "ui_app_open");
            }
        } else {
            Log2.warn(TAG, "displaying a fragment: trust the fragment to updateState content");
        }
    }

    @Override
    public void onDeclined() {
        ((AppLinksCondition) stateHelper).markSatisfied();
        progressHandler.wakeWaiter();
    }

    @Override
    public void onConfigured() {
        progressHandler.start();
    }

    @Override
    public ConditionCallback getCallback() {
        return sessionCallbacks;
    }

    @Override
    protected void releaseResources() {
        if(uiThreadHelper != null) uiThreadHelper.disposeAll();
        if (handler != null) handler.removeCallbacks(resetBackPressedRunnable);
        super.releaseResources();
    }

    /**
     * Screens started from an activity result (the upload screen) start at once only while the
     * activity is not paused.
     */
    public boolean isUploadAllowed() {
        return !suspended;
    }

    @Override
    protected void suspendWork() {
        // suspended is set before super.suspendWork, so work the parent triggers while pausing
        // already sees it.
        suspended = true;
        Log2.verbose(TAG, "onPause: suspended=true");
        super.suspendWork();
    }

    @Override
    protected void resumeWork() {
        // super.resumeWork runs while suspended is still true, so updates it triggers are skipped
        // until the flag is cleared after it.
        super.resumeWork();
        suspended = false;
    }

    @Override
    public ArrayList<Condition> createDefaultTasks() {
        ArrayList<Condition> tasks = super.createDefaultTasks();
        if (AppUtils2.isAndroid12OrLater() && null != ViewModelRegistry.getTaskRunner().getCurrentAccount()) {
            wrapperHelper = new AppLinksDialogHelper(this, this);
            stateHelper = new AppLinksCondition(this);
            tasks.add(stateHelper);
        }
        return tasks;
    }

    private boolean handlePermissionDenial(String[] permissions, int[] grantResults) {
        // When both arrays are non-empty it returns false, and the caller goes on to read
        // grantResults[0]. When either array is empty, it shows the camera and audio rationale
        // dialog and returns true, so the caller stops.
        if(permissions.length > 0 && grantResults.length > 0) {
            return  false;
        }
         String message = getString(R.string.strCameraAndAudioDenyMessage);
         BasePermissionHelper.showRationaleDialog(this, getString(R.string.strCameraAndAudioDenyTitle), message, R.drawable.permissions_alert_icon, null, null);
        return true;
    }

    protected String getFavoriteLabel(FolderItem folder) {
        // observeLoading is read as the favorite state. A null value logs an error and offers
        // "add", true offers "remove", and false offers "add".
        if (folder.observeLoading().isNull()) {
            Log2.error(TAG, new Exception("getFavoriteString() - Error getCurrentFolder().isFavorite().isNull()"));
            return getString(R.string.strAddFavorite);
        } else if (folder.observeLoading().get()) {
            return getString(R.string.strRemoveFavorite);
        } else {
            return getString(R.string.strAddFavorite);
        }
    }

    /**
     * Set by the first back press and cleared by resetBackPressedRunnable 2000 ms later.
     */
    private boolean backPressedOnce = false;
    private Handler handler = new Handler();
    private Runnable resetBackPressedRunnable = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };

    /**
     * Lets a {@link Validatable} fragment handle the back press first. Otherwise a second back press
     * within two seconds leaves the activity.
     *
     * @param fragment the folder fragment, may be null
     */
    private void handleBack(Fragment fragment) {
        if (fragment != null && fragment instanceof Validatable) {
            // With a Validatable fragment, an open search action mode with no search text is
            // closed first. Otherwise a fragment whose isValid returns true takes the press.
            if(toolbarHelper.getSearchActionMode() != null && mainViewModel.getSearchHistory().isNull()){
                toolbarHelper.finishSearchMode();
                return;
            } else {
                if (((Validatable) fragment).isValid()) {
                    return;
                }
            }
        }

        // Example: a press at 0 s shows the toast, and a second press at 1.5 s leaves through
        // super.onBackPressed. After the reset at 2 s, a press at 2.5 s shows the toast again.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            String prompt = getString(R.string.strPressBackAgain, getString(com.pelvaro.mvpn.R.string.app_name));
            Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
            handler.postDelayed(resetBackPressedRunnable, 2000);
        }
    }

    @Override
    public boolean prepareOptionsMenu(Menu menu) {
        // While a preview is showing, the folder items are left to the parent, matching
        // onCreateOptionsMenu, which did not inflate them.
        if(!mainViewModel.getActions().isNull()){
            return super.prepareOptionsMenu(menu);
        }

        updateToolbarVisibility();
        FolderItem selectedFolder = getCurrentFolder();
        MenuItem btnDirectLink = menu.findItem(R.id.btnshareDirectLink);
        MenuItem btnShare = menu.findItem(R.id.btnshare);
        MenuItem btnAvailableOffline = menu.findItem(R.id.btnsync);
        MenuItem btnFolderInfo = menu.findItem(R.id.btnfolderinfo);
        MenuItem btnDelete = menu.findItem(R.id.btnDelete);
        MenuItem btnFavorite = menu.findItem(R.id.btnFavorite);
        MenuItem btnCopy = menu.findItem(R.id.btnCopy);
        MenuItem btnMove = menu.findItem(R.id.btnMove);


        // Folder actions show only for a current folder in single selection; otherwise all eight
        // folder items are hidden.
        if(selectedFolder != null && toolbarHelper.isSingleSelection()) {
            // Direct link shows only for a favorite folder, and then its label comes from
            // AppUtils2.getDirectLinkLabel.
            btnDirectLink.setVisible(selectedFolder.isFavorite());
            if(selectedFolder.isFavorite()) {
                btnDirectLink.setTitle(AppUtils2.getDirectLinkLabel(selectedFolder));
            }

            btnShare.setVisible(selectedFolder.getCanShare().get());

            // Offline sync is offered only when no sync is pending and the folder allows it.
            btnAvailableOffline.setVisible(!selectedFolder.isReadOnly().get() && selectedFolder.isLoading().get());
            btnFolderInfo.setVisible(selectedFolder.isSelected());

            // isChecked picks the label: true offers removal from the device and false offers
            // offline availability. onOptionsItemSelected branches on the same flag.
            if(selectedFolder.isChecked().get()){
                btnAvailableOffline.setTitle(getString(R.string.strRemoveFromDevice));
            } else {
                btnAvailableOffline.setTitle(getString(R.string.strMakeAvailableOffline));
            }

            // For an archive account the delete item is relabeled as archive; confirmDelete reads
            // the same flag for its text.
            if(ViewModelRegistry.getTaskRunner().getCurrentAccount().get().isArchiveAccount()) {
                btnDelete.setTitle(getString(R.string.strArchive));
            }

            btnDelete.setVisible(selectedFolder.getNotEditable().get());
            btnFavorite.setTitle(getFavoriteLabel(selectedFolder));
            btnFavorite.setVisible(selectedFolder.getNotDeletable().get());

            btnCopy.setVisible(selectedFolder.getCanCopy().get());
            btnMove.setVisible(selectedFolder.getNotShareable().get());
        } else {
            btnDirectLink.setVisible(false);
            btnShare.setVisible(false);
            btnAvailableOffline.setVisible(false);
            btnFolderInfo.setVisible(false);
            btnDelete.setVisible(false);
            btnFavorite.setVisible(false);
            btnCopy.setVisible(false);
            btnMove.setVisible(false);
        }

        return super.prepareOptionsMenu(menu);
    }

    protected void createProgressHandler() {
        FileSyncAdapter.ensureAccount(this);
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Steps run in order: clear suspended, check the review prompt, then handle request code
        // 2356, speech results, the controller and last the parent. The first step that claims the
        // code returns true.
        Log2.debug(TAG, "onActivityResult: RequestCode: " + requestCode + " ResultCode: " + resultCode);
        // Activity results can arrive before onResume. With the flag cleared here, UI updates
        // triggered while handling the result are not skipped.
        suspended = false;
        maybeShowPlayStorePrompt(requestCode);

        if (requestCode == 2356) {
            wrapperHelper.show();
            // nothing else to handle, return true;
            return true;
        }

        if (requestCode == RequestCodes.speechRequestCode && resultCode == RESULT_OK && null != data) {
            Fragment f = getFragmentManager().findFragmentByTag("MAIN_VIEW_FRAG");
            if (null != f && f instanceof GenericFolderFragment) {
                // Filters the folder list by the first recognition result with surrounding spaces
                // trimmed. The result counts as handled even when the folder fragment is missing.
                ArrayList<String> result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                mainViewModel.filterByName(result.get(0).trim());
            }
            return true;
        }
        Log2.debug(TAG, "will call callbackHandler");

        if (super.mainController.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        Log2.debug(TAG, "passing to super");

        return super.handleActivityResult(requestCode, resultCode, data);
    }

    protected GenericFolderFragment createFolderFragment() {
        return new GenericFolderFragment();
    }

    protected FolderItem getCurrentFolder() {
        return mainViewModel.getCurrentFolder().get();
    }

    private void confirmDelete(FolderItem folder) {
        // archive drives both the confirmation text and ConfirmDeleteListener; String.format puts
        // the folder name into the text.
        final boolean archive = ViewModelRegistry.getTaskRunner().getCurrentAccount().get()
                                          .isArchiveAccount();
        final String msg =
                String.format(getString(archive ? R.string.strArchiveFileConfirm : R.string.strDelFileConfirm),
                              folder.getName());

        DialogInterface.OnClickListener confirmListener = new ConfirmDeleteListener(this, folder, archive);

        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };

        UIUtils.showAlertDialog(this, getString(R.string.strSharefile), msg, getString(R.string.strYes), confirmListener,
                                getString(R.string.strCancel), noListener);
    }

    protected void initViews() {
        // Everything here depends on layout main. mainController takes the navigation state, and
        // toolbarHelper also gets the FAB, so the button is looked up before it.
        setContentView(R.layout.main);
        mainController = new MainSlidingPaneController(this, ViewModelRegistry.getNavigationViewModel().getState());
        floatingActionButton = findViewById(R.id.floatingActionButton);
        toolbarHelper = createToolbarHelper(this, findViewById(com.pelvaro.mvpn.R.id.toolbar), floatingActionButton);
        mainProgressBar = findViewById(R.id.mainProgressBar);
        coordinatorLayout = findViewById(R.id.mainLayout);

        // A FAB tap only hides the keyboard here; the rotation and the sheets follow the
        // observeSelected flag.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewModelRegistry.getFileListView().hideKeyboard();
            }
        });

        initFabAnimations();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // A launcher start that does not become the task root is finished right away.
        if (!isTaskRoot()
            && getIntent() != null
            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
            && getIntent().getAction() != null
            && getIntent().getAction()
                          .equals(Intent.ACTION_MAIN)) {

            Log2.error(TAG, new Exception("Finishing nonroot " + getIntent()));
            finish();

            return;
        }

        bindViewModels();
        initViews();
        // A crash report is sent only if the crash handler's lock file changed within the last 60000 ms. For
        // example, a file touched 30 s ago sends one and one touched 90 s ago does not.
        if(AppUtils2.enabledByDefault){
            FileLockImpl crashReportCheck = new FileLockImpl(new File(getFilesDir(),"crash.lock"));
            long lastCrashed = crashReportCheck.getLastModified();
            // A timestamp of 0 or less counts as no crash and skips the report.
            if(lastCrashed > 0 && System.currentTimeMillis() - lastCrashed < 60000L){
                CrashReportIntentService.enqueueCrashReport(this, new Intent());
            }
        }

        // Relies on the child order of layout main. The content root's first child holds the
        // screen, and its third child (index 2) is the master view, whose first child is removed
        // before the preview view is appended at the end of contentContainer.
        contentContainer = (ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        filePreviewView = findViewById(R.id.filePreview);

        ViewGroup masterView = (ViewGroup)contentContainer.getChildAt(2);
        masterView.removeViewAt(0);

        contentContainer.addView(filePreviewView);
        ViewModelRegistry.getTaskRunner().getViewMode().getPromptVisible().set(true);
    }

    public GenericFolderFragment getFolderFragment() {
        // Returns null when no fragment has the tag or when it is not a GenericFolderFragment, for
        // example right after removeFolderFragment.
        Fragment f = getFragmentManager().findFragmentByTag(MAIN_VIEW_FRAG);

        if (f instanceof GenericFolderFragment) {
            return (GenericFolderFragment) f;
        }

        return null;
    }

    public void closeFilePreview(){
        removeFilePreviewFragment();
    }

    public void resetNavigation() {
        // After this the master pane is empty, so the next updateFolderFragment with a folder or
        // stack builds a new fragment.
        closeFilePreview();
        removeFolderFragment();
        super.mainController.clear();
    }

    public SearchToolbarController getToolbarHelper() {
        return toolbarHelper;
    }

    /**
     * Subclasses can override this to supply another SearchToolbarController; initViews calls it
     * once.
     */
    protected SearchToolbarController createToolbarHelper(AppCompatActivity activity, Toolbar toolbar, FloatingActionButton button) {
        return new SearchToolbarController(activity, toolbar, button);
    }

    protected void removeFolderFragment() {
        Fragment f = getFragmentManager().findFragmentByTag(MAIN_VIEW_FRAG);
        if (f == null) {
            return;
        }

        // executePendingTransactions applies the removal at once, so a following getFolderFragment
        // in the same pass already returns null and updateFolderFragment adds a new fragment.
        getFragmentManager().beginTransaction().remove(f).commit();
        getFragmentManager().executePendingTransactions();
    }

    protected void updateTitle() {
        // Skipped while suspended. Logged out shows the app title. In the folder navigator, a
        // null, root or top folder also shows the app title and any other folder shows its name;
        // other navigator types keep the old title.
        if (suspended) {
            return;
        }

        Boolean isLoggedOut = ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull();
        if (isLoggedOut) {
            setTitle(R.string.strSharefile);
        } else {
            FolderNavigatorView.NavigatorType navigatorType = ViewModelRegistry.getTaskRunner().getNavigationState().get();
            switch (navigatorType) {
                case FOLDER_NAVIGATOR:
                    FolderItem f = getCurrentFolder();
                    setTitle(f == null || f.isRootOrTop() ? getString(R.string.strSharefile) : f.getName());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in order: an open FAB sheet is closed first, then multi-selection is
        // cleared, and only then are the fragment and the two-press exit reached.
        if(ViewModelRegistry.getFileListView().observeSelected().get()){
            ViewModelRegistry.getFileListView().observeSelected().set(false);
            return;
        }

        if (mainViewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION) {
            mainViewModel.getDataSource().clearItems();
            return;
        }
        Fragment folderFragment = getFragmentManager().findFragmentByTag(MAIN_VIEW_FRAG);
        handleBack(folderFragment);
    }

    protected void updateToolbarVisibility() {
        // The search button shows only with no preview and the drawer not open; either one alone
        // hides it.
        boolean isFilterApplied = !mainViewModel.getActions().isNull();
        boolean isDrawerOpen = ViewModelRegistry.getNavigationViewModel().getState().get() == NavigationViewModel.DrawerState.OPEN;
        if (!isFilterApplied && !isDrawerOpen) {
            toolbarHelper.setSearchButtonVisibility(View.VISIBLE);
        } else {
            toolbarHelper.setSearchButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores landscape as a shared flag, then lets the navigation model update before the
        // toolbar and layout are refreshed.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            ViewModelRegistry.getTaskRunner().isLandscape().set(true);
        } else {
            ViewModelRegistry.getTaskRunner().isLandscape().set(false);
        }

        ViewModelRegistry.getNavigationViewModel().updateLayout();
        refreshLayoutForConfig(newConfig);
    }

    private void refreshLayoutForConfig(Configuration newConfig) {
        // The configuration itself is not used; the whole toolbar and layout state is refreshed.
        refreshToolbarState();
    }

    /**
     * With a preview open the main menu is not inflated; prepareOptionsMenu makes the same check.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mainViewModel.getActions().isNull()) {
            return super.onCreateOptionsMenu(menu);
        }
        MenuInflater inflater = getMenuInflater();
        if (inflater == null) {
            return super.onCreateOptionsMenu(menu);
        }

        inflater.inflate(R.menu.main_menu, menu);
        ImageButton startSearchButton = menu.findItem(R.id.main_menu).getActionView().findViewById(R.id.btnStartSearch);
        toolbarHelper.bindSearchButton(startSearchButton);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is handled before the folder check, so the drawer toggles even with no current
        // folder; it also clears the FAB selection flag.
        if (android.R.id.home == item.getItemId()) {
            if (ViewModelRegistry.getFileListView().observeSelected().get()) {
                ViewModelRegistry.getFileListView().observeSelected().set(false);
            }
            ViewModelRegistry.getNavigationViewModel().toggle();
            return true;
        }

        FolderItem currentFolder = getCurrentFolder();
        // A folder item tapped with no current folder hides that item, shows a hint and still
        // counts as handled.
        if (currentFolder == null) {
            Log2.error(TAG, new Exception("Menu option : " + item.getItemId() + " was displayed despite current folder being null"));
            item.setVisible(false);
            Toast.makeText(this, getString(R.string.strSelectAFolder), Toast.LENGTH_SHORT).show();
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                if (ViewModelRegistry.getFileListView().observeSelected().get()) {
                    ViewModelRegistry.getFileListView().observeSelected().set(false);
                }
                ViewModelRegistry.getNavigationViewModel().toggle();
                return true;
            case R.id.btnshareDirectLink:
                // Submits a single-item list with a fresh ValueHolder and a null first argument to
                // the selection actions.
                List<Item> folderList = new ArrayList<>();
                folderList.add(getCurrentFolder());
                ValueHolder<SessionState> state = new ValueHolder<>();
                ServiceLocator.getSelectionActions().submit(null, folderList, state);
                return true;
            case R.id.btnshare:
                getCurrentFolder().shareItem();
                return true;
            case R.id.btnsync:
                // Uses the same isChecked flag as the menu label: true removes the folder from the
                // device and false shows it. A CancelRequest is posted in both cases.
                if (getCurrentFolder().isChecked().get()) {
                    ViewModelRegistry.getTaskRunner().removeItem(getCurrentFolder());
                } else {
                    ViewModelRegistry.getTaskRunner().showItem(getCurrentFolder());
                }
                ServiceLocator.getEventBus().post(new CancelRequest());
                return true;
            case R.id.btnfolderinfo:
                showFolderInfo();
                return true;
            case R.id.btnDelete:
                confirmDelete(getCurrentFolder());
                return true;
            case R.id.btnFavorite:
                setFavorite(getCurrentFolder());
                return true;
            case R.id.btnCopy:
                // replaceItems gets true for copy and false for move, with the folder as its only
                // item.
                mainViewModel.replaceItems(Collections.<Item>singletonList(getCurrentFolder()), true);
                return true;
            case R.id.btnMove:
                mainViewModel.replaceItems(Collections.<Item>singletonList(getCurrentFolder()), false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void setFavorite(FolderItem folder) {
        // The busy flag is set before the fetch and cleared in both callbacks, so it stays set
        // until the details arrive or fail.
        ViewModelRegistry.getTaskRunner().getBusyState().set(true);
        folder.fetchDetails(new BaseCallback<SFODataObject>() {
            @Override
            public void onSuccess(SFODataObject sfoDataObject) {
                ViewModelRegistry.getTaskRunner().getBusyState().set(false);
            }

            @Override
            public void onError(int errorCode, String message, Exception e) {
                ViewModelRegistry.getTaskRunner().getBusyState().set(false);
                Log2.error(message, e);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 6 is handled. handlePermissionDenial runs first, so grantResults[0] is
        // read only when both arrays are non-empty.
        switch (requestCode) {
            case 6: {
                if(handlePermissionDenial(permissions, grantResults)) {
                    break;
                }
                // A denial shows the microphone rationale, and a grant refreshes the file list
                // view.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    BasePermissionHelper.showRationaleDialog(this, getString(R.string.strRecordAudioDenyPermissionTitle), getString(R.string.strAudioDenyPermissionMessage), R.drawable.mic_alert_icon, null, null);
                } else {
                    ViewModelRegistry.getFileListView().refresh();
                }
                break;
            }
        }
    }

    public void onReuploadRequested(QueueItem item) {

        Log2.debug(TAG, "Re-upload requested");

        // A queued item is re-uploaded by running an UploadTempFileAction for it through
        // startAction.
        startAction(new UploadTempFileAction(this, item));
    }

    private void maybeShowPlayStorePrompt(int requestCode) {
        // Acts only for request code 12288 with an account set and a connection. A stored true for
        // the per-account key ends it before eligibility is checked.
        if(requestCode != 12288) return;

        if(ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull() || !ViewModelRegistry.getNetworkState().isConnected().get()) return;

            String accountId = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId();
            boolean okToPrompt = ServiceLocator.getPreferenceStore().getBoolean("PlaystorePromptDontAskMeAgainPreferences", accountId, false);

            if(okToPrompt) return;

            // The task runner's view mode must be a RatingPromptManager for this cast. When it
            // reports eligibility, the review dialog is added allowing state loss, and the
            // first-install flag for this account is stored as false.
            if (((RatingPromptManager)ViewModelRegistry.getTaskRunner().getViewMode()).showPromptIfEligible(accountId)) {
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(new ReviewPromptDialog(R.layout.experience_prompt), "expriencePrompt");
                transaction.commitAllowingStateLoss();
                ServiceLocator.getPreferenceStore().putBoolean("PlaystorePromptFirstInstallState",
                                                              ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId(), false);
            }
        }

    private void onFolderChanged(Account2 account2) {
        // The title and navigation reset run for every account change, before the branch on null.
        updateTitle();
        resetNavigation();

        if (account2 != null) {
            AppUtils2.showViewMessage((View) null, account2.name().get(), Toast.LENGTH_SHORT);
            // The watcher broadcast is sent only when ensureRunning returns true.
            if(SFFileWatcherService.ensureRunning(this)){
                sendBroadcast(new Intent("com.bradarex.mobile.shared.sync.sffilewatcher"));
            }
            toolbarHelper.setNavigationUpEnabled(true);
            toolbarHelper.setSearchButtonVisibility(View.VISIBLE);
            WipeServiceManager.getInstance(this).sendWipeCheck();
        } else {
            toolbarHelper.setNavigationUpEnabled(false);
            toolbarHelper.setSearchButtonVisibility(View.GONE);
        }

        // After the toolbar changes, the layout is refreshed, and createProgressHandler makes sure
        // the sync account exists.
        refreshLayoutForConfig(getResources().getConfiguration());

        createProgressHandler();

        EntryScreen screen = EntryScreen.MAIN_FRAGMENT_ACTIVITY;
    }

    private void openAccount(Account2 account2) {
        ViewModelRegistry.getTaskRunner().selectAccount(account2);
    }

    private void applyFilterState(PreviewViewModel newValue) {
        // A null preview is ignored; any other is flagged as previewing.
        if (newValue == null) {
            return;
        }
        newValue.setPreviewing(true);
    }

    protected void updateActionBarTheme(boolean isOnline) {
        // Online uses the theme background and primary dark colors, offline uses the offline
        // colors, for both the action bar and the status bar; the menu is rebuilt as well.
        ColorDrawable newBackground = isOnline ?
                new ColorDrawable(getResources().getColor(R.color.theme_background_color)) :
                new ColorDrawable(getResources().getColor(R.color.offline_folder_title_bg));
        getSupportActionBar().setBackgroundDrawable(newBackground);
        getWindow().setStatusBarColor(getResources().getColor(
                isOnline ? R.color.primary_dark : R.color.offline_status_bar_bg));
        invalidateOptionsMenu();
    }

    private void logFolderStack(ViewStack newValue) {
        if (newValue == null) {
            Log2.verbose(TAG, "Folder Stack changed: [NULL]");
        } else if (newValue.isEmpty()) {
            Log2.verbose(TAG, "Folder Stack changed: [EMPTY]");
        } else if(newValue.peek() == null) {
            Log2.verbose(TAG, "Folder Stack changed: newValue.peek() is NULL ");
            Log2.error(TAG, new Exception("Something is wrong. Printing stack(" + newValue.size() + ") for debug"));
            StringBuilder builder = new StringBuilder();
            for(FolderItem item: newValue) {
                if(item != null && item.getUri2() != null) {
                    builder.append(item.getUri2().toString() + ", ");
                }
            }
            Log2.error(TAG , builder.toString(), new Exception("debug this"));
        } else {
            Log2.verbose(TAG, "Folder Stack changed: " + newValue.peek().toString());
        }
    }

    private static final String TAG = "BaseMainActivity";

    /**
     * The fragment tag shared by creation, lookup, removal and back handling; updateFolderFragment
     * and handleActivityResult use the same text as a literal.
     */
    private static final String MAIN_VIEW_FRAG = "MAIN_VIEW_FRAG";
}
