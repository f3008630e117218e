/*
 * Last stage of the contact check flip. When the second turn ends it clears the animation and
 * shows the circle without mirroring: plain for unchecked and filled primary for checked, as
 * bindCheckState draws a bound row.
 */
package com.bradarex.mobile.adapters;

import android.view.animation.Animation;

import com.pelvaro.sharefile.R;

class ReverseFlipListener implements Animation.AnimationListener {
    final FlipAnimationListener listener;

    ReverseFlipListener(FlipAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.viewHolder.initialImage.clearAnimation();
        // Removes the scaleX of -1 that FlipAnimationListener set for the checked turn.
        listener.viewHolder.initialImage.setScaleX(1);
        if (!listener.checked) {
            listener.viewHolder.initialImage.setImageResource(R.drawable.circle_background);
        } else {
            listener.viewHolder.initialImage.setImageResource(R.drawable.circle_background_primary);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
