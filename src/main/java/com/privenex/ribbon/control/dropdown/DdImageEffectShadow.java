/*
 * Reuses DdShapeEffectShadow unchanged: the constructors and factory pass the style through, and
 * initCommand returns the parent's command.
 */
package com.privenex.ribbon.control.dropdown;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdImageEffectShadow extends DdShapeEffectShadow
{
	public DdImageEffectShadow()
	{
		super();
	}

	public DdImageEffectShadow(RibbonControlStyle style)
	{
		super(style);
	}

	public static DdImageEffectShadow createInstance(RibbonControlStyle style)
	{
		return new DdImageEffectShadow(style);
	}

	@Override
	protected String initCommand()
	{
		return super.initCommand();
	}
}
