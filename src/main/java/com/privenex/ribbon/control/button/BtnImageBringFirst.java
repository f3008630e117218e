/*
 * Reuses BtnObjectBringFirst but returns IMAGE_ARRANGE as the command id. The inherited onClick
 * still sends "type" "first".
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

public class BtnImageBringFirst extends BtnObjectBringFirst {
	
	@Override
	protected String initCommand() {
		return CommandIds.IMAGE_ARRANGE;
	}
}
