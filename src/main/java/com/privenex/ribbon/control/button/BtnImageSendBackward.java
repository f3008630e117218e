/*
 * Reuses BtnObjectSendBackward and replaces only the command id, which becomes IMAGE_ARRANGE.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

public class BtnImageSendBackward extends BtnObjectSendBackward {
	
	@Override
	protected String initCommand() {
		return CommandIds.IMAGE_ARRANGE;
	}
}
