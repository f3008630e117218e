/*
 * Builds a ribbon drop-down for picking a shape's reflection: a no-reflection button and a
 * three-column grid of icons taken from an array resource, each grid item tagged with a type
 * string. Either choice closes the drop-down and sends SHAPE_EFFECT_REFLECTION with a "type" int,
 * 0 for none. The QAT style opens the drop-down with createDropDown and closes it by its own tag;
 * other styles use pushDropDown and the container dialog tag. updateDropDownState clears and
 * rebuilds the panel from the saved panel box before marking the current type, so doLayoutDropDown
 * must have run once first.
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

public class DdShapeEffectReflection extends RibbonDropDown implements View.OnClickListener, RibbonGridRecyclerViewAdapter.ItemClickListener {
	/**
	 * Saved by doLayoutDropDown so updateDropDownState can rebuild the same panel box.
	 */
	private RibbonPanelBox						mRibbonPanelBox								= null;

	private RibbonToggleButton					mTbShapeEffectNoReflection					= null;
    private RibbonGridRecyclerView     			mGridShapeEffectReflection					= null;

	public DdShapeEffectReflection() {
		super();
	}

	public DdShapeEffectReflection(RibbonControlStyle style) {
		super(style);
	}

	public static DdShapeEffectReflection createInstance(RibbonControlStyle style) {
		return new DdShapeEffectReflection(style);
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_effect_reflection;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_effectreflect;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	private void makeDropDown(RibbonPanelBox panelBox) {

		mTbShapeEffectNoReflection = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbShapeEffectNoReflection.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbShapeEffectNoReflection.setTextResource(R.string.ribbon_no_reflection);
		mTbShapeEffectNoReflection.setOnClickListener(this);
		mTbShapeEffectNoReflection.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbShapeEffectNoReflection);

		mGridShapeEffectReflection = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);

		Resources res = mContext.getResources();
		TypedArray typedArray = res.obtainTypedArray(R.array.shape_effect_reflect);

		// The grid size follows the array resource's length; an entry with no resource id gets -1
		// from getResourceId and leaves a null slot in the drawable array.
		int gridSize = typedArray.length();
		Drawable[] drawables = new Drawable[gridSize];

		for(int index = 0; index < drawables.length; ++index) {
			int drawableId = typedArray.getResourceId(index, -1);
			if(drawableId > 0) {
				drawables[index] = ResourcesCompat.getDrawable(res, drawableId, mContext.getTheme());
			}
		}
		// Recycled only after every resource id has been read.
		typedArray.recycle();

		mGridShapeEffectReflection.setItemClickListener(this);
		mGridShapeEffectReflection.setRibbonGridRecyclerViewSpanCount(3);
		mGridShapeEffectReflection.setLayoutGravityCenter(true);
		// Drawables and type strings pair by position, so the first icon sends type 2 and the
		// ninth sends type 10.
		mGridShapeEffectReflection.setGridResourceList(new ArrayList<Drawable>(Arrays.asList(drawables)));
		// reflection types 2..10, one per grid item
		mGridShapeEffectReflection.setGridPropertyList(new ArrayList<String>(Arrays.asList(
				Integer.toString(2),
				Integer.toString(3),
				Integer.toString(4),
				Integer.toString(5),
				Integer.toString(6),
				Integer.toString(7),
				Integer.toString(8),
				Integer.toString(9),
				Integer.toString(10))));
		mGridShapeEffectReflection.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mGridShapeEffectReflection);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		mRibbonPanelBox = panelBox;

		makeDropDown(panelBox);
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_EFFECT_REFLECTION;
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	};

	@Override
	protected void onRibbonControlClick(View v) {
		pushDropDown(v);
	};
	
	@Override
    protected void onQATControlClick(View v) {
		// A QAT click creates the drop-down with createDropDown instead of pushing it.
		createDropDown(v);
	}

	@Override
	public void onClick(View v) {
		// Only the no-reflection button is registered here, so this always sends type 0.
		dismissDropDown((mRibbonControlStyle == RibbonControlStyle.QAT) ? initDropDownTag() : mContainerDialogTag);

		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onItemClicked(String item) {
		dismissDropDown((mRibbonControlStyle == RibbonControlStyle.QAT) ? initDropDownTag() : mContainerDialogTag);

		Bundle bundle = new Bundle();
		// The item is the type string given to the grid, parsed back to an int, for example "7"
		// becomes 7.
		bundle.putInt("type", Integer.parseInt(item));
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	protected void updateDropDownState() {

		Bundle properties = mListener.getProperties(mCommand);
		if(properties == null) return;

		// The panel is rebuilt, so new controls start unselected before the current type is marked
		// on them.
		clearDropDown();
		doLayoutDropDown(mRibbonPanelBox);

		if(properties.getBoolean("on")) {
			int type = properties.getInt("type");
			// The grid selects by type string, for example type 5 selects the item tagged "5",
			// which is the fourth icon.
			mGridShapeEffectReflection.setSelectedItem(Integer.toString(type));
		} else {
	    	mTbShapeEffectNoReflection.getView().setSelected(true);
		}
	}
}
