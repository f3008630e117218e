/*
 * Builds a ribbon drop-down that offers one "no glow" button and a grid of glow toggle buttons,
 * then turns the user's pick into a numbered type. doLayoutDropDown creates the no-glow button
 * first, then four compound rows of six small-icon buttons, filled by the helpers in 5pt, 8pt,
 * 11pt, 18pt order. onClick maps the clicked view to a type from 0 to 24, sends it with mCommand
 * to mListener and closes the drop-down. updateDropDownState reads the listener's properties for
 * the same command and marks the matching button selected. Both methods use the same 25 button
 * fields and the same numbering, so they depend on doLayoutDropDown having run first and must be
 * changed together.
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

/**
 * The class is its own View.OnClickListener, so every button it creates reports to the single
 * onClick below.
 */
public class DdShapeEffectNeon extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * Type 0 in onClick; updateDropDownState selects it whenever the "on" property is false,
	 * whatever "type" holds.
	 */
	private RibbonToggleButton mTbShapeEffectNoNeon;

	/**
	 * 5pt row, types 1 to 6 in accent order; its icon resource suffixes start at 01 and step by
	 * four.
	 */
	private RibbonToggleButton mTbShapeEffectNeon5ptAccent1;
	private RibbonToggleButton mTbShapeEffectNeon5ptAccent2;
	private RibbonToggleButton mTbShapeEffectNeon5ptAccent3;
	private RibbonToggleButton mTbShapeEffectNeon5ptAccent4;
	private RibbonToggleButton mTbShapeEffectNeon5ptAccent5;
	private RibbonToggleButton mTbShapeEffectNeon5ptAccent6;

	/**
	 * 8pt row, types 7 to 12; icon suffixes start at 02 and step by four, one above the matching
	 * 5pt icon.
	 */
	private RibbonToggleButton mTbShapeEffectNeon8ptAccent1;
	private RibbonToggleButton mTbShapeEffectNeon8ptAccent2;
	private RibbonToggleButton mTbShapeEffectNeon8ptAccent3;
	private RibbonToggleButton mTbShapeEffectNeon8ptAccent4;
	private RibbonToggleButton mTbShapeEffectNeon8ptAccent5;
	private RibbonToggleButton mTbShapeEffectNeon8ptAccent6;

	/**
	 * 11pt row, types 13 to 18; icon suffixes start at 03.
	 */
	private RibbonToggleButton mTbShapeEffectNeon11ptAccent1;
	private RibbonToggleButton mTbShapeEffectNeon11ptAccent2;
	private RibbonToggleButton mTbShapeEffectNeon11ptAccent3;
	private RibbonToggleButton mTbShapeEffectNeon11ptAccent4;
	private RibbonToggleButton mTbShapeEffectNeon11ptAccent5;
	private RibbonToggleButton mTbShapeEffectNeon11ptAccent6;

	/**
	 * 18pt row, types 19 to 24; icon suffixes start at 04 and end at 24.
	 */
	private RibbonToggleButton mTbShapeEffectNeon18ptAccent1;
	private RibbonToggleButton mTbShapeEffectNeon18ptAccent2;
	private RibbonToggleButton mTbShapeEffectNeon18ptAccent3;
	private RibbonToggleButton mTbShapeEffectNeon18ptAccent4;
	private RibbonToggleButton mTbShapeEffectNeon18ptAccent5;
	private RibbonToggleButton mTbShapeEffectNeon18ptAccent6;

	/**
	 * Static factory that only forwards the style to the style constructor.
	 */
	public static DdShapeEffectNeon createInstance(RibbonControlStyle style){
		return new DdShapeEffectNeon(style);
	}
	
	/** Creates a new instance of DdShapeEffectNeon */
	public DdShapeEffectNeon() {
	}
	
	/**
	 * Passes the style to RibbonDropDown.
	 */
	public DdShapeEffectNeon(RibbonControlStyle style) {
		super(style);
	}
	
	/**
	 * Fills the third row. The compound's own view must already exist, because each button uses it
	 * as its parent; doLayoutDropDown creates it before calling this. Buttons are appended in
	 * accent order 1 to 6, so the list order matches types 13 to 18.
	 */
	private void createShapeEffectNeon11ptList(RibbonCompoundControls compound){
		mTbShapeEffectNeon11ptAccent1	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon11ptAccent1.setOnClickListener(this);
		mTbShapeEffectNeon11ptAccent1.setIconResource(R.drawable.p7_rb_ico_neon03);
		// The compound's view is cast to ViewGroup to serve as parent; a view of another kind
		// would throw ClassCastException here.
		mTbShapeEffectNeon11ptAccent1.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		// Creating the control under the parent view and registering it with the compound are two
		// separate steps; this call adds it to the compound's list of controls.
		compound.addRibbonControl(mTbShapeEffectNeon11ptAccent1);
		
		mTbShapeEffectNeon11ptAccent2	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon11ptAccent2.setOnClickListener(this);
		mTbShapeEffectNeon11ptAccent2.setIconResource(R.drawable.p7_rb_ico_neon07);
		mTbShapeEffectNeon11ptAccent2.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon11ptAccent2);
		
		mTbShapeEffectNeon11ptAccent3	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon11ptAccent3.setOnClickListener(this);
		mTbShapeEffectNeon11ptAccent3.setIconResource(R.drawable.p7_rb_ico_neon11);
		mTbShapeEffectNeon11ptAccent3.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon11ptAccent3);
		
		mTbShapeEffectNeon11ptAccent4	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon11ptAccent4.setOnClickListener(this);
		mTbShapeEffectNeon11ptAccent4.setIconResource(R.drawable.p7_rb_ico_neon15);
		mTbShapeEffectNeon11ptAccent4.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon11ptAccent4);
		
		mTbShapeEffectNeon11ptAccent5	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon11ptAccent5.setOnClickListener(this);
		mTbShapeEffectNeon11ptAccent5.setIconResource(R.drawable.p7_rb_ico_neon19);
		mTbShapeEffectNeon11ptAccent5.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon11ptAccent5);
		
		mTbShapeEffectNeon11ptAccent6	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon11ptAccent6.setOnClickListener(this);
		mTbShapeEffectNeon11ptAccent6.setIconResource(R.drawable.p7_rb_ico_neon23);
		mTbShapeEffectNeon11ptAccent6.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon11ptAccent6);
	}
	
	/**
	 * Fills the fourth row with types 19 to 24, the same way as the other row helpers.
	 */
	private void createShapeEffectNeon18ptList(RibbonCompoundControls compound){
		mTbShapeEffectNeon18ptAccent1	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon18ptAccent1.setOnClickListener(this);
		mTbShapeEffectNeon18ptAccent1.setIconResource(R.drawable.p7_rb_ico_neon04);
		mTbShapeEffectNeon18ptAccent1.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon18ptAccent1);
		
		mTbShapeEffectNeon18ptAccent2	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon18ptAccent2.setOnClickListener(this);
		mTbShapeEffectNeon18ptAccent2.setIconResource(R.drawable.p7_rb_ico_neon08);
		mTbShapeEffectNeon18ptAccent2.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon18ptAccent2);
		
		mTbShapeEffectNeon18ptAccent3	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon18ptAccent3.setOnClickListener(this);
		mTbShapeEffectNeon18ptAccent3.setIconResource(R.drawable.p7_rb_ico_neon12);
		mTbShapeEffectNeon18ptAccent3.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon18ptAccent3);
		
		mTbShapeEffectNeon18ptAccent4	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon18ptAccent4.setOnClickListener(this);
		mTbShapeEffectNeon18ptAccent4.setIconResource(R.drawable.p7_rb_ico_neon16);
		mTbShapeEffectNeon18ptAccent4.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon18ptAccent4); 
		
		mTbShapeEffectNeon18ptAccent5	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon18ptAccent5.setOnClickListener(this);
		mTbShapeEffectNeon18ptAccent5.setIconResource(R.drawable.p7_rb_ico_neon20);
		mTbShapeEffectNeon18ptAccent5.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon18ptAccent5);
		
		mTbShapeEffectNeon18ptAccent6	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon18ptAccent6.setOnClickListener(this);
		mTbShapeEffectNeon18ptAccent6.setIconResource(R.drawable.p7_rb_ico_neon24);
		mTbShapeEffectNeon18ptAccent6.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon18ptAccent6);
	}
	
	/**
	 * Fills the first row, types 1 to 6. Each button gets this drop-down as its click listener and
	 * its icon before its view is created.
	 */
	private void createShapeEffectNeon5ptList(RibbonCompoundControls compound){
		mTbShapeEffectNeon5ptAccent1	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon5ptAccent1.setOnClickListener(this);
		mTbShapeEffectNeon5ptAccent1.setIconResource(R.drawable.p7_rb_ico_neon01);
		mTbShapeEffectNeon5ptAccent1.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon5ptAccent1);
		
		mTbShapeEffectNeon5ptAccent2	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon5ptAccent2.setOnClickListener(this);
		mTbShapeEffectNeon5ptAccent2.setIconResource(R.drawable.p7_rb_ico_neon05);
		mTbShapeEffectNeon5ptAccent2.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon5ptAccent2);
		
		mTbShapeEffectNeon5ptAccent3	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon5ptAccent3.setOnClickListener(this);
		mTbShapeEffectNeon5ptAccent3.setIconResource(R.drawable.p7_rb_ico_neon09);
		mTbShapeEffectNeon5ptAccent3.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon5ptAccent3);
		 
		mTbShapeEffectNeon5ptAccent4	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon5ptAccent4.setOnClickListener(this);
		mTbShapeEffectNeon5ptAccent4.setIconResource(R.drawable.p7_rb_ico_neon13);
		mTbShapeEffectNeon5ptAccent4.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon5ptAccent4);
		 
		mTbShapeEffectNeon5ptAccent5	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon5ptAccent5.setOnClickListener(this);
		mTbShapeEffectNeon5ptAccent5.setIconResource(R.drawable.p7_rb_ico_neon17);
		mTbShapeEffectNeon5ptAccent5.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon5ptAccent5);
		
		mTbShapeEffectNeon5ptAccent6	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon5ptAccent6.setOnClickListener(this);
		mTbShapeEffectNeon5ptAccent6.setIconResource(R.drawable.p7_rb_ico_neon21);
		mTbShapeEffectNeon5ptAccent6.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon5ptAccent6);
	}
	
	/**
	 * Fills the second row, types 7 to 12, with the same steps as the other row helpers.
	 */
	private void createShapeEffectNeon8ptList(RibbonCompoundControls compound){
		mTbShapeEffectNeon8ptAccent1	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon8ptAccent1.setOnClickListener(this);
		mTbShapeEffectNeon8ptAccent1.setIconResource(R.drawable.p7_rb_ico_neon02);
		mTbShapeEffectNeon8ptAccent1.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon8ptAccent1);
		
		mTbShapeEffectNeon8ptAccent2	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon8ptAccent2.setOnClickListener(this);
		mTbShapeEffectNeon8ptAccent2.setIconResource(R.drawable.p7_rb_ico_neon06);
		mTbShapeEffectNeon8ptAccent2.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon8ptAccent2);
		
		mTbShapeEffectNeon8ptAccent3	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon8ptAccent3.setOnClickListener(this);
		mTbShapeEffectNeon8ptAccent3.setIconResource(R.drawable.p7_rb_ico_neon10);
		mTbShapeEffectNeon8ptAccent3.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon8ptAccent3);
		
		mTbShapeEffectNeon8ptAccent4	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon8ptAccent4.setOnClickListener(this);
		mTbShapeEffectNeon8ptAccent4.setIconResource(R.drawable.p7_rb_ico_neon14);
		mTbShapeEffectNeon8ptAccent4.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon8ptAccent4);
		 
		mTbShapeEffectNeon8ptAccent5	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon8ptAccent5.setOnClickListener(this);
		mTbShapeEffectNeon8ptAccent5.setIconResource(R.drawable.p7_rb_ico_neon18);
		mTbShapeEffectNeon8ptAccent5.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon8ptAccent5);
		 
		mTbShapeEffectNeon8ptAccent6	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectNeon8ptAccent6.setOnClickListener(this);
		mTbShapeEffectNeon8ptAccent6.setIconResource(R.drawable.p7_rb_ico_neon22);
		mTbShapeEffectNeon8ptAccent6.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbShapeEffectNeon8ptAccent6); 
	}
	
	/**
	 * Fixed drop-down width; it stays the same whatever the grid holds.
	 */
	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	/**
	 * Builds the panel content. The order of the addRibbonControl calls (no-glow button, then the
	 * 5pt, 8pt, 11pt and 18pt rows) sets the order in which controls are added to the box. Every
	 * field that onClick and updateDropDownState read is assigned here.
	 */
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {

		// Unlike the grid buttons, this one uses the PANEL style and carries a text label as well
		// as an icon.
		mTbShapeEffectNoNeon	 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbShapeEffectNoNeon.setOnClickListener(this);
		mTbShapeEffectNoNeon.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbShapeEffectNoNeon.setTextResource(R.string.ribbon_no_glow);
		mTbShapeEffectNoNeon.setOnClickListener(this);
		mTbShapeEffectNoNeon.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbShapeEffectNoNeon);
		
		// Each row is a compound whose own view is created before it is filled, so the helper can
		// use compound.getView() as the parent for its six buttons.
		RibbonCompoundControls wrap_neon_5pt	= RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		wrap_neon_5pt.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		createShapeEffectNeon5ptList(wrap_neon_5pt);
		// The row is added to the box only after all six buttons are in it.
		box.addRibbonControl(wrap_neon_5pt);
		
		// Second row; rows are built one at a time, each created, filled and added before the
		// next.
		RibbonCompoundControls wrap_neon_8pt	= RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		wrap_neon_8pt.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		createShapeEffectNeon8ptList(wrap_neon_8pt);
		box.addRibbonControl(wrap_neon_8pt);
		
		RibbonCompoundControls wrap_neon_11pt	= RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		wrap_neon_11pt.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		createShapeEffectNeon11ptList(wrap_neon_11pt);
		box.addRibbonControl(wrap_neon_11pt);
		
		// Last row, holding types 19 to 24.
		RibbonCompoundControls wrap_neon_18pt	= RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		wrap_neon_18pt.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		createShapeEffectNeon18ptList(wrap_neon_18pt);
		box.addRibbonControl(wrap_neon_18pt);
	}
	
	/**
	 * Both click paths make the same pushDropDown call with the clicked view, so this drop-down
	 * reacts alike whichever path reports the click.
	 */
	@Override
	protected void onRibbonControlClick(View view) {
		pushDropDown(view);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		pushDropDown(view);
	}

	/**
	 * Marks the button that matches the listener's current properties for mCommand. A type outside
	 * 1 to 24 while "on" is true leaves everything unchanged.
	 */
	@Override
	protected void updateDropDownState() {
		// With no properties there is nothing to show, so the method returns without touching any
		// view.
		Bundle props = mListener.getProperties(mCommand);
		if( props == null )
			return;
		
		RibbonControl control = null;
		
		// When "on" is true, "type" picks the button with the same number that onClick sends.
		// Example: type 9 gives row 8pt accent 3, since (9 - 1) / 6 = 1 is the second row and (9 -
		// 1) % 6 + 1 = 3.
		if( props.getBoolean("on") ) {
			// types 1..24 follow the order used in onClick; anything else selects nothing
			switch ( props.getInt("type") ) {
			case 1 : 	control = mTbShapeEffectNeon5ptAccent1;			break;
			case 2 : 	control = mTbShapeEffectNeon5ptAccent2;			break;
			case 3 : 	control = mTbShapeEffectNeon5ptAccent3;			break;
			case 4 : 	control = mTbShapeEffectNeon5ptAccent4;			break;
			case 5 : 	control = mTbShapeEffectNeon5ptAccent5;			break;
			case 6 : 	control = mTbShapeEffectNeon5ptAccent6;			break;
			case 7 : 	control = mTbShapeEffectNeon8ptAccent1;			break;
			case 8 : 	control = mTbShapeEffectNeon8ptAccent2;			break;
			case 9 : 	control = mTbShapeEffectNeon8ptAccent3;			break;
			case 10: 	control = mTbShapeEffectNeon8ptAccent4;			break;
			case 11: 	control = mTbShapeEffectNeon8ptAccent5;			break;
			case 12: 	control = mTbShapeEffectNeon8ptAccent6;			break;
			case 13: 	control = mTbShapeEffectNeon11ptAccent1;			break;
			case 14: 	control = mTbShapeEffectNeon11ptAccent2;			break;
			case 15: 	control = mTbShapeEffectNeon11ptAccent3;			break;
			case 16: 	control = mTbShapeEffectNeon11ptAccent4;			break;
			case 17: 	control = mTbShapeEffectNeon11ptAccent5;			break;
			case 18: 	control = mTbShapeEffectNeon11ptAccent6;			break;
			case 19: 	control = mTbShapeEffectNeon18ptAccent1;			break;
			case 20: 	control = mTbShapeEffectNeon18ptAccent2;			break;
			case 21: 	control = mTbShapeEffectNeon18ptAccent3;			break;
			case 22: 	control = mTbShapeEffectNeon18ptAccent4;			break;
			case 23: 	control = mTbShapeEffectNeon18ptAccent5;			break;
			case 24: 	control = mTbShapeEffectNeon18ptAccent6;			break;
			// Returning here keeps control from staying null and being dereferenced below.
			default:	return;
			}
		} else {
			// Glow off is shown on the no-glow button, so "type" is not read in this branch.
			control = mTbShapeEffectNoNeon;
		}
		
		// Only the chosen control's view is marked selected. This needs doLayoutDropDown to have
		// run, or the field is still null.
		control.getView().setSelected(true);
	}
	
	/**
	 * Command id for this drop-down. onClick and updateDropDownState talk to the listener through
	 * mCommand.
	 */
	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_EFFECT_NEON;
	}
	
	/**
	 * Icon for the drop-down's own entry on the ribbon, apart from the icons of the buttons inside
	 * it.
	 */
	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_effectneon;
	}

	/**
	 * Text label for the drop-down's own ribbon entry.
	 */
	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_effect_neon;
	}

	/**
	 * The drop-down itself uses the PANEL style, while its grid buttons use PANEL_SMALL_ICON.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}

	/**
	 * Matches the clicked view by reference against each button's view in type order and stops at
	 * the first match. Every field must be non-null, so clicks are only handled after
	 * doLayoutDropDown has run.
	 */
	@Override
	public void onClick(View v) {
		// The bundle carries only "type". Glow off is sent as type 0 rather than as a separate
		// flag.
		Bundle param = new Bundle();
		int type;
		
		if( v == mTbShapeEffectNoNeon.getView() ) {
			// Glow off. updateDropDownState shows it through the "on" property, not through a type
			// value.
			type = 0;
		} else if( v == mTbShapeEffectNeon5ptAccent1.getView() ) {
			type = 1;
		} else if( v == mTbShapeEffectNeon5ptAccent2.getView() ) {
			type = 2;
		} else if( v == mTbShapeEffectNeon5ptAccent3.getView() ) {
			type = 3;
		} else if( v == mTbShapeEffectNeon5ptAccent4.getView() ) {
			type = 4;
		} else if( v == mTbShapeEffectNeon5ptAccent5.getView() ) {
			type = 5;
		} else if( v == mTbShapeEffectNeon5ptAccent6.getView() ) {
			type = 6;
		} else if( v == mTbShapeEffectNeon8ptAccent1.getView() ) {
			// The numbering is row index times six plus accent number, with rows 5pt = 0, 8pt = 1,
			// 11pt = 2 and 18pt = 3; here 1 * 6 + 1 = 7.
			type = 7;
		} else if( v == mTbShapeEffectNeon8ptAccent2.getView() ) {
			type = 8;
		} else if( v == mTbShapeEffectNeon8ptAccent3.getView() ) {
			type = 9;
		} else if( v == mTbShapeEffectNeon8ptAccent4.getView() ) {
			type = 10;
		} else if( v == mTbShapeEffectNeon8ptAccent5.getView() ) {
			type = 11;
		} else if( v == mTbShapeEffectNeon8ptAccent6.getView() ) {
			type = 12;
		} else if( v == mTbShapeEffectNeon11ptAccent1.getView() ) {
			type = 13;
		} else if( v == mTbShapeEffectNeon11ptAccent2.getView() ) {
			type = 14;
		} else if( v == mTbShapeEffectNeon11ptAccent3.getView() ) {
			// Example: 11pt accent 3 is row 2, so 2 * 6 + 3 = 15.
			type = 15;
		} else if( v == mTbShapeEffectNeon11ptAccent4.getView() ) {
			type = 16;
		} else if( v == mTbShapeEffectNeon11ptAccent5.getView() ) {
			type = 17;
		} else if( v == mTbShapeEffectNeon11ptAccent6.getView() ) {
			type = 18;
		} else if( v == mTbShapeEffectNeon18ptAccent1.getView() ) {
			type = 19;
		} else if( v == mTbShapeEffectNeon18ptAccent2.getView() ) {
			type = 20;
		} else if( v == mTbShapeEffectNeon18ptAccent3.getView() ) {
			type = 21;
		} else if( v == mTbShapeEffectNeon18ptAccent4.getView() ) {
			type = 22;
		} else if( v == mTbShapeEffectNeon18ptAccent5.getView() ) {
			type = 23;
		} else if( v == mTbShapeEffectNeon18ptAccent6.getView() ) {
			// Last grid button: 3 * 6 + 6 = 24, the top of the range that updateDropDownState
			// accepts.
			type = 24;
		} else {
			// A view that matches no button sends no command and leaves the drop-down open.
			return;			
		}
		
		// Any new button must use the same number here and in the switch in updateDropDownState,
		// or the selection shown will not match what was sent.
		param.putInt("type", type);
		// The listener receives the command id together with the bundle; this class expects
		// nothing back.
		mListener.onCommand(mCommand, param);
		// The drop-down closes only after a command has been sent, so unmatched clicks never reach
		// this line.
		dismissDropDown(mContainerDialogTag);
	}
}
