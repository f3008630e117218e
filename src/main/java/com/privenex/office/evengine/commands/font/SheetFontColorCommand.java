/*
 * Reads and sets the font colour for a spreadsheet selection, which may be a cell or a
 * text-bearing object. canUse caches whether the current object type is such a text object. fetch
 * then reports the cell format's colour as always on, or, for text objects, derives on/off and the
 * colour from mask bits of the editor font attributes. fire picks a mask pair by "on", stores the
 * colour and writes the attributes back with undo. The cached flag stays false, meaning cells,
 * until canUse has run.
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

public class SheetFontColorCommand extends EvCommand {
	private EvInterface evInterface;
	
	/**
	 * Cached by canUse and read by fetch; fire does not consult it.
	 */
	private boolean mNotCellType = false;
	
	public SheetFontColorCommand(final EvInterface common) {
		evInterface = common;
	}
	
	private void updateNotCellType(final ObjectControllerType objectType) {
		// Text box, template, memo and FLine variants count as text objects; every other type
		// starts as false.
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
		
		// SmartArt types are then settled by whether the engine reports their text as editable.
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
		// Only item id 96 is reported as DISABLED; every other id gets NOT_FOUND.
		return ActionResult.ofCode(itemId == 96 ? ItemStatus.DISABLED.ordinal() : ItemStatus.NOT_FOUND.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		
		if (!mNotCellType) {
			// Cells always report on, with the colour taken from the sheet format info.
			result.putLong("color", evInterface.IGetFormatInfo().dwFontColor);
			result.putBoolean("on", true);
		} else {
			final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
			// 16384 is checked before 67108864, so when both are present the result is on.
			if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 16384L)) {
				result.putBoolean("on", true);
				result.putLong("color", fontInfo.fontAtt.nFColor);
			} else if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 67108864L)) {
				result.putBoolean("on", false);
				result.putLong("color", fontInfo.fontAtt.nFColor);
			} else {
				// With neither mask present no colour key is written, so a caller's getLong reads
				// 0.
				result.putBoolean("on", false);
			}
		}
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		boolean on = extras.getBoolean("on");
        long color = extras.getLong("color");
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		final EV.FONT_ATT fontAtt = fontInfo.fontAtt;

		if (on) {
			fontAtt.nMaskFontAtt = 16384;
			// Bit 0x40 of the extended mask is cleared when on and set when off, paired with the
			// main mask chosen in each branch; the extended mask is edited rather than zeroed, so
			// its other bits pass through unchanged.
			fontAtt.nMaskFontAttEx &= ~0x40;
		} else {
			fontAtt.nMaskFontAtt = 67108864;
			fontAtt.nMaskFontAttEx |= 0x40;
		}
		
		// The colour is narrowed from long to int and written in both branches.
		fontInfo.fontAtt.nFColor = (int) color;
		fontInfo.bUndo = true;
		evInterface.ISetFontAttribute(fontInfo);
		return ActionResult.flaggedEmpty();
	}
}
