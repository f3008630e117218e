/*
 * Reuses DdObjectBring, changing only its command to IMAGE_ARRANGE.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

public class DdImageBring extends DdObjectBring
{
	@Override
	protected String initCommand()
	{
		return CommandIds.IMAGE_ARRANGE;
	}
}
