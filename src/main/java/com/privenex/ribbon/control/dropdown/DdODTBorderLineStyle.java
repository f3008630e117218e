/*
 * Offers twelve border line styles as toggle buttons in two rows and exchanges the choice with the
 * listener as an integer code under the word-border-line-style key. The button fields and
 * mLineStyle are inherited from DdWordBorderLineStyle. This class lays those buttons out, marks
 * the button that matches the code in the listener's properties, and on a tap marks the tapped
 * button and sends its code. The code-to-button mapping is written twice, in the switch of
 * updateDropDownState and in the if chain of onClick, so both must change together.
 * doLayoutDropDown has to run before either method, since both dereference the buttons.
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
 * Only the layout, the state update and the click handling are replaced; the button fields filled
 * here come from the superclass.
 */
public class DdODTBorderLineStyle extends DdWordBorderLineStyle {
	
	public DdODTBorderLineStyle(){
	}
	
	public DdODTBorderLineStyle(RibbonControlStyle rcs){
		super(rcs);
	}
	
	public static DdODTBorderLineStyle createInstance(RibbonControlStyle rcs){
		return new DdODTBorderLineStyle(rcs);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox parent) {
		// First row, for the six plain styles; its view is the parent of these buttons, and it
		// joins the panel only after all six are added.
		RibbonCompoundControls line_DTD = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		line_DTD.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		mTbWordBorderLineStyleSingle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleSingle.setIconResource(R.drawable.p7_rb_ico_line01);
		// Every button sends its click to this class's onClick, which tells them apart by view
		// identity, so a new button needs a branch there and a case in the switch.
		mTbWordBorderLineStyleSingle.setOnClickListener(this);
		// Created inside the row's view rather than the panel box, so the button belongs to the
		// row, not directly to the panel.
		mTbWordBorderLineStyleSingle.createRibbonControl(mContext, (ViewGroup)line_DTD.getView(), null);
		line_DTD.addRibbonControl(mTbWordBorderLineStyleSingle);

		mTbWordBorderLineStyleDotted = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDotted.setIconResource(R.drawable.p7_rb_ico_line05);
		mTbWordBorderLineStyleDotted.setOnClickListener(this);
		mTbWordBorderLineStyleDotted.createRibbonControl(mContext, (ViewGroup)line_DTD.getView(), null);
		line_DTD.addRibbonControl(mTbWordBorderLineStyleDotted);

		mTbWordBorderLineStyleDashLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashLarge.setIconResource(R.drawable.p7_rb_ico_line16);
		mTbWordBorderLineStyleDashLarge.setOnClickListener(this);
		mTbWordBorderLineStyleDashLarge.createRibbonControl(mContext, (ViewGroup)line_DTD.getView(), null);
		line_DTD.addRibbonControl(mTbWordBorderLineStyleDashLarge);

		mTbWordBorderLineStyleDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashDot.setIconResource(R.drawable.p7_rb_ico_line07);
		mTbWordBorderLineStyleDashDot.setOnClickListener(this);
		mTbWordBorderLineStyleDashDot.createRibbonControl(mContext, (ViewGroup)line_DTD.getView(), null);
		line_DTD.addRibbonControl(mTbWordBorderLineStyleDashDot);

		mTbWordBorderLineStyleDashDotDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDashDotDot.setIconResource(R.drawable.p7_rb_ico_line09);
		mTbWordBorderLineStyleDashDotDot.setOnClickListener(this);
		mTbWordBorderLineStyleDashDotDot.createRibbonControl(mContext, (ViewGroup)line_DTD.getView(), null);
		line_DTD.addRibbonControl(mTbWordBorderLineStyleDashDotDot);

		mTbWordBorderLineStyleDouble = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleDouble.setIconResource(R.drawable.p7_rb_ico_line02);
		mTbWordBorderLineStyleDouble.setOnClickListener(this);
		mTbWordBorderLineStyleDouble.createRibbonControl(mContext, (ViewGroup)line_DTD.getView(), null);
		line_DTD.addRibbonControl(mTbWordBorderLineStyleDouble);
		parent.addRibbonControl(line_DTD);
		
		// Second row, for the six thick-thin and thin-thick pairs in small, medium and large,
		// built the same way as the first.
		RibbonCompoundControls line2 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		line2.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		
		// Its code is 11 and its thin-thick partner below is 12; the medium and large pairs use 14
		// and 15, then 17 and 18, skipping 13 and 16.
		mTbWordBorderLineStyleThickThinSmall = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThickThinSmall.setIconResource(R.drawable.p7_rb_ico_line24);
		mTbWordBorderLineStyleThickThinSmall.setOnClickListener(this);
		mTbWordBorderLineStyleThickThinSmall.createRibbonControl(mContext, (ViewGroup)line2.getView(), null);
		line2.addRibbonControl(mTbWordBorderLineStyleThickThinSmall);
		
		mTbWordBorderLineStyleThinThickSmall = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickSmall.setIconResource(R.drawable.p7_rb_ico_line25);
		mTbWordBorderLineStyleThinThickSmall.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickSmall.createRibbonControl(mContext, (ViewGroup)line2.getView(), null);
		line2.addRibbonControl(mTbWordBorderLineStyleThinThickSmall);

		mTbWordBorderLineStyleThickThinMedium = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThickThinMedium.setIconResource(R.drawable.p7_rb_ico_line26);
		mTbWordBorderLineStyleThickThinMedium.setOnClickListener(this);
		mTbWordBorderLineStyleThickThinMedium.createRibbonControl(mContext, (ViewGroup)line2.getView(), null);
		line2.addRibbonControl(mTbWordBorderLineStyleThickThinMedium);
		
		mTbWordBorderLineStyleThinThickMedium = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickMedium.setIconResource(R.drawable.p7_rb_ico_line27);
		mTbWordBorderLineStyleThinThickMedium.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickMedium.createRibbonControl(mContext, (ViewGroup)line2.getView(), null);
		line2.addRibbonControl(mTbWordBorderLineStyleThinThickMedium);
		
		mTbWordBorderLineStyleThickThinLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThickThinLarge.setIconResource(R.drawable.p7_rb_ico_line29);
		mTbWordBorderLineStyleThickThinLarge.setOnClickListener(this);
		mTbWordBorderLineStyleThickThinLarge.createRibbonControl(mContext, (ViewGroup)line2.getView(), null);
		line2.addRibbonControl(mTbWordBorderLineStyleThickThinLarge);

		mTbWordBorderLineStyleThinThickLarge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBorderLineStyleThinThickLarge.setIconResource(R.drawable.p7_rb_ico_line30);
		mTbWordBorderLineStyleThinThickLarge.setOnClickListener(this);
		mTbWordBorderLineStyleThinThickLarge.createRibbonControl(mContext, (ViewGroup)line2.getView(), null);
		line2.addRibbonControl(mTbWordBorderLineStyleThinThickLarge);
		
		parent.addRibbonControl(line2);
	}
	
