/*
 * Reuses DdObjectGroup; initCommand returns the parent's command unchanged.
 */
package com.privenex.ribbon.control.dropdown;

public class DdImageGroup extends DdObjectGroup
{
	@Override
	protected String initCommand()
	{
		return super.initCommand();
	}
}
