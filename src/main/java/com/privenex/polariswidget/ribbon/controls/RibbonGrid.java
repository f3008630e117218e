/*
 * Builds a grid ribbon control from icons and labels that are stored first and handed to a
 * RibbonGridAdapter when createRibbonControl inflates the layout. The adapter and the click
 * listener are bound only at that moment, so setProperties, setResourceSet and
 * setOnItemClickListener take effect only when called beforehand. After creation, items can be
 * checked by label or all cleared.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridView;

public class RibbonGrid extends RibbonControl
{
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private String[]                mProperties;
    private Drawable[]              mResourceSet;
    private RibbonGridAdapter       mRibbonGridAdapter;

    public static RibbonGrid createInstance(RibbonControlStyle style) {
        return new RibbonGrid(style);
    }

    public RibbonGrid() {
        super();
    }

    public RibbonGrid(RibbonControlStyle style) {
        this.mRibbonControlStyle = style;
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup root, CommandListener listener)
    {
        super.createRibbonControl(context, root, listener);

        mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_grid, root, false);

        // The arrays held at this moment go to the adapter. A later setter call replaces the field
        // but not the array this adapter received.
        mRibbonGridAdapter = new RibbonGridAdapter(mContext, mResourceSet, mProperties);

        ((RibbonGridView) mRibbonControlView.findViewById(R.id.ribbonGridView)).setAdapter(mRibbonGridAdapter);
        ((RibbonGridView) mRibbonControlView.findViewById(R.id.ribbonGridView)).setOnItemClickListener(mOnItemClickListener);

        return mRibbonControlView;
    }

    public void setProperties(String[] properties)
    {
        mProperties = properties;
    }

    public void setResourceSet(Drawable[] resources)
    {
        mResourceSet = resources;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l)
    {
        mOnItemClickListener = l;
    }

    /**
     * Compares each adapter item's toString with info ignoring case, so "Bold" matches "bold".
     * Every match is checked, and no match leaves the choices unchanged. Needs createRibbonControl
     * first, since the adapter is created there.
     */
    public void setSelectedItem(String info) {
        for(int i = 0; i < mRibbonGridAdapter.getCount(); i++)
        {
            if(mRibbonGridAdapter.getItem(i).toString().equalsIgnoreCase(info))
            {
                ((RibbonGridView)mRibbonControlView).setItemChecked(i, true);
            }
        }
    }

    public void clearSelectedItem() {
        ((RibbonGridView)mRibbonControlView).clearChoices();
        // A layout pass is requested after clearing so the items redraw without their checked
        // look.
        mRibbonControlView.requestLayout();
    }
}
