/*
 * Inserts one character through ICharInsert, passing the integer from "type" as the second
 * argument and zeros elsewhere.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SymbolCommand extends EvCommand {

	private EvInterface evInterface;

	public SymbolCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(Bundle data) {
		// A missing "type" key yields 0, which is still passed to ICharInsert.
		int symbol = data.getInt("type");
		this.evInterface.ICharInsert(0, symbol, 0, 0);

		return ActionResult.flaggedEmpty();
	}

}
