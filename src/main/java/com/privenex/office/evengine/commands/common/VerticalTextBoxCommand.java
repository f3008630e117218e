/*
 * Adds no behavior: it inherits every TextBoxCommand method, so "type" still picks the
 * orientation.
 */
package com.privenex.office.evengine.commands.common;

import com.privenex.office.evengine.EvInterface;

public class VerticalTextBoxCommand extends TextBoxCommand {

	public VerticalTextBoxCommand(EvInterface evInterface) {
		super(evInterface);
	}

}
