/*
 * Moves between memos by calling the engine's memo commands on an EV.MEMO_CMD_DATA record from
 * getMemoCmdData. canUse asks the engine for a memo id and disables the item when none comes back.
 * fire reads the memo state, makes memos visible if they are hidden, then steps forward or back.
 * It finishes with one more call only when a memo was reached. Each engine call reads or writes
 * the same data object, so the order of calls matters.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class MemoMoveCommand extends EvCommand {

	private EvInterface evInterface;

	/**
	 * Sentinel memo id, meaning no memo is current or reachable.
	 */
	private final int MEMO_NO_ID = -1;

	public MemoMoveCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int id, ObjectControllerType type) {
		ItemStatus status = ItemStatus.NOT_FOUND;

		switch (id) {
		// Id 20 skips the engine query and keeps NOT_FOUND.
		case 20:
			break;
		default:
			EV.MEMO_CMD_DATA data = this.evInterface.getMemoCmdData();
			this.evInterface.IMemoCommand(13, data);

			// Only a returned id of -1 disables the item; any other id leaves NOT_FOUND.
			if (data.nMemoId == this.MEMO_NO_ID) {
				status = ItemStatus.DISABLED;
			}
			break;
		}

		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fire(Bundle data) {
		String action = data.getString("type", "");
		if (TextUtils.isEmpty(action)) {
			return ActionResult.empty();
		}

		EV.MEMO_CMD_DATA cmd_data = this.evInterface.getMemoCmdData();

		// Code 0 fills cmd_data with the current state first, so bShow reflects the engine before
		// it is tested.
		this.evInterface.IMemoCommand(0, cmd_data);
		if (!cmd_data.bShow) {
			cmd_data.bShow = true;
			this.evInterface.IMemoCommand(1, cmd_data);
		}

		// If nMemoId is still -1 after this call, the switch below uses codes 13 and 14 instead of
		// 11 and 10; an unknown action matches no case and falls through to the final check.
		this.evInterface.IMemoCommand(8, cmd_data);
		switch (action) {
		case "memo-next":
			if (cmd_data.nMemoId == this.MEMO_NO_ID) {
				this.evInterface.IMemoCommand(13, cmd_data);
			} else {
				this.evInterface.IMemoCommand(11, cmd_data);
			}
			break;
		case "memo-prev":
			if (cmd_data.nMemoId == this.MEMO_NO_ID) {
				this.evInterface.IMemoCommand(14, cmd_data);
			} else {
				this.evInterface.IMemoCommand(10, cmd_data);
			}
			break;
		}

		// No memo was reached, so the closing call with code 12 is skipped and an empty result is
		// returned.
		if (cmd_data.nMemoId == this.MEMO_NO_ID) {
			return ActionResult.empty();
		}

		this.evInterface.IMemoCommand(12, cmd_data);

		return ActionResult.flaggedEmpty();
	}

}
