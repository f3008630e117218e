/*
 * Offers a choice of shape shadow presets, or no shadow, in a ribbon drop-down panel.
 * doLayoutDropDown fills the panel with a no-shadow toggle and three three-column icon grids for
 * outer, inner and perspective shadows, and tags each grid item with a decimal type string.
 * updateDropDownState reads the current properties from mListener, clears and rebuilds the whole
 * panel, shows or hides the inner and perspective sections from the "dml" and "object-type"
 * values, and marks the current type or the no-shadow toggle. Both click handlers dismiss the
 * drop-down and send mCommand with an int "type": 0 from the toggle, or the clicked grid item's id
 * parsed as an int.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance listens to both kinds of input: onClick serves the no-shadow toggle, and
 * onItemClicked serves all three grids.
 */
public class DdShapeEffectShadow extends RibbonDropDown implements View.OnClickListener, RibbonGridRecyclerViewAdapter.ItemClickListener
{
    private	RibbonToggleButton mTbShapeEffectNoShadow;
    private	RibbonGridRecyclerView mGridShapeEffectShadowOffset, mGridShapeEffectShadowInside, mGridShapeEffectShadowPerspective;
    /**
     * Kept so that updateDropDownState can rebuild the panel into the same box after clearing it.
     */
    private		RibbonPanelBox mRibbonPanelBox;
    /**
     * The inner and perspective subtitles are kept with their grids so both can be hidden
     * together; the outer subtitle is not stored and is never hidden.
     */
    private 	View mShapeEffectShadowInsideTitle;
    private 	View mShapeEffectShadowPerspectiveTitle;

    public DdShapeEffectShadow()										{ super(); }
    public DdShapeEffectShadow(RibbonControlStyle controlStyle)		{ super(controlStyle); }
    public static DdShapeEffectShadow createInstance(RibbonControlStyle controlStyle)
    {
        return new DdShapeEffectShadow(controlStyle);
    }

    @Override
    protected String initCommand() { return CommandIds.SHAPE_EFFECT_SHADOW; }

    @Override
    protected int initDropDownWidth() { return 360; }

    /**
     * Ribbon and panel clicks go through pushDropDown, while only the QAT click below uses
     * createDropDown.
     */
    @Override
    protected void onRibbonControlClick(View v) { pushDropDown(v); }

    @Override
    protected void onPanelControlClick(View v) { pushDropDown(v); }

    @Override
    protected void onQATControlClick(View v) { createDropDown(v); }

    @Override
    protected int initIconResource()	{ return R.drawable.p7_rb_ico_effectshadow; }

    @Override
    protected int initTextResource() { return R.string.ribbon_shape_effect_shadow; }

