/*
 * Builds and drives the table border picker: a dropdown of small toggle buttons that choose which
 * cell edges get a border. doLayoutDropDown lays the buttons out in three rows and creates the
 * diagonal pair only for some document types. updateDropDownState then marks each button from the
 * TABLE_BORDER properties and stores the doc type. onClick merges the border flag for the pressed
 * button with the colour, style and thickness that the sibling option, style and thickness
 * commands report, and sends them as one TABLE_BORDER command.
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
import com.privenex.util.CMLog;

public class DdTableBorder extends RibbonDropDown implements View.OnClickListener
{
	public DdTableBorder() { }
	public DdTableBorder(RibbonControlStyle style) { super(style); }

	public static DdTableBorder createInstance(RibbonControlStyle style)
	{
		return new DdTableBorder(style);
	}

	/**
	 * Set only by updateDropDownState from "doc-type", defaulting to 0, and read by onClick to
	 * choose the style command; it stays 0 until the first update, so the TABLE_BORDER_STYLE path
	 * is used.
	 */
	private int mDocType;

	private RibbonToggleButton mTbTableBorderNone;
	private RibbonToggleButton mTbTableBorderAll;
	private RibbonToggleButton mTbTableBorderTop;
	private RibbonToggleButton mTbTableBorderLeft;
	private RibbonToggleButton mTbTableBorderRight;
	private RibbonToggleButton mTbTableBorderBottom;
	private RibbonToggleButton mTbTableBorderOutside;
	private RibbonToggleButton mTbTableBorderHorizontalInside;
	private RibbonToggleButton mTbTableBorderVerticalInside;
	private RibbonToggleButton mTbTableBorderInside;
	/**
	 * These two stay null when the layout saw doc-type 10, so each later use of the diagonal
	 * buttons checks for null first.
	 */
	private RibbonToggleButton mTbTableBorderDownDiagonal;
	private RibbonToggleButton mTbTableBorderUpDiagonal;

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box)
	{
		// Without properties the method returns before creating any button, so the box stays
		// empty.
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(DdTableBorder.class.toString(), "[doLayoutDropDown] properties == null");
			return;
		}

		// Each row is attached to the box view before its buttons are made, because each button is
		// created with the row's view as its parent; the row is added to the box only after its
		// buttons. The rows are all/outside/inside/none, then top/bottom/left/right, then the
		// inside lines plus the optional diagonals.
		RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		{
			mTbTableBorderAll = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderAll.setIconResource(R.drawable.ribbon_big_ico_border_06);
			mTbTableBorderAll.setOnClickListener(this);
			mTbTableBorderAll.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderAll);

			mTbTableBorderOutside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderOutside.setIconResource(R.drawable.ribbon_big_ico_border_07);
			mTbTableBorderOutside.setOnClickListener(this);
			mTbTableBorderOutside.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderOutside);

			mTbTableBorderInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderInside.setIconResource(R.drawable.ribbon_big_ico_border_08);
			mTbTableBorderInside.setOnClickListener(this);
			mTbTableBorderInside.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderInside);

			mTbTableBorderNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderNone.setIconResource(R.drawable.ribbon_big_ico_border_05);
			mTbTableBorderNone.setOnClickListener(this);
			mTbTableBorderNone.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderNone);
		}
		box.addRibbonControl(compoundControls);

		compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		{
			mTbTableBorderTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderTop.setIconResource(R.drawable.ribbon_big_ico_border_02);
			mTbTableBorderTop.setOnClickListener(this);
			mTbTableBorderTop.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderTop);

			mTbTableBorderBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderBottom.setIconResource(R.drawable.ribbon_big_ico_border_01);
			mTbTableBorderBottom.setOnClickListener(this);
			mTbTableBorderBottom.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderBottom);

			mTbTableBorderLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderLeft.setIconResource(R.drawable.ribbon_big_ico_border_03);
			mTbTableBorderLeft.setOnClickListener(this);
			mTbTableBorderLeft.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderLeft);

			mTbTableBorderRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderRight.setIconResource(R.drawable.ribbon_big_ico_border_04);
			mTbTableBorderRight.setOnClickListener(this);
			mTbTableBorderRight.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderRight);
		}
		box.addRibbonControl(compoundControls);

		compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		{
			mTbTableBorderHorizontalInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderHorizontalInside.setIconResource(R.drawable.ribbon_big_ico_border_09);
			mTbTableBorderHorizontalInside.setOnClickListener(this);
			mTbTableBorderHorizontalInside.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderHorizontalInside);

			mTbTableBorderVerticalInside = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			mTbTableBorderVerticalInside.setIconResource(R.drawable.ribbon_big_ico_border_10);
			mTbTableBorderVerticalInside.setOnClickListener(this);
			mTbTableBorderVerticalInside.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
			compoundControls.addRibbonControl(mTbTableBorderVerticalInside);

			// doc type 10 offers no diagonal borders
			int docType = properties.getInt("doc-type", 1);
			if (docType != 10) {
				mTbTableBorderDownDiagonal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
				mTbTableBorderDownDiagonal.setIconResource(R.drawable.ribbon_big_ico_border_11);
				mTbTableBorderDownDiagonal.setOnClickListener(this);
				mTbTableBorderDownDiagonal.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
				compoundControls.addRibbonControl(mTbTableBorderDownDiagonal);

				mTbTableBorderUpDiagonal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
				mTbTableBorderUpDiagonal.setIconResource(R.drawable.ribbon_big_ico_border_12);
				mTbTableBorderUpDiagonal.setOnClickListener(this);
				mTbTableBorderUpDiagonal.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
				compoundControls.addRibbonControl(mTbTableBorderUpDiagonal);
			}
		}
		box.addRibbonControl(compoundControls);
	}

	@Override
	protected void updateDropDownState()
	{
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null)
			return;

		// Here the default is 0 rather than the 1 used in layout, which matters only for the doc
		// type 3 check in onClick. The ten non-diagonal buttons below are used without null
		// checks, so they expect doLayoutDropDown to have built them.
		mDocType = properties.getInt("doc-type", 0);
		// Bundle.getBoolean returns false for a missing key, so any flag the properties lack shows
		// as unselected.
		mTbTableBorderNone.getView().setSelected(properties.getBoolean("border-none"));
		mTbTableBorderAll.getView().setSelected(properties.getBoolean("border-all"));
		mTbTableBorderTop.getView().setSelected(properties.getBoolean("border-top"));
		mTbTableBorderLeft.getView().setSelected(properties.getBoolean("border-left"));
		mTbTableBorderRight.getView().setSelected(properties.getBoolean("border-right"));
		mTbTableBorderBottom.getView().setSelected(properties.getBoolean("border-bottom"));
		mTbTableBorderOutside.getView().setSelected(properties.getBoolean("border-outside"));
		mTbTableBorderHorizontalInside.getView().setSelected(properties.getBoolean("border-horizontal-inside"));
		mTbTableBorderVerticalInside.getView().setSelected(properties.getBoolean("border-vertical-inside"));
		mTbTableBorderInside.getView().setSelected(properties.getBoolean("border-inside"));

		if (mTbTableBorderUpDiagonal != null)
			mTbTableBorderUpDiagonal.getView().setSelected(properties.getBoolean("border-up-diagonal"));
		if (mTbTableBorderDownDiagonal != null)
			mTbTableBorderDownDiagonal.getView().setSelected(properties.getBoolean("border-down-diagonal"));
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.TABLE_BORDER;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_borders;
	}

	@Override
	protected int initIconResource()
	{
		// Uses the same drawable as the bottom-border button.
		return R.drawable.ribbon_big_ico_border_01;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 248;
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
		// The dropdown is dismissed before the command is built; isSelected reflects the state
		// that the last updateDropDownState gave the pressed button.
		dismissDropDown(initDropDownTag());

		boolean isSelected = view.isSelected();
		Bundle bundle = new Bundle();

		Bundle optionProperties = mListener.getProperties(CommandIds.TABLE_BORDER_OPTION);
		// DdTableBorderOption stores the colour as a long, and this narrows it back to int,
		// keeping the low 32 bits. Each of the three option values is added only when that command
		// returns properties.
		if (optionProperties != null) bundle.putInt("color", (int) optionProperties.getLong("color"));

		Bundle typeProperties = mListener.getProperties(CommandIds.TABLE_BORDER_STYLE);
		if (typeProperties != null) bundle.putString("table-border-style", typeProperties.getString("type"));

		Bundle thicknessProperties = mListener.getProperties(CommandIds.TABLE_BORDER_THICKNESS);
		if (thicknessProperties != null) bundle.putDouble("thickness", thicknessProperties.getDouble("thickness"));

		// At most one border flag is set per click; a view that matches no button adds no flag,
		// but the command is still sent with "on" and the options.
		if (view == mTbTableBorderAll.getView())
			bundle.putBoolean("border-all", true);
		else if (view == mTbTableBorderOutside.getView())
			bundle.putBoolean("border-outside", true);
		else if (view == mTbTableBorderInside.getView())
			bundle.putBoolean("border-inside", true);
		else if (view == mTbTableBorderNone.getView())
			bundle.putBoolean("border-none", true);
		else if (view == mTbTableBorderTop.getView())
			bundle.putBoolean("border-top", true);
		else if (view == mTbTableBorderBottom.getView())
			bundle.putBoolean("border-bottom", true);
		else if (view == mTbTableBorderLeft.getView())
			bundle.putBoolean("border-left", true);
		else if (view == mTbTableBorderRight.getView())
			bundle.putBoolean("border-right", true);
		else if (view == mTbTableBorderHorizontalInside.getView())
			bundle.putBoolean("border-horizontal-inside", true);
		else if (view == mTbTableBorderVerticalInside.getView())
			bundle.putBoolean("border-vertical-inside", true);
		else if (mTbTableBorderDownDiagonal != null && view == mTbTableBorderDownDiagonal.getView())
			bundle.putBoolean("border-down-diagonal", true);
		else if (mTbTableBorderUpDiagonal != null && view == mTbTableBorderUpDiagonal.getView())
			bundle.putBoolean("border-up-diagonal", true);
		// "on" is the inverse of the current selection. Clicking a selected top button sends
		// border-top with on=false, and clicking an unselected one sends on=true.
		bundle.putBoolean("on", !isSelected);

		// doc type 3 takes its border style from the slide table command
		String key = CommandIds.TABLE_BORDER_STYLE;
		// For doc type 3 the slide style value replaces the one added earlier, but if the slide
		// command returns null the earlier TABLE_BORDER_STYLE value stays. For other types
		// TABLE_BORDER_STYLE is read again and the same value is written again.
		if (mDocType == 3)
			key = CommandIds.SLIDE_TABLE_BORDER_STYLE;

		typeProperties = mListener.getProperties(key);
		if (typeProperties != null) bundle.putString("table-border-style", typeProperties.getString("type"));

		// One onCommand per click, sent under this dropdown's TABLE_BORDER command.
		mListener.onCommand(mCommand, bundle);
	}
}
