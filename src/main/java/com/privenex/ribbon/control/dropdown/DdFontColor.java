/*
 * Picks a font color from a palette, with recent colors supplied by DdRecentColorDropDown and a
 * nested more-colors entry. doLayoutDropDown builds the palette from the palette_color array, then
 * adds a separator and a DdMoreColors control wired to this drop-down's command, listeners and
 * dialog tag. onItemClick sends the font color command with "on" true and the picked color as a
 * long. updateDropDownState reads "color" back to mark the palette, and updateSelected paints the
 * color bar from "on" and "color".
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;

public class DdFontColor extends DdRecentColorDropDown implements AdapterView.OnItemClickListener {

	private RibbonColorPalette mCpFontColorPalette;

	public DdFontColor() {
		super();
	}

	public DdFontColor(RibbonControlStyle ribbonControlStyle) {

		super(ribbonControlStyle);
	}

	public static DdFontColor createInstance(RibbonControlStyle ribbonControlStyle) {

		return new DdFontColor(ribbonControlStyle);
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {

		// RibbonControlStyle설정이 RibbonBar(Main Toolbar) 치였우 제외한 가용한 다른 스타일도 설정이 가능하다.
		if (mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand() {

		return CommandIds.FONT_COLOR;
		
	}

	@Override
	protected int initIconResource() {

		return R.drawable.ribbon_drop_down_font_color_layer_list;
	}

	@Override
	protected int initTextResource() {

		return R.string.ribbon_font_color;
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
	protected int initDropDownWidth() {

		return 360;
	}

	@Override
	protected void updateDropDownState() {

		// Recent colors are pushed to the palette before properties are read, so the recent row
		// refreshes even when the listener returns no properties.
		mCpFontColorPalette.notifyRecentColorPalette(getRecentColorList());

		Bundle properties = mListener.getProperties(mCommand);

		if (properties == null)
			return;

		// Colors travel as longs and are narrowed to int ARGB, and a missing "color" reads as 0.
		// For example, opaque red stored as the long -65536 casts back to -65536.
		long color = properties.getLong("color", 0);

		mCpFontColorPalette.setSelectedColor( (int)color );
	}

	@Override
	protected void updateSelected(Bundle bundle) {

		if (bundle == null)
			return;

		int color;

		// When "on" is false or absent, the bar is drawn transparent no matter what "color" holds.
		if (bundle.getBoolean("on") == false) {
			color = mContext.getResources().getColor(android.R.color.transparent);
		} else {
			color = (int)bundle.getLong("color", 0);
		}

		drawColorBar(color, color, R.id.fontColorBarShape);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

		int[] colorSet = mContext.getResources().getIntArray(R.array.palette_color);

		mCpFontColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpFontColorPalette.setColorSet(colorSet);
		mCpFontColorPalette.setOnItemClickListener(this);
		mCpFontColorPalette.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mCpFontColorPalette);


		ribbonPanelBox.addSeparator(false);

		/** More Color */
		DdMoreColors moreColor = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		// The nested control is given this drop-down's dialog tag, command, panel-state listener
		// and command listener rather than its own.
		moreColor.setContainerDialogFragment(initDropDownTag());
		moreColor.setCommand(mCommand);
		moreColor.setPanelStateChangeListener(mPanelStateChangeListener);
		moreColor.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), mListener);
		ribbonPanelBox.addRibbonControl(moreColor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		/****************************
		 * 종료
		 ****************************/
		dismissDropDown( initDropDownTag() );

		/****************************
		 * onCommand 매개변수 초기화
		 ****************************/
		Bundle data = new Bundle();
		data.putBoolean("on", true);

		Adapter adapter = parent.getAdapter();
		// Palette adapter items are Integers, and widening to long keeps the sign: -65536 stays
		// -65536 and casts back unchanged in updateDropDownState.
		int adapterColor = (Integer)adapter.getItem(position);
		long color = adapterColor;

		data.putLong("color", color);
		mListener.onCommand(mCommand, data);
	}

}
