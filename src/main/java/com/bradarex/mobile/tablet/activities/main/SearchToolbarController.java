/*
 * Owns the activity's support toolbar and two action modes: a search mode with a text field and
 * voice input, and a multi-select mode whose menu reflects the items. Each mode is tracked by a
 * field that is set when the mode starts and cleared in its destroy callback. The callbacks
 * compare the incoming mode against that field and ignore any mode that doesn't match. The
 * selection menu's visibility and titles come from a ToolbarViewModel rebuilt in
 * prepareSelectionMenu, and handleSelectionMenuItem reuses that same model, so a prepare must come
 * before any click is handled. Both modes tint the status bar, and their destroy callbacks restore
 * it according to network state.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.pelvaro.sharefile.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.toolbar.ToolbarViewModel;

import java.util.List;
import java.util.Locale;

public class SearchToolbarController {

    protected final AppCompatActivity activity;

    private final Toolbar toolbar;
    /**
     * An animated drawer/arrow icon whose progress is set through setNavigationIconProgress, from
     * 0 (drawer) to 1 (arrow).
     */
    private final androidx.appcompat.graphics.drawable.DrawerArrowDrawable navigationIcon;
    private final FloatingActionButton fab;
    private final ActionMode.Callback multiSelectCallback;

    /**
     * Assigned only when the search action mode is created, so it is null before the first search.
     */
    private EditText searchEditText;

    public boolean destroying;

    /**
     * The search action mode, shown while the user is searching.
     */
    private ActionMode searchActionMode;

    /**
     * The multi-select action mode. From here, the user can perform actions on the selected items
     * such as Download, Share, Favorite etc.
     */
    protected ActionMode selectionActionMode;

    /**
     * UI Block for search. Created the first time search is started.
     */
    private View searchBlockView;

    /**
     * The search button, set through {@link #bindSearchButton(ImageButton)}.
     */
    private ImageButton searchButton;

    /**
     * The logical view model for the Selection Actions menu. This is created each time the
     * selection menu is prepared.
     */
    private ToolbarViewModel selectionModel;

    public SearchToolbarController(AppCompatActivity activity, Toolbar toolbar, FloatingActionButton fab) {
        this.activity = activity;
        this.toolbar = toolbar;
        // setSupportActionBar must run before setNavigationUpEnabled, because that method reads
        // getSupportActionBar().
        activity.setSupportActionBar(toolbar);

        navigationIcon = new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(this.activity);
        setNavigationUpEnabled(true);
        this.fab = fab;

        // Built through an overridable factory, so subclasses can supply their own callback.
        this.multiSelectCallback = createMultiSelectCallback();
    }

    /**
     * Reset the action bar height based on current state. If the search action mode is on, then
     * set it to the search toolbar height.
     */
    public void refreshToolbarHeight() {
        // Search mode uses the fixed toolbar height; otherwise the current, state-dependent height
        // is used. The existing layout params are changed in place.
        if (searchActionMode != null) {
            toolbar.getLayoutParams().height = ScreenLayoutUtils.getToolbarHeight();
        } else {
            toolbar.getLayoutParams().height = ScreenLayoutUtils.getCurrentToolbarHeight();
        }
    }

    public void startMultiSelectMode() {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.search_statusbar));

        // Only one selection mode exists at a time; a repeat call keeps the existing mode but
        // still tints the status bar.
        if (selectionActionMode == null) {
            selectionActionMode = activity.startSupportActionMode(multiSelectCallback);
        }
    }

    public void finishMultiSelectMode() {
        if (selectionActionMode != null) {
            // finish() leads to MultiSelectCallback.onDestroyActionMode, which clears the data
            // source items and nulls this field.
            selectionActionMode.finish();
        }
    }

    /**
     * Finishes the Search Action mode. If {@link #searchActionMode} is null, does nothing.
     */
    public void finishSearchMode() {
        if (searchActionMode == null) {
            return;
        }
        // Clear the field before finishing the action mode.
        ActionMode actionMode = searchActionMode;
        // Because the field is already null when onDestroyActionMode runs, its mode ==
        // searchActionMode check fails there, so on this path the folder selection is not cleared.
        searchActionMode = null;
        actionMode.finish();
    }

    public void refreshActionBar() {
        updateSearchFieldWidth();
        refreshToolbarHeight();
    }

    /**
     * Sets the state of the navigation icon.
     *
     * @param enabled True if enabled.
     */
    public void setNavigationUpEnabled(boolean enabled) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        // When enabled, the icon is grey and the start inset is the second keyline dimension
        // truncated to int. When disabled, only the insets are removed and the icon stays set.
        if (enabled) {
            navigationIcon.setColor(activity.getResources().getColor(R.color.sf_gray_900));
            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setContentInsetsRelative((int) activity.getResources().getDimension(R.dimen.d4_second_keyline), 0);
        } else {
            toolbar.setContentInsetsRelative(0, 0);
        }
    }

    protected ActionMode.Callback createMultiSelectCallback() {
        return new MultiSelectCallback();
    }

    public ActionMode getSearchActionMode() {
        return searchActionMode;
    }

    public void updateSearchFieldWidth() {
        // Does nothing until the search mode has created the field; after that the width follows
        // the current screen.
        if (searchEditText != null) {
            searchEditText.getLayoutParams().width = ScreenLayoutUtils.getSearchWidth(activity);
        }
    }

    public void setNavigationIconProgress(float offset) {
        navigationIcon.setProgress(offset);
    }

    private void runIfActive(Runnable runnable) {
        // Work is dropped once the activity is finishing. Otherwise runOnUiThread runs it at once
        // on the UI thread, or posts it from any other thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(runnable);
    }

    public boolean isSingleSelection() {
        // The cast assumes the model registered for ItemListViewModel is one; getSortOptions holds
        // the selection mode that is compared here.
        ItemListViewModel model = (ItemListViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        return model.getSortOptions().get() == ItemListViewModel.SelectionMode.SINGLE_SELECTION;
    }

    @SuppressWarnings("ConstantConditions")
    public void startSearch(String value) {

        // Outside single-selection mode the call is ignored entirely, including the status bar
        // change.
        if (!isSingleSelection()) {
            return;
        }

        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.search_statusbar));

        // An existing search mode is reused, so repeated calls only refill the text.
        if (searchActionMode == null) {
            searchActionMode = activity.startSupportActionMode(searchCallback);
        }
        refreshToolbarHeight();

        // searchEditText is set by searchCallback.onCreateActionMode. The caret then moves to the
        // end of the text, for example to position 6 after "report".
        searchEditText.setText(value);
        searchEditText.setSelection(searchEditText.getText() == null ? 0 : searchEditText.getText().length());

        // The overlay is looked up and wired only once; a tap ends the search mode if one is
        // active.
        if (searchBlockView == null) {
            searchBlockView = activity.findViewById(R.id.search_UI_block);
            searchBlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchActionMode == null) {
                        return;
                    }
                    searchActionMode.finish();
                }
            });
        }

        // A null or empty query shows the overlay over the content, while a non-empty one such as
        // "a" hides it.
        if (value == null || value.length() == 0) {
            searchBlockView.setVisibility(View.VISIBLE);
        } else {
            searchBlockView.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////
    //
    // Selection menu handling:
    //
    ///////////////////////////////////

    public void showSelectedCount(final int count) {
        // Only runs while a selection mode exists. On larger screens a count above 1 uses the
        // formatted plural string, and 0 or 1 uses the single string; on small phones the title is
        // just the number, so 3 gives "3". invalidate() makes the framework call
        // onPrepareActionMode again.
        runIfActive(new Runnable() {
            @Override
            public void run() {
                if (selectionActionMode != null) {
                    String text;
                    if (!ScreenLayoutUtils.isSmallPhone()) {
                        if (count > 1) {
                            text = String.format(activity.getResources().getString(R.string.strMultipleItemsSelected), count);
                        } else {
                            text = activity.getResources().getString(R.string.strSingleItemsSelected);
                        }
                    } else {
                        text = Integer.toString(count);
                    }
                    selectionActionMode.setTitle(text);
                    selectionActionMode.invalidate();
                }
            }
        });
    }

    /**
     * Set the visibility of the search button.
     *
     * @param visibility The visibility of the search button.
     */
    public void setSearchButtonVisibility(int visibility) {
        // Stand-alone accounts force GONE whatever visibility is asked for; with no bound button
        // nothing happens.
        if (searchButton != null) {
            if (canShowSearch()) {
                searchButton.setVisibility(visibility);
            } else {
                searchButton.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void bindSearchButton(ImageButton searchButton) {
        this.searchButton = searchButton;
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null value starts search with an empty field, which shows the overlay.
                startSearch(null);
            }
        });

        boolean shouldShouldMenu;
        // Shown only when a current account exists; canShowSearch may still hide it.
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isEmpty()) {
            shouldShouldMenu = false;
        } else {
            shouldShouldMenu = true;
        }
        setSearchButtonVisibility(shouldShouldMenu ? View.VISIBLE : View.GONE);
    }

    /**
     * Determines whether or not the search button can be shown.
     *
     * @return True if the selected account is not a stand-alone account.
     */
    protected boolean canShowSearch() {
        // Also true when there is no current account, since instanceof is false for null.
        return !(ViewModelRegistry.getTaskRunner().getCurrentAccount().get() instanceof StandAloneAccount);
    }

    protected ToolbarViewModel createSelectionModel(List<? extends Item> items) {
        return new ToolbarViewModel(items);
    }

    /**
     * Rebuilds selectionModel for handleSelectionMenuItem. Single-item entries start hidden, the
     * rest are set from tests on the whole selection, and a one-item selection then overrides
     * several of them from that item.
     */
    public void prepareSelectionMenu(Menu menu, List<? extends Item> items) {

        // save selection model for handling the selected menu actions
        selectionModel = createSelectionModel(items);

        int selectionCount = items.size();
        MenuItem sharedationMenu = menu.findItem(R.id.action_share);
        MenuItem detailsMenu = menu.findItem(R.id.action_details);
        MenuItem unlink = menu.findItem(R.id.action_unlink);
        MenuItem hashShare = menu.findItem(R.id.action_direct_share);
        MenuItem favouriteMenu = menu.findItem(R.id.action_favorite);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem checkout = menu.findItem(R.id.action_checkout);
        MenuItem openin = menu.findItem(R.id.action_openin);

        // start with single item menu options not visibile. Then show only the one applicable.
        edit.setVisible(false);
        unlink.setVisible(false);
        checkout.setVisible(false);
        openin.setVisible(false);

        sharedationMenu.setVisible(selectionModel.isAllPreviewable());
        detailsMenu.setVisible(selectionModel.isSingleItemSelected());
        hashShare.setVisible(selectionModel.isSingleItemFavorite());
        favouriteMenu.setVisible(selectionModel.isSingleItemNotDeletable());

        // Per-item refinements apply only to exactly one item. For a file item, share is shown
        // when the file can download or open, and the edit title switches between Play and Edit.
        if (selectionCount == 1) {
            Item selectedItem = items.get(0);
            if (selectedItem instanceof FileViewContract) {
                FileViewContract file = (FileViewContract) selectedItem;
                boolean canStream = file.getCanDownload().get();
                sharedationMenu.setVisible(canStream || file.canOpen());
                edit.setVisible(selectionModel.isSingleItemGettable());
                if (selectionModel.isSingleItemGettable() && selectionModel.performDefaultAction(selectedItem)) {
                    edit.setTitle(activity.getString(R.string.strPlay));
                } else {
                    edit.setTitle(activity.getString(R.string.strEdit));
                }

                // The null check avoids unboxing a null Boolean. A null result hides checkout;
                // otherwise it is titled Check In for a selectable ItemViewModel and Check Out in
                // every other case.
                if (selectionModel.getSingleItemCheckInOut() != null) {
                    checkout.setVisible(selectionModel.getSingleItemCheckInOut());
                    if (selectedItem instanceof ItemViewModel && ((ItemViewModel) selectedItem).isSelectable()) {
                        checkout.setTitle(activity.getString(R.string.strCheckIn));
                    } else {
                        checkout.setTitle(activity.getString(R.string.strCheckOut));
                    }
                } else {
                    checkout.setVisible(false);
                }
            }

            if (selectionModel.isSingleItemFavorite()) {
                hashShare.setTitle(AppUtils2.getDirectLinkLabel(selectedItem));
            }

            // getFavoriteLabel maps true to the remove label and false to the add label.
            favouriteMenu.setTitle(getFavoriteLabel(selectedItem.observeLoading().get()));

            openin.setVisible(selectionModel.isSingleItemToggle());
        }

        // Archive accounts rename delete to Archive; its visibility is still set just below.
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().get().isArchiveAccount()) {
            MenuItem delete = menu.findItem(R.id.action_delete);
            delete.setTitle(activity.getString(R.string.strArchive));
        }

        menu.findItem(R.id.action_delete).setVisible(selectionModel.isAllFromSfProvider());
        MenuItem remfromdevice = menu.findItem(R.id.action_removeFromDevice);
        MenuItem download = menu.findItem(R.id.action_download);
        remfromdevice.setVisible(selectionModel.isAllMarkedForSync());
        download.setVisible(selectionModel.isAllNotMarkedForSync());

        menu.findItem(R.id.action_copy).setVisible(selectionModel.isAllPinned());
        menu.findItem(R.id.action_move).setVisible(selectionModel.isAllShareable());

        // This sets unlink again for every selection size, replacing the earlier hide.
        unlink.setVisible(selectionModel.isSingleMediaSelected());
    }

    /**
     * Returns true for any handled id, even when a single-item action is skipped because the
     * selection isn't exactly one item. Unknown ids return false, and so does direct share when
     * the selection isn't one item.
     */
    public boolean handleSelectionMenuItem(MenuItem menuItemFromMenu, FolderViewModel model, List<? extends Item> items) {
        switch (menuItemFromMenu.getItemId()) {
            case R.id.action_direct_share:
                if (items.size() != 1) {
                    return false;
                }
                selectionModel.viewDetails();
                break;
            case R.id.action_copy:
                selectionModel.markForSync();
                break;
            case R.id.action_delete:
                selectionModel.delete();
                break;
            case R.id.action_move:
                selectionModel.unmarkForSync();
                break;
            case R.id.action_download:
                selectionModel.makeAvailableOffline();
                break;
            case R.id.action_removeFromDevice:
                selectionModel.makeUnavailableOffline();
                break;
            case R.id.action_share:
                selectionModel.share();
                break;
            case R.id.action_details:
                selectionModel.open();
                break;
            case R.id.action_edit:
                // Play, Edit
                if (items.size() != 1) {
                    break;
                }

                selectionModel.cancelSync();
                break;

            case R.id.action_checkout:
                if (items.size() != 1) {
                    break;
                }

                selectionModel.checkOut();
                break;

            case R.id.action_favorite:
                selectionModel.clearSelection();
                break;

            case R.id.action_unlink:
                if (items.size() != 1) {
                    break;
                }

                selectionModel.unlink();

                break;
            case R.id.action_openin:
                if (items.size() != 1) {
                    break;
                }
                selectionModel.performDefault();
                break;
            default:
                return false;
        }
        return true;
    }

    protected String getFavoriteLabel(boolean favorite) {
        return activity.getString(favorite ? R.string.strRemoveFavorite : R.string.strAddFavorite);
    }

    /**
     * Protected so subclasses can extend it and change how the menu is refreshed through
     * updateSelectionMenu.
     */
    protected class MultiSelectCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            activity.getMenuInflater().inflate(R.menu.multi_selection_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            final FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
            // Prepares for a mode other than the tracked one, or with an empty data source, return
            // false, which tells the framework the menu was not changed.
            if (mode != selectionActionMode || folderViewModel.getDataSource().size() == 0) {
                return false;
            }
            // Update the menu on the UI thread, only while the activity is not finishing.
            runIfActive(new Runnable() {
                @Override
                public void run() {
                    updateSelectionMenu(menu, folderViewModel);
                }
            });
            // Reports an update even when the activity is finishing and runIfActive skipped the
            // refresh.
            return true;
        }

        protected void updateSelectionMenu(Menu menu, FolderViewModel folderViewModel) {
            // The data source's items are treated as the selection.
            prepareSelectionMenu(menu, folderViewModel.getDataSource().getItems());
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItemFromMenu) {
            if (mode != selectionActionMode) {
                return false;
            }

            FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
            List<ItemViewModel> selectedItems = folderViewModel.getDataSource().getItems();
            return handleSelectionMenuItem(menuItemFromMenu, folderViewModel, selectedItems);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The status bar is restored before the mode check, so stale modes restore it too: the
            // primary dark colour when online, the offline colour otherwise.
            boolean isNetworkAvailable = ViewModelRegistry.getNetworkState().isConnected().get();
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(isNetworkAvailable ? R.color.primary_dark : R.color.offline_status_bar_bg));

            if (mode != selectionActionMode) {
                return;
            }
            FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
            // Nulling the field lets the next startMultiSelectMode create a new mode.
            folderViewModel.getDataSource().clearItems();
            selectionActionMode = null;
        }
    }

    private ActionMode.Callback searchCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            activity.getMenuInflater().inflate(R.menu.search_menu, menu);

            // Finds the text field inside the search item's action view; all later search code
            // goes through this reference.
            searchEditText = androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.search)).findViewById(R.id.txtSearch);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.setOnEditorActionListener(editorActionListener);

            updateSearchFieldWidth();

            // Setting up the onclick listener for microphone speak.
            final View voiceButton = androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.search)).findViewById(R.id.btnSpeak);
            voiceButton.setOnClickListener(speechClickListener);

            // don't show FAB while searching
            fab.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Runs on every prepare, including those caused by invalidate(), so the keyboard is
            // requested again each time.
            UIUtils.showKeyboardDelayed(activity, searchEditText);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // No search menu ids are handled; returning false leaves every click to default
            // processing.
            switch (item.getItemId()) {
                default:
                    break;
            }
            return false;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            boolean isNetworkAvailable = ViewModelRegistry.getNetworkState().isConnected().get();
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(isNetworkAvailable ? R.color.primary_dark : R.color.offline_status_bar_bg));

            UIUtils.hideKeyboard(activity, toolbar);
            refreshToolbarHeight();
            // The selection is cleared and the field freed only when the destroyed mode is still
            // the tracked one, for example when it was ended from the overlay; finishSearchMode
            // nulls the field before this point.
            if (mode == searchActionMode) {
                FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                folderViewModel.clearSelection();
                searchActionMode = null;
            }

            searchBlockView.setVisibility(View.GONE);
            // The FAB comes back only if the file list view reports itself visible.
            fab.setVisibility(ViewModelRegistry.getFileListView().isVisible().get() ? View.VISIBLE : View.GONE);
            destroying = false;
        }

        private View.OnClickListener speechClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.hideKeyboard(activity, v);
                // A free-form request in the device's default locale, prompted with the search
                // string. The result goes to the activity under RequestCodes.speechRequestCode,
                // and a message is shown when no recognizer can handle it.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.strSearch));
                try {
                    activity.startActivityForResult(intent, RequestCodes.speechRequestCode);
                } catch (ActivityNotFoundException e) {
                    AppUtils2.showViewMessage((View) null,
                            AppViewModel.getInstance().getApplication().getString(R.string.strspeechnotsupported), -1);
                }
            }
        };

        private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Triggers on any key-down event or on the IME search action. A query that is
                // blank after trimming keeps focus in the field; otherwise the folder model is
                // filtered by the trimmed name, so "  docs " becomes "docs".
                if ((keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    final String query = v.getText().toString().trim();
                    if (query.length() == 0) {
                        searchEditText.requestFocus();
                    } else {
                        // hide soft keyboard after submitting search.
                        UIUtils.hideKeyboard(activity, v);
                        FolderViewModel model = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                        model.filterByName(query);
                        searchEditText.setSelection(searchEditText.getText() == null ? 0 : searchEditText.getText().length());
                    }
                }

                // Every call returns true, so each editor action is consumed.
                return true;
            }
        };
    };
}
