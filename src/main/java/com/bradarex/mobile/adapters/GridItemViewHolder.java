/*
 * Sizes a grid cell from the screen width. The width minus padding on both sides is split evenly
 * across the column count for the current activity. The thumbnail and the icon area take that
 * width and 0.64 of it as height. Everything else is inherited from FileGridItemView.
 */
package com.bradarex.mobile.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;

class GridItemViewHolder extends FileGridItemView implements GridItemView {
    public GridItemViewHolder(View root, Fragment fragment, Item[] list, FolderViewModel model) {
        super(root, fragment, list, model);
    }

    @Override
    protected void initLayout() {
        DisplayMetrics screenMetrics = ScreenLayoutUtils.getDisplayMetrics((Activity) itemView.getContext());
        int screenWidth = screenMetrics.widthPixels;
        int colCount = ScreenLayoutUtils.getColumnCount((Activity) itemView.getContext(), ItemListViewModel.ViewType.COLUMN_VIEW);
        int padding = itemView.getResources().getDimensionPixelSize(R.dimen.recycler_grid_view_padding);
        // The integer division happens before the conversion to float, so the remainder is
        // dropped. With 1080 px, 16 px padding and 3 columns, (1080 - 32) / 3 gives 349.
        float itemWidth = (screenWidth - (2 * padding)) / colCount;
        thumbnailWidth = (int) itemWidth;
        // With an item width of 349 this gives (int) 223.36, so a height of 223.
        thumbnailHeight = (int) (itemWidth * 0.64);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Uses the same 0.64 ratio as the thumbnail height, so the icon area is as tall as the
        // thumbnail box.
        int mediaLayoutHeight = (int) (0.64F * itemWidth);
        iconLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaLayoutHeight));
    }
}
