/*
 * Reads and sets bold for a spreadsheet selection, choosing between cell formatting and
 * text-object font attributes. canUse records, from the active object controller type, whether the
 * selection is a text-bearing object rather than a cell. fetch then reads bold from the sheet
 * format info for cells, or from bit 0x400 of the editor font attributes otherwise. fire always
 * edits the editor font attributes and writes them back with undo. canUse must run before fetch
 * for the flag to match the selection; until then it is false and cells are assumed.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetFontBoldCommand extends EvCommand {
	private EvInterface evInterface;
	
	/**
	 * True when the last object type seen by canUse is a text box, template, memo or FLine text
	 * object, or a SmartArt type whose text the engine reports as editable.
	 */
	private boolean mNotCellType = false;
	
	public SheetFontBoldCommand(final EvInterface common) {
		evInterface = common;
	}
	
	/**
	 * Stores the result in mNotCellType for fetch.
	 */
	private void updateNotCellType(final ObjectControllerType objectType) {
		// Each listed text box, template, memo and FLine variant gives true; any other type starts
		// as false.
		mNotCellType = (
				   objectType == ObjectControllerType.eObjCtrTextBox 
				|| objectType == ObjectControllerType.eObjCtrTextBoxInlineText
				|| objectType == ObjectControllerType.eObjCtrTextBoxTextCaret
				|| objectType == ObjectControllerType.eObjCtrTextBoxTextSelect
				|| objectType == ObjectControllerType.eObjCtrTemplate
				|| objectType == ObjectControllerType.eObjCtrTemplateInlineText
				|| objectType == ObjectControllerType.eObjCtrTemplateTextCaret
				|| objectType == ObjectControllerType.eObjCtrTemplateTextSelect
				|| objectType == ObjectControllerType.eObjCtrMemo
				|| objectType == ObjectControllerType.eObjCtrMemoTextCaret
				|| objectType == ObjectControllerType.eObjCtrMemoTextSelect
				|| objectType == ObjectControllerType.eObjCtrFLine
				|| objectType == ObjectControllerType.eObjCtrFLineInlineText
				|| objectType == ObjectControllerType.eObjCtrFLineTextCaret
				|| objectType == ObjectControllerType.eObjCtrFLineTextSelect
				);
		
		// For the six SmartArt types the engine's answer replaces that false, so they count as
		// text objects only when their text is editable.
		switch (objectType) {
		case eObjCtrSmtArtChildShape:
            case eObjCtrSmtArtChildLine:
            case eObjCtrSmtArtChildTextCaret:
            case eObjCtrSmtArtChildTextSelect:
		case eObjCtrSmtArtGroup:
		case eObjCtrSmtArtGroupInlineText:
		    mNotCellType = evInterface.IIsTextEditableSmartArt();
		    break;
		default:
		    break;
		}
        
	}
	
	@Override
	public ActionResult canUse(final int itemId, final ObjectControllerType objectControllerType) {
		updateNotCellType(objectControllerType);
		// Always answers NOT_FOUND; the call is used for its side effect of updating mNotCellType.
		return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		if (!mNotCellType) {
			EV.SHEET_FORMAT_INFO info = evInterface.IGetFormatInfo();
			// Cell bold is kept as an int flag, and only the value 1 counts as on.
			result.putBoolean("on", info.bBold == 1);
		} else {
			EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
			// 1024 equals 0x400, the bit fire sets or clears.
			result.putBoolean("on", EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 1024L));
		}
		
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		boolean on = extras.getBoolean("on");
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		final EV.FONT_ATT fontAtt = fontInfo.fontAtt;
		// Zeroing the extended mask keeps extended attributes out of this write.
		fontAtt.nMaskFontAttEx = 0;

		if (on) {
			fontAtt.nFontAtt |= 0x400;
		} else {
			fontAtt.nFontAtt &= ~0x400;
		}
		
		// Mask 32 flags the bold change and replaces any mask the read returned.
		fontAtt.nMaskFontAtt = 32;
		fontInfo.bUndo = true;
		evInterface.ISetFontAttribute(fontInfo);
		
		return ActionResult.flaggedEmpty();
	}
}
