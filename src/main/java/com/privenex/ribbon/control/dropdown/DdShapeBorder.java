/*
 * Builds and drives the shape border drop-down. doLayoutDropDown fills a panel box with a color
 * palette, a no-line toggle and nested drop-downs for more colors, thickness, dash and arrow. The
 * two update methods read the SHAPE_BORDER property bundle from mListener to mark the current
 * choice and to redraw the ribbon button's color bar. Picking a palette color or the no-line
 * toggle closes the drop-down and sends a Bundle with "on", plus "color" when on, back through
 * mListener.onCommand. The update methods use fields that only doLayoutDropDown assigns, so layout
 * has to run first.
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
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

public class DdShapeBorder extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static DdShapeBorder createInstance(RibbonControlStyle ribbonStyle) {
		return new DdShapeBorder( ribbonStyle );
	}
	
	public DdShapeBorder() {
		super();
	}
	
	public DdShapeBorder(RibbonControlStyle ribbonStyle) {
		super( ribbonStyle );
	}
	
	/**
	 * The palette, the no-line toggle and the arrow drop-down are fields because
	 * updateDropDownState and onClick reach them after layout; the more-colors, thickness and dash
	 * drop-downs stay local because nothing touches them later.
	 */
	private RibbonColorPalette mCpShapeBorderColorPalette;
	private RibbonToggleButton mTbShapeNoBorder;
	private RibbonDropDown mDdShapeBorderArrow;
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox parentBox) {
		
		// Without properties for the command nothing is built: the method logs and returns, and
		// all three fields keep their previous values.
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null) {
			CMLog.e(DdShapeBorder.class.toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// Palette colors come from the palette_color integer array resource; this drop-down
		// registers as the item-click listener, so a tap on a color lands in onItemClick.
		int[] colorSet = mContext.getResources().getIntArray(R.array.palette_color);
		mCpShapeBorderColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpShapeBorderColorPalette.setColorSet(colorSet);
		mCpShapeBorderColorPalette.setOnItemClickListener(this);
		mCpShapeBorderColorPalette.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), null);
		parentBox.addRibbonControl(mCpShapeBorderColorPalette);
		
		parentBox.addSeparator(false);
		
		mTbShapeNoBorder = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbShapeNoBorder.setIconResource( R.drawable.p7_rb_ico_colornone );
		mTbShapeNoBorder.setTextResource(R.string.ribbon_no_line);
		mTbShapeNoBorder.setOnClickListener(this);
		mTbShapeNoBorder.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), null);
		parentBox.addRibbonControl( mTbShapeNoBorder );
		
		DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		ddMoreColors.setContainerDialogFragment(initDropDownTag());
		// Only the more-colors drop-down is handed this drop-down's command (SHAPE_BORDER);
		// thickness, dash and arrow are not given a command here.
		ddMoreColors.setCommand(mCommand);
		ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
		ddMoreColors.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), mListener);
		parentBox.addRibbonControl( ddMoreColors );
			
		DdShapeBorderThickness ddShapeBorderThickness = DdShapeBorderThickness.createInstance( RibbonControlStyle.PANEL );
		ddShapeBorderThickness.setContainerDialogFragment(initDropDownTag());
		ddShapeBorderThickness.setPanelStateChangeListener(mPanelStateChangeListener);
		ddShapeBorderThickness.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), mListener);
		parentBox.addRibbonControl( ddShapeBorderThickness );

		// The dash drop-down is added for every doc-type except 10; a bundle without the key is
		// read as 1, so it gets one.
		int docType = prop.getInt("doc-type", 1);
		if(docType != 10) {
			DdShapeBorderDash ddShapeBorderDash = DdShapeBorderDash.createInstance( RibbonControlStyle.PANEL );
			ddShapeBorderDash.setContainerDialogFragment(initDropDownTag());
			ddShapeBorderDash.setPanelStateChangeListener(mPanelStateChangeListener);
			ddShapeBorderDash.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), mListener);
			parentBox.addRibbonControl( ddShapeBorderDash );
		}
		
		// Kept in a field because updateDropDownState shows or hides it each time the drop-down
		// updates with properties.
		mDdShapeBorderArrow = DdShapeBorderArrow.createInstance( RibbonControlStyle.PANEL );
		mDdShapeBorderArrow.setContainerDialogFragment(initDropDownTag());
		mDdShapeBorderArrow.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), mListener);
		parentBox.addRibbonControl( mDdShapeBorderArrow );
		
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_BORDER;
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);	
	}
	
	@Override
	protected void onQATControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_drop_down_shape_border_color_layer_list;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_border;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// BAR style when the control sits on the ribbon bar (mIsRibbonBar), PANEL otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}


	@Override
	protected int initDropDownWidth() {
		return 360;
	}


	@Override
	protected void updateDropDownState() {
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null) {
			return;
		}
		
		// Show 'Border Arrow' only while its command is enabled
		if(mListener.getEnabled(CommandIds.SHAPE_BORDER_ARROW) == true) {
			mDdShapeBorderArrow.getView().setVisibility(View.VISIBLE);	
		}else{
			mDdShapeBorderArrow.getView().setVisibility(View.GONE);
		}
		
		// Recent colors from the superclass's getRecentColorList are pushed into the palette on
		// each update, before the selection is marked.
		mCpShapeBorderColorPalette.notifyRecentColorPalette( getRecentColorList() );
		
		if(prop.getBoolean("on")) {
			// The color travels as a long; the cast keeps its low 32 bits, so a value stored from
			// an int, such as -65536, comes back as -65536.
			int color = (int) prop.getLong("color", 0L);
			mCpShapeBorderColorPalette.setSelectedColor(color);
		} else {
			// With the border off, the no-line toggle is marked selected instead of a palette
			// color.
			mTbShapeNoBorder.getView().setSelected( true );
		}
		
	}

	@Override
	public void updateState() {
		
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null) {
			return;
		}
		
		int fillColor;
		int strokeColor;
		// With the border on, the color bar is filled and outlined in the border color; with it
		// off, the bar gets a transparent fill and a common_fill_stroke_color outline.
		if(prop.getBoolean("on")) {
			strokeColor = (int) prop.getLong("color", 0L); 
			fillColor = strokeColor;
		} else {
			fillColor = mContext.getResources().getColor(android.R.color.transparent);
			strokeColor = mContext.getResources().getColor(R.color.common_fill_stroke_color);
		}
		
		drawColorBar(fillColor, strokeColor, R.id.shapeBorderColorBarShape);
		
		boolean isEnabled = mListener.getEnabled(mCommand);		
		// The ribbon button view may not exist yet, so enabling is skipped until it does.
		if(mRibbonControlView != null) {
			mRibbonControlView.setEnabled(isEnabled);
		}

	}

	@Override
	public void onClick(View view) {
		// The drop-down closes on every click, even for views that then send nothing.
		dismissDropDown(initDropDownTag());
		
		Bundle values = new Bundle();
		if(view == mTbShapeNoBorder.getView()) {
			values.putBoolean("on", false);
		} else {
			return;
		}
		
		mListener.onCommand(mCommand, values);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		dismissDropDown(initDropDownTag());
		
		Bundle values = new Bundle();
		values.putBoolean("on", true);
		// Palette adapter items are Integer colors; unboxing and widening to long matches the
		// getLong read in the update methods.
		values.putLong("color", (Integer)parent.getAdapter().getItem(position));
		
		mListener.onCommand(mCommand, values);
	}

}
