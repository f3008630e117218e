/*
 * Builds and runs the table border-style dropdown for ODT documents, replacing the parent Word
 * dropdown's layout, click handling and state refresh. doLayoutDropDown puts a labelled no-border
 * button on the main panel, then two rows of six icon-only toggle buttons, each row held in a
 * compound control. A click on any of these closes the dropdown and sends the listener this
 * dropdown's command with a Bundle whose "type" string names the chosen style. updateDropDownState
 * goes the other way: it reads "type" from the listener's properties and marks the button for that
 * string as selected. Both directions use the fields that doLayoutDropDown fills, so layout must
 * run before clicks or refreshes.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

/**
 * ODT Docuemnt - Table Border Style Special Drop Down
 * 
 */
public class DdODTTableBorderStyle extends DdWordTableBorderStyle{
		
	public DdODTTableBorderStyle() {
	}
	public DdODTTableBorderStyle(RibbonControlStyle style) {
		super(style);
	}
	public static DdODTTableBorderStyle createInstance(RibbonControlStyle style) {
		return new DdODTTableBorderStyle(style);
	}
	
	/**
	 * The twelve row buttons in layout order: the first six go into the first compound row and the
	 * last six into the second. onClick matches a view against each field and updateDropDownState
	 * maps a string back to a field, so adding a style means changing all three methods.
	 */
	private RibbonToggleButton mTbTableBorderSolid;
	private RibbonToggleButton mTbTableBorderSquareDot;
	private RibbonToggleButton mTbTableBorderLongSquareDot;
	private RibbonToggleButton mTbTableBorderDashDot;
	private RibbonToggleButton mTbTableBorderDashDotDot;
	private RibbonToggleButton mTbTableBorderDoubleSolid;
	private RibbonToggleButton mTbTableBorderThickThinSGSolid;
	private RibbonToggleButton mTbTableBorderThinThickSGSolid;
	private RibbonToggleButton mTbTableBorderThickThinSolid;
	private RibbonToggleButton mTbTableBorderThinThickSolid;
	private RibbonToggleButton mTbTableBorderThickThinLGSolid;
	private RibbonToggleButton mTbTableBorderThinThickLGSolid;

	/**
	 * It sits directly on the main panel rather than in a row, has a text label as well as an
	 * icon, and stands for the "none" type.
	 */
	private RibbonToggleButton mTbTableNoBorder;
	
	/**
	 * Shared setup for the icon-only row buttons. It sends clicks to this dropdown's onClick,
	 * builds the control with the compound's view as its parent, then registers the control with
	 * the compound, so the button lands inside that row and not on the panel.
	 */
	private void setToggleButtonSetting(RibbonToggleButton button, int btnIcon, RibbonCompoundControls compoundR0) {
		button.setIconResource(btnIcon);
		button.setOnClickListener(this);
		button.createRibbonControl(mContext, (ViewGroup)compoundR0.getView(), null);
		compoundR0.addRibbonControl(button);
	}
	@Override 
	protected void doLayoutDropDown(RibbonPanelBox panelMain) {	
		// Built by hand rather than through setToggleButtonSetting, because it uses the PANEL
		// style with a text resource and its parent is the panel box, not a compound row.
		mTbTableNoBorder = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbTableNoBorder.setIconResource(R.drawable.p7_rb_ico_colornone);
		mTbTableNoBorder.setTextResource(R.string.ribbon_no_border);
		mTbTableNoBorder.setOnClickListener(this);
		mTbTableNoBorder.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mTbTableNoBorder);
		
