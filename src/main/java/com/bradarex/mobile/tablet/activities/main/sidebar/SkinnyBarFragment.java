/*
 * Shows a compact flat list of navigation nodes. The list is refreshed on resume and whenever the
 * current folder or the node array changes. Its observers are bound inside createView, so each
 * time the view is created another pair of listeners is bound, tied to lifecycleHelper.
 */
package com.bradarex.mobile.tablet.activities.main.sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.SkinnyBarAdapter;
import com.bradarex.mobile.v3.fragments.LifecycleFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;

import app.validation.ThreadedListener;

public class SkinnyBarFragment extends LifecycleFragment {
    private ListView skinnyList;
    private SkinnyBarAdapter adapter;


    /**
     * Returns early until createView has built the adapter; otherwise it reloads the items and
     * then redraws the list.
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
        refreshList();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleHelper.enable();
        View rootView = inflater.inflate(R.layout.skinnybar_fragment, container, false);

        //find skinny list
        skinnyList = (ListView) rootView.findViewById(R.id.skinnylist);
        // Init skinny list
        boolean unknownNetwork = ViewModelRegistry.getNavigationViewModel().getItems().isNull();
        // Whether anything is known is judged from the navigation items, while the list itself is
        // given the nodes; when the items are null the adapter gets null.
        adapter = new SkinnyBarAdapter(container.getContext(),
                unknownNetwork ? null : ViewModelRegistry.getNavigationViewModel().getNodes().get());
        // A divider height of zero draws the rows with no gap between them.
        skinnyList.setDividerHeight(0);
        skinnyList.setAdapter(adapter);
        skinnyList.setOnItemClickListener(adapter);

        // The model registered under ItemListViewModel must implement FolderNavigator for this
        // cast to succeed.
        FolderNavigator navModel = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        navModel.getCurrentFolder().bind(new ThreadedListener<FolderItem>(lifecycleHelper) {
            @Override
            public void onChangedImpl(FolderItem newValue, FolderItem oldValue) {
                refreshList();
            }
        });

        ViewModelRegistry.getNavigationViewModel().getNodes().bind(new ThreadedListener<Item[]>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Item[] newValue, Item[] oldValue) {
                refreshList();
            }
        });

        return rootView;
    }


}
