/*
 * Last stage of the two-part icon flip: when the flip-back ends, it settles the icon on the item's
 * own image if deselected, or on the selected mark if selected.
 */
package com.bradarex.mobile.adapters;

import android.view.animation.Animation;

import com.pelvaro.sharefile.R;

class IconFlipEndListener implements Animation.AnimationListener {
	final IconFlipListener flipListener;

	IconFlipEndListener(IconFlipListener flipListener) {
		this.flipListener = flipListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches the finished animation from the view before the image is swapped.
		flipListener.iconView.clearAnimation();

		if( !flipListener.selected ) {
			flipListener.iconView.setImageResource( flipListener.item.getIcon() );
		} else {
			flipListener.iconView.setImageResource( R.drawable.icon_selected );
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
