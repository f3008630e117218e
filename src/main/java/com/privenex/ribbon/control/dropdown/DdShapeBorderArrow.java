/*
 * Offers eleven arrow styles for the SHAPE_BORDER_ARROW command as toggle buttons and keeps them
 * in step with the "type" property. doLayoutDropDown lays out two rows: styles 1 to 6, then 7 to
 * 11 plus a disabled spacer. updateDropDownState maps the property's type number to a button and
 * marks it selected, while onClick maps a tapped button back to the same number and sends it
 * through mListener.onCommand. Both mappings pair button N with type N and must change together.
 * DdShapeBorder places this drop-down inside its own panel and hides it when the arrow command is
 * disabled.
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

public class DdShapeBorderArrow extends RibbonDropDown implements View.OnClickListener {

	public static DdShapeBorderArrow createInstance(RibbonControlStyle ribbonStyle) {
		return new DdShapeBorderArrow( ribbonStyle );
	}
	
	public DdShapeBorderArrow() {
		super();
	}
	
	public DdShapeBorderArrow(RibbonControlStyle ribbonStyle) {
		super( ribbonStyle );
	}

	/**
	 * The numeric suffix of each field, 01 through 11, is the type value that button reads and
	 * writes.
	 */
	private RibbonToggleButton mTbShapeBorderArrowStyle01;
	private RibbonToggleButton mTbShapeBorderArrowStyle02;
	private RibbonToggleButton mTbShapeBorderArrowStyle03;
	private RibbonToggleButton mTbShapeBorderArrowStyle04;
	private RibbonToggleButton mTbShapeBorderArrowStyle05;
	private RibbonToggleButton mTbShapeBorderArrowStyle06;
	private RibbonToggleButton mTbShapeBorderArrowStyle07;
	private RibbonToggleButton mTbShapeBorderArrowStyle08;
	private RibbonToggleButton mTbShapeBorderArrowStyle09;
	private RibbonToggleButton mTbShapeBorderArrowStyle10;
	private RibbonToggleButton mTbShapeBorderArrowStyle11;
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox parentBox) {
		
		// Each row is a compound control created under the panel box's view. Its buttons are
		// created with the row's view as parent and added to the row, and only then is the row
		// added to the box.
		RibbonCompoundControls ctrlShapeBorderArrowRow1 = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
		ctrlShapeBorderArrowRow1.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), null);
		
		// Every style button uses the small-icon panel style and this drop-down as its click
		// listener.
		mTbShapeBorderArrowStyle01 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle01.setOnClickListener(this);
		mTbShapeBorderArrowStyle01.setIconResource(R.drawable.p7_rb_ico_arrow01);
		mTbShapeBorderArrowStyle01.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow1.getView(), null);
		ctrlShapeBorderArrowRow1.addRibbonControl( mTbShapeBorderArrowStyle01 );
		
		mTbShapeBorderArrowStyle02 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle02.setOnClickListener(this);
		mTbShapeBorderArrowStyle02.setIconResource(R.drawable.p7_rb_ico_arrow02);
		mTbShapeBorderArrowStyle02.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow1.getView(), null);
		ctrlShapeBorderArrowRow1.addRibbonControl( mTbShapeBorderArrowStyle02 );
		
		mTbShapeBorderArrowStyle03 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle03.setOnClickListener(this);
		mTbShapeBorderArrowStyle03.setIconResource(R.drawable.p7_rb_ico_arrow03);
		mTbShapeBorderArrowStyle03.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow1.getView(), null);
		ctrlShapeBorderArrowRow1.addRibbonControl( mTbShapeBorderArrowStyle03 );
		
		mTbShapeBorderArrowStyle04 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle04.setOnClickListener(this);
		mTbShapeBorderArrowStyle04.setIconResource(R.drawable.p7_rb_ico_arrow04);
		mTbShapeBorderArrowStyle04.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow1.getView(), null);
		ctrlShapeBorderArrowRow1.addRibbonControl( mTbShapeBorderArrowStyle04 );
		
		mTbShapeBorderArrowStyle05 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle05.setOnClickListener(this);
		mTbShapeBorderArrowStyle05.setIconResource(R.drawable.p7_rb_ico_arrow05);
		mTbShapeBorderArrowStyle05.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow1.getView(), null);
		ctrlShapeBorderArrowRow1.addRibbonControl( mTbShapeBorderArrowStyle05 );
		
		mTbShapeBorderArrowStyle06 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle06.setOnClickListener(this);
		mTbShapeBorderArrowStyle06.setIconResource(R.drawable.p7_rb_ico_arrow06);
		mTbShapeBorderArrowStyle06.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow1.getView(), null);
		ctrlShapeBorderArrowRow1.addRibbonControl( mTbShapeBorderArrowStyle06 );
		
		parentBox.addRibbonControl( ctrlShapeBorderArrowRow1 );
		
		// The second row holds styles 7 to 11, one fewer style than the first row.
		RibbonCompoundControls ctrlShapeBorderArrowRow2 = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
		ctrlShapeBorderArrowRow2.createRibbonControl(mContext, (ViewGroup) parentBox.getBoxView(), null);
		
		mTbShapeBorderArrowStyle07 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle07.setOnClickListener(this);
		mTbShapeBorderArrowStyle07.setIconResource(R.drawable.p7_rb_ico_arrow07);
		mTbShapeBorderArrowStyle07.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow2.getView(), null);
		ctrlShapeBorderArrowRow2.addRibbonControl( mTbShapeBorderArrowStyle07 );
		
		mTbShapeBorderArrowStyle08 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle08.setOnClickListener(this);
		mTbShapeBorderArrowStyle08.setIconResource(R.drawable.p7_rb_ico_arrow08);
		mTbShapeBorderArrowStyle08.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow2.getView(), null);
		ctrlShapeBorderArrowRow2.addRibbonControl( mTbShapeBorderArrowStyle08 );
		
		mTbShapeBorderArrowStyle09 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle09.setOnClickListener(this);
		mTbShapeBorderArrowStyle09.setIconResource(R.drawable.p7_rb_ico_arrow09);
		mTbShapeBorderArrowStyle09.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow2.getView(), null);
		ctrlShapeBorderArrowRow2.addRibbonControl( mTbShapeBorderArrowStyle09 );
		
		mTbShapeBorderArrowStyle10 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle10.setOnClickListener(this);
		mTbShapeBorderArrowStyle10.setIconResource(R.drawable.p7_rb_ico_arrow10);
		mTbShapeBorderArrowStyle10.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow2.getView(), null);
		ctrlShapeBorderArrowRow2.addRibbonControl( mTbShapeBorderArrowStyle10 );
		
		mTbShapeBorderArrowStyle11 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeBorderArrowStyle11.setOnClickListener(this);
		mTbShapeBorderArrowStyle11.setIconResource(R.drawable.p7_rb_ico_arrow11);
		mTbShapeBorderArrowStyle11.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow2.getView(), null);
		ctrlShapeBorderArrowRow2.addRibbonControl( mTbShapeBorderArrowStyle11 );
		
		// A disabled toggle with no icon and no click listener takes the sixth slot of row two, so
		// both rows hold six controls; tapping it does nothing.
		RibbonToggleButton tbSpace = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		tbSpace.createRibbonControl(mContext, (ViewGroup) ctrlShapeBorderArrowRow2.getView(), null);
		tbSpace.getView().setEnabled(false);
		ctrlShapeBorderArrowRow2.addRibbonControl( tbSpace );
	
		parentBox.addRibbonControl( ctrlShapeBorderArrowRow2 );
		
	}

	/**
	 * The command id is SHAPE_BORDER_ARROW, the same id DdShapeBorder checks with getEnabled to
	 * show or hide this drop-down.
	 */
	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_BORDER_ARROW;
	}

	@Override
	protected void onRibbonControlClick(View view) {
		// Ribbon and panel clicks open the list through pushDropDown, whereas DdShapeBorder uses
		// createDropDown.
		pushDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {
		pushDropDown(view);	
	}

	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_arrow;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_border_arrow;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Always PANEL, unlike DdShapeBorder, which switches to BAR on the ribbon bar.
		return RibbonControlStyle.PANEL;
	}


	@Override
	protected int initDropDownWidth() {
		// Same width as the DdShapeBorder drop-down that contains this one.
		return 360;
	}


	@Override
	protected void updateDropDownState() {
		// Returns quietly when the command has no properties; otherwise only the button matching
		// the current type is touched.
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null) {
			return;
		}
		
		RibbonControl selectedRibbonControl = null;
		// type defaults to 0 when absent. Both 0 and any value outside 1 to 11 reach the default
		// branch and return, so no button is marked. For example, type 4 selects
		// mTbShapeBorderArrowStyle04, and type 12 selects none.
		int type = prop.getInt("type", 0);
		switch (type) {
		case 1:
			selectedRibbonControl = mTbShapeBorderArrowStyle01;
			break;
		case 2:
			selectedRibbonControl = mTbShapeBorderArrowStyle02;
			break;
		case 3:
			selectedRibbonControl = mTbShapeBorderArrowStyle03;
			break;
		case 4:
			selectedRibbonControl = mTbShapeBorderArrowStyle04;
			break;
		case 5:
			selectedRibbonControl = mTbShapeBorderArrowStyle05;
			break;
		case 6:
			selectedRibbonControl = mTbShapeBorderArrowStyle06;
			break;
		case 7:
			selectedRibbonControl = mTbShapeBorderArrowStyle07;
			break;
		case 8:
			selectedRibbonControl = mTbShapeBorderArrowStyle08;
			break;
		case 9:
			selectedRibbonControl = mTbShapeBorderArrowStyle09;
			break;
		case 10:
			selectedRibbonControl = mTbShapeBorderArrowStyle10;
			break;
		case 11:
			selectedRibbonControl = mTbShapeBorderArrowStyle11;
			break;
		default:
			return;
		}
		// This line is reached only from cases 1 to 11, so selectedRibbonControl always holds a
		// button here.
		selectedRibbonControl.getView().setSelected( true );
		
	}


	/**
	 * Compares the tapped view by identity against each button's view, and the first match sets
	 * "type". A view that matches none, such as the disabled spacer, returns before any command is
	 * sent or any dismissal happens.
	 */
	@Override
	public void onClick(View view) {
		
		// The bundle carries only "type"; no other border value is sent.
		Bundle values = new Bundle();
		if(view == mTbShapeBorderArrowStyle01.getView()) {
			values.putInt("type", 1);
		} else if(view == mTbShapeBorderArrowStyle02.getView()) {
			values.putInt("type", 2);
		} else if(view == mTbShapeBorderArrowStyle03.getView()) {
			values.putInt("type", 3);
		} else if(view == mTbShapeBorderArrowStyle04.getView()) {
			values.putInt("type", 4);
		} else if(view == mTbShapeBorderArrowStyle05.getView()) {
			values.putInt("type", 5);
		} else if(view == mTbShapeBorderArrowStyle06.getView()) {
			values.putInt("type", 6);
		} else if(view == mTbShapeBorderArrowStyle07.getView()) {
			values.putInt("type", 7);
		} else if(view == mTbShapeBorderArrowStyle08.getView()) {
			values.putInt("type", 8);
		} else if(view == mTbShapeBorderArrowStyle09.getView()) {
			values.putInt("type", 9);
		} else if(view == mTbShapeBorderArrowStyle10.getView()) {
			values.putInt("type", 10);
		} else if(view == mTbShapeBorderArrowStyle11.getView()) {
			values.putInt("type", 11);
		} else {
			return;
		}
		
		// The command goes out before the drop-down closes, the reverse of DdShapeBorder's
		// handlers. The close uses mContainerDialogTag rather than this drop-down's own
		// initDropDownTag.
		mListener.onCommand(mCommand, values);
		dismissDropDown(mContainerDialogTag);
	}

}