		// The compound is created against the panel box before any buttons, because each button
		// takes compoundR0.getView() as its parent. The compound is added to the panel only after
		// all six children are in place.
		RibbonCompoundControls compoundR0 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundR0.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);	
		mTbTableBorderSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderSolid, R.drawable.p7_rb_ico_line01, compoundR0);
		mTbTableBorderSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderSquareDot, R.drawable.p7_rb_ico_line05, compoundR0);		
		mTbTableBorderLongSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderLongSquareDot, R.drawable.p7_rb_ico_line16, compoundR0);		
		mTbTableBorderDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderDashDot, R.drawable.p7_rb_ico_line07, compoundR0);
		mTbTableBorderDashDotDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderDashDotDot, R.drawable.p7_rb_ico_line08, compoundR0);
		mTbTableBorderDoubleSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderDoubleSolid, R.drawable.p7_rb_ico_line02, compoundR0);					
		panelMain.addRibbonControl(compoundR0);					
		
		// The second row follows the same pattern and holds the six thick/thin variants.
		RibbonCompoundControls compoundR1 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundR1.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);	
		mTbTableBorderThickThinSGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderThickThinSGSolid, R.drawable.p7_rb_ico_line24, compoundR1);
		mTbTableBorderThinThickSGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderThinThickSGSolid, R.drawable.p7_rb_ico_line25, compoundR1);	
		mTbTableBorderThickThinSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderThickThinSolid, R.drawable.p7_rb_ico_line26, compoundR1);
		mTbTableBorderThinThickSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderThinThickSolid, R.drawable.p7_rb_ico_line27, compoundR1);
		mTbTableBorderThickThinLGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderThickThinLGSolid, R.drawable.p7_rb_ico_line29, compoundR1);
		mTbTableBorderThinThickLGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		setToggleButtonSetting(mTbTableBorderThinThickLGSolid, R.drawable.p7_rb_ico_line30, compoundR1);		
		panelMain.addRibbonControl(compoundR1);
	}	
	@Override	
	public void onClick(View v) {
		String t_strType = "";
		
		// The dropdown is popped before the view is checked. A click from a view that matches no
		// button therefore still closes it, and no command is sent.
		popBackStackDropDown(mContainerDialogTag);
		Bundle	bundle	= new Bundle();
		if ( v == mTbTableNoBorder.getView() )
			t_strType = "none";
		else if ( v == mTbTableBorderSolid.getView() )
			t_strType = "solid";
		else if ( v == mTbTableBorderSquareDot.getView() )
			t_strType = "square-dot";
		else if ( v == mTbTableBorderLongSquareDot.getView() )
			t_strType = "long-square-dot";
		else if ( v == mTbTableBorderDashDot.getView() )
			t_strType = "dash-dot";
		else if ( v == mTbTableBorderDashDotDot.getView() )
			t_strType = "dash-dot-dot";
		else if ( v == mTbTableBorderDoubleSolid.getView() )
			t_strType = "double-solid";
		else if ( v == mTbTableBorderThickThinSGSolid.getView() )
			t_strType = "thick-thin-sg-solid";
		else if ( v == mTbTableBorderThinThickSGSolid.getView() )
			t_strType = "thin-thick-sg-solid";
		else if ( v == mTbTableBorderThickThinSolid.getView() )
			t_strType = "thick-thin-solid";
		else if ( v == mTbTableBorderThinThickSolid.getView() )
			t_strType = "thin-thick-solid";
		else if ( v == mTbTableBorderThickThinLGSolid.getView() )
			t_strType = "thick-thin-lg-solid";
		else if ( v == mTbTableBorderThinThickLGSolid.getView() )
			t_strType = "thin-thick-lg-solid";	
		else
			return;
		
		// Example: a tap on the second button of the first row yields "square-dot", so the
		// listener gets this dropdown's command with a Bundle holding type = "square-dot".
		bundle.putString	("type", t_strType);					
		mListener.onCommand(mCommand, bundle);
	}
	@Override
	protected void updateDropDownState() {
		// A null Bundle gives nothing to show, so every button keeps its current state.
		Bundle props = mListener.getProperties(mCommand);
		if (props == null)
			return;
		
		String strType = props.getString("type");
		RibbonControl crtBtn;
		// Uses the same strings that onClick sends, so a style round-trips. For example, sending
		// "thin-thick-solid" and reading it back selects the fourth button of the second row.
		switch (strType) {
		case "none":						crtBtn = mTbTableNoBorder;	 				break;
		case "square-dot":					crtBtn = mTbTableBorderSquareDot;			break;
		case "long-square-dot":				crtBtn = mTbTableBorderLongSquareDot;		break;
		case "solid":						crtBtn = mTbTableBorderSolid;				break;
		case "dash-dot":					crtBtn = mTbTableBorderDashDot;				break;
		case "dash-dot-dot":				crtBtn = mTbTableBorderDashDotDot;			break;
		case "double-solid":				crtBtn = mTbTableBorderDoubleSolid;			break;						
		case "thick-thin-sg-solid":			crtBtn = mTbTableBorderThickThinSGSolid;	break;
		case "thin-thick-sg-solid":			crtBtn = mTbTableBorderThinThickSGSolid;	break;
		case "thick-thin-solid":			crtBtn = mTbTableBorderThickThinSolid;		break;
		case "thin-thick-solid":			crtBtn = mTbTableBorderThinThickSolid;		break;
		case "thick-thin-lg-solid":			crtBtn = mTbTableBorderThickThinLGSolid;	break;
		case "thin-thick-lg-solid":			crtBtn = mTbTableBorderThinThickLGSolid;	break;
		// Any string not listed here returns without touching any button.
		default:	
			return;
		}
		// crtBtn is typed as RibbonControl so that both the no-border button and the row buttons
		// fit. Only its view's selected flag is changed.
		crtBtn.getView().setSelected(true);
	}
}
