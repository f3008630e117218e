/*
 * Builds a drop-down panel of nine toggle buttons for choosing a page background gradient, and
 * turns the chosen button into a command bundle. doLayoutDropDown creates a no-gradient button
 * followed by two compound rows of four buttons each: one row ends in BRIGHTNESS_COLOR and the
 * other in DARKNESS_COLOR, with the same four directions in each row. onClick, shared by all nine
 * buttons, writes the type, begin-color, direction and end-color keys into a Bundle and sends it
 * through mListener.onCommand under mCommand. updateDropDownState reads the same keys back from
 * mListener.getProperties and marks the matching button selected, so the key strings and color
 * constants in both methods must stay in step.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class DdWordPageColorGradient extends RibbonDropDown implements View.OnClickListener {

	/**
	 * Set only in doLayoutDropDown and null before then; onClick and updateDropDownState
	 * dereference every one of them, so layout has to happen first.
	 */
	private RibbonToggleButton mTbNoGradient;
	private RibbonToggleButton mTbBrightnessGradientDown;
	private RibbonToggleButton mTbBrightnessGradientUp;
	private RibbonToggleButton mTbBrightnessGradientHorizontalIn;
	private RibbonToggleButton mTbBrightnessGradientHorizontalOut;
	private RibbonToggleButton mTbDarknessGradientDown;
	private RibbonToggleButton mTbDarknessGradientUp;
	private RibbonToggleButton mTbDarknessGradientHorizontalIn;
	private RibbonToggleButton mTbDarknessGradientHorizontalOut;
	
	private final int BORDER_COLOR = Color.parseColor("#B8BBC0");
	/**
	 * WHITE_COLOR is the begin-color of every gradient sent, and updateDropDownState never checks
	 * begin-color when reading state back.
	 */
	private final int WHITE_COLOR = Color.parseColor("#FFFFFF");
	/**
	 * Compared with == against the end-color read back in updateDropDownState, so a stored
	 * end-color must equal one of these two ints exactly for any gradient button to be recognised.
	 */
	private final int BRIGHTNESS_COLOR = Color.parseColor("#A5C9F6");
	private final int DARKNESS_COLOR = Color.parseColor("#818181");
	
	public DdWordPageColorGradient() {
		super();
	}
	
	public DdWordPageColorGradient(final RibbonControlStyle style) {
		super(style);
	}
	
	public static DdWordPageColorGradient createInstance(final RibbonControlStyle style) {
		
		return new DdWordPageColorGradient(style);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand() {
		
		return CommandIds.PAGE_COLOR_GRADIENT;
	}

	@Override
	protected int initIconResource() {
		
		return R.drawable.p7_rb_ico_colorgradation;
	}

	@Override
	protected int initTextResource() {
		
		return R.string.ribbon_gradient;
	}

	@Override
	protected int initDropDownWidth() {

		// Same width as DdWordPageColumnOptions returns.
		return 360;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		// The no-gradient button carries both text and icon and goes straight into the panel box,
		// not into a compound row.
		mTbNoGradient = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);		
		mTbNoGradient.setTextResource(R.string.ribbon_no_gradient);
		mTbNoGradient.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbNoGradient.setOnClickListener(this);
		mTbNoGradient.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbNoGradient);
				
		// Left row of four large-icon buttons, all ending in BRIGHTNESS_COLOR, in the order down,
		// up, horizontal-in, horizontal-out. The row is created before its children because each
		// child takes the row's getView() as its parent.
		final RibbonCompoundControls compoundContainerLeft = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundContainerLeft.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		
		mTbBrightnessGradientDown = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbBrightnessGradientDown.setIconResource(R.drawable.p7_rb_ico_page_gradation1);
		mTbBrightnessGradientDown.setOnClickListener(this);
		mTbBrightnessGradientDown.createRibbonControl(mContext, (ViewGroup)compoundContainerLeft.getView(), null);
		compoundContainerLeft.addRibbonControl(mTbBrightnessGradientDown);
		
		mTbBrightnessGradientUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbBrightnessGradientUp.setIconResource(R.drawable.p7_rb_ico_page_gradation2);
		mTbBrightnessGradientUp.setOnClickListener(this);
		mTbBrightnessGradientUp.createRibbonControl(mContext, (ViewGroup)compoundContainerLeft.getView(), null);
		compoundContainerLeft.addRibbonControl(mTbBrightnessGradientUp);
		
		mTbBrightnessGradientHorizontalIn = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbBrightnessGradientHorizontalIn.setIconResource(R.drawable.p7_rb_ico_page_gradation3);
		mTbBrightnessGradientHorizontalIn.setOnClickListener(this);
		mTbBrightnessGradientHorizontalIn.createRibbonControl(mContext, (ViewGroup)compoundContainerLeft.getView(), null);
		compoundContainerLeft.addRibbonControl(mTbBrightnessGradientHorizontalIn);
		
		mTbBrightnessGradientHorizontalOut = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbBrightnessGradientHorizontalOut.setIconResource(R.drawable.p7_rb_ico_page_gradation4);
		mTbBrightnessGradientHorizontalOut.setOnClickListener(this);
		mTbBrightnessGradientHorizontalOut.createRibbonControl(mContext, (ViewGroup)compoundContainerLeft.getView(), null);
		compoundContainerLeft.addRibbonControl(mTbBrightnessGradientHorizontalOut);
		
		panelBox.addRibbonControl(compoundContainerLeft);
		
		// Right row mirrors the left row in the same direction order, with icons five to eight and
		// DARKNESS_COLOR as the end color.
		final RibbonCompoundControls compoundContainerRight = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundContainerRight.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		
		mTbDarknessGradientDown = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbDarknessGradientDown.setIconResource(R.drawable.p7_rb_ico_page_gradation5);
		mTbDarknessGradientDown.setOnClickListener(this);
		mTbDarknessGradientDown.createRibbonControl(mContext, (ViewGroup)compoundContainerRight.getView(), null);
		compoundContainerRight.addRibbonControl(mTbDarknessGradientDown);
		
		mTbDarknessGradientUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbDarknessGradientUp.setIconResource(R.drawable.p7_rb_ico_page_gradation6);
		mTbDarknessGradientUp.setOnClickListener(this);
		mTbDarknessGradientUp.createRibbonControl(mContext, (ViewGroup)compoundContainerRight.getView(), null);
		compoundContainerRight.addRibbonControl(mTbDarknessGradientUp);
		
		mTbDarknessGradientHorizontalIn = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbDarknessGradientHorizontalIn.setIconResource(R.drawable.p7_rb_ico_page_gradation7);
		mTbDarknessGradientHorizontalIn.setOnClickListener(this);
		mTbDarknessGradientHorizontalIn.createRibbonControl(mContext, (ViewGroup)compoundContainerRight.getView(), null);
		compoundContainerRight.addRibbonControl(mTbDarknessGradientHorizontalIn);
		
		mTbDarknessGradientHorizontalOut = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);		
		mTbDarknessGradientHorizontalOut.setIconResource(R.drawable.p7_rb_ico_page_gradation8);
		mTbDarknessGradientHorizontalOut.setOnClickListener(this);
		mTbDarknessGradientHorizontalOut.createRibbonControl(mContext, (ViewGroup)compoundContainerRight.getView(), null);
		compoundContainerRight.addRibbonControl(mTbDarknessGradientHorizontalOut);
		
		panelBox.addRibbonControl(compoundContainerRight);
	}

	/**
	 * Panel and ribbon clicks share the same handling, so the drop-down opens the same way from
	 * either place.
	 */
	@Override
	protected void onPanelControlClick(View v) {
		
		pushDropDown(v);
	}
	
	@Override
	protected void onRibbonControlClick(View v) {
		
		pushDropDown(v);
	}
	
	@Override
	public void onClick(View v) {
		
		// The drop-down is dismissed before v is examined, so a view matching no button still
		// closes it while the method returns without sending a command.
		dismissDropDown(mContainerDialogTag);
		
		final Bundle bundle = new Bundle();
		// Buttons are told apart by view identity. The none case sends only the type key, with no
		// colors or direction.
		if(v == mTbNoGradient.getView()) {
			bundle.putString("type", "none");
		} else {
			bundle.putString("type", "gradient");
			bundle.putInt("begin-color", WHITE_COLOR);
			
			// The 0 is never sent: every branch that reaches putInt assigns one of the two
			// constants, and the final else returns first.
			int endColor = 0;
			if(v == mTbBrightnessGradientDown.getView()) {
				bundle.putString("direction", "gradient-dir-bottom");
				endColor = BRIGHTNESS_COLOR;
			} else if(v == mTbBrightnessGradientUp.getView()) {
				bundle.putString("direction", "gradient-dir-top");
				endColor = BRIGHTNESS_COLOR;
			} else if(v == mTbBrightnessGradientHorizontalIn.getView()) {
				bundle.putString("direction", "gradient-dir-horizontal-in");
				endColor = BRIGHTNESS_COLOR;
			} else if(v == mTbBrightnessGradientHorizontalOut.getView()) {
				bundle.putString("direction", "gradient-dir-horizontal-out");
				endColor = BRIGHTNESS_COLOR;
			} else if(v == mTbDarknessGradientDown.getView()) {
				bundle.putString("direction", "gradient-dir-bottom");
				endColor = DARKNESS_COLOR;
			} else if(v == mTbDarknessGradientUp.getView()) {
				bundle.putString("direction", "gradient-dir-top");
				endColor = DARKNESS_COLOR;
			} else if(v == mTbDarknessGradientHorizontalIn.getView()) {
				bundle.putString("direction", "gradient-dir-horizontal-in");
				endColor = DARKNESS_COLOR;
			} else if(v == mTbDarknessGradientHorizontalOut.getView()) {
				bundle.putString("direction", "gradient-dir-horizontal-out");
				endColor = DARKNESS_COLOR;
			} else {
				return;
			}
			bundle.putInt("end-color", endColor);
		}
		
		// mCommand is the same key updateDropDownState later passes to getProperties, which lets
		// the state sent here be read back.
		mListener.onCommand(mCommand, bundle);
		
	}
	
	@Override
	protected void updateDropDownState() {
		
		// A null bundle, or a null or empty type, leaves every button as it is.
		final Bundle info = mListener.getProperties(mCommand);
		if(info==null)
			return;
		
		final String type = info.getString("type");
		if(TextUtils.isEmpty(type))
			return;
		
		final RibbonControl selectedControl;
		// Any type other than gradient, compared without case, selects the no-gradient button, so
		// an unrecognised type still shows as none.
		if(type.equalsIgnoreCase("gradient") == false) {
			selectedControl = mTbNoGradient;
		} else {
			// A missing direction selects nothing. A missing end-color reads as 0 from
			// Bundle.getInt, matches neither constant, and also selects nothing.
			final String direction = info.getString("direction");
			if(direction == null)
				return;
			final int endColor = info.getInt("end-color"); 
			// Direction picks the column and end-color picks the row, the reverse of onClick. For
			// example, gradient-dir-bottom with DARKNESS_COLOR selects mTbDarknessGradientDown.
			switch(direction) {
			case "gradient-dir-bottom":
				if(endColor == BRIGHTNESS_COLOR) 
					selectedControl = mTbBrightnessGradientDown;
				else if(endColor == DARKNESS_COLOR) 
					selectedControl = mTbDarknessGradientDown;
				else
					return;
				break;
			case "gradient-dir-top":
				if(endColor == BRIGHTNESS_COLOR) 
					selectedControl = mTbBrightnessGradientUp;
				else if(endColor == DARKNESS_COLOR) 
					selectedControl = mTbDarknessGradientUp;
				else
					return;
				break;
			case "gradient-dir-horizontal-in":
				if(endColor == BRIGHTNESS_COLOR) 
					selectedControl = mTbBrightnessGradientHorizontalIn;
				else if(endColor == DARKNESS_COLOR) 
					selectedControl = mTbDarknessGradientHorizontalIn;
				else
					return;
				break;
			case "gradient-dir-horizontal-out":
				if(endColor == BRIGHTNESS_COLOR) 
					selectedControl = mTbBrightnessGradientHorizontalOut;
				else if(endColor == DARKNESS_COLOR) 
					selectedControl = mTbDarknessGradientHorizontalOut;
				else
					return;
				break;
			default:
				return;
			}
		}
		
		// Selection is shown through the view's selected flag.
		selectedControl.getView().setSelected(true);
	}

}