	@Override
	protected void updateDropDownState() {
		// Without properties nothing is marked, and any earlier selection stays.
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;
		
		// A missing key reads as 0 from getInt, which no case handles, so nothing is marked;
		// mLineStyle still takes that value.
		mLineStyle = bundle.getInt("word-border-line-style");
		RibbonControl tb;
		// Codes map to buttons, for example 14 to ThickThinMedium and 3 to Double; codes with no
		// button here, such as 2 or 10, go to default.
		switch(mLineStyle){
		case 1:
			tb = mTbWordBorderLineStyleSingle;
			break;
		case 6:
			tb = mTbWordBorderLineStyleDotted;
			break;
		case 7:
			tb = mTbWordBorderLineStyleDashLarge;
			break;
		case 8:
			tb = mTbWordBorderLineStyleDashDot;
			break;
		case 9:
			tb = mTbWordBorderLineStyleDashDotDot;
			break;
		case 3:
			tb = mTbWordBorderLineStyleDouble;
			break;
			
		case 11:
			tb = mTbWordBorderLineStyleThickThinSmall;
			break;
		case 12:
			tb = mTbWordBorderLineStyleThinThickSmall;
			break;
		case 14:
			tb = mTbWordBorderLineStyleThickThinMedium;
			break;
		case 15:
			tb = mTbWordBorderLineStyleThinThickMedium;
			break;
		case 17:
			tb = mTbWordBorderLineStyleThickThinLarge;
			break;
		case 18:
			tb = mTbWordBorderLineStyleThinThickLarge;
			break;
			
		default:
			return;
		}
		// Selection is only added here; the other buttons are cleared in onClick.
		tb.getView().setSelected(true);
	}
	
