/*
 * File list used for selection: after the base binding, each row listens to its item's enabled
 * state and, in multi-selection mode, flips the icon between the item's own image and a selected
 * mark. The listener is built against the row's fragment helper, on which the non-item branch
 * calls disposeAll. animateIconFlip starts the first half of the flip, IconFlipListener starts the
 * second half, and IconFlipEndListener sets the final image.
 */
package com.bradarex.mobile.adapters;

import android.app.Fragment;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.FlipAnimation;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import app.validation.ThreadedListener;

import org.jetbrains.annotations.NotNull;

public class FilesListSelectionAdapter extends FilesListAdapter {

	private final FolderViewModel viewModel;

	public FilesListSelectionAdapter(FolderViewModel presenter, Fragment fragment, Item[] source) {
		super(presenter, fragment, source);
		viewModel = presenter;
	}

	@Override
	public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		if( holder instanceof FileRowHolder ) {
			FileRowHolder row = (FileRowHolder) holder;

			if (!(items[position] instanceof ItemViewModel)) {
				// Unbinds the listeners of the item this row showed before; other binds do it in the base.
				row.getFragmentHelper().disposeAll();
				return;
			}

			ItemViewModel itemViewModel = (ItemViewModel) items[position];
			// Reacts only in multi-selection; in other modes a change of the enabled state leaves
			// the icon alone.
			itemViewModel.getEnabledState().bind(new ThreadedListener<Boolean>(row.fragmentHelper) {
				@Override
				public void onChangedImpl(Boolean newValue, Boolean oldValue) {
					if( viewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION ) {
						animateIconFlip(itemViewModel, row.iconView, newValue);
						// Rebinds every row, so each enabled row gets the selected icon again from
						// the check below.
						notifyDataSetChanged();
					}
				}
			});

			// Only an enabled item in multi-selection gets the selected mark; otherwise the icon
			// from the base binding stays.
			if (itemViewModel.getEnabledState().get() && viewModel.getSortOptions().get() == ItemListViewModel.SelectionMode.MULTI_SELECTION) {
				row.iconView.setImageResource(R.drawable.icon_selected);
			}
		}
	}

	private void animateIconFlip(Item item, ImageView iconView, boolean selected ) {
		Animation animation;
		// The first argument is 0 when selecting and 180 when deselecting, the second is 90, and
		// the pivot is the icon's centre, for example 24 and 24 for a 48 by 48 icon.
		animation = new FlipAnimation(selected ? 0 : 180, 90, iconView.getWidth() / 2, iconView.getHeight() / 2, 310.0f, true);
		animation.setDuration( fragment.getResources().getInteger(android.R.integer.config_shortAnimTime) );
		animation.setAnimationListener(new IconFlipListener(this, selected, iconView, item));

		// When deselecting, the inverse selected mark is shown first so the flip starts from it.
		if( !selected )
			iconView.setImageResource(R.drawable.icon_selected_inverse);

		iconView.startAnimation(animation);
	}

}
