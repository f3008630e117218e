/*
 * Shows or hides the pen ink layer through ISetInfraPenShow and reports its state from
 * IsPenDrawFrameShow. canUse enables it by document type: header/footer types 1 and 2 block it for
 * doc types 3 and 15, and a protected sheet blocks it for 10 and 19.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class PenShowInkCommand extends EvCommand {

	private EvInterface evInterface;

	public PenShowInkCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int id, ObjectControllerType type) {
		ItemStatus status = ItemStatus.NOT_FOUND;

		switch (this.evInterface.IGetDocType()) {
		case 3:
		case 15:
			EV.HEADER_FOOTER_EDIT edit = this.evInterface.IGetHeaderFooterEdit();
			// A null header/footer record counts as not editing one, so the item stays enabled.
			if (edit == null) {
				status = ItemStatus.ENABLED;
				break;
			}

			// Unlike PenSettingCommand, web mode does not disable this item.
			if (edit.eHeaderFooterType == 1 || edit.eHeaderFooterType == 2) {
				status = ItemStatus.DISABLED;
			} else {
				status = ItemStatus.ENABLED;
			}

			break;
		case 10:
		case 19:
			// Protected sheets disable it; chart sheets are not checked here, unlike in
			// PenSettingCommand.
			EV.SHEET_INFO sheetInfo = this.evInterface.EV().getSheetInfo();
			this.evInterface.IGetSheetInfo(sheetInfo, this.evInterface.IGetCurrentSheetIndex());
			if (sheetInfo.bProtectSheet == 1) {
				status = ItemStatus.DISABLED;
			} else {
				status = ItemStatus.ENABLED;
			}
			break;
		default:
			status = ItemStatus.ENABLED;
		}

		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		Bundle resultdata = new Bundle();

		resultdata.putBoolean("on", this.evInterface.IsPenDrawFrameShow());

		return ActionResult.ofFlaggedData(resultdata);
	}

	@Override
	public ActionResult fire(Bundle data) {
		// A missing "on" key reads as false and hides the ink.
		boolean on = data.getBoolean("on");

		this.evInterface.ISetInfraPenShow(on);

		return ActionResult.flaggedEmpty();
	}

}