	@Override
	public void onClick(View v) {
		// All twelve are cleared first, so after a tap only the tapped button stays selected; a
		// view that matches none returns below with all of them cleared.
		mTbWordBorderLineStyleSingle.getView().setSelected(false);
		mTbWordBorderLineStyleDotted.getView().setSelected(false);
		mTbWordBorderLineStyleDashLarge.getView().setSelected(false);
		mTbWordBorderLineStyleDashDot.getView().setSelected(false);
		mTbWordBorderLineStyleDashDotDot.getView().setSelected(false);
		mTbWordBorderLineStyleDouble.getView().setSelected(false);
		
		mTbWordBorderLineStyleThickThinSmall.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickSmall.getView().setSelected(false);
		mTbWordBorderLineStyleThickThinMedium.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickMedium.getView().setSelected(false);
		mTbWordBorderLineStyleThickThinLarge.getView().setSelected(false);
		mTbWordBorderLineStyleThinThickLarge.getView().setSelected(false);
		
		RibbonControl tb;
		// Compared by reference against each button's view; the code set in each branch must equal
		// the case for the same button in updateDropDownState.
		if(v == mTbWordBorderLineStyleSingle.getView()){
			// Tapping Single, for instance, sets 1 and marks that button before the command goes
			// out, and 1 is also its case in the switch.
			mLineStyle = 1;
			tb = mTbWordBorderLineStyleSingle;
		} else if(v == mTbWordBorderLineStyleDotted.getView()){
			mLineStyle = 6;
			tb = mTbWordBorderLineStyleDotted;
		} else if(v == mTbWordBorderLineStyleDashLarge.getView()){
			mLineStyle = 7;
			tb = mTbWordBorderLineStyleDashLarge;
		} else if(v == mTbWordBorderLineStyleDashDot.getView()){
			mLineStyle = 8;
			tb = mTbWordBorderLineStyleDashDot;	
		} else if(v == mTbWordBorderLineStyleDashDotDot.getView()){
			mLineStyle = 9;
			tb = mTbWordBorderLineStyleDashDotDot;
		} else if(v == mTbWordBorderLineStyleDouble.getView()){
			mLineStyle = 3;
			tb = mTbWordBorderLineStyleDouble;
		} else if(v == mTbWordBorderLineStyleThickThinSmall.getView()){
			mLineStyle = 11;
			tb = mTbWordBorderLineStyleThickThinSmall;
		} else if(v == mTbWordBorderLineStyleThinThickSmall.getView()){
			mLineStyle = 12;
			tb = mTbWordBorderLineStyleThinThickSmall;
		} else if(v == mTbWordBorderLineStyleThickThinMedium.getView()){
			mLineStyle = 14;
			tb = mTbWordBorderLineStyleThickThinMedium;
		} else if(v == mTbWordBorderLineStyleThinThickMedium.getView()){
			mLineStyle = 15;
			tb = mTbWordBorderLineStyleThinThickMedium;
		} else if(v == mTbWordBorderLineStyleThickThinLarge.getView()){
			mLineStyle = 17;
			tb = mTbWordBorderLineStyleThickThinLarge;
		} else if(v == mTbWordBorderLineStyleThinThickLarge.getView()){
			mLineStyle = 18;
			tb = mTbWordBorderLineStyleThinThickLarge;
		} else
			return;
		
		tb.getView().setSelected(true);

		// Uses the same key that updateDropDownState reads.
		Bundle bundle = new Bundle();
		bundle.putInt("word-border-line-style", mLineStyle);
		// Sent under the inherited mCommand, the same command whose properties updateDropDownState
		// reads.
		mListener.onCommand(mCommand, bundle);
	}
}
