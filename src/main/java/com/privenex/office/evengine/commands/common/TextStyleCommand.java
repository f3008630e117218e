/*
 * Reports the current style type index under "type" and applies a chosen index with ISetFontStyle.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class TextStyleCommand extends EvCommand {

	private EvInterface evInterface;

	public TextStyleCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fetch(Bundle data) {
		Bundle resultdata = new Bundle();

		int type = this.evInterface.IGetStyleTypeIndex();

		resultdata.putInt("type", type);

		return ActionResult.ofFlaggedData(resultdata);
	}

	@Override
	public ActionResult fire(Bundle data) {
		int type = data.getInt("type");

		// Negative indices are rejected; a missing key reads as 0 and is applied.
		if (type < 0) {
			return ActionResult.empty();
		}

		this.evInterface.ISetFontStyle(type);

		return ActionResult.flaggedEmpty();
	}

}
