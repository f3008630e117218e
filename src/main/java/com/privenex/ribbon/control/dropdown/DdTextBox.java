/*
 * Offers a dropdown holding a horizontal and a vertical text box button, each created with
 * mListener so it issues its own command, and each given this object as its dismiss listener so
 * that using it closes the dropdown. The vertical button's view is kept so updateDropDownState can
 * enable or dim it according to whether VERTICAL_TEXT_BOX is enabled. doLayoutDropDown must have
 * run first, since that field is set only there.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnHorizontalTextBox;
import com.privenex.ribbon.control.button.BtnVerticalTextBox;

public class DdTextBox extends RibbonDropDown implements DropDownDismissListener
{
	/**
	 * Set in doLayoutDropDown and null until then.
	 */
	private View mVerticalTextBox;

	public DdTextBox()
	{
	}

	public DdTextBox(RibbonControlStyle _rcsStyle)
	{
		super(_rcsStyle);
	}

	public static DdTextBox createInstance(RibbonControlStyle _rcsStyle)
	{
		return new DdTextBox(_rcsStyle);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox _rpbPanel)
	{
		BtnHorizontalTextBox btnHorizontalTextBox = BtnHorizontalTextBox.createInstance(RibbonControlStyle.PANEL);
		btnHorizontalTextBox.setDropDownDismissListener(this);
		btnHorizontalTextBox.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), mListener);
		_rpbPanel.addRibbonControl(btnHorizontalTextBox);

		BtnVerticalTextBox btnVerticalTextBox = BtnVerticalTextBox.createInstance(RibbonControlStyle.PANEL);
		btnVerticalTextBox.setDropDownDismissListener(this);
		btnVerticalTextBox.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), mListener);
		mVerticalTextBox = btnVerticalTextBox.getView();
		_rpbPanel.addRibbonControl(btnVerticalTextBox);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.TEXT_BOX;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 280;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_horizontaltextbox;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_text_box;
	}

	@Override
	public void onDismissRibbonDropDown()
	{
		// Called by either text box button, closing this dropdown through its own tag.
		dismissDropDown(initDropDownTag());
	}

	@Override
	protected void onPanelControlClick(View _panelControlView)
	{
		createDropDown(_panelControlView);
	}

	@Override
	protected void onRibbonControlClick(View _rbcView)
	{
		createDropDown(_rbcView);
	}

	@Override
	protected void updateDropDownState()
	{
		// When the command is disabled the button is both disabled and drawn at 30 percent
		// opacity; otherwise it is enabled and fully opaque.
		if(mListener.getEnabled(CommandIds.VERTICAL_TEXT_BOX) == true)
		{
			mVerticalTextBox.setEnabled(true);
			mVerticalTextBox.setAlpha(1.0f);
		}
		else
		{
			mVerticalTextBox.setEnabled(false);
			mVerticalTextBox.setAlpha(0.3f);
		}
	}
}
