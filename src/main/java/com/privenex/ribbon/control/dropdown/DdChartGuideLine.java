/*
 * Builds a drop-down of four toggle buttons for a chart's major and minor, horizontal and vertical
 * guide lines; DdChartElement creates it as a nested child. updateDropDownState asks mListener for
 * this command's properties. The "on" list decides which toggles are shown, and four boolean keys
 * decide which are selected. A click closes the container drop-down and sends all four states back
 * with onCommand, with only the clicked one flipped. The toggles' selected flags are not changed
 * on click; they are next set from properties in updateDropDownState.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdChartGuideLine extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * The selected flag on each toggle's view is the only record of the current setting; onClick
	 * reads it to build the outgoing bundle.
	 */
	private RibbonToggleButton mTbChartGuideLinePrimaryMajorHorizontal;
	private RibbonToggleButton mTbChartGuideLinePrimaryMajorVertical;
	private RibbonToggleButton mTbChartGuideLinePrimaryMinorHorizontal;
	private RibbonToggleButton mTbChartGuideLinePrimaryMinorVertical;
	
	public DdChartGuideLine() {}
	public DdChartGuideLine(RibbonControlStyle style) { super(style); }
	public static DdChartGuideLine createInstance(RibbonControlStyle style) { return new DdChartGuideLine(style); }
	
	@Override protected RibbonControlStyle	initRibbonControlStyle() { return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }
	@Override protected String				initCommand()			 { return CommandIds.CHART_GUIDE_LINE; }
	@Override protected int					initTextResource()		 { return R.string.ribbon_chart_guide_line; }
	@Override protected int					initIconResource()		 { return R.drawable.ribbon_big_ico_chart_element_scalemark; }
	@Override protected int					initDropDownWidth()		 { return 280; }
	
	@Override
	protected void updateDropDownState()
	{
		Bundle properties = mListener.getProperties(mCommand);
		// Null properties leave visibility and selection as they were.
		if(properties == null)
			return;
		
	    // The "on" list names the guide line kinds the chart supports.
	    List<String> availables = properties.getStringArrayList("on");
	    boolean isPrimaryMajorHorizontalAvailable = false;
	    boolean isPrimaryMajorVerticalAvailable = false;
	    boolean isPrimaryMinorHorizontalAvailable = false;
	    boolean isPrimaryMinorVerticalAvailable = false;
	    
	    // Names are compared case-insensitively and flags are only set to true, so duplicates and
	    // order don't matter, and an empty list hides all four toggles. For example, "Horizontal"
	    // and "vertical-minor" show only the major horizontal and minor vertical toggles.
	    for(String available : availables)
	    {
	        if(available.equalsIgnoreCase("horizontal"))
	        	isPrimaryMajorHorizontalAvailable = true;
	        if(available.equalsIgnoreCase("vertical"))
	        	isPrimaryMajorVerticalAvailable = true;
	        if(available.equalsIgnoreCase("horizontal-minor"))
	        	isPrimaryMinorHorizontalAvailable = true;
	        if(available.equalsIgnoreCase("vertical-minor"))
	        	isPrimaryMinorVerticalAvailable = true;
	    }
	    mTbChartGuideLinePrimaryMajorHorizontal.getView().setVisibility(isPrimaryMajorHorizontalAvailable ? View.VISIBLE : View.GONE);
	    mTbChartGuideLinePrimaryMajorVertical.getView().setVisibility(isPrimaryMajorVerticalAvailable ? View.VISIBLE : View.GONE);
	    mTbChartGuideLinePrimaryMinorHorizontal.getView().setVisibility(isPrimaryMinorHorizontalAvailable ? View.VISIBLE : View.GONE);
	    mTbChartGuideLinePrimaryMinorVertical.getView().setVisibility(isPrimaryMinorVerticalAvailable ? View.VISIBLE : View.GONE);
	    
		// Selection comes from separate boolean keys with the same names, defaults to false, and
		// is set even on hidden toggles.
		mTbChartGuideLinePrimaryMajorHorizontal.getView().setSelected(properties.getBoolean("horizontal", false));
		mTbChartGuideLinePrimaryMajorVertical.getView().setSelected(properties.getBoolean("vertical", false));
		mTbChartGuideLinePrimaryMinorHorizontal.getView().setSelected(properties.getBoolean("horizontal-minor", false));
		mTbChartGuideLinePrimaryMinorVertical.getView().setSelected(properties.getBoolean("vertical-minor", false));
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox)
	{
		mTbChartGuideLinePrimaryMajorHorizontal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartGuideLinePrimaryMajorHorizontal.setIconResource(R.drawable.ribbon_big_ico_chart_scalemark_hori_01);
		mTbChartGuideLinePrimaryMajorHorizontal.setTextResource(R.string.ribbon_chart_guide_line_primary_major_horizontal);
		mTbChartGuideLinePrimaryMajorHorizontal.setOnClickListener(this);
		// Each toggle gets a null listener and this class as its click handler, so it sends
		// nothing itself and onClick assembles the command.
		mTbChartGuideLinePrimaryMajorHorizontal.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbChartGuideLinePrimaryMajorHorizontal);
		
		mTbChartGuideLinePrimaryMajorVertical = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartGuideLinePrimaryMajorVertical.setIconResource(R.drawable.ribbon_big_ico_chart_scalemark_vert_01);
		mTbChartGuideLinePrimaryMajorVertical.setTextResource(R.string.ribbon_chart_guide_line_primary_major_vertical);
		mTbChartGuideLinePrimaryMajorVertical.setOnClickListener(this);
		mTbChartGuideLinePrimaryMajorVertical.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbChartGuideLinePrimaryMajorVertical);
		
		mTbChartGuideLinePrimaryMinorHorizontal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartGuideLinePrimaryMinorHorizontal.setIconResource(R.drawable.ribbon_big_ico_chart_scalemark_hori_02);
		mTbChartGuideLinePrimaryMinorHorizontal.setTextResource(R.string.ribbon_chart_guide_line_primary_minor_horizontal);
		mTbChartGuideLinePrimaryMinorHorizontal.setOnClickListener(this);
		mTbChartGuideLinePrimaryMinorHorizontal.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbChartGuideLinePrimaryMinorHorizontal);
		
		mTbChartGuideLinePrimaryMinorVertical = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbChartGuideLinePrimaryMinorVertical.setIconResource(R.drawable.ribbon_big_ico_chart_scalemark_vert_02);
		mTbChartGuideLinePrimaryMinorVertical.setTextResource(R.string.ribbon_chart_guide_line_primary_minor_vertical);
		mTbChartGuideLinePrimaryMinorVertical.setOnClickListener(this);
		mTbChartGuideLinePrimaryMinorVertical.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbChartGuideLinePrimaryMinorVertical);
	}
	
	@Override
	public void onClick(View v)
	{
		// The container drop-down named by mContainerDialogTag is dismissed before the command is
		// built and sent.
		dismissDropDown(mContainerDialogTag);
		
		// Every branch writes all four keys, so the command carries the full guide line state
		// rather than just the change.
		Bundle bundle = new Bundle();
		// Only the clicked toggle's value is negated. For example, with only horizontal selected,
		// clicking the major vertical toggle sends horizontal true, vertical true,
		// horizontal-minor false and vertical-minor false.
		if(v == mTbChartGuideLinePrimaryMajorHorizontal.getView())
		{
			bundle.putBoolean("horizontal", !mTbChartGuideLinePrimaryMajorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical", mTbChartGuideLinePrimaryMajorVertical.getView().isSelected());
			bundle.putBoolean("horizontal-minor", mTbChartGuideLinePrimaryMinorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical-minor", mTbChartGuideLinePrimaryMinorVertical.getView().isSelected());
		}
		else if(v == mTbChartGuideLinePrimaryMajorVertical.getView())
		{
			bundle.putBoolean("horizontal", mTbChartGuideLinePrimaryMajorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical", !mTbChartGuideLinePrimaryMajorVertical.getView().isSelected());
			bundle.putBoolean("horizontal-minor", mTbChartGuideLinePrimaryMinorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical-minor", mTbChartGuideLinePrimaryMinorVertical.getView().isSelected());			
		}
		else if(v == mTbChartGuideLinePrimaryMinorHorizontal.getView())
		{
			bundle.putBoolean("horizontal", mTbChartGuideLinePrimaryMajorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical", mTbChartGuideLinePrimaryMajorVertical.getView().isSelected());
			bundle.putBoolean("horizontal-minor", !mTbChartGuideLinePrimaryMinorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical-minor", mTbChartGuideLinePrimaryMinorVertical.getView().isSelected());			
		}
		else if(v == mTbChartGuideLinePrimaryMinorVertical.getView())
		{
			bundle.putBoolean("horizontal", mTbChartGuideLinePrimaryMajorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical", mTbChartGuideLinePrimaryMajorVertical.getView().isSelected());
			bundle.putBoolean("horizontal-minor", mTbChartGuideLinePrimaryMinorHorizontal.getView().isSelected());
			bundle.putBoolean("vertical-minor", !mTbChartGuideLinePrimaryMinorVertical.getView().isSelected());			
		}
		mListener.onCommand(mCommand, bundle);
	}

	/**
	 * Ribbon and panel clicks open this drop-down with pushDropDown, whereas DdChartElement and
	 * DdChartBorderOption use createDropDown.
	 */
	@Override 	protected void onRibbonControlClick(View v) { pushDropDown(v); }
	@Override 	protected void onPanelControlClick(View v) { pushDropDown(v); }
}
