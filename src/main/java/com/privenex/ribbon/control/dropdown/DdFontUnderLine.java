/*
 * Presents underline styles as a ribbon drop-down. Its panel holds a row of six line styles, a row
 * of three wave styles padded with disabled buttons, a "none" button and a nested underline-colour
 * drop-down. Style state travels in a Bundle with a boolean "on" and a string "type". onClick
 * builds that Bundle from the clicked button, and updateDropDownState maps it back to one selected
 * button. From the bar or the panel a click opens the drop-down, while onQATControlClick toggles
 * single underline directly.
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

public class DdFontUnderLine extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Style buttons. onClick compares their views by identity to choose the "type" string sent
	 * with the command.
	 */
	private RibbonToggleButton mTbFontUnderLineSingle		= null;
	private RibbonToggleButton mTbFontUnderLineDouble		= null;
	private RibbonToggleButton mTbFontUnderLineThick		= null;
	private RibbonToggleButton mTbFontUnderLineDotted		= null;
	private RibbonToggleButton mTbFontUnderLineDash			= null;
	private RibbonToggleButton mTbFontUnderLineDotDash		= null;
	private RibbonToggleButton mTbFontUnderLineWave			= null;
	private RibbonToggleButton mTbFontUnderLineWaveHeavy	= null;
	private RibbonToggleButton mTbFontUnderLineWaveDouble	= null;
	private RibbonToggleButton mTbFontUnderLineNone			= null;
	
	public static DdFontUnderLine createInstance(RibbonControlStyle style)
	{
		return new DdFontUnderLine(style);
	}
	
	public DdFontUnderLine()
	{
		
	}
	
	public DdFontUnderLine(RibbonControlStyle style)
	{
		super(style);
	}
	
	@Override
	protected String initCommand()
	{
		return CommandIds.FONT_UNDERLINE;
	}
	
	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_underline;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_font_underline;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		// The style depends on mIsRibbonBar: BAR inside the ribbon bar and PANEL otherwise.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected void onRibbonControlClick(final View v)
	{
		createDropDown(v);
	}
	
	@Override
	protected void onPanelControlClick(final View v)
	{
		createDropDown(v);
	}
	
	@Override
	protected void onQATControlClick(final View v)
	{
		// Toggles without a panel. A selected view sends {on: false}, and any other view sends
		// {on: true, type: "single"}.
		Bundle prop = new Bundle();
		
		if (v.isSelected())
			prop.putBoolean("on", false);
		else
		{
			prop.putBoolean("on", true);
			prop.putString("type", "single");
		}
		
		mListener.onCommand(mCommand, prop);
	}
	
	@Override
	protected void doLayoutDropDown(final RibbonPanelBox box)
	{
		// Each row is a RibbonCompoundControls created with no listener. Buttons are created into
		// the row's view and added to the row before the row is added to the box.
		RibbonCompoundControls line	= RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		line.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		mTbFontUnderLineSingle	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineSingle.setIconResource(R.drawable.p7_rb_ico_line01);
		mTbFontUnderLineSingle.setOnClickListener(this);
		mTbFontUnderLineSingle.createRibbonControl(mContext, (ViewGroup) line.getView(), null);
		line.addRibbonControl(mTbFontUnderLineSingle);
		
		mTbFontUnderLineDouble	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineDouble.setIconResource(R.drawable.p7_rb_ico_line02);
		mTbFontUnderLineDouble.setOnClickListener(this);
		mTbFontUnderLineDouble.createRibbonControl(mContext, (ViewGroup) line.getView(), null);
		line.addRibbonControl(mTbFontUnderLineDouble);
		
		mTbFontUnderLineThick	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineThick.setIconResource(R.drawable.p7_rb_ico_line03);
		mTbFontUnderLineThick.setOnClickListener(this);
		mTbFontUnderLineThick.createRibbonControl(mContext, (ViewGroup) line.getView(), null);
		line.addRibbonControl(mTbFontUnderLineThick);

		mTbFontUnderLineDotted	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineDotted.setIconResource(R.drawable.p7_rb_ico_line05);
		mTbFontUnderLineDotted.setOnClickListener(this);
		mTbFontUnderLineDotted.createRibbonControl(mContext, (ViewGroup) line.getView(), null);
		line.addRibbonControl(mTbFontUnderLineDotted);
		
		mTbFontUnderLineDash	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineDash.setIconResource(R.drawable.p7_rb_ico_line06);
		mTbFontUnderLineDash.setOnClickListener(this);
		mTbFontUnderLineDash.createRibbonControl(mContext, (ViewGroup) line.getView(), null);
		line.addRibbonControl(mTbFontUnderLineDash);
		
		mTbFontUnderLineDotDash	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineDotDash.setIconResource(R.drawable.p7_rb_ico_line07);
		mTbFontUnderLineDotDash.setOnClickListener(this);
		mTbFontUnderLineDotDash.createRibbonControl(mContext, (ViewGroup) line.getView(), null);
		line.addRibbonControl(mTbFontUnderLineDotDash);
		
		box.addRibbonControl(line);
		
		RibbonCompoundControls wave	= RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		wave.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		
		mTbFontUnderLineWave	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineWave.setIconResource(R.drawable.p7_rb_ico_line13);
		mTbFontUnderLineWave.setOnClickListener(this);
		mTbFontUnderLineWave.createRibbonControl(mContext, (ViewGroup) wave.getView(), null);
		wave.addRibbonControl(mTbFontUnderLineWave);
		
		mTbFontUnderLineWaveHeavy	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineWaveHeavy.setIconResource(R.drawable.p7_rb_ico_line14);
		mTbFontUnderLineWaveHeavy.setOnClickListener(this);
		mTbFontUnderLineWaveHeavy.createRibbonControl(mContext, (ViewGroup) wave.getView(), null);
		wave.addRibbonControl(mTbFontUnderLineWaveHeavy);
		
		mTbFontUnderLineWaveDouble	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbFontUnderLineWaveDouble.setIconResource(R.drawable.p7_rb_ico_line15);
		mTbFontUnderLineWaveDouble.setOnClickListener(this);
		mTbFontUnderLineWaveDouble.createRibbonControl(mContext, (ViewGroup) wave.getView(), null);
		wave.addRibbonControl(mTbFontUnderLineWaveDouble);
		
		// disabled placeholders to fill the row
		for (int i = 0; i < 3; i++)
		{
			RibbonToggleButton button	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
			button.createRibbonControl(mContext, (ViewGroup) wave.getView(), null);
			button.getView().setEnabled(false);
			wave.addRibbonControl(button);
		}
		
		box.addRibbonControl(wave);
		
		box.addSeparator(false);
		
		// The only button that turns underline off. It is laid out below a separator, apart from
		// the style rows.
		mTbFontUnderLineNone	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontUnderLineNone.setIconResource(R.drawable.p7_rb_ico_colornone);
		mTbFontUnderLineNone.setTextResource(R.string.ribbon_none);
		mTbFontUnderLineNone.setOnClickListener(this);
		mTbFontUnderLineNone.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontUnderLineNone);
		
		// The colour drop-down gets this panel's tag and the panel-state listener. It also
		// receives mListener, so it sends its own colour commands.
		DdFontUnderLineColor underLineColor	= DdFontUnderLineColor.createInstance(RibbonControlStyle.PANEL);
		underLineColor.setContainerDialogFragment(initDropDownTag());
		underLineColor.setPanelStateChangeListener(mPanelStateChangeListener);
		underLineColor.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(underLineColor);
	}

	@Override
	protected void updateDropDownState()
	{
		// Without properties no button is marked selected.
		Bundle prop	= mListener.getProperties(mCommand);
		if (prop == null)
			return;
		
		RibbonControl button	= null;
		
		// When "on" is false or missing, None is selected. When it is on, the type string picks
		// the button; for example, "dot-dash" selects mTbFontUnderLineDotDash, and an unknown or
		// missing type selects nothing.
		boolean isUnderLine	= prop.getBoolean("on");
		if (isUnderLine)
		{
			String type	= prop.getString("type", "");
			switch (type)
			{
				case "single":
					button	= mTbFontUnderLineSingle;
					break;
				case "double":
					button	= mTbFontUnderLineDouble;
					break;
				case "thick":
					button	= mTbFontUnderLineThick;
					break;
				case "dotted":
					button	= mTbFontUnderLineDotted;
					break;
				case "dash":
					button	= mTbFontUnderLineDash;
					break;
				case "dot-dash":
					button	= mTbFontUnderLineDotDash;
					break;
				case "wavy":
					button	= mTbFontUnderLineWave;
					break;
				case "wavy-heavy":
					button	= mTbFontUnderLineWaveHeavy;
					break;
				case "wavy-double":
					button	= mTbFontUnderLineWaveDouble;
					break;
			}
		}
		else
			button	= mTbFontUnderLineNone;
		
		if (button != null)
			button.getView().setSelected(true);
	}

	@Override
	public void onClick(final View v)
	{
		// The panel is dismissed before anything else, so it closes even for a view this method
		// does not recognise.
		dismissDropDown(initDropDownTag());
		
		Bundle prop	= new Bundle();
		
		if (v == mTbFontUnderLineNone.getView())
		{
			prop.putBoolean("on", false);
			mListener.onCommand(mCommand, prop);
			// Marks the None view selected right after the off command is sent.
			v.setSelected(true);
		}
		else
		{
			prop.putBoolean("on", true);
			
			// For example, a click on the heavy wave button sends {on: true, type: "wavy-heavy"}.
			// These strings match the ones updateDropDownState reads back.
			String type	= "";
			if (v == mTbFontUnderLineSingle.getView())
				type	= "single";
			else if (v == mTbFontUnderLineDouble.getView())
				type	= "double";
			else if (v == mTbFontUnderLineThick.getView())
				type	= "thick";
			else if (v == mTbFontUnderLineDotted.getView())
				type	= "dotted";
			else if (v == mTbFontUnderLineDash.getView())
				type	= "dash";
			else if (v == mTbFontUnderLineDotDash.getView())
				type	= "dot-dash";
			else if (v == mTbFontUnderLineWave.getView())
				type	= "wavy";
			else if (v == mTbFontUnderLineWaveHeavy.getView())
				type	= "wavy-heavy";
			else if (v == mTbFontUnderLineWaveDouble.getView())
				type	= "wavy-double";
			else
				return;
			
			prop.putString("type", type);
			mListener.onCommand(mCommand, prop);
		}
	}
}
