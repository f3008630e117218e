/*
 * Wrap-text dropdown that reuses the object version's behavior and command unchanged.
 */
package com.privenex.ribbon.control.dropdown;

public class DdShapeWrapText extends DdObjectWrapText 
{
	@Override
	protected String initCommand() 
	{ 
		return super.initCommand(); 
	}
}
