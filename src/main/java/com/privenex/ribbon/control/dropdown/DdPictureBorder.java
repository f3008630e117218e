/*
 * Builds the picture border drop-down, which holds a color palette, a "no line" toggle, a More
 * Colors entry and, unless the document's "doc-type" is 10, border thickness and dash
 * sub-drop-downs. Clicks from the QAT, the ribbon and the panel all simply open the drop-down.
 * Layout and state both read mListener.getProperties(mCommand), and if that is null the layout
 * stops before any control is built. Choosing a color or "no line" first dismisses the drop-down,
 * then sends "on" true with a color, or "on" false. updateDropDownState shows the current state as
 * either a selected palette color or the selected "no line" toggle.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

public class DdPictureBorder extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	// Controls [[ 
	private RibbonColorPalette mCpPictureBorderColorPalette;
	private RibbonToggleButton mTbPictureNoBorder;
	// ]]
	
	/********************************************************
	 * Constructors & Factory Methods 
	 ********************************************************/
	public DdPictureBorder() {
		super();
	}

	public DdPictureBorder(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}

	public static DdPictureBorder createInstance(RibbonControlStyle controlStyle) {
		return new DdPictureBorder(controlStyle);
	}

	/********************************************************
	 * Methods to Override 
	 ********************************************************/
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_image_outline;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_picture_border;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PICTURE_BORDER;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		// Properties decide whether the thickness and dash entries are added. Without them nothing
		// is laid out and the control fields stay null.
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(getClass().toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// Pan-Tone Color Palette
		int[] mColorSet = mContext.getResources().getIntArray(R.array.palette_color);
		mCpPictureBorderColorPalette = (RibbonColorPalette) RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpPictureBorderColorPalette.setColorSet(mColorSet);
		mCpPictureBorderColorPalette.setOnItemClickListener(this);
		mCpPictureBorderColorPalette.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mCpPictureBorderColorPalette);
		panelBox.addSeparator(false);

		mTbPictureNoBorder = (RibbonToggleButton) RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbPictureNoBorder.setIconResource(R.drawable.p7_rb_ico_colornone);
		mTbPictureNoBorder.setTextResource(R.string.ribbon_no_line);
		mTbPictureNoBorder.setOnClickListener(this);
		mTbPictureNoBorder.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbPictureNoBorder);

		// More Colors...
		DdMoreColors mdcMoreColors = (DdMoreColors)DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		mdcMoreColors.setContainerDialogFragment(this.initDropDownTag());
		// More Colors is given this drop-down's command, so its color choice applies to the
		// picture border command.
		mdcMoreColors.setCommand(mCommand);
		mdcMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
		mdcMoreColors.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mdcMoreColors);
		
		// 이미지 프레임은 테두리 색 선택 이외에는 표시하지 않는다. [
		if (properties.getInt("doc-type", 1) == 10)
			return;

		// Thickness and dash are separate drop-downs nested in this panel, built with the shared
		// listener and panel state listener.
		DdShapeBorderThickness mdThickness = (DdShapeBorderThickness) DdShapeBorderThickness.createInstance(RibbonControlStyle.PANEL);
		mdThickness.setContainerDialogFragment(this.initDropDownTag());
		mdThickness.setPanelStateChangeListener(mPanelStateChangeListener);
		mdThickness.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mdThickness);
		
		DdShapeBorderDash mdDash = (DdShapeBorderDash) DdShapeBorderDash.createInstance(RibbonControlStyle.PANEL);
		mdDash.setContainerDialogFragment(this.initDropDownTag());
		mdDash.setPanelStateChangeListener(mPanelStateChangeListener);
		mdDash.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mdDash);
		//]
	}

	@Override
	protected void onQATControlClick(View command) {
		// 1) Common Processes Area
		//   - 1-1. DropDown
		createDropDown(command);
	}

	@Override
	protected void onRibbonControlClick(View command) {
		// 1) Common Processes Area
		//   - 1-1. DropDown
		createDropDown(command);
	}

	@Override
	protected void onPanelControlClick(View command) {
		// 1) Common Processes Area
		//   - 1-1. DropDown
		createDropDown(command);
	}

	@Override
	protected void updateSelected(Bundle prop) {
		// Nothing
	}
	
	@Override
	protected void updateDropDownState() {
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null)
			return;
		
		// Set Line Colors
		mCpPictureBorderColorPalette.notifyRecentColorPalette(getRecentColorList());
		// When "on" is true, the stored color is selected, with a missing color reading as 0.
		// Otherwise the "no line" toggle is marked selected and no palette color is set.
		if (prop.getBoolean("on")) {
			long color = prop.getLong("color", 0);
			mCpPictureBorderColorPalette.setSelectedColor((int) color);
		} else {
			mTbPictureNoBorder.getView().setSelected(true);
		}
	}

	/********************************************************
	 * Methods Implements 
	 ********************************************************/
	@Override
	public void onClick(View v) {
		// The drop-down is dismissed for every click, but only the "no line" toggle sends a
		// command.
		dismissDropDown(this.initDropDownTag());

		Bundle bundle = new Bundle();
		if (v == mTbPictureNoBorder.getView()) {
			// Only "on" false is sent, with no color key.
			bundle.putBoolean("on", false);
			mListener.onCommand(mCommand, bundle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismissDropDown(this.initDropDownTag());
		
		// The palette adapter's items are colors boxed as Integer. The color is widened to a long
		// in the bundle, matching the getLong read in updateDropDownState.
		int color = (Integer)parent.getAdapter().getItem(position);

		Bundle bundle = new Bundle();
		bundle.putBoolean("on", true);
		bundle.putLong("color", color);
		mListener.onCommand(mCommand, bundle);
	}
}
