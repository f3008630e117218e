/*
 * Ribbon toggle button for sheet subscript. A click asks for the opposite of the view's current
 * selection, with script-style set to sub. A state bundle selects the button only when "on" is
 * true and the script style is sub. It shares SHEET_FONT_SCRIPT with the superscript button.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbSheetFontSubScript extends RibbonToggleButton  implements View.OnClickListener {

	public TbSheetFontSubScript() {
		super();
	}

	public TbSheetFontSubScript(RibbonControlStyle type) {
		super(type);
	}

	public static TbSheetFontSubScript createInstance(RibbonControlStyle type) {
		return new TbSheetFontSubScript(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.SHEET_FONT_SCRIPT;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_subscript;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_font_sub_script;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Closes any open ribbon drop-down first, if a listener was set.
		if(mDropDownDismissListener != null) mDropDownDismissListener.onDismissRibbonDropDown();
		
		Bundle param = new Bundle();
		// The requested state inverts the current one: a selected view sends on=false, and an
		// unselected view sends on=true.
		param.putBoolean("on", !v.isSelected());
		// The superscript button sends the same command, so this value is what marks the request
		// as subscript.
		param.putString("script-style", "sub");
		mListener.onCommand(mCommand, param);
	}
	
	@Override
	protected void updateSelected(Bundle aValue) {
		// A null bundle leaves the current selection as it is.
		if(aValue ==  null) return;
		
		// Example: on=true with script-style "super" clears this button, on=true with "SUB"
		// selects it, and on=false or a missing "on" clears it whatever the style.
		if(!aValue.getBoolean("on"))
			setRibbonControlSelected(false);
		else
		{
			if("sub".equalsIgnoreCase(aValue.getString("script-style")))
				setRibbonControlSelected(true);
			else
				setRibbonControlSelected(false);		
		}
	}
}
