/*
 * Leaves header/footer editing by calling navigation 2, the same call the header and footer
 * commands make after a remove; the input bundle is ignored.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordHeaderFooterCloseCommand extends EvCommand {

	private EvInterface evInterface;

	public WordHeaderFooterCloseCommand(EvInterface engine) {
		super();

		this.evInterface = engine;
	}

	@Override
	public ActionResult fire(Bundle inData) {
		evInterface.ISetHeaderFooterNavigation(2);

		return ActionResult.flaggedEmpty();
	}
}
