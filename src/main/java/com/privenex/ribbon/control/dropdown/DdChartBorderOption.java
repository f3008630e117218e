/*
 * Builds a drop-down of three switches that turn a chart's frame, image and data borders on or
 * off, and keeps them in step with the editor through mListener. updateDropDownState reads the
 * chart's properties for mCommand and sets each switch. It also hides the data border switch for
 * stock, line and scatter chart types. A user change arrives either from the switch itself
 * (onCheckedChanged) or from a tap on its row (onClick), and each sends a one-key bundle back with
 * onCommand.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

/**
 *
 * Chart Border Option RibbonControl class
 * 
 */
public class DdChartBorderOption extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{	
	private RibbonSwitch mSwChartBorder;
	private RibbonSwitch mSwChartImageBorder;
	private RibbonSwitch mSwChartDataBorder;
	
	public DdChartBorderOption() { }
	public DdChartBorderOption(RibbonControlStyle style)	{ super(style); }
	public static DdChartBorderOption createInstance(RibbonControlStyle style) { return new DdChartBorderOption(style); }

	@Override protected RibbonControlStyle	initRibbonControlStyle() { return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }
	@Override protected String				initCommand()			 { return CommandIds.CHART_BORDER_OPTION; }
	@Override protected int					initTextResource()		 { return R.string.ribbon_chart_border_option; }
	@Override protected int					initIconResource()		 { return R.drawable.ribbon_big_ico_chart_border_option; }
	@Override protected int					initDropDownWidth()		 { return 280; }
	
	@Override
	protected void updateDropDownState()
	{
		// A null bundle leaves every switch as it was.
		Bundle properties = mListener.getProperties(mCommand);
		if(properties == null)
			return;
		
		String chartType = properties.getString("type");
				
		// Missing keys read as false, so a switch stays unchecked unless the editor reports that
		// border.
		mSwChartBorder.setChecked(properties.getBoolean("chart-frame-border", false));
		mSwChartImageBorder.setChecked(properties.getBoolean("chart-image-border", false));
		// The data border switch is hidden for seven types: both stock types, the three line types
		// and the two scatter-with-lines types. Names are compared case-insensitively; for example
		// "Stacked-Line" hides it and "column" shows it.
		boolean dataBorderShow = !chartType.equalsIgnoreCase("high-low-close") && !chartType.equalsIgnoreCase("open-high-low-close-stock");
		dataBorderShow = dataBorderShow && !chartType.equalsIgnoreCase("line") && !chartType.equalsIgnoreCase("stacked-line") && !chartType.equalsIgnoreCase("100%-stacked-line");
		dataBorderShow = dataBorderShow && !chartType.equalsIgnoreCase("scatter-with-smooth-lines") && !chartType.equalsIgnoreCase("scatter-with-straight-lines");
		
		mSwChartDataBorder.getView().setVisibility(dataBorderShow ? View.VISIBLE : View.GONE);
		// The checked state is refreshed even when the switch is hidden, so it is current if a
		// later chart type shows it again.
		mSwChartDataBorder.setChecked(properties.getBoolean("chart-data-border", false));
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox)
	{
		mSwChartBorder = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwChartBorder.setTextResource(R.string.ribbon_chart_border_option_frame);
		mSwChartBorder.setOnClickListener(this);
		mSwChartBorder.setOnCheckedChangedListener(this);
		// The switch gets a null listener, so it sends no command of its own; its click and
		// checked-change events both come to this class, which builds the bundle.
		mSwChartBorder.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSwChartBorder);
		
		mSwChartImageBorder = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwChartImageBorder.setTextResource(R.string.ribbon_chart_border_option_image);
		mSwChartImageBorder.setOnClickListener(this);
		mSwChartImageBorder.setOnCheckedChangedListener(this);
		mSwChartImageBorder.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSwChartImageBorder);
		
		mSwChartDataBorder = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwChartDataBorder.setTextResource(R.string.ribbon_chart_border_option_data);
		mSwChartDataBorder.setOnClickListener(this);
		mSwChartDataBorder.setOnCheckedChangedListener(this);
		mSwChartDataBorder.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSwChartDataBorder);
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked)
	{
		// Only a change made while the switch is pressed is forwarded. A checked state set from
		// code while nothing is pressed, such as in updateDropDownState, returns here and sends no
		// command back.
		if(!v.isPressed())
			return;
		
		Bundle bundle = new Bundle();
		// The sender is matched against each control's inner SwitchCompat, not its row view; any
		// other button returns without a command.
		if(v == mSwChartBorder.getSwitchCompat())
		{
			// Copying the checked state onto the row's selected flag matters because onClick reads
			// that flag to decide the next state.
			mSwChartBorder.getView().setSelected(isChecked);
			bundle.putBoolean("chart-frame-border", isChecked);
		}
		else if(v == mSwChartImageBorder.getSwitchCompat())
		{
			mSwChartImageBorder.getView().setSelected(isChecked);
			bundle.putBoolean("chart-image-border", isChecked);
		}
		else if(v == mSwChartDataBorder.getSwitchCompat())
		{
			mSwChartDataBorder.getView().setSelected(isChecked);
			bundle.putBoolean("chart-data-border", isChecked);
		}
		else
			return;			
		// The bundle carries only the one changed key, for example chart-image-border set to true.
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		// A tap on the row rather than the switch lands here and is matched against getView().
		if(v == mSwChartBorder.getView())
		{
			// The new state is the inverse of the row's selected flag, not of isChecked; for
			// example, selected true gives setChecked(false) and sends false.
			mSwChartBorder.setChecked(!mSwChartBorder.getView().isSelected());
			bundle.putBoolean("chart-frame-border", mSwChartBorder.isChecked());
		}
		else if(v == mSwChartImageBorder.getView())
		{
			mSwChartImageBorder.setChecked(!mSwChartImageBorder.getView().isSelected());
			bundle.putBoolean("chart-image-border", mSwChartImageBorder.isChecked());
		}
		else if(v == mSwChartDataBorder.getView())
		{
			mSwChartDataBorder.setChecked(!mSwChartDataBorder.getView().isSelected());
			bundle.putBoolean("chart-data-border", mSwChartDataBorder.isChecked());
		}
		else
			return;
		mListener.onCommand(mCommand, bundle);
	}
	
	/**
	 * Both panel and ribbon clicks open this drop-down with createDropDown.
	 */
	@Override	protected void onPanelControlClick(View v)	{ createDropDown(v); }
	@Override 	protected void onRibbonControlClick(View v) { createDropDown(v); }
}
