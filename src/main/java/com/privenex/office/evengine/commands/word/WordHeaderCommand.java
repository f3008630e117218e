/*
 * Applies header actions chosen by name, using 1 as the header/footer selector. "column-one" and
 * "column-three" set a template, while "remove" and "edit" change the edit state and then move
 * header/footer navigation.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordHeaderCommand extends EvCommand {

	private EvInterface evInterface;

	public WordHeaderCommand(EvInterface engine) {
		super();

		this.evInterface = engine;
	}

	@Override
	public ActionResult fetch(Bundle outData) {
		// Returns the caller's bundle unchanged; nothing is read from the engine.
		return ActionResult.ofFlaggedData(outData);
	}


	@Override
	public ActionResult fire(Bundle inData) {
		String type = inData.getString("type");
		if( TextUtils.isEmpty(type) )
			return ActionResult.empty();

		switch(type) {
			case "column-one":
				evInterface.ISetHeaderFooterTemplate(1, 0, 1);
				break;
			case "column-three":
				evInterface.ISetHeaderFooterTemplate(1, 0, 2);
				break;
			case "remove":
				// Same calls as the footer command with selector 1 in place of 2; last argument 1
				// removes, 0 edits.
				evInterface.ISetHeaderFooterEdit(0, 1, 1);
				break;
			case "edit":
				evInterface.ISetHeaderFooterEdit(0, 1, 0);
				break;
			default:
				return ActionResult.empty();
		}

		// Remove uses navigation 2, the same call the close command makes; edit uses 0 here, where
		// the footer uses 1.
		if(type.equals("remove")) {
			evInterface.ISetHeaderFooterNavigation(2);
		}else if(type.equals("edit")) {
			evInterface.ISetHeaderFooterNavigation(0);
		}

		return ActionResult.flaggedEmpty();
	}
}