    @Override
    protected RibbonControlStyle initRibbonControlStyle(){ return RibbonControlStyle.PANEL; }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox)
    {
        // The box must be stored before building, because updateDropDownState later passes this
        // field back in.
        mRibbonPanelBox = panelBox;
        makeDropDown(panelBox);
    }

    /**
     * Controls are added to the box in display order: toggle, then subtitle and grid for outer,
     * inner and perspective shadows. Each control is created against the box view before it is
     * added.
     */
    private void makeDropDown(RibbonPanelBox panelBox) {
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        //  No Shadow  //
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        mTbShapeEffectNoShadow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbShapeEffectNoShadow.setIconResource(R.drawable.p7_rb_ico_effectnone);
        mTbShapeEffectNoShadow.setTextResource(R.string.ribbon_no_shadow);
        mTbShapeEffectNoShadow.setOnClickListener(this);
        mTbShapeEffectNoShadow.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbShapeEffectNoShadow);

        Resources resources = mContext.getResources();

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        //  Outer Shadow  //
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_shape_effect_shadow_outer));
        mGridShapeEffectShadowOffset = RibbonGridRecyclerView.createInstance(RibbonControlStyle.NONE);

        TypedArray typedArray = null;
        // Each entry of the typed array names the icon for one preset, in the same order as the
        // tag list given to the grid below.
        typedArray = resources.obtainTypedArray(R.array.shape_effect_shadow_out);
        int count = typedArray.length();
        Drawable [] drawable = new Drawable[count];
        int resourceId = -1;
        for(int i= 0; i< count; ++i) {
            // A missing or non-reference entry yields the -1 default, so that slot of the array
            // stays null rather than failing.
            resourceId = typedArray.getResourceId(i, -1);
            if (resourceId > 0) {
                drawable[i] = ResourcesCompat.getDrawable(resources, resourceId, mContext.getTheme());
            }
        }

        // Recycled only after every entry is read, since a recycled TypedArray must not be used
        // again.
        typedArray.recycle();

        mGridShapeEffectShadowOffset.setItemClickListener(this);
        mGridShapeEffectShadowOffset.setRibbonGridRecyclerViewSpanCount(3);
        mGridShapeEffectShadowOffset.setLayoutGravityCenter(true);
        mGridShapeEffectShadowOffset.setGridResourceList(new ArrayList<>(Arrays.asList(drawable)));
        // Tags pair with the drawables by position, so the first icon is tagged "10" and the
        // second "5"; outer types cover 3 to 11.
        mGridShapeEffectShadowOffset.setGridPropertyList(new ArrayList<>(Arrays.asList(Integer.toString(10),
                                                                        Integer.toString(5),
                                                                        Integer.toString(9),
                                                                        Integer.toString(3),
                                                                        Integer.toString(11),
                                                                        Integer.toString(4),
                                                                        Integer.toString(8),
                                                                        Integer.toString(6),
                                                                        Integer.toString(7))));



        // The grid is created against the box view first and then added, the same order used for
        // every control here.
        mGridShapeEffectShadowOffset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mGridShapeEffectShadowOffset);

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        //  Inner Shadow  //
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        mShapeEffectShadowInsideTitle = panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_shape_effect_shadow_inner));
        mGridShapeEffectShadowInside = RibbonGridRecyclerView.createInstance(RibbonControlStyle.NONE);
        resources = mContext.getResources();

        typedArray = resources.obtainTypedArray(R.array.shape_effect_shadow_in);
        count = typedArray.length();
        Drawable[] drawable2 = new Drawable[count];
        for(int i= 0; i< count; ++i) {
            resourceId = typedArray.getResourceId(i, -1);
            if (resourceId > 0) {
                drawable2[i] = ResourcesCompat.getDrawable(resources, resourceId, mContext.getTheme());
            }
        }

        typedArray.recycle();

        mGridShapeEffectShadowInside.setItemClickListener(this);
        mGridShapeEffectShadowInside.setRibbonGridRecyclerViewSpanCount(3);
        mGridShapeEffectShadowInside.setLayoutGravityCenter(true);
        mGridShapeEffectShadowInside.setGridResourceList(new ArrayList<>(Arrays.asList(drawable2)));
        // Inner tags cover 12 to 20, so they do not overlap the outer set.
        mGridShapeEffectShadowInside.setGridPropertyList(new ArrayList<>(Arrays.asList(Integer.toString(19),
                                                                        Integer.toString(14),
                                                                        Integer.toString(18),
                                                                        Integer.toString(12),
                                                                        Integer.toString(20),
                                                                        Integer.toString(13),
                                                                        Integer.toString(17),
                                                                        Integer.toString(15),
                                                                        Integer.toString(16))));

        mGridShapeEffectShadowInside.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mGridShapeEffectShadowInside);

        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        //  Perspective Shadow  //
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        mShapeEffectShadowPerspectiveTitle = panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_shape_effect_shadow_perspective));
        mGridShapeEffectShadowPerspective = RibbonGridRecyclerView.createInstance(RibbonControlStyle.NONE);
        resources = mContext.getResources();

        typedArray = resources.obtainTypedArray(R.array.shape_effect_shadow_perspective);
        count = typedArray.length();
        Drawable [] drawable3 = new Drawable[count];
        for(int i= 0; i< count; ++i) {
            resourceId = typedArray.getResourceId(i, -1);
            if (resourceId > 0) {
                drawable3[i] = ResourcesCompat.getDrawable(resources, resourceId, mContext.getTheme());
            }
        }

        typedArray.recycle();

        mGridShapeEffectShadowPerspective.setItemClickListener(this);
        mGridShapeEffectShadowPerspective.setRibbonGridRecyclerViewSpanCount(3);
        mGridShapeEffectShadowPerspective.setLayoutGravityCenter(true);
        mGridShapeEffectShadowPerspective.setGridResourceList(new ArrayList<>(Arrays.asList(drawable3)));
        // Perspective tags cover 21 to 25; with five items and span count 3, the second row holds
        // two.
        mGridShapeEffectShadowPerspective.setGridPropertyList(new ArrayList<>(Arrays.asList(Integer.toString(21),
                                                                           Integer.toString(22),
                                                                           Integer.toString(23),
                                                                           Integer.toString(24),
                                                                           Integer.toString(25))));

        mGridShapeEffectShadowPerspective.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mGridShapeEffectShadowPerspective);
    }

    @Override
    protected void updateDropDownState()
    {
        // With no properties the method returns before clearing, so the panel keeps whatever it
        // last showed.
        Bundle bundle = mListener.getProperties(mCommand);

        if (bundle == null)
            return;

        // reset
        clearDropDown();
        // The rebuilt controls start unselected, so the branch at the end is the only source of
        // selection state.
        doLayoutDropDown(mRibbonPanelBox);

        // Bundle.getBoolean and getInt return false and 0 for missing keys, so a bundle without
        // "dml" hides the inner section.
        boolean isDML = bundle.getBoolean("dml");
        int owType = bundle.getInt("object-type");

        mShapeEffectShadowInsideTitle.setVisibility(isDML ? View.VISIBLE : View.GONE);
        mGridShapeEffectShadowInside.getView().setVisibility(isDML ? View.VISIBLE : View.GONE);

        // Perspective shadows are hidden only for non-DML objects of type 5
        boolean isShow = !(!isDML && owType == 5);
        // For example, dml false with object-type 5 gives isShow false, while dml true with
        // object-type 5 still shows the section.
        mShapeEffectShadowPerspectiveTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mGridShapeEffectShadowPerspective.getView().setVisibility(isShow ? View.VISIBLE : View.GONE);

        boolean isOn = bundle.getBoolean("on");
        if(isOn)
        {
            String tag = Integer.toString(bundle.getInt("type"));

            // The same tag goes to all three grids; since their tag sets are disjoint, it can
            // match an item in at most one of them.
            mGridShapeEffectShadowOffset.setSelectedItem(tag);
            mGridShapeEffectShadowInside.setSelectedItem(tag);
            mGridShapeEffectShadowPerspective.setSelectedItem(tag);
        } else {
            // When shadow is off, the toggle is marked and every grid selection is cleared.
            mTbShapeEffectNoShadow.getView().setSelected(true);
            mGridShapeEffectShadowOffset.clearSelectedItem();
            mGridShapeEffectShadowInside.clearSelectedItem();
            mGridShapeEffectShadowPerspective.clearSelectedItem();
        }
    }

    @Override
    public void onClick(View v) {
        // In QAT style the drop-down is found by its own tag; otherwise it is found by the
        // container dialog tag.
        dismissDropDown(mRibbonControlStyle == RibbonControlStyle.QAT ? initDropDownTag() : mContainerDialogTag);
        Bundle bundle = new Bundle();
        // Type 0 is used for no shadow and appears in none of the grid tag sets.
        bundle.putInt("type", 0);
        mListener.onCommand(mCommand, bundle);
    }

    @Override
    public void onItemClicked(String id) {
        dismissDropDown(mRibbonControlStyle == RibbonControlStyle.QAT ? initDropDownTag() : mContainerDialogTag);
        Bundle bundle = new Bundle();
        // The id must be a decimal string, as the grid tags are; Integer.parseInt throws
        // NumberFormatException otherwise.
        bundle.putInt("type", Integer.parseInt(id));
        mListener.onCommand(mCommand, bundle);
    }
}
