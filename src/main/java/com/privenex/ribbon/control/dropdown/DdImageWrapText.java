/*
 * Reuses DdObjectWrapText with IMAGE_WRAP_TEXT as its command; the constructors and createInstance
 * pass the control style to the parent.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdImageWrapText extends DdObjectWrapText
{
	public DdImageWrapText()
	{
		super();
	}

	public DdImageWrapText(RibbonControlStyle style)
	{
		super(style);
	}

	public static DdImageWrapText createInstance(RibbonControlStyle style)
	{
		return new DdImageWrapText(style);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.IMAGE_WRAP_TEXT;
	}
}
