/*
 * Offers a panel drop-down of toggle buttons for choosing a shape's border dash style through the
 * shape border dash command. doLayoutDropDown builds two rows of small-icon toggles inside the
 * panel box: six styles in the first row, and two more in the second, padded with disabled
 * buttons. A click on a style toggle reaches onClick, which maps the clicked view to a dash name,
 * sends it with an on flag through the command listener and closes the container dialog.
 * updateDropDownState reads the current properties back from the same listener and marks the
 * matching toggle selected. Layout must run before either handler, since both use the button
 * fields.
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

/**
 * Acts as the click listener for every dash toggle, so a single handler tells the buttons apart by
 * comparing views.
 */
public class DdShapeBorderDash extends RibbonDropDown
	implements
		View.OnClickListener {
	
	/**
	 * The eight dash toggles stay null until doLayoutDropDown runs; onClick compares against their
	 * views and updateDropDownState selects them.
	 */
	private RibbonToggleButton mTbShapeBorderDashSolid;
	private RibbonToggleButton mTbShapeBorderDashRoundDot;
	private RibbonToggleButton mTbShapeBorderDashSquareDot;
	private RibbonToggleButton mTbShapeBorderDashDashes;
	private RibbonToggleButton mTbShapeBorderDashDashDot;
	private RibbonToggleButton mTbShapeBorderDashDashLongLine;
	private RibbonToggleButton mTbShapeBorderDashLongDashDot;
	private RibbonToggleButton mTbShapeBorderDashDashDotDot;
	
	public DdShapeBorderDash() {
		super();
	}
	
	public DdShapeBorderDash(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdShapeBorderDash createInstance(RibbonControlStyle style) {
		return new DdShapeBorderDash(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_BORDER_DASH;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}	
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_border_dash;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_dash;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {	
		// Each compound is created against the box view before any toggle, because every toggle is
		// inflated into the compound's own view; only after its toggles are added is the compound
		// added to the box.
		RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		
		// Every toggle follows the same order: style, icon, click listener, inflation into the
		// compound, then registration with the compound.
		mTbShapeBorderDashSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashSolid.setIconResource(R.drawable.p7_rb_ico_line01);
		mTbShapeBorderDashSolid.setOnClickListener(this);
		mTbShapeBorderDashSolid.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashSolid);
		
		mTbShapeBorderDashRoundDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashRoundDot.setIconResource(R.drawable.p7_rb_ico_line05);
		mTbShapeBorderDashRoundDot.setOnClickListener(this);
		mTbShapeBorderDashRoundDot.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashRoundDot);
		
		mTbShapeBorderDashSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashSquareDot.setIconResource(R.drawable.p7_rb_ico_line06);
		mTbShapeBorderDashSquareDot.setOnClickListener(this);
		mTbShapeBorderDashSquareDot.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashSquareDot);
		
		mTbShapeBorderDashDashes = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashDashes.setIconResource(R.drawable.p7_rb_ico_line17);
		mTbShapeBorderDashDashes.setOnClickListener(this);
		mTbShapeBorderDashDashes.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashDashes);
		
		mTbShapeBorderDashDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashDashDot.setIconResource(R.drawable.p7_rb_ico_line07);
		mTbShapeBorderDashDashDot.setOnClickListener(this);
		mTbShapeBorderDashDashDot.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashDashDot);
		
		mTbShapeBorderDashDashLongLine = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashDashLongLine.setIconResource(R.drawable.p7_rb_ico_line18);
		mTbShapeBorderDashDashLongLine.setOnClickListener(this);
		mTbShapeBorderDashDashLongLine.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashDashLongLine);
		
		// Ends the first row after six styles; the next compound starts a second row in the same
		// box.
		box.addRibbonControl(compound);
		
		compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		
		mTbShapeBorderDashLongDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashLongDashDot.setIconResource(R.drawable.p7_rb_ico_line19);
		mTbShapeBorderDashLongDashDot.setOnClickListener(this);
		mTbShapeBorderDashLongDashDot.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashLongDashDot);
		
		mTbShapeBorderDashDashDotDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderDashDashDotDot.setIconResource(R.drawable.p7_rb_ico_line08);
		mTbShapeBorderDashDashDotDot.setOnClickListener(this);
		mTbShapeBorderDashDashDotDot.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
		compound.addRibbonControl(mTbShapeBorderDashDashDotDot);
		
		// disabled placeholders fill the rest of the second row
		for(int i = 0; i < 4; ++i) {
			// These buttons get no icon and no click listener, and their views are disabled, so
			// they only take up space: two style toggles plus four of these give the second row
			// six slots, like the first.
			RibbonToggleButton tb = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);			
			tb.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
			tb.getView().setEnabled(false);
			compound.addRibbonControl(tb);
		}
		
		box.addRibbonControl(compound);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		// The ribbon entry and the panel entry both open this drop-down the same way, through
		// pushDropDown.
		pushDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	}
	
	@Override
	public void onClick(View v) {
		// The on flag is always true here, so picking any style also turns the border on; the
		// chosen style goes under type.
		Bundle args = new Bundle();
		args.putBoolean("on", true);
		
		String type = "";
		
		// Views are matched by reference against each toggle's view; a click from any other view
		// returns before any command is sent or the dialog is closed.
		if(v == mTbShapeBorderDashSolid.getView())
			type = "solid";
		else if(v == mTbShapeBorderDashRoundDot.getView())
			type = "round-dot";
		else if(v == mTbShapeBorderDashSquareDot.getView())
			type = "square-dot";
		else if(v == mTbShapeBorderDashDashes.getView())
			type = "dashes";
		else if(v == mTbShapeBorderDashDashDot.getView())
			type = "dash-dot";
		else if(v == mTbShapeBorderDashDashLongLine.getView())
			type = "dash-long-line";
		else if(v == mTbShapeBorderDashLongDashDot.getView())
			type = "long-dash-dot";
		else if(v == mTbShapeBorderDashDashDotDot.getView())
			type = "long-dash-dot-dot";
		else
			return;
		
		args.putString("type", type);
		// Sends the command first, then closes the container dialog named by mContainerDialogTag.
		mListener.onCommand(mCommand, args);
		dismissDropDown(mContainerDialogTag);
	}
	
	@Override
	protected void updateDropDownState() {
		// Nothing is selected when the listener returns no properties or reports the border as
		// off.
		Bundle props = mListener.getProperties(mCommand);
		if(props == null)
			return;
		
		if(props.getBoolean("on") == false)
			return;
		
		// A missing type defaults to the empty string, which matches no branch and selects
		// nothing; for example, type dash-dot sets selected on the dash-dot toggle's view alone.
		String type = props.getString("type", "");
		if(type.equals("round-dot"))
			mTbShapeBorderDashRoundDot.getView().setSelected(true);
		else if(type.equals("square-dot"))
			mTbShapeBorderDashSquareDot.getView().setSelected(true);
		else if(type.equals("dashes"))
			mTbShapeBorderDashDashes.getView().setSelected(true);
		else if(type.equals("dash-dot"))
			mTbShapeBorderDashDashDot.getView().setSelected(true);
		else if(type.equals("dash-long-line"))
			mTbShapeBorderDashDashLongLine.getView().setSelected(true);
		else if(type.equals("long-dash-dot"))
			mTbShapeBorderDashLongDashDot.getView().setSelected(true);
		else if(type.equals("long-dash-dot-dot"))
			mTbShapeBorderDashDashDotDot.getView().setSelected(true);
		else if(type.equals("solid"))
			mTbShapeBorderDashSolid.getView().setSelected(true);
	}

	
}
