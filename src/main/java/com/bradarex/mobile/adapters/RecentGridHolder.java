/*
 * Grid cell for recent items that reuses FileGridItemView's behaviour and overrides only
 * initLayout, giving the content layout the width of one grid column and the full height of its
 * parent.
 */
package com.bradarex.mobile.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;

public class RecentGridHolder extends FileGridItemView implements GridItemView {
	public RecentGridHolder(View itemView, Fragment fragment, Item[] items, FolderViewModel viewModel) {
		super(itemView, fragment, items, viewModel);
	}

	// Sizes the cell to one column of the grid, minus the grid padding on both sides
	@Override
	protected void initLayout() {
		int padding = itemView.getResources().getDimensionPixelSize( R.dimen.recycler_grid_view_padding );
		// Casts the item's context to Activity, so the view must have been inflated from an
		// Activity context.
		DisplayMetrics metrics = ScreenLayoutUtils.getDisplayMetrics( (Activity) itemView.getContext() );
		// For example, a 1080 pixel screen with 24 pixel padding gives 1080 - 48 = 1032, which
		// over 3 columns is 344 pixels per cell.
		float columnWidth = (metrics.widthPixels - padding * 2)
				/ ScreenLayoutUtils.getColumnCount((Activity) itemView.getContext(), ItemListViewModel.ViewType.GRID_VIEW);
		contentLayout.setLayoutParams( new RelativeLayout.LayoutParams( (int) columnWidth, RelativeLayout.LayoutParams.MATCH_PARENT ));
	}
}
