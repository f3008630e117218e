/*
 * Second half of the contact check flip. When the first turn ends at 90 degrees, it sets the
 * circle image for the target state and starts the turn from 90 to 180 for checked or to 0 for
 * unchecked. ReverseFlipListener finishes the work once that turn ends. checked is the state being
 * animated toward.
 */
package com.bradarex.mobile.adapters;

import android.view.animation.Animation;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.FlipAnimation;

class FlipAnimationListener implements Animation.AnimationListener {
    final ContactsPickerAdapter adapter;
    final boolean checked;
    final ContactViewHolder viewHolder;

    FlipAnimationListener(ContactsPickerAdapter adapter, boolean checked, ContactViewHolder viewHolder) {
        this.adapter = adapter;
        this.checked = checked;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation a;
        // Unchecked shows the plain circle, not mirrored. Checked shows the filled circle with
        // scaleX -1 while it turns on to 180.
        if (!checked) {
            viewHolder.initialImage.setScaleX(1);
            viewHolder.initialImage.setImageResource(R.drawable.circle_background);
        } else {
            viewHolder.initialImage.setScaleX(-1);
            viewHolder.initialImage.setImageResource(R.drawable.circle_background_primary);
        }

        // Uses the same pivot and the platform's short animation time as the first half, so the
        // two halves join up.
        a = new FlipAnimation(90, checked ? 180 : 0, viewHolder.initialImage.getWidth() / 2, viewHolder.initialImage.getHeight() / 2, 310.0f, false);
        a.setDuration(adapter.activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        a.setAnimationListener(new ReverseFlipListener(this));
        viewHolder.initialImage.startAnimation(a);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
