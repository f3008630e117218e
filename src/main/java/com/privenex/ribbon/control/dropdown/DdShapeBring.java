/*
 * Reuses the DdObjectBring drop-down with only the shape bring command swapped in.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdShapeBring extends DdObjectBring{

	public DdShapeBring() {
		super();
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_BRING;
	}
}
