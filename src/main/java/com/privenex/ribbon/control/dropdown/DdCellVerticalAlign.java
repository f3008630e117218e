/*
 * Lets the user set a cell's vertical alignment to top, middle or bottom with three toggle
 * buttons. doLayoutDropDown places them in one compound group through addChildButton, which tags
 * each with its alignment word and records it in mTbList. updateDropDownState reads
 * "sheet-vertical-align" from the listener and selects the toggle whose tag matches. A click sends
 * CELL_VERTICAL_ALIGN with the alignment and an "on" flag, then closes the drop-down.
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
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

public class DdCellVerticalAlign extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * Parallel to mAlignmentIcon: entry i gives the tag and command value whose icon is entry i
	 * there.
	 */
	private String[] mAlignment = { 
			                        "top",
			                        "middle", 
									"bottom"
	                              };
	private int[] mAlignmentIcon = {
			                         R.drawable.ribbon_big_ico_aligntop, 
			                         R.drawable.ribbon_big_ico_alignmiddle,
			                         R.drawable.ribbon_big_ico_alignbottom
	                               };
	
	/**
	 * Filled only by addChildButton, so before layout it is empty and updateDropDownState selects
	 * nothing.
	 */
	private ArrayList<RibbonToggleButton> mTbList = new ArrayList<RibbonToggleButton>();
	
	public DdCellVerticalAlign(){
		
	}
	
	public DdCellVerticalAlign(RibbonControlStyle layoutStyle){
		super(layoutStyle);
	}
	
	public static DdCellVerticalAlign createInstance(RibbonControlStyle layoutStyle){
		return new DdCellVerticalAlign(layoutStyle);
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
		return R.string.ribbon_cell_align;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_aligntext;
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_VERTICAL_ALIGN;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
	    RibbonCompoundControls group = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		group.createRibbonControl(this.mContext, (ViewGroup)box.getBoxView(), null);
		
		// The loop runs over mAlignment, so the icon array must be at least as long.
		for(int i=0; i<mAlignment.length; ++i){
			addChildButton( group, 
					        mAlignment[i],
					        this.mAlignmentIcon[i]);
		}
		
		box.addRibbonControl(group);
		
	}
	
	@Override
	protected void updateDropDownState() {

		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null){
			// error(selection is not exist)
			return;
		}

		// If the key is absent, value is null, equals returns false for every tag, and all three
		// toggles are cleared.
		String value = bundle.getString("sheet-vertical-align");
		for (RibbonToggleButton button : this.mTbList) {
			String current = (String) button.getView().getTag();
			button.getView().setSelected(current.equals(value));
		}
	}

	@Override
	protected void onRibbonControlClick(View v) {
		// Ribbon, panel and QAT clicks all open the same drop-down.
		this.createDropDown(v);
		
	}

	@Override
	protected void onPanelControlClick(View v) {
		this.createDropDown(v);
		
	}

	@Override
	protected void onQATControlClick(View v) {
		this.createDropDown(v);
		
	}

	@Override
	public void onClick(View v) {
		String align = (String) v.getTag();
		
		Bundle properties = new Bundle();
		properties.putString("sheet-vertical-align", align);
		
		// The flag is the opposite of the toggle's current state. Clicking an already selected
		// "middle" sends on=false, while clicking an unselected "top" sends on=true.
		boolean result = !v.isSelected();
		properties.putBoolean("on", result);
		mListener.onCommand(mCommand, properties);
		
		this.dismissDropDown(this.initDropDownTag());
	
	}

	private void addChildButton(RibbonCompoundControls group, String align, int resId){
		
		// The small-icon panel style is used for these toggles. Each toggle is parented to the
		// group's view, not to the box, so the three sit together as one control.
		RibbonToggleButton toggle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		toggle.setIconResource(resId);
		toggle.setOnClickListener(this);
		toggle.createRibbonControl(this.mContext, (ViewGroup)group.getView(), null);
		toggle.getView().setTag(align);
		group.addRibbonControl(toggle);
		
		mTbList.add(toggle);
	}

}
