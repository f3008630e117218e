package com.bradarex.mobile.tablet.activities.main.sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.SkinnyBarAdapter;
import com.bradarex.mobile.v3.fragments.BaseFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;

import app.validation.t_2;

/**
 * Compact sidebar that lists the skinny-bar items and refreshes when the current folder or those
 * items change.
 */
public class SkinnyBarFragment extends BaseFragment {
    private ListView skinnyList;
    private SkinnyBarAdapter adapter;


    /**
     * The adapter is null until createView runs, so refreshes that come earlier are skipped.
     */
    private void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.refreshItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resumeWork() {
        super.resumeWork();
        // Picks up changes made while the fragment was paused.
        refreshList();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleHelper.d();
        View rootView = inflater.inflate(R.layout.skinnybar_fragment, container, false);

        //find skinny list
        skinnyList = (ListView) rootView.findViewById(R.id.skinnylist);
        // Init skinny list
        boolean unknownNetwork = ViewModelRegistry.getActionHandler().getSidebarItems().b();
        adapter = new SkinnyBarAdapter(container.getContext(),
                unknownNetwork ? null : ViewModelRegistry.getActionHandler().getSkinnyBarItems().a());
        // A divider height of zero draws no separators between rows.
        skinnyList.setDividerHeight(0);
        skinnyList.setAdapter(adapter);
        skinnyList.setOnItemClickListener(adapter);

        // Observers are registered in createView, after the adapter exists, and are created with
        // lifecycleHelper.
        FolderNavigator navModel = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        navModel.getCurrentFolder().a(new t_2<FolderItem>(lifecycleHelper) {
            @Override
            public void b(FolderItem oldValue, FolderItem newValue) {
                refreshList();
            }
        });

        ViewModelRegistry.getActionHandler().getSkinnyBarItems().a(new t_2<Item[]>(lifecycleHelper) {
            @Override
            public void b(Item[] oldValue, Item[] newValue) {
                refreshList();
            }
        });

        return rootView;
    }


}
