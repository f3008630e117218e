/*
 * Builds the border-options dropdown, which hosts a border style sub-dropdown chosen by doc type,
 * a thickness sub-dropdown, an automatic-colour toggle, a colour palette with recent colours, and
 * a more-colours entry. Colour choices go out as TABLE_BORDER_OPTION commands with an "on" flag
 * and a "color" long, which DdTableBorder later reads back when it sends a border command.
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

public class DdTableBorderOption extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener
{
	public DdTableBorderOption() { }
	public DdTableBorderOption(RibbonControlStyle style) { super(style); }

	public static DdTableBorderOption createInstance(RibbonControlStyle style)
	{
		return new DdTableBorderOption(style);
	}

	private RibbonToggleButton mTbTableBorderAutoColor;
	private RibbonColorPalette mCpTableBorderColorPalette;

	/**
	 * Empty override.
	 */
	@Override
	protected void updateSelected(Bundle bundle)
	{
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box)
	{
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(DdTableBorderOption.class.toString(), "[doLayoutDropDown] properties == null");
			return;
		}

		// the border style list depends on the document type
		int docType = properties.getInt("doc-type", 1);
		RibbonDropDown styleDropDown;
		switch (docType) {
			case 3:
				styleDropDown = DdSlideTableBorderStyle.createInstance(RibbonControlStyle.PANEL);
				break;

			case 10:
				styleDropDown = DdODTTableBorderStyle.createInstance(RibbonControlStyle.PANEL);
				break;

			default:
				styleDropDown = DdWordTableBorderStyle.createInstance(RibbonControlStyle.PANEL);
				break;
		}
		// Nested dropdowns get this dropdown's tag, its panel listener and mListener, so they send
		// their own commands; the thickness one sends TABLE_BORDER_THICKNESS, which
		// DdTableBorder.onClick reads.
		styleDropDown.setContainerDialogFragment(initDropDownTag());
		styleDropDown.setPanelStateChangeListener(mPanelStateChangeListener);
		styleDropDown.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(styleDropDown);

		DdTableBorderThickness thicknessDropDown = DdTableBorderThickness.createInstance(RibbonControlStyle.PANEL);
		thicknessDropDown.setContainerDialogFragment(initDropDownTag());
		thicknessDropDown.setPanelStateChangeListener(mPanelStateChangeListener);
		thicknessDropDown.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(thicknessDropDown);

		box.addSeparator(false);

		mTbTableBorderAutoColor = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbTableBorderAutoColor.setIconResource(R.drawable.ribbon_panel_toggle_button_auto_color_shape);
		mTbTableBorderAutoColor.setTextResource(R.string.ribbon_automatic);
		mTbTableBorderAutoColor.setOnClickListener(this);
		mTbTableBorderAutoColor.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbTableBorderAutoColor);

		// The palette's fixed colours come from the palette_color resource array.
		int[] colorSet = mContext.getResources().getIntArray(R.array.palette_color);
		mCpTableBorderColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
		mCpTableBorderColorPalette.setColorSet(colorSet);
		mCpTableBorderColorPalette.setOnItemClickListener(this);
		mCpTableBorderColorPalette.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mCpTableBorderColorPalette);

		box.addSeparator(false);

		DdMoreColors moreColorsDropDown = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		moreColorsDropDown.setContainerDialogFragment(initDropDownTag());
		// The more-colours entry is given this command, so its pick is sent as TABLE_BORDER_OPTION
		// like a palette click.
		moreColorsDropDown.setCommand(mCommand);
		moreColorsDropDown.setPanelStateChangeListener(mPanelStateChangeListener);
		moreColorsDropDown.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(moreColorsDropDown);
	}

	@Override
	protected void updateDropDownState()
	{
		// Recent colours are refreshed before the null check, so this happens even when no
		// properties come back.
		mCpTableBorderColorPalette.notifyRecentColorPalette(getRecentColorList());

		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null)
			return;

		// With on=true the stored colour is selected, and a missing key selects 0. With on=false
		// the automatic toggle is marked and the palette selection is cleared.
		if(properties.getBoolean("on")) {
			long color = properties.getLong("color", 0L);
			mCpTableBorderColorPalette.setSelectedColor((int) color);
		}
		else {
			mTbTableBorderAutoColor.getView().setSelected(true);
			mCpTableBorderColorPalette.clearSelectedItem();
		}
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.TABLE_BORDER_OPTION;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_table_border_option;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_border;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if (mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected void onRibbonControlClick(View view)
	{
		createDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view)
	{
		createDropDown(view);
	}

	@Override
	public void onClick(View view)
	{
		Bundle bundle = new Bundle();
		// The automatic colour is sent as on=false with no "color" key.
		bundle.putBoolean("on", false);
		mListener.onCommand(mCommand, bundle);

		mCpTableBorderColorPalette.clearSelectedItem();
		dismissDropDown(initDropDownTag());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("on", true);
		// The adapter item is cast to Integer and widened to long by putLong; DdTableBorder
		// narrows it back with an int cast, so a value such as -16777216 round-trips unchanged.
		bundle.putLong("color", (Integer) parent.getAdapter().getItem(position));
		mListener.onCommand(mCommand, bundle);

		dismissDropDown(initDropDownTag());
	}
}
