/*
 * Lets the user turn the current selection into a table. canUse disables the item when the
 * selection already holds a table, when the sheet is protected, or when the selection is not
 * exactly one range. fetch returns the engine's verdict on the selection as a table range under
 * "value", and fire inserts the table over the selection.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetTableCommand extends EvCommand {

	private EvInterface evInterface;public SheetTableCommand(EvInterface evInterface) {this.evInterface = evInterface;}
	
	@Override
	public ActionResult canUse(int itemKey, ObjectControllerType parameter) {
		EV.SHEET_INFO SheetInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
		evInterface.IGetSheetInfo(SheetInfo, evInterface.IGetCurrentSheetIndex());
		// bProtectSheet is filled in by the IGetSheetInfo call just above; only the value 1 counts
		// as protected.
		boolean isProtect = (SheetInfo.bProtectSheet == 1)? true: false;
		
		boolean tableInfo = evInterface.IGetTableCntInSelection() > 0;
		
		if(tableInfo || isProtect || evInterface.IGetSheetMultiSelectionCount() != 1)
			return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
		else
			return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle params) {
		String range = evInterface.IGetSelectionRange();
		int value = evInterface.IVerifyTableRange(range);
		
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		
		return ActionResult.ofFlaggedData(bundle);
	}
	
	@Override
	public ActionResult fire(Bundle params) {
		// Range input is started and stopped before the selection is read, so the range passed to
		// IInsertTable is the one that is current after that pair of calls.
		evInterface.IRangeInputStart(false);
		evInterface.IRangeInputStop();
		String range = evInterface.IGetSelectionRange();
		
		evInterface.IInsertTable(range, false, 23);
		
		return ActionResult.flaggedEmpty();
	}
}
