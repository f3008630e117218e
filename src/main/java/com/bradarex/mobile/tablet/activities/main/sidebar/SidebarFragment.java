package com.bradarex.mobile.tablet.activities.main.sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.SideBarExpandListAdapter;
import com.bradarex.mobile.v3.fragments.BaseFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;

import app.validation.t_2;

/**
 * Sidebar list of accounts and folders that is rebuilt whenever the current folder, navigation
 * state, sidebar items or online state change.
 */
public class SidebarFragment extends BaseFragment {
    private ExpandableListView accountList;
    private SideBarExpandListAdapter adapter;

    /**
     * Every observer is created with lifecycleHelper and does one thing: rebuild the adapter. That
     * keeps the list in step with any of the four sources.
     */
    private void registerObservers() {
        FolderNavigator navModel = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        navModel.getCurrentFolder().a(new t_2<FolderItem>(lifecycleHelper) {
            @Override
            public void b(FolderItem oldValue, FolderItem newValue) {
                refreshAdapter();
            }
        });
        ViewModelRegistry.getTaskRunner().getNavigationState().a(new t_2<FolderNavigatorView.NavigatorType>(lifecycleHelper) {
            @Override
            public void b(FolderNavigatorView.NavigatorType oldValue, FolderNavigatorView.NavigatorType newValue) {
                refreshAdapter();
            }
        });

        ViewModelRegistry.getActionHandler().getSidebarItems().a(new t_2<Item[]>(lifecycleHelper) {
            @Override
            public void b(Item[] oldValue, Item[] newValue) {
                refreshAdapter();
            }
        });
        ViewModelRegistry.getNetworkState().getOnlineState().a(new t_2<Boolean>(lifecycleHelper) {
            @Override
            public void b(Boolean oldValue, Boolean newValue) {
                refreshAdapter();
            }
        });
    }

    /**
     * Observers are registered from initFromBundle, before createView builds the adapter, so a
     * change can arrive while the adapter is still null and is then ignored.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        // Groups are recomputed first so that notifyDataSetChanged redraws from fresh data.
        adapter.refreshGroups();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resumeWork() {
        super.resumeWork();
        // Catches changes that happened while the fragment was not active.
        refreshAdapter();
    }

    @Override
    public void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
        // Registered once per bundle init, not per view, so a recreated view reuses the same
        // observers.
        registerObservers();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleHelper.d();
        View rootView = inflater.inflate(R.layout.sidebar_fragment, container, false);

        //find account list
        accountList = (ExpandableListView) rootView.findViewById(R.id.accountList);
        // Initialize the Account List
        boolean unknownNetwork = ViewModelRegistry.getActionHandler().getSidebarItems().b();
        // When the network state is unknown the adapter starts with null items and is filled by a
        // later refresh.
        adapter = new SideBarExpandListAdapter(container.getContext(),
                unknownNetwork ? null : ViewModelRegistry.getActionHandler().getSidebarItems().a());
        accountList.setAdapter(adapter);
        accountList.setOnChildClickListener(adapter);
        accountList.setOnGroupClickListener(adapter);
        // A null indicator removes the default expand arrow from each group row.
        accountList.setGroupIndicator(null);

        return rootView;
    }

}
