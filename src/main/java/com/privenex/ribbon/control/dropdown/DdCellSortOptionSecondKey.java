/*
 * Offers the choices for the second sort key and reports the one picked. A panel click sends the
 * none, column and row labels and the current sort direction to the listener under SHEET_SORT_KEY.
 * It keeps the "sheet-sort-range" list that comes back, then pushes the drop-down.
 * updateDropDownState adds one button per list entry to the panel box saved by doLayoutDropDown.
 * Clicking a button passes its entry to the SecondKeyListener and pops the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;

import app.ribbon.SortDirectionListener;
import app.ribbon.SecondKeyListener;

public class DdCellSortOptionSecondKey extends RibbonDropDown implements View.OnClickListener, SortDirectionListener {

	private RibbonPanelBox mRibbonPanelBox;
	/**
	 * Entries offered as keys, empty until the first panel click fills it; each entry becomes both
	 * a button's text and its tag.
	 */
	private ArrayList<String> mSortRage = new ArrayList<String>();
	private ArrayList<String> mUiString = new ArrayList<String>();
	/**
	 * Replaced by onSortDirectionChanged, but only read when a request is built, so a new
	 * direction takes effect on the next panel click.
	 */
	private String mSortByRows = "top-to-bottom";
	private SecondKeyListener mKeySelectListener;
	
	public DdCellSortOptionSecondKey(){
		
	}
	
	public DdCellSortOptionSecondKey(RibbonControlStyle layoutStyle){
		super(layoutStyle);
	}
	
	public static DdCellSortOptionSecondKey createInstance(RibbonControlStyle layoutStyle){
		return new DdCellSortOptionSecondKey(layoutStyle);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (this.mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_sheet_sort_key_none;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHEET_SORT_KEY;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}
	
	@Override
	protected void updateDropDownState() {
		
		// Uses mRibbonPanelBox, which only doLayoutDropDown assigns, so layout must have run
		// before this.
		clearDropDown();
		
		for(String temp : mSortRage) {
			RibbonButton button = RibbonButton.createInstance(RibbonControlStyle.PANEL);
			button.setText(temp);
			button.setOnClickListener(this);
			button.createRibbonControl(this.mContext, (ViewGroup)this.mRibbonPanelBox.getBoxView(), this.mListener);
			button.getView().setTag(temp);
			this.mRibbonPanelBox.addRibbonControl(button);
		}
		
	}
	

	@Override
	public void updateState() {
		super.updateState();
		
	}

	@Override
	protected void updateSelected(Bundle bunlde) {
		super.updateSelected(bunlde);
		
	}
	@Override
	protected void onRibbonControlClick(View v) {
		// Does not query the listener, so the buttons come from the list the last panel click
		// stored, or there are none before any panel click.
		this.pushDropDown(v);		
	}

	@Override
	protected void onPanelControlClick(View v) {
		
		this.mUiString.clear();
		this.mUiString.add(this.mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
		this.mUiString.add(this.mContext.getResources().getString(R.string.ribbon_column));
		this.mUiString.add(this.mContext.getResources().getString(R.string.ribbon_row));
		
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("sheet-sort-string", mUiString);
		bundle.putString("sheet-sort-direction", this.mSortByRows);
		
		this.mSortRage.clear();
		// The reply replaces the request bundle, and its range list becomes the button source
		// before the drop-down is pushed.
		bundle = mListener.getProperties(mCommand, bundle);
		this.mSortRage = bundle.getStringArrayList("sheet-sort-range");
		
		this.pushDropDown(v);		
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		this.mRibbonPanelBox = panelBox;
		
	}

	@Override
	public void onClick(View v) {
		
		// The tag is the same string as the button text, so the entry comes back exactly as the
		// listener supplied it. setKeySelectListener must have been called before any click.
		this.mKeySelectListener.onSecondKeySelected((String)v.getTag());
		this.popBackStackDropDown(mContainerDialogTag);
		
	}


	@Override
	public void onSortDirectionChanged(String direction) {
		this.mSortByRows = direction;
		
	}

	@Override
	protected int initIconResource() {
		return -1;
	}
	
	void setKeySelectListener(SecondKeyListener listner){
		this.mKeySelectListener = listner;
	}

}
