/*
 * Shows a five-column grid of picture style thumbnails loaded from the image_style array resource,
 * and sends the tapped style as a 1-based number. doLayoutDropDown reads the typed array's length
 * first and builds the labels "1" to n. It then turns the array into drawables, a step that also
 * recycles the array. A tap closes the drop-down and passes mCommand with an int "type".
 * onQATControlClick opens the drop-down as well, along with the ribbon and panel clicks.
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
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdPictureStyle extends RibbonDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

	public DdPictureStyle() {
		super();
	}

	public DdPictureStyle(RibbonControlStyle type) {
		super(type);
	}

	public static DdPictureStyle createInstance(RibbonControlStyle type) {
		return new DdPictureStyle(type);
	}
	
	/**
	 * Labels are the 1-based positions as strings, so dataSize 3 gives "1", "2", "3". A dataSize
	 * of 0 gives an empty list.
	 */
	private ArrayList<String> initializePictureProperties(int dataSize) {
		
		ArrayList<String> propertyList = new ArrayList<String>();
		
		int i=0;
		while(i<dataSize) {
			propertyList.add(Integer.toString(i+1));
			i++;
		}
		
		return propertyList;
	}
	
	/**
	 * Entries whose resource id is not positive are skipped, so the returned list can be shorter
	 * than the array. The array is recycled before returning, so callers must not read it
	 * afterwards.
	 */
	private ArrayList<Drawable> initializePictureResource(TypedArray array) {
		
		ArrayList<Drawable> resList = new ArrayList<Drawable>();
		
		Resources res = mContext.getResources();
		
		for (int i = 0; i < array.length(); i++) {
			int id = array.getResourceId(i, -1);
			
			if (id > 0) {
				resList.add(ResourcesCompat.getDrawable(res, id, mContext.getTheme()));
			}
		}
		
		array.recycle();
		
		return resList;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		panelBox.addSeparator(true);
		
		TypedArray array = mContext.getResources().obtainTypedArray(R.array.image_style);
		// The length is taken here, before initializePictureResource recycles the array.
		int arrayLength = array.length();
		
		RibbonGridRecyclerView mRibbonGridRecyclerView = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_CUSTOM_SIZE_ICON);
		mRibbonGridRecyclerView.setItemClickListener(this);
		mRibbonGridRecyclerView.setGridPropertyList(initializePictureProperties(arrayLength));
		mRibbonGridRecyclerView.setGridResourceList(initializePictureResource(array));
		mRibbonGridRecyclerView.setRibbonGridRecyclerViewSpanCount(5);
		mRibbonGridRecyclerView.setIconSize(58, 48);
		mRibbonGridRecyclerView.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mRibbonGridRecyclerView);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PICTURE_STYLE;
	}

	@Override
	protected int initDropDownWidth() {
		return 354;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_image_style;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_style;
	}

	@Override
	public void onItemClicked(String szValue) {
		dismissDropDown(initDropDownTag());
		Bundle args = new Bundle();
		// szValue is one of the position labels built for the grid, so tapping the third thumbnail
		// sends type 3.
		args.putInt("type", Integer.parseInt(szValue));
		
		mListener.onCommand(mCommand, args);
	}

	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void onQATControlClick(View v) {
		createDropDown(v);
	}
}
