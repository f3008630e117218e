/*
 * Builds a bar drop-down with decrease and increase indent buttons, followed by a nested
 * indent-option control. Both buttons get mListener, so they send their own commands, and they
 * call back through onDismissRibbonDropDown so this drop-down closes. updateDropDownState reads
 * the INDENT properties and enables each button from one bit of "slide-indent-available".
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnDecreaseIndent;
import com.privenex.ribbon.control.button.BtnIncreaseIndent;

public class DdIndent extends RibbonDropDown implements DropDownDismissListener
{
	/**
	 * Set in doLayoutDropDown and null before that, which updateDropDownState checks.
	 */
	private RibbonButton mBtnDecreaseIndent;
	private RibbonButton mBtnIncreaseIndent;

	public DdIndent()
	{
		super();
	}

	public DdIndent(RibbonControlStyle style)
	{
		super(style);
	}

	public static DdIndent createInstance(RibbonControlStyle style)
	{
		return new DdIndent(style);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.INDENT;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_increase_indent;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_indent;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		// Always BAR, and only onRibbonControlClick is overridden to open the drop-down.
		return RibbonControlStyle.BAR;
	}

	@Override
	protected void onRibbonControlClick(View v)
	{
		createDropDown(v);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel)
	{
		mBtnDecreaseIndent = BtnDecreaseIndent.createInstance(RibbonControlStyle.PANEL);
		// Each button calls back into this class after it acts, so the drop-down closes.
		mBtnDecreaseIndent.setDropDownDismissListener(this);
		mBtnDecreaseIndent.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
		panel.addRibbonControl(mBtnDecreaseIndent);

		mBtnIncreaseIndent = BtnIncreaseIndent.createInstance(RibbonControlStyle.PANEL);
		mBtnIncreaseIndent.setDropDownDismissListener(this);
		mBtnIncreaseIndent.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
		panel.addRibbonControl(mBtnIncreaseIndent);

		panel.addSeparator(false);

		RibbonDropDown ddIndentOption = DdIndentOption.createInstance(RibbonControlStyle.PANEL);
		// Gives the nested control this drop-down's tag; in bar mode DdIndentOption opens with
		// pushDropDown rather than a new drop-down.
		ddIndentOption.setContainerDialogFragment(initDropDownTag());
		ddIndentOption.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
		panel.addRibbonControl(ddIndentOption);
	}

	@Override
	protected void updateDropDownState()
	{
		// Bit flags: 1 means increase is allowed and 2 means decrease is allowed. For example, 3
		// enables both buttons, 2 only decrease and 0 neither.
		final int INDENT_NO = 0;
		final int INDENT_INCREASE_CAN = 1;
		final int INDENT_DECREASE_CAN = 2;

		Bundle indentState = mListener.getProperties(mCommand);

		// Each early return leaves the buttons as they are: no properties, layout not yet run, or
		// the key absent.
		if (indentState == null)
		{
			return;
		}

		if (mBtnIncreaseIndent == null || mBtnDecreaseIndent == null)
		{
			return;
		}

		if (indentState.containsKey("slide-indent-available") == false)
		{
			return;
		}

		int slide_indent_available = indentState.getInt("slide-indent-available");

		mBtnIncreaseIndent.getView().setEnabled((slide_indent_available & INDENT_INCREASE_CAN) == INDENT_INCREASE_CAN);
		mBtnDecreaseIndent.getView().setEnabled((slide_indent_available & INDENT_DECREASE_CAN) == INDENT_DECREASE_CAN);
	}

	@Override
	public void onDismissRibbonDropDown()
	{
		// Called by either indent button through the dismiss listener set in doLayoutDropDown.
		dismissDropDown(initDropDownTag());
	}

}
