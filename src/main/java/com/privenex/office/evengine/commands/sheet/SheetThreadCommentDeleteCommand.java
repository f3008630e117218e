/*
 * Deletes comment text through the engine, and enables the menu item only when engine flag 257 is
 * above zero; canUse refreshes the shared sheet info, but that info does not affect the status it
 * returns.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetThreadCommentDeleteCommand extends EvCommand {

	private EvInterface evInterface;public SheetThreadCommentDeleteCommand(EvInterface evInterface) {this.evInterface = evInterface;}
	
	@SuppressWarnings("static-access")
	@Override
	public ActionResult canUse(int itemKey, ObjectControllerType parameter) {
		EV.SHEET_INFO SheetInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
		evInterface.IGetSheetInfo(SheetInfo, evInterface.IGetCurrentSheetIndex());
		// flag 257: permission to edit comments
		boolean isPermission = (evInterface.IBrGetFlag(257) > 0)? true : false;
		
		return ActionResult.ofCode((isPermission ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
	}

	@Override
	public ActionResult fire(Bundle params) {
		// Takes nothing from params; the engine decides which comment is removed.
		evInterface.ISheetDeleteCommentText();
		
		return ActionResult.flaggedEmpty();
	}
}
