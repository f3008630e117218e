/*
 * Middle stage of the icon flip started by FilesListSelectionAdapter: it keeps the adapter, the
 * direction, the view and the item, and when the first half ends it swaps the image and starts the
 * second half.
 */
package com.bradarex.mobile.adapters;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.FlipAnimation;
import com.bradarex.mvvm.item2.Item;

class IconFlipListener implements Animation.AnimationListener {
	final FilesListSelectionAdapter adapter;
	final boolean selected;
	final ImageView iconView;
	final Item item;

	IconFlipListener(FilesListSelectionAdapter adapter, boolean selected, ImageView iconView, Item item) {
		this.adapter = adapter;
		this.selected = selected;
		this.iconView = iconView;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Deselecting shows the item's own image, and selecting shows the inverse mark, for the
		// second half of the flip.
		if( !selected )
			iconView.setImageResource(item.getIcon());
		else
			iconView.setImageResource(R.drawable.icon_selected_inverse);


		// Runs from 90 to 180 when selecting or to 0 when deselecting, with the same centre pivot
		// and the short animation duration; IconFlipEndListener then sets the final image.
		Animation flipBack = new FlipAnimation(90, selected ? 180 : 0, iconView.getWidth() / 2, iconView.getHeight() / 2, 310.0f, false);
		flipBack.setDuration(adapter.fragment.getResources().getInteger(android.R.integer.config_shortAnimTime));
		flipBack.setAnimationListener(new IconFlipEndListener(this));
		iconView.startAnimation(flipBack);
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }
	@Override
	public void onAnimationStart(Animation animation) { }
}
