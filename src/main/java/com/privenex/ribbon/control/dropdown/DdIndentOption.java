/*
 * Lays out three integer spinners in points for left, right and first-line indent.
 * updateDropDownState fills them from the INDENT properties, and every value change sends INDENT
 * with "type" and "value". When the properties contain "slide-indent-available", the right
 * spinner, its subtitle and its separator are hidden. In bar mode it opens inside the current
 * drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;

public class DdIndentOption extends RibbonDropDown implements RibbonSpin.ValueChangedListener
{
	/**
	 * Created in doLayoutDropDown; updateDropDownState and onValueChanged use them without null
	 * checks, so layout must run first.
	 */
	private RibbonSpin mSpIndentLeft;
	private RibbonSpin mSpIndentRight;
	private RibbonSpin mSpIndentFirstLine;

	/**
	 * Kept only so updateDropDownState can hide them together with the right spinner.
	 */
	private View mSubTitleIndentRight;
	private View mSeparatorIndentRight;

	public DdIndentOption()
	{
		super();
	}

	public DdIndentOption(RibbonControlStyle style)
	{
		super(style);
	}

	public static DdIndentOption createInstance(RibbonControlStyle style)
	{
		return new DdIndentOption(style);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.INDENT;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_indent_option;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected int initIconResource()
	{
		if (mIsRibbonBar)
		{
			// Bar mode uses -1, meaning no icon, instead of a drawable id.
			return -1;
		}
		else
		{
			return R.drawable.ribbon_big_ico_indent;
		}
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected void onPanelControlClick(View v)
	{
		if (mIsRibbonBar)
		{
			// In bar mode the options are pushed into the open drop-down, which DdIndent sets up
			// through setContainerDialogFragment; otherwise a new drop-down opens.
			pushDropDown(v);
		}
		else
		{
			createDropDown(v);
		}
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel)
	{
		Resources resources = mContext.getResources();

		// The label string gets the unit string filled in as its format argument.
		panel.addSubtitle(String.format(resources.getString(R.string.ribbon_left), resources.getString(R.string.ribbon_unit_pt)));

		mSpIndentLeft = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Integer values from 0 to 82 in steps of 1; right indent uses the same range.
		mSpIndentLeft.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 82.0, 1.0);
		// Spinner width equals the drop-down width, 360.
		mSpIndentLeft.setSpinWidth(initDropDownWidth());
		mSpIndentLeft.setValueChangedListener(this);
		mSpIndentLeft.setIsRibbonBar(mIsRibbonBar);
		mSpIndentLeft.createRibbonControl(mContext,(ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mSpIndentLeft);

		mSeparatorIndentRight = panel.addSeparator(true);

		mSubTitleIndentRight = panel.addSubtitle(String.format(resources.getString(R.string.ribbon_right), resources.getString(R.string.ribbon_unit_pt)));

		mSpIndentRight = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpIndentRight.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 82.0, 1.0);
		mSpIndentRight.setSpinWidth(initDropDownWidth());
		mSpIndentRight.setValueChangedListener(this);
		mSpIndentRight.setIsRibbonBar(mIsRibbonBar);
		mSpIndentRight.createRibbonControl(mContext,(ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mSpIndentRight);

		panel.addSeparator(true);

		panel.addSubtitle(String.format(resources.getString(R.string.ribbon_indent_option_first_line), resources.getString(R.string.ribbon_unit_pt)));

		mSpIndentFirstLine = RibbonSpin.createInstance((RibbonControlStyle.SPIN_THREE_ITEMS));
		// First-line indent allows a wider range, 0 to 316.
		mSpIndentFirstLine.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 316.0, 1.0);
		mSpIndentFirstLine.setSpinWidth(initDropDownWidth());
		mSpIndentFirstLine.setValueChangedListener(this);
		mSpIndentFirstLine.setIsRibbonBar(mIsRibbonBar);
		mSpIndentFirstLine.createRibbonControl(mContext,(ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mSpIndentFirstLine);
	}

	@Override
	protected void updateDropDownState()
	{

		Bundle item = mListener.getProperties(mCommand);

		if (item == null)
		{
			return;
		}

		// A missing key shows 0.
		mSpIndentLeft.setSelectedValue(item.getInt("margin-left", 0));

		// Only the key's presence decides this; its value is not read here.
		if (item.containsKey("slide-indent-available"))
		{
			mSeparatorIndentRight.setVisibility(View.GONE);
			mSubTitleIndentRight.setVisibility(View.GONE);
			mSpIndentRight.getView().setVisibility(View.GONE);
		}
		else
		{
			mSpIndentRight.setSelectedValue(item.getInt("margin-right", 0));
		}

		mSpIndentFirstLine.setSelectedValue(item.getInt("margin-first-line", 0));
	}

	@Override
	public void onValueChanged(View view, String value)
	{
		// The empty string is never sent, because an unknown view returns first.
		String type = "";

		if (view == mSpIndentLeft.getView())
		{
			type = "left";
		}
		else if (view == mSpIndentRight.getView())
		{
			type = "right";
		}
		else if (view == mSpIndentFirstLine.getView())
		{
			type = "first-line";
		}
		else
		{
			return;
		}

		Bundle item = new Bundle();
		item.putString("type", type);
		// The spinner's string is parsed as an integer, for example "12" becomes 12; a non-integer
		// string would throw NumberFormatException.
		item.putInt("value", Integer.parseInt(value));
		mListener.onCommand(mCommand, item);
	}
}
