/*
 * Builds the bullet drop-down: seven toggle buttons for no bullet and six bullet shapes in two
 * compound rows, each mapped to a type string. A click on one sends that string under "type" with
 * the bullet command and closes the drop-down. updateDropDownState selects the button whose string
 * matches the listener's current "type". The same strings appear in onClick and
 * updateDropDownState, so a new bullet needs a case in both.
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

public class DdWordBullet extends RibbonDropDown implements View.OnClickListener {
	
	private RibbonToggleButton mTbWordBulletNone;
	
	private RibbonToggleButton mTbWordBulletBigCircle;
	private RibbonToggleButton mTbWordBulletSquare;
	private RibbonToggleButton mTbWordBulletDiamond;
	
	private RibbonToggleButton mTbWordBulletCheckMark;
	private RibbonToggleButton mTbWordBulletRightArrow;
	private RibbonToggleButton mTbWordBulletWindings178;

	public DdWordBullet() { }
	public DdWordBullet(RibbonControlStyle style) { super(style); }
	public static DdWordBullet createInstance(RibbonControlStyle style) { return new DdWordBullet(style); }
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		// First Bullet Row
		RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		// Every button uses the small-icon panel style and shares this object as click listener;
		// onClick tells them apart by comparing views.
		mTbWordBulletNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletNone.setIconResource(R.drawable.ribbon_big_ico_none);
		mTbWordBulletNone.setOnClickListener(this);
		mTbWordBulletNone.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletNone);
		
		mTbWordBulletBigCircle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletBigCircle.setIconResource(R.drawable.ribbon_big_ico_bullet_01);
		mTbWordBulletBigCircle.setOnClickListener(this);
		mTbWordBulletBigCircle.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletBigCircle);
		
		mTbWordBulletSquare = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletSquare.setIconResource(R.drawable.ribbon_big_ico_bullet_02);
		mTbWordBulletSquare.setOnClickListener(this);
		mTbWordBulletSquare.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletSquare);
		
		mTbWordBulletDiamond = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletDiamond.setIconResource(R.drawable.ribbon_big_ico_bullet_03);
		mTbWordBulletDiamond.setOnClickListener(this);
		mTbWordBulletDiamond.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletDiamond);
		
		box.addRibbonControl(compound);
		
		// Second Bullet Row
		compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compound.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		mTbWordBulletCheckMark = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletCheckMark.setIconResource(R.drawable.ribbon_big_ico_bullet_04);
		mTbWordBulletCheckMark.setOnClickListener(this);
		mTbWordBulletCheckMark.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletCheckMark);
		
		mTbWordBulletRightArrow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletRightArrow.setIconResource(R.drawable.ribbon_big_ico_bullet_05);
		mTbWordBulletRightArrow.setOnClickListener(this);
		mTbWordBulletRightArrow.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletRightArrow);
		
		mTbWordBulletWindings178 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbWordBulletWindings178.setIconResource(R.drawable.ribbon_big_ico_bullet_06);
		mTbWordBulletWindings178.setOnClickListener(this);
		mTbWordBulletWindings178.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		compound.addRibbonControl(mTbWordBulletWindings178);
		
		// A disabled placeholder with no icon or listener fills the fourth slot of the second row,
		// so that row holds as many controls as the first.
		RibbonToggleButton empty = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		empty.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
		empty.getView().setEnabled(false);
		compound.addRibbonControl(empty);
		
		box.addRibbonControl(compound);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.BULLET;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 248;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_bullet;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_bullet;
	}
	
	@Override
	public void onClick(View view) {
		
		// Clicks from any view other than the seven buttons return before a bundle is built, so
		// nothing is sent.
		String type = null;
		
		if (view == mTbWordBulletNone.getView()) {
			type = "none";
		} else if (view == mTbWordBulletBigCircle.getView()) {
			type = "big-circle";
		} else if (view == mTbWordBulletSquare.getView()) {
			type = "square";
		} else if (view == mTbWordBulletDiamond.getView()) {
			type = "diamond";
		} else if (view == mTbWordBulletCheckMark.getView()) {
			type = "check-mark";
		} else if (view == mTbWordBulletRightArrow.getView()) {
			type = "right-arrow";
		} else if (view == mTbWordBulletWindings178.getView()) {
			type = "windings178";
		} else {
			return;
		}	
		
		Bundle parameter = new Bundle();
		parameter.putString("type", type);
		// Each bundle holds only "type", and the command goes out before the drop-down closes.
		mListener.onCommand(mCommand, parameter);
		
		dismissDropDown(initDropDownTag());
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);	
	}
	
	/**
	 * The quick-access control skips the drop-down: when its view is selected a tap sends "none",
	 * otherwise "big-circle", so repeated taps switch between the two.
	 */
	@Override
	protected void onQATControlClick(View view) {
		Bundle param = new Bundle();
		param.putString("type", view.isSelected() ? "none" : "big-circle");
		mListener.onCommand(mCommand, param);
	}
	
	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);	
	}
	
	@Override
	protected void updateDropDownState() {
		
		Bundle parameter = mListener.getProperties(mCommand);
		if(parameter == null)
			return;
		
		// A missing type reads as "" and, like any unknown string, hits the default case and
		// returns without selecting a button.
		String bullet = parameter.getString("type", "");
		
		RibbonToggleButton selectedControl = null;
		
		switch (bullet) {
		case "none":
			selectedControl = mTbWordBulletNone;
			break;		
		case "big-circle":
			selectedControl = mTbWordBulletBigCircle;
			break;
		case "square":
			selectedControl = mTbWordBulletSquare;
			break;
		case "diamond":
			selectedControl = mTbWordBulletDiamond;
			break;
		case "check-mark":
			selectedControl = mTbWordBulletCheckMark;
			break;
		case "right-arrow":
			selectedControl = mTbWordBulletRightArrow;
			break;
		case "windings178":
			selectedControl = mTbWordBulletWindings178;
			break;
		default:
			return;
		}
		// Example: a "type" of "square" reaches this line with mTbWordBulletSquare and selects it.
		selectedControl.getView().setSelected(true);
	}
}
