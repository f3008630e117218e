/*
 * Turns a "type" string from the bundle into a page-move code and passes it to IMovePage together
 * with the "value" page number.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PageMoveCommand extends EvCommand {

	private EvInterface evInterface;

	public PageMoveCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(Bundle data) {
		// Bundle.getInt gives 0 when "value" is absent, and the value is passed along for every
		// move type, not only "page".
		int pageNum = data.getInt("value");
		String action = data.getString("type");

		if (TextUtils.isEmpty(action)) {
			return ActionResult.empty();
		}

		int type;

		switch (action) {
		case "page":
			type = 6;
			break;
		case "next":
			type = 3;
			break;
		case "prev":
			type = 1;
			break;
		case "first":
			type = 0;
			break;
		case "last":
			type = 5;
			break;
		// Unrecognised types return an empty result without moving.
		default:
			return ActionResult.empty();
		}

		this.evInterface.IMovePage(type, pageNum);

		return ActionResult.flaggedEmpty();
	}

}
