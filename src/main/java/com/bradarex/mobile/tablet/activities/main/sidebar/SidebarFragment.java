/*
 * Shows the sidebar as an expandable list built from the navigation items. The list is refreshed
 * on resume and whenever the current folder, the navigation state, the navigation items or the
 * network connection change. Observers are bound in initFromBundle, but the adapter only exists
 * once createView has run. Until then refreshAdapter returns early, and resumeWork later brings
 * the list up to date. Each listener is tied to lifecycleHelper, which createView enables.
 */
package com.bradarex.mobile.tablet.activities.main.sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.SideBarExpandListAdapter;
import com.bradarex.mobile.v3.fragments.LifecycleFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;

import app.validation.ThreadedListener;

public class SidebarFragment extends LifecycleFragment {
    private ExpandableListView accountList;
    private SideBarExpandListAdapter adapter;

    private void registerObservers() {
        // The model registered under ItemListViewModel is cast to FolderNavigator; a model that
        // does not implement it makes this cast throw.
        FolderNavigator navModel = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        navModel.getCurrentFolder().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
            @Override
            public void onChangedImpl(FolderItem newValue, FolderItem oldValue) {
                refreshAdapter();
            }
        });
        ViewModelRegistry.getTaskRunner().getNavigationState().bind(new ThreadedListener<FolderNavigatorView.NavigatorType>(lifecycleHelper) {
            @Override
            public void onChangedImpl(FolderNavigatorView.NavigatorType newValue, FolderNavigatorView.NavigatorType oldValue) {
                refreshAdapter();
            }
        });

        ViewModelRegistry.getNavigationViewModel().getItems().bind(new ThreadedListener<Item[]>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Item[] newValue, Item[] oldValue) {
                refreshAdapter();
            }
        });
        ViewModelRegistry.getNetworkState().isConnected().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                refreshAdapter();
            }
        });
    }

    /**
     * Changes that arrive before createView has built the adapter are skipped here; resumeWork
     * refreshes the list afterwards.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        // Groups are rebuilt first and the list is notified second, so the redraw reads the new
        // groups.
        adapter.refreshGroups();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resumeWork() {
        super.resumeWork();
        refreshAdapter();
    }

    @Override
    public void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
        registerObservers();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables the helper that every ThreadedListener in this fragment was created with, before
        // the adapter they refresh is built.
        lifecycleHelper.enable();
        View rootView = inflater.inflate(R.layout.sidebar_fragment, container, false);

        //find account list
        accountList = (ExpandableListView) rootView.findViewById(R.id.accountList);
        // Initialize the Account List
        boolean unknownNetwork = ViewModelRegistry.getNavigationViewModel().getItems().isNull();
        // When the navigation items are still null, the adapter is given null rather than their
        // value; container must not be null, since its context is used.
        adapter = new SideBarExpandListAdapter(container.getContext(),
                unknownNetwork ? null : ViewModelRegistry.getNavigationViewModel().getItems().get());
        accountList.setAdapter(adapter);
        // The one adapter handles both child and group clicks.
        accountList.setOnChildClickListener(adapter);
        accountList.setOnGroupClickListener(adapter);
        // A null indicator removes the default expand/collapse arrow from the groups.
        accountList.setGroupIndicator(null);

        return rootView;
    }

}
