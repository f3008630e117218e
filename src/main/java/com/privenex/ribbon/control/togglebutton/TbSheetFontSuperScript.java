/*
 * Ribbon toggle button for sheet superscript. A click asks for the opposite of the view's current
 * selection, with script-style set to super. A state bundle selects the button only when "on" is
 * true and the script style is super. It shares SHEET_FONT_SCRIPT with the subscript button.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbSheetFontSuperScript extends RibbonToggleButton  implements View.OnClickListener {

	public TbSheetFontSuperScript() {
		super();
	}

	public TbSheetFontSuperScript(RibbonControlStyle type) {
		super(type);
	}

	public static TbSheetFontSuperScript createInstance(RibbonControlStyle type) {
		return new TbSheetFontSuperScript(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.SHEET_FONT_SCRIPT;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_superscript;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_font_super_script;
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
		// The subscript button sends the same command, so this value is what marks the request as
		// superscript.
		param.putString("script-style", "super");
		mListener.onCommand(mCommand, param);
	}
	
	@Override
	protected void updateSelected(Bundle aValue) {
		// A null bundle leaves the current selection as it is.
		if(aValue ==  null) return;
		
		if(!aValue.getBoolean("on"))
			setRibbonControlSelected(false);
		else
		{
			// Example: on=true with "sub" clears this button, on=true with "Super" selects it, and
			// a missing script-style compares unequal and clears it.
			if("super".equalsIgnoreCase(aValue.getString("script-style")))
				setRibbonControlSelected(true);
			else
				setRibbonControlSelected(false);		
		}
	}
}
