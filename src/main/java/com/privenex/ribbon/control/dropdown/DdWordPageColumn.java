/*
 * Builds a drop-down with three large-icon buttons for one, two or three page columns and, below a
 * separator, a nested DdWordPageColumnOptions drop-down. A tap on one of the three buttons closes
 * this drop-down and sends a Bundle holding only a type key through mListener under mCommand.
 * updateDropDownState reads that key back from mListener.getProperties and marks the matching
 * button selected, so the three type strings must match in both methods.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdWordPageColumn extends RibbonDropDown implements View.OnClickListener {
	
	private RibbonToggleButton mTbWordPageColumnOne;
	private RibbonToggleButton mTbWordPageColumnTwo;
	private RibbonToggleButton mTbWordPageColumnThree;
	
	public DdWordPageColumn() {
		super();
	}
	
	public DdWordPageColumn(final RibbonControlStyle style) {
		super(style);
	}
	
	public static DdWordPageColumn createInstance(final RibbonControlStyle style) {
		
		return new DdWordPageColumn(style);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		
		// The style follows mIsRibbonBar: the bar style on the ribbon bar, the panel style
		// otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand() {
		
		return CommandIds.PAGE_COLUMN;
	}

	@Override
	protected int initIconResource() {
		
		return R.drawable.ribbon_big_ico_page_column;
	}

	@Override
	protected int initTextResource() {
		
		return R.string.ribbon_word_page_column;
	}

	@Override
	protected int initDropDownWidth() {
		
		return 276;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		// The container is created before its children because each button takes its getView() as
		// parent.
		final RibbonCompoundControls compoundContainer = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundContainer.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		
		mTbWordPageColumnOne = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbWordPageColumnOne.setOnClickListener(this);
		mTbWordPageColumnOne.setIconResource(R.drawable.p7_rb_ico_layoutcolumn01);
		mTbWordPageColumnOne.createRibbonControl(mContext, (ViewGroup)compoundContainer.getView(), null);
		compoundContainer.addRibbonControl(mTbWordPageColumnOne);
				
		mTbWordPageColumnTwo = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbWordPageColumnTwo.setOnClickListener(this);
		mTbWordPageColumnTwo.setIconResource(R.drawable.p7_rb_ico_layoutcolumn02);
		mTbWordPageColumnTwo.createRibbonControl(mContext, (ViewGroup)compoundContainer.getView(), null);
		compoundContainer.addRibbonControl(mTbWordPageColumnTwo);
			
		mTbWordPageColumnThree = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbWordPageColumnThree.setOnClickListener(this);
		mTbWordPageColumnThree.setIconResource(R.drawable.p7_rb_ico_layoutcolumn03);
		mTbWordPageColumnThree.createRibbonControl(mContext, (ViewGroup)compoundContainer.getView(), null);
		compoundContainer.addRibbonControl(mTbWordPageColumnThree);		
		
		panelBox.addRibbonControl(compoundContainer);
		
		panelBox.addSeparator(false);
		
		// The nested options drop-down gets this drop-down's tag as its container. Unlike the
		// toggle buttons, which are created with null, it receives mListener as its listener.
		final RibbonDropDown ddPageColumnOption = DdWordPageColumnOptions.createInstance(RibbonControlStyle.PANEL);
		ddPageColumnOption.setContainerDialogFragment(initDropDownTag());
		ddPageColumnOption.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ddPageColumnOption);		
	}

	@Override
	protected void onPanelControlClick(View v) {
		
		// Both click entries open through createDropDown, whereas the nested options drop-down
		// opens through pushDropDown.
		createDropDown(v);
	}
	
	@Override
	protected void onRibbonControlClick(View v) {
		
		createDropDown(v);
	}
	
	@Override
	public void onClick(View v) {
		
		// Closes by initDropDownTag(), the same tag handed to the nested options. A view matching
		// no button still closes the drop-down, but nothing is sent.
		dismissDropDown(initDropDownTag());
		
		final Bundle info = new Bundle();
		
		final String type;
		// For example, the second button sends type column-two. No column count is sent from here;
		// the count travels through the nested options.
		if(mTbWordPageColumnOne.getView() == v)
			type = "column-one";
		else if(mTbWordPageColumnTwo.getView() == v)
			type = "column-two";
		else if(mTbWordPageColumnThree.getView() == v) 
			type = "column-three";
		else
			return;
		info.putString("type", type);
		
		mListener.onCommand(mCommand, info);
	}
	
	@Override
	protected void updateDropDownState() {
		
		final Bundle info = mListener.getProperties(mCommand);
		// Missing info leaves the selection unchanged, and a type string outside the three cases
		// falls to default and changes nothing either.
		if(info==null)
			return;
		
		final RibbonControl selectedControl;
		final String type = info.getString("type");
		switch(type) {
		case "column-one":
			selectedControl = mTbWordPageColumnOne;
			break;
		case "column-two":
			selectedControl = mTbWordPageColumnTwo;
			break;
		case "column-three":
			selectedControl = mTbWordPageColumnThree;
			break;
		default:
			return;
		}
		
		selectedControl.getView().setSelected(true);
	}	

}
