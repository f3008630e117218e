/*
 * Runs the font-size command as a ribbon drop-down. Its panel holds a spin control and six preset
 * toggle buttons for sizes 9, 10, 12, 14, 16 and 20. doLayoutDropDown creates those controls.
 * updateDropDownState and updateState read the current size from the listener's properties under
 * "font-size" and show it in the spin, the matching preset and the bar text. Picking a preset or
 * changing the spin sends a Bundle with the new "font-size" to the listener's onCommand for the
 * same command. The spin and preset fields stay null until doLayoutDropDown has run, so the state
 * and value-change handlers need it to have run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.ribbon.control.spin.SpFontSize;

public class DdFontSize extends RibbonDropDown implements View.OnClickListener, RibbonSpin.ValueChangedListener
{
	/**
	 * Spin control inside the panel. It stays null until doLayoutDropDown runs, and the
	 * orientation handler checks for that before refreshing.
	 */
	private RibbonSpin			mSpFontSize			= null;
	/**
	 * Preset toggles. onClick compares their views by identity to find which size was chosen.
	 */
	private RibbonToggleButton	mTbFontSizePreset9	= null;
	private RibbonToggleButton	mTbFontSizePreset10	= null;
	private RibbonToggleButton	mTbFontSizePreset12	= null;
	private RibbonToggleButton	mTbFontSizePreset14	= null;
	private RibbonToggleButton	mTbFontSizePreset16	= null;
	private RibbonToggleButton	mTbFontSizePreset20	= null;
	
	
	public static DdFontSize createInstance(RibbonControlStyle style)
	{
		return new DdFontSize(style);
	}
	
	public DdFontSize()
	{
		
	}
	
	public DdFontSize(RibbonControlStyle style)
	{
		super(style);
	}
	
	@Override
	protected String initCommand()
	{
		return CommandIds.FONT_SIZE;
	}
	
	@Override
	protected int initDropDownWidth()
	{
		return 206;
	}

	@Override
	protected int initIconResource()
	{
		return -1;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_font_size;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.BAR_FONT;
	}
	
	/**
	 * A click on the bar control only opens the panel. Sizes are applied from inside it.
	 */
	@Override
	protected void onRibbonControlClick(final View v)
	{
		createDropDown(v);
	}
	
	@Override
	protected void doLayoutDropDown(final RibbonPanelBox box)
	{
		// The spin gets the same width as the drop-down and reports edits back to onValueChanged
		// on this object.
		mSpFontSize			= SpFontSize.createInstance(RibbonControlStyle.SPIN_ONE_ITEM);
		mSpFontSize.setSpinWidth(initDropDownWidth());
		mSpFontSize.setValueChangedListener(this);
		mSpFontSize.setIsRibbonBar(mIsRibbonBar);
		mSpFontSize.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mSpFontSize);
		
		box.addSeparator(true);
		
		// Each preset is created with a null ribbon listener and routes its clicks to this class's
		// onClick, which turns them into font-size commands.
		mTbFontSizePreset9	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontSizePreset9.setTextResource(R.string.ribbon_font_size_9);
		mTbFontSizePreset9.setOnClickListener(this);
		mTbFontSizePreset9.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontSizePreset9);
		
		mTbFontSizePreset10	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontSizePreset10.setTextResource(R.string.ribbon_font_size_10);
		mTbFontSizePreset10.setOnClickListener(this);
		mTbFontSizePreset10.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontSizePreset10);
		
		mTbFontSizePreset12	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontSizePreset12.setTextResource(R.string.ribbon_font_size_12);
		mTbFontSizePreset12.setOnClickListener(this);
		mTbFontSizePreset12.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontSizePreset12);
		
		mTbFontSizePreset14	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontSizePreset14.setTextResource(R.string.ribbon_font_size_14);
		mTbFontSizePreset14.setOnClickListener(this);
		mTbFontSizePreset14.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontSizePreset14);
		
		mTbFontSizePreset16	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontSizePreset16.setTextResource(R.string.ribbon_font_size_16);
		mTbFontSizePreset16.setOnClickListener(this);
		mTbFontSizePreset16.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontSizePreset16);
		
		mTbFontSizePreset20	= RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontSizePreset20.setTextResource(R.string.ribbon_font_size_20);
		mTbFontSizePreset20.setOnClickListener(this);
		mTbFontSizePreset20.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mTbFontSizePreset20);
	}

	@Override
	protected void updateDropDownState()
	{
		// For example, properties with font-size 14 set the spin to 14 and select
		// mTbFontSizePreset14. A size such as 11 matches no case, so only the spin shows it.
		int size = getFontSize();
		
		mSpFontSize.setSelectedValue(size);
		
		RibbonControl button = null;
		
		switch(size)
		{
		case 9:
			button = mTbFontSizePreset9;
			break;
		case 10:
			button = mTbFontSizePreset10;
			break;
		case 12:
			button = mTbFontSizePreset12;
			break;
		case 14:
			button = mTbFontSizePreset14;
			break;
		case 16:
			button = mTbFontSizePreset16;
			break;
		case 20:
			button = mTbFontSizePreset20;
			break;
		}
		
		if(button != null)
			button.getView().setSelected(true);
	}
	
	/**
	 * Returns 0 when the listener has no properties for the command, and 9 when the bundle has no
	 * "font-size" key.
	 */
	protected int getFontSize()
	{
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null)
			return 0;
		
		return prop.getInt("font-size", 9);
	}
	
	
	/****************************************
	 * Click Listener
	 ****************************************/
	
	@Override
	public void onClick(final View v)
	{
		// Only the six preset views are handled. Any other view returns before a Bundle is sent.
		Bundle prop = new Bundle();
		
		int size = 0;
		
		if(v == mTbFontSizePreset9.getView())
			size = 9;
		else if(v == mTbFontSizePreset10.getView())
			size = 10;
		else if(v == mTbFontSizePreset12.getView())
			size = 12;
		else if(v == mTbFontSizePreset14.getView())
			size = 14;
		else if(v == mTbFontSizePreset16.getView())
			size = 16;
		else if(v == mTbFontSizePreset20.getView())
			size = 20;
		else
			return;
		
		prop.putInt("font-size", size);
		
		// Sends, for example, {font-size: 16} for the 16 preset, then closes the panel by its tag.
		mListener.onCommand(mCommand, prop);
		
		dismissDropDown(initDropDownTag());
	}
	
	/****************************************
	 * Orientation Listener
	 ****************************************/
	
	@Override
	protected void onOrientationChanged()
	{
		super.onOrientationChanged();
		
		// The refresh is posted to a Handler, so it runs after this call returns rather than
		// inside the orientation change.
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				// The panel may never have been laid out, and then there is nothing to refresh.
				if (mSpFontSize == null )
					return;
				
				updateDropDownState();
			}
		});
	}
	
	@Override
	public void updateState()
	{
		super.updateState();
		
		// Shows the size as plain text on the bar control, for example "12", or "0" when no
		// properties are available.
		AppCompatTextView tvText = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonDropDownCustomText);
		tvText.setText(Integer.toString(getFontSize()));
	}
	
	/****************************************
	 * ValueChanged Listener
	 ****************************************/
	@Override
	public void onValueChanged(View view, String value)
	{
		// Clears every preset first, so at most one is selected after an edit in the spin.
		mTbFontSizePreset9.getView().setSelected(false);
		mTbFontSizePreset10.getView().setSelected(false);
		mTbFontSizePreset12.getView().setSelected(false);
		mTbFontSizePreset14.getView().setSelected(false);
		mTbFontSizePreset16.getView().setSelected(false);
		mTbFontSizePreset20.getView().setSelected(false);
		
		// For example, "16" selects mTbFontSizePreset16. "15" leaves every preset cleared but is
		// still sent as the new size.
		int size = Integer.parseInt(value);
		RibbonControl button = null;
		
		switch(size)
		{
			case 9:
				button = mTbFontSizePreset9;
				break;
			case 10:
				button = mTbFontSizePreset10;
				break;
			case 12:
				button = mTbFontSizePreset12;
				break;
			case 14:
				button = mTbFontSizePreset14;
				break;
			case 16:
				button = mTbFontSizePreset16;
				break;
			case 20:
				button = mTbFontSizePreset20;
				break;
		}
		
		if(button != null)
			button.getView().setSelected(true);
		
		Bundle prop = new Bundle();
		prop.putInt("font-size", size);
		
		mListener.onCommand(mCommand, prop);
	}
}
