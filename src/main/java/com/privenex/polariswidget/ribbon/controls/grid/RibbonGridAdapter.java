/*
 * Supplies the image buttons of a ribbon grid from two parallel arrays: position i shows drawable
 * i and carries property string i as both its item and its view tag. getCount reads the drawable
 * array, so the property array must be at least as long or getView and getItem throw
 * ArrayIndexOutOfBoundsException.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.privenex.polariswidget.R;

public class RibbonGridAdapter extends BaseAdapter {
    Context mContext;
    Drawable[] mResourceSet;
    String[] mProperties;

    public RibbonGridAdapter(Context context, Drawable[] resourceSet, String[] properties) {
        mContext = context;
        mResourceSet = resourceSet;
        mProperties = properties;
    }

    @Override
    public int getCount() {
        // The count comes from the drawable array alone.
        return mResourceSet.length;
    }

    @Override
    public long getItemId(int position) {
        // All positions share id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mProperties[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflation happens only without a recycled view, and the layout's root must be an
        // AppCompatImageView for the cast below to succeed.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_grid_button, parent, false);
        }

        ((AppCompatImageView) view).setImageDrawable(mResourceSet[position]);
        // Setting the tag on every call replaces whatever property a recycled view carried from
        // its previous position.
        view.setTag(mProperties[position]);

        return view;
    }

    private StateListDrawable setImageSelector(Drawable sourceImage) {
        StateListDrawable states = new StateListDrawable();

        Drawable pressedImage = sourceImage.getConstantState().newDrawable().mutate();
        pressedImage.setAlpha(0x4D);

        states.addState(new int[] { android.R.attr.state_pressed}, pressedImage);
        states.addState(new int[] {-android.R.attr.state_enabled}, pressedImage);
        states.addState(new int[] { }, sourceImage);

        return states;
    }
}
