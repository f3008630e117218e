/*
 * Feeds a RecyclerView with item rows, or with a single notice row when the item array is empty.
 * The choice between item rows and the notice is made from the array length in both getItemCount
 * and onCreateViewHolder, not from the view type, so all rows are of one kind at a time. Binding
 * an ItemViewModel first disposes the holder's earlier listeners. It then binds listeners that
 * push state changes into the GridItemView and reads each current value once. Subclasses only
 * supply the item holder.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.item2.Item;

import app.validation.ThreadedListener;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with subclasses; an empty array switches the whole list to the one notice row.
     */
    protected Item[] items;
    protected final Fragment fragment;
    protected final FolderNavigator presenter;

    public BaseItemAdapter(FolderNavigator presenter, Fragment fragment, Item[] items) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * True only when the presenter reports pending work and the item's visible state currently
     * holds true; the result drives overflow visibility.
     */
    protected boolean isItemEnabled(final ItemViewModel item) {
        return presenter.hasPendingWork() && item.getVisibleState().get();
    }

    // an empty list still shows one row with the empty-folder notice
    @Override
    public int getItemCount() {
        return items.length == 0 ? 1 : items.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes when items shift.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridItemView) {
            final GridItemView gridItemView = (GridItemView) holder;

            if (items.length != 0 && items[position] instanceof ItemViewModel) {
                // Drops listeners bound for whatever item this recycled holder showed before, so
                // earlier items stop updating this row.
                gridItemView.getFragmentHelper().disposeAll();
                final ItemViewModel t = (ItemViewModel) items[position];

                // Each observable below is bound through the holder's fragment helper and then
                // read once, so the row shows the current value before any change arrives.
                t.getEnabledState().bind(new ThreadedListener<Boolean>(gridItemView.getFragmentHelper()) {
                    @Override
                    public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                        gridItemView.setChecked(newValue);
                    }
                });
                gridItemView.bindItem(t);
                gridItemView.setChecked(t.getEnabledState().get());
                // Root items switch the row into selection mode.
                gridItemView.setSelectionMode(t.isRoot());


                t.getSelectedState().bind(new ThreadedListener<Boolean>(gridItemView.getFragmentHelper()) {
                    @Override
                    public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                        gridItemView.setFavoriteVisible(newValue);
                    }
                });
                gridItemView.setFavoriteVisible(t.getSelectedState().get());
                gridItemView.setDetails(t.getName());

                t.observeLoading().bind(new ThreadedListener<Boolean>(gridItemView.getFragmentHelper()) {
                    @Override
                    public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                        gridItemView.setReadOnly(newValue);
                    }
                });
                gridItemView.setReadOnly(t.observeLoading().get());
                gridItemView.setSyncVisible(t.isSelectable());
                gridItemView.setName(t.getDisplayName());

                // Hidden items get a disabled row.
                gridItemView.setEnabledState(!t.isHidden());
                bindItemState(gridItemView, t);
            }
        } else if (holder instanceof EmptyFolderNameHolder) {
            // The notice text depends on connectivity read at bind time; no listener is bound, so
            // it stays until the next bind.
            boolean state = ViewModelRegistry.getNetworkState().isConnected().get();
            ((EmptyFolderNameHolder) holder).nameView.setText(state ? R.string.strFolderEmptyNotice : R.string.strFolderEmptyNoticeOffline);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checks the array, not viewType: with no items every holder is the notice holder,
        // otherwise every holder comes from createItemViewHolder.
        if (items.length == 0) {
            View argh = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.folder_listview_empty, parent, false);
            return new EmptyFolderNameHolder(argh);
        } else {
            return createItemViewHolder(parent);
        }
    }

    /**
     * For example, a visible item while the presenter has no pending work leaves the overflow
     * hidden.
     */
    private void bindItemState(final GridItemView gridItemView, final ItemViewModel item) {
        gridItemView.setOverflowVisible(isItemEnabled(item));
    }

    /**
     * Subclasses build the holder; onBindViewHolder fills it only when it is a GridItemView.
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

}
