/*
 * Variant of RecentAdapter that keeps its listeners and data but builds GridItemViewHolder rows
 * from the same recent_grid_item layout.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.item2.Item;

public class RecentGridAdapter extends RecentAdapter {
	public RecentGridAdapter(FolderViewModel viewModel, Fragment fragment, Item[] source) {
		super(viewModel, fragment, source);
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_grid_item, null);
		// viewModel is the field set by RecentAdapter's constructor from the presenter.
		return new GridItemViewHolder(view, fragment, items, viewModel);
	}
}
