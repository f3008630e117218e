/*
 * Plain file-list adapter: BaseItemAdapter supplies the binding and the shared items array, and
 * this subclass only builds FileRowHolder rows from files_list_row.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;

public class FilesListAdapter extends BaseItemAdapter {

	public FilesListAdapter(FolderNavigator presenter, Fragment fragment, Item[] source) {
		super(presenter, fragment, source);
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		// Inflates through the fragment's activity, so the fragment must be attached when rows are
		// created.
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		FileRowHolder holder = new FileRowHolder(
				inflater.inflate(R.layout.files_list_row, parent, false) , fragment, items, presenter
		);
		return holder;
	}
}
