/*
 * Shows the children of the view model's current folder in a pull-to-refresh RecyclerView,
 * choosing a list, grid or column layout and an adapter by folder type. createView inflates the
 * layout, initViews finds the views, and bindObservers subscribes to UI blocking, selection mode,
 * folder, view type, reload, sort, account refresh and visible-item changes, most of which end in
 * loadFolder. observeChildren keeps a separate binding through refreshHelper on the current
 * folder's children loader, so newly loaded children redraw the list. A scroll position saved in
 * pauseWork is restored by the next loadFolder(true). initFromBundle creates viewModel and
 * itemDecoration, so it must run before createView.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mobile.tablet.RelativeLayoutToDetectSoftKeyboard;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.adapters.EmptyStateAdapter;
import com.bradarex.mobile.adapters.FilesListSelectionAdapter;
import com.bradarex.mobile.adapters.ListSpacingDecoration;
import com.bradarex.mobile.adapters.RecentAdapter;
import com.bradarex.mobile.adapters.RecentGridAdapter;
import com.bradarex.mobile.adapters.SearchFolderAdapter;
import com.bradarex.mobile.adapters.SearchItemAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.FolderHeader;
import com.bradarex.mobile.view.Validatable;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollection.SortType;
import com.bradarex.mvvm.dashboard.DashboardHelp;
import com.bradarex.mvvm.dashboard.DashboardHelpTracker;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.util.TrustedAppException;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.util.List;

import app.callbacks.Lifecycle;
import app.validation.ThreadedListener;
import app.log.core.Log2;
import app.idling.FolderNavIdling;

public class GenericFolderFragment extends LifecycleFragment implements Validatable,
        SwipeRefreshLayout.OnRefreshListener {

    protected RelativeLayoutToDetectSoftKeyboard rootLayout;
    protected RecyclerView recyclerView;
    protected FileListSwipeRefreshLayout swipeRefresh;
    protected RecyclerView.Adapter adapter;
    protected FolderHeader folderHeader;
    protected FolderViewModel viewModel;

    private View uiBlockView;
    /**
     * -1 means no saved position; any other value is an adapter position to restore.
     */
    private int savedScrollPosition = -1;
    private ListSpacingDecoration itemDecoration;
    /**
     * Records whether itemDecoration is attached, so it is added once and removed once and never
     * stacked.
     */
    boolean decorationAdded = false;
    private final DashboardHelp dashboardTracker = (DashboardHelp) ViewModelRegistry.getViewModel(DashboardHelpTracker.class);
    /**
     * Owns only the children-loader binding, so disposeAll can drop it without touching bindings
     * made through lifecycleHelper.
     */
    private final FragmentUiGuard refreshHelper = new FragmentUiGuard(this);

    /**
     * Takes the saved position, or reads the current one when none is saved, and always leaves the
     * field at -1. For example, a saved 7 returns 7; with nothing saved, a first completely
     * visible row of 2 returns 2.
     */
    private int takeSavedScrollPosition() {
        if(savedScrollPosition == -1) {
            int currentPosition = saveScrollPosition();
            savedScrollPosition = -1;
            return currentPosition;
        } else {
            int savedPosition = savedScrollPosition;
            savedScrollPosition = -1;
            return savedPosition;
        }
    }

    private void bindObservers() {
        ViewModelRegistry.getTaskRunner().getUiBlocked().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                // While blocked, the refresh spinner stops and the overlay covers the list; its
                // empty click listener from initViews consumes taps.
                if (newValue) {
                    swipeRefresh.setRefreshing(false);
                    uiBlockView.setVisibility(View.VISIBLE);
                } else {
                    uiBlockView.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getSortOptions().bind(new ThreadedListener<ItemListViewModel.SelectionMode>(lifecycleHelper) {
            @Override
            public void onChangedImpl(ItemListViewModel.SelectionMode newValue, ItemListViewModel.SelectionMode oldValue) {
                //Disable pull to refresh in multi selection mode.
                swipeRefresh.setEnabled(newValue == ItemListViewModel.SelectionMode.SINGLE_SELECTION);
            }
        });

        viewModel.getCurrentFolder().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
            @Override
            public void onChangedImpl(FolderItem newFolder, FolderItem oldValue) {
                // A new folder re-enables pull-to-refresh, redraws without restoring scroll, and
                // moves the children binding to that folder.
                swipeRefresh.setEnabled(true);
                refreshFolder();
                observeChildren(newFolder);
            }
        });

        viewModel.getPendingCallback().bind(new ThreadedListener<ItemListViewModel.ViewType>(lifecycleHelper) {
            @Override
            public void onChangedImpl(ItemListViewModel.ViewType newValue, ItemListViewModel.ViewType oldValue) {
                // getPendingCallback carries the requested view type; a switch reloads with the
                // saved scroll position so the place is kept.
                loadFolder(true);
            }
        });

        ViewModelRegistry.getTaskRunner().getReloadRequired().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                loadFolder(true);
            }
        });

        // Binds the children of the folder that is current now; the folder listener above handles
        // later changes.
        FolderItem folder = viewModel.getCurrentFolder().get();
        observeChildren(folder);


        viewModel.getSortMode().bind(new ThreadedListener<SortType>(lifecycleHelper) {
            @Override
            public void onChangedImpl(SortType object, SortType oldValue) {
                refreshFolder();
            }
        });

        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();

        // With no current account, the account refresh binding is skipped.
        if (account != null) {
            account.getRefreshRequired().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
                @Override
                public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                    viewModel.refresh();
                }
            });
        }
        viewModel.setListener(new FolderNavigator.NavigationListener() {
            @Override
            public void onAuthRequired(Exception e, URI redirectUri, final Lifecycle source) {
                SFEntryPointActivity activity = (SFEntryPointActivity) getActivity();
                activity.showErrorDialog(e, redirectUri, source);
            }

            @Override
            public void onError(Exception e) {
                Log2.error("Auto_", e.getMessage(), e);
                showError(e);
            }
        });

        // Any change of visible items, including a reset to null, opens the context menu;
        // populateContextMenu fills it only when the items are non-null.
        viewModel.getVisibleItems().bind(new ThreadedListener<List<? extends Item>>(lifecycleHelper) {
            @Override
            public void onChangedImpl(List<? extends Item> newValue, List<? extends Item> oldValue) {
                if (recyclerView != null) {
                    recyclerView.showContextMenu();
                }
            }
        });

    }

    /**
     * Column view applies only below the root or top level; with no folder, or at root or top, the
     * list layout is used.
     */
    private boolean isColumnView() {

        FolderItem currentFolder = viewModel.getCurrentFolder().get();
        if (currentFolder == null || currentFolder.isRootOrTop()) {
            return false;
        }

        ItemListViewModel.ViewType requestedViewType = viewModel.getPendingCallback().get();
        return requestedViewType == ItemListViewModel.ViewType.COLUMN_VIEW;
    }

    private boolean isGridView() {
        FolderItem currentFolder = viewModel.getCurrentFolder().get();
        if (currentFolder == null || currentFolder.isRootOrTop()) {
            return false;
        }
        ItemListViewModel.ViewType requestedViewType = viewModel.getPendingCallback().get();
        return requestedViewType == ItemListViewModel.ViewType.GRID_VIEW;
    }

    @Deprecated
    private void reportFolderClosed() {
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();

        if (account != null) {
            ServiceLocator.getItemRepository().release(account);
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so every layout set in loadFolder records a
     * position; an empty or fully scrolled-off list stores RecyclerView.NO_POSITION, which is -1.
     */
    private int saveScrollPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            savedScrollPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        return savedScrollPosition;
    }

    private void applyGridPadding() {
        // Horizontal padding applies only to the grid and column layouts; the list branch of
        // loadFolder resets it to zero.
        int paddingPx = getResources().getDimensionPixelSize(R.dimen.recycler_grid_view_padding);
        recyclerView.setPadding(paddingPx, 0, paddingPx, 0);
    }

    private void refreshFolder() {
        // A plain redraw that does not restore the scroll position.
        loadFolder(false);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Drops the children-loader binding when the fragment's resources are released.
        refreshHelper.disposeAll();
    }

    @Override
    public void releaseViewResources() {
        super.releaseViewResources();
        // Pauses the children-loader binding while the view is gone.
        refreshHelper.pause();
    }

    @Override
    public void pauseWork() {
        // Clears the selected flag, removes the layout listener that resumeWork adds, and saves
        // the scroll position so the next loadFolder(true) can restore it.
        ViewModelRegistry.getFileListView().observeSelected().set(false);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.pauseWork();
        Log2.verbose("SFGenericFolderFragmentV3", "onPause");
        saveScrollPosition();
    }

    @Override
    public void resumeWork() {
        super.resumeWork();
        Log2.verbose("SFGenericFolderFragmentV3", "onResume: isPaused=false");

        updateFolderHeader(viewModel.getCurrentFolder().get());
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The overlay stays up until loadFolder hides it, which happens only when that call gets
        // past its null checks.
        uiBlockView.setVisibility(View.VISIBLE);
        swipeRefresh.setEnabled(true);
        // The folder may have changed while paused (the listener above drops changes then).
        observeChildren(viewModel.getCurrentFolder().get());
        loadFolder(true);
    }

    @Override
    public void startWork() {
        super.startWork();
        // Releases the repository for the current account, if there is one, each time work starts.
        reportFolderClosed();
    }

    protected FolderViewModel createViewModel() {
        // Subclasses can supply a different view model; the default casts the registry's
        // ItemListViewModel.
        return (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
    }

    protected void initViews() {
        uiBlockView = rootLayout.findViewById(R.id.uiblock);

        // An empty click listener makes the overlay clickable, so taps stop there and do not reach
        // the list underneath.
        uiBlockView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        getActivity().getApplicationContext().getContentResolver();
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.Folder_listview);
        swipeRefresh = (FileListSwipeRefreshLayout) rootLayout.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.primary, R.color.text_dark);

        folderHeader = (FolderHeader) rootLayout.findViewById(R.id.folderHeader);
        folderHeader.setBindings(viewModel);
        folderHeader.setBackgroundResource(R.color.theme_background_color);

        // Lets the RecyclerView open the context menu that the visible-items listener requests.
        registerForContextMenu(recyclerView);
    }

    protected void startLoading() {
        // The spinner and overlay are cleared later by loadFolder or showError.
        swipeRefresh.setRefreshing(true);
        viewModel.resetNavigation();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads so that layout and column counts are recomputed for the new configuration.
        refreshFolder();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        List<? extends Item> visibleItems = viewModel.getVisibleItems().get();
        // Only a MainActivity with pending visible items handles the menu choice.
        if (!(getActivity() instanceof MainActivity) || visibleItems == null) {
            return false;
        }
        MainActivity activity = ((MainActivity) getActivity());
        boolean handled = activity.getToolbarHelper().handleSelectionMenuItem(item, viewModel, visibleItems);
        //Restore model state;
        viewModel.getVisibleItems().set(null);
        return handled;
    }

    private void observeChildren(FolderItem folder) {
        // Drops any earlier binding first, so only one folder's children loader drives reloads.
        refreshHelper.disposeAll();

        if (folder != null) {
            folder.getChildrenLoader().bind(new ThreadedListener<ItemCollection>(refreshHelper) {
                @Override
                public void onChangedImpl(ItemCollection value, ItemCollection oldValue) {
                    refreshFolder();
                }
            });
        }
    }

    private void scrollToCurrentItem(FolderItem folder) {
        // Sorts the children with the current sort mode, matches ids against getActions() ignoring
        // case, and smooth-scrolls to the first match; with no match nothing scrolls.
        if (viewModel.getActions().get() != null) {
            ItemCollection actionFolder = folder.getChildrenLoader().get();
            Item[] items = actionFolder.sorted(viewModel.getSortMode().get());
            for (int i = 0; i < items.length; i++) {
                if (items[i].getId().equalsIgnoreCase(viewModel.getActions().get().getId())) {
                    recyclerView.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    }

    public void showError(Exception e) {
        if (!AppUtils2.canShowDialog(getActivity())) {
            return;
        }
        String message;

        // A TrustedAppException message is shown as is; other errors go through ErrorMessageUtil
        // with the unknown-error text as the fallback.
        if(e instanceof TrustedAppException) {
            message = e.getMessage();
        } else {
            message = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(e, getString(R.string.strUnknownErrorWithPeriod));
        }
        swipeRefresh.setRefreshing(false);
        // The message is shown with a null anchor view.
        AppUtils2.showViewMessage((View) null, message, -1);
    }

    @Override
    public void saveState(Bundle out) {
        super.saveState(out);
    }

    /**
     * On each layout pass, scrolls to the current action item unless the fragment is detached, the
     * folder is missing or a dashboard, its children are not loaded, or the screen is a small
     * phone.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            FolderItem currentFolder = viewModel.getCurrentFolder().get();
            if (currentFolder != null && !(currentFolder instanceof DashboardState)) {

                if (currentFolder.getChildrenLoader().isNull()) {
                    return;
                }

                if (!ScreenLayoutUtils.isSmallPhone()) {
                    scrollToCurrentItem(currentFolder);
                }
            }
        }
    };

    @Override
    public boolean isValid() {
        // When visible, returns the result of viewModel.onBackPressed(); otherwise returns false
        // without consulting it.
        if (isVisible()) {
            return viewModel.onBackPressed();
        }
        return false;
    }

    @Override
    public void populateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.populateContextMenu(menu, view, menuInfo);


        List<? extends Item> items = viewModel.getVisibleItems().get();

        if (getActivity() instanceof MainActivity && items != null) {
            // One item uses its name as the title; any other count, for example 3, formats
            // strMultipleItemsSelected with that count.
            String headerTitle = items.size() == 1 ?
                    items.get(0).getName() :
                    String.format(getResources().getString(R.string.strMultipleItemsSelected), items.size());

            menu.setHeaderTitle(headerTitle);
            MainActivity activity = (MainActivity) getActivity();
            activity.getMenuInflater().inflate(R.menu.multi_selection_menu, menu);
            activity.getToolbarHelper().prepareSelectionMenu(menu, items);
        }
    }

    protected void updateFolderHeader(FolderItem automationFolder) {
        // Finds the header again if it is not set yet, for example when this is called before
        // initViews.
        if (folderHeader == null) {
            folderHeader = (FolderHeader) rootLayout.findViewById(R.id.folderHeader);
        }

        folderHeader.setFolder(automationFolder);
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
        // Keeps the soft keyboard hidden, then creates the view model and decoration that
        // createView and bindObservers rely on.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        viewModel = createViewModel();

        // Spacing comes from the folder_listing_padding dimension, truncated to whole pixels.
        itemDecoration = new ListSpacingDecoration((int) getResources().getDimension(R.dimen.folder_listing_padding));
    }

    @Override
    public View createView(final LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Both helpers are enabled before bindObservers binds listeners through them.
        lifecycleHelper.enable();
        refreshHelper.enable();

        View v = inflater.inflate(getLayoutId(), container, false);
        rootLayout = (RelativeLayoutToDetectSoftKeyboard) v;
        setHasOptionsMenu(true);
        initViews();
        bindObservers();
        return v;
    }

    @Override
    public void onRefresh() {
        // Covers the list while a pull-to-refresh runs; loadFolder or the UI-blocked listener
        // hides the overlay again.
        uiBlockView.setVisibility(View.VISIBLE);
        startLoading();
    }

    protected int getLayoutId() {
        return R.layout.d4_folder_layout;
    }

    protected RecyclerView.Adapter createListAdapter(FolderViewModel viewModel, Item[] list) {
        // The default list adapter, which subclasses can override; search results use a different
        // adapter.
        return new FilesListSelectionAdapter(viewModel, this, list);
    }

    protected void loadFolder(boolean restoreAndSavePosition) {

        // true consumes the saved position; false uses -1, so no scroll follows.
        int scrollPosition = restoreAndSavePosition ? takeSavedScrollPosition(): -1;

        FolderItem currentFolder = viewModel.getCurrentFolder().get();

        if (currentFolder == null) {
            Log2.debug("SFGenericFolderFragmentV3", "updateCurrentFolder() current folder is NULL");
            return;
        }

        // With no children loaded yet, the method stops and leaves the spinner, overlay and idle
        // flag as they are.
        if (currentFolder.getChildrenLoader().isNull()) {
            Log2.error("SFGenericFolderFragmentV3", new Exception("updateCurrentFolder() current folder has NULL children "+ currentFolder));
            return;
        }

        ItemCollection folder = currentFolder.getChildrenLoader().get();
        // Sort items accordingly.
        Item[] items;

        // Dashboards always use the DASHBOARD order and root or top folders use TOP_LEVEL; any
        // other folder uses the user's sort mode.
        if (currentFolder instanceof DashboardState) {
            items = folder.sorted(SortType.DASHBOARD);
        } else {
            items = folder.sorted(currentFolder.isRootOrTop() ? SortType.TOP_LEVEL : viewModel.getSortMode().get());
        }

        // An empty folder gets a single-column grid with EmptyStateAdapter, and the spacing
        // decoration is removed.
        if (items.length == 0) {
            recyclerView.setBackgroundResource(R.color.theme_background_color);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(getActivity(), currentFolder);
            adapter = emptyStateAdapter;
            recyclerView.setAdapter(emptyStateAdapter);
            if (decorationAdded) {
                recyclerView.removeItemDecoration(itemDecoration);
                decorationAdded = false;

            }
        } else {
            if(currentFolder instanceof DashboardState) {
                if(dashboardTracker != null) {
                    dashboardTracker.recordHelpEvent(DashboardHelp.HelpTarget.DASHBOARD, DashboardHelp.HelpTrigger.OPEN);
                }
            }
            // Column view, then grid view, then list; in each layout, search results get a search
            // adapter built with the query.
            if (isColumnView()) {
                int colSize = ScreenLayoutUtils.getColumnCount(getActivity(), ItemListViewModel.ViewType.COLUMN_VIEW);
                applyGridPadding();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), colSize);

                recyclerView.setLayoutManager(gridLayoutManager);
                if (currentFolder instanceof SearchResultsView) {
                    String query = ((SearchResultsView) currentFolder).getQuery();
                    adapter = new SearchFolderAdapter(viewModel, this, items, query);
                } else {
                    adapter = new RecentGridAdapter(viewModel, this, items);
                }

            } else if (isGridView()) {
                applyGridPadding();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), ScreenLayoutUtils.getColumnCount(getActivity(), ItemListViewModel.ViewType.GRID_VIEW));
                recyclerView.setLayoutManager(gridLayoutManager);
                if(currentFolder instanceof SearchResultsView) {
                    String query = ((SearchResultsView) currentFolder).getQuery();
                    adapter = new SearchFolderAdapter(viewModel, this, items, query);
                } else
                    adapter = new RecentAdapter(viewModel, this, items);
            } else {
                recyclerView.setPadding(0,0,0,0);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                if (currentFolder instanceof SearchResultsView) {
                    String query = ((SearchResultsView) currentFolder).getQuery();
                    adapter = new SearchItemAdapter(viewModel,this, items, query);
                } else {
                    adapter = createListAdapter(viewModel, items);
                }
            }

            // The decoration is attached only once, however many times the folder reloads.
            if (!decorationAdded) {
                recyclerView.addItemDecoration(itemDecoration);
                decorationAdded = true;
            }

            // RecyclerView throws if stable ids change once the adapter has observers, so this is
            // set before setAdapter attaches it.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        }

        updateFolderHeader(currentFolder);

        swipeRefresh.setRefreshing(false);

        uiBlockView.setVisibility(View.GONE);

        // Scrolls only after the new adapter is in place, so the position refers to the new items.
        if(scrollPosition != -1) {
            recyclerView.scrollToPosition(scrollPosition);
        }

        // Marks folder navigation idle only at the end of a load that got past both null checks.
        FolderNavIdling.setIdle(true);
    }
}
