/*
 * Adapter for recent items that builds RecentGridHolder rows and reacts to two fields of the
 * FolderViewModel passed as presenter. Any change of the selection-mode value rebinds all rows,
 * and any change of the current folder cancels every task in LoadTaskExecutor. Both listeners are
 * added in the constructor.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import app.validation.ValueListener;

public class RecentAdapter extends BaseItemAdapter {

	FolderViewModel viewModel;
	/**
	 * Rebinds every row so that each holder redraws for the new selection mode.
	 */
	private final ValueListener<ItemListViewModel.SelectionMode> selectionListener = new ValueListener<ItemListViewModel.SelectionMode>() {
		@Override
		public void onChanged(ItemListViewModel.SelectionMode newSelectionMode, ItemListViewModel.SelectionMode oldSelectionMode) {
			notifyDataSetChanged();
		}
	};

	/**
	 * Cancels pending loads on any folder change, whatever the old and new folders are.
	 */
	private final ValueListener<FolderItem> stateListener = new ValueListener<FolderItem>() {
		@Override
		public void onChanged(FolderItem newFolder, FolderItem oldFolder) {
			LoadTaskExecutor.getInstance().cancelAll();
		}
	};

	public RecentAdapter(FolderViewModel presenter, Fragment fragment, Item[] source) {
		super(presenter, fragment, source);
		this.viewModel = presenter;

		presenter.getSortOptions().addListener(selectionListener);
		presenter.getCurrentFolder().addListener(stateListener);
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		// Inflating with a null root means the layout params on the root of recent_grid_item are
		// not applied to the view.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_grid_item, null);
		return new RecentGridHolder(view, fragment, items, viewModel);
	}
}
