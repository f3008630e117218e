/*
 * File list whose rows get the normal FilesListAdapter binding, then have the overflow button
 * hidden and file, note and link items covered by the disable overlay.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.notes.NoteItemViewModel;

import org.jetbrains.annotations.NotNull;

public class FilesListOverlayAdapter extends FilesListAdapter {
	public FilesListOverlayAdapter(FolderNavigator presenter, Fragment fragment, Item[] source) {
		super(presenter, fragment, source);
	}

	@Override
	public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		if( holder instanceof FileRowHolder) {
			FileRowHolder row = (FileRowHolder) holder;

			// Entries that are not ItemViewModel keep only the base binding.
			if (!(items[position] instanceof ItemViewModel)) return;

			ItemViewModel itemViewModel = (ItemViewModel) items[position];

			row.overflowButton.setVisibility(View.GONE);

			// Both branches set the overlay, because a reused row still carries the previous
			// item's visibility; every other item type gets it hidden.
			if( itemViewModel instanceof FileViewContract || itemViewModel instanceof NoteItemViewModel || itemViewModel instanceof LinkAction )
				row.disableLayout.setVisibility(View.VISIBLE);
			else
				row.disableLayout.setVisibility(View.GONE);
		}
	}
}
