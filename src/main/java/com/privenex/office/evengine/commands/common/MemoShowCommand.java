/*
 * Reports and sets whether memos are shown, through engine memo command calls on EV.MEMO_CMD_DATA.
 * Code 0 reads the state, and code 1 is called after bShow is set.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class MemoShowCommand extends EvCommand {

	private EvInterface evInterface;

	public MemoShowCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int id, ObjectControllerType controltype) {
		EV.WORD_CHANGES_TRACK_MODE track_changes_mode = this.evInterface.IGetTrackChangesModeInfo();

		// Disabled only when track changes are on and the review mode is nonzero; every other case
		// returns NOT_FOUND.
		ItemStatus status = (track_changes_mode.bTrackEnabled && track_changes_mode.nReviewMode != 0)
				? ItemStatus.DISABLED
				: ItemStatus.NOT_FOUND;
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle action) {
		Bundle data = new Bundle();

		EV.MEMO_CMD_DATA cmd_data = this.evInterface.getMemoCmdData();
		this.evInterface.IMemoCommand(0, cmd_data);

		// bShow is read only after code 0 has filled cmd_data.
		data.putBoolean("on", cmd_data.bShow);

		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle action) {
		EV.MEMO_CMD_DATA cmd_data = this.evInterface.getMemoCmdData();
		// A missing "on" key reads as false, which hides memos; cmd_data is not filled with code 0
		// before this write.
		cmd_data.bShow = action.getBoolean("on");
		this.evInterface.IMemoCommand(1, cmd_data);

		return ActionResult.flaggedEmpty();
	}

}
