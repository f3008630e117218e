/*
 * Maps a fit option string to an engine view mode, with web mode changing the result. canUse
 * disables the command in no-margin view.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ViewFitCommand extends EvCommand {

	private EvInterface evInterface;

	public ViewFitCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int id, ObjectControllerType type) {
		// Disabled in no-margin view; otherwise NOT_FOUND.
		ItemStatus status = this.evInterface.IsNoMarginView() ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fire(Bundle data) {
		String fitOption = data.getString("type");
		if (TextUtils.isEmpty(fitOption)) {
			return ActionResult.empty();
		}

		EvInterface ei = this.evInterface;

		switch (fitOption) {
		case "fit-whole-page":
			// 웹모드에서는 뷰를 origin으로 바꿔서 처리함.
			if (ei.IsWebMode() != 1)
				ei.ISetViewMode(4);
			else
				ei.ISetViewMode(3);
			break;
		case "fit-width":
			// Width fitting follows the same web-mode rule: mode 1 normally, mode 3 in web mode.
			if (ei.IsWebMode() != 1)
				ei.ISetViewMode(1);
			else
				ei.ISetViewMode(3);
			break;
		case "fit-origin":
			// Mode 3 is set whether or not web mode is on.
			ei.ISetViewMode(3);
			break;

		// Unknown options change nothing and return an empty result.
		default:
			return ActionResult.empty();
		}

		return ActionResult.flaggedEmpty();
	}

}
