/*
 * Reads and sets italic for a spreadsheet selection, choosing between cell formatting and
 * text-object font attributes. canUse caches whether the active object type is a text-bearing
 * object. fetch reads the cell format's italic flag or bit 0x200 of the editor font attributes to
 * match. fire always edits the editor font attributes, setting or clearing 0x200 with mask 64, and
 * writes them back with undo. Until canUse runs the cached flag is false and fetch reads the cell
 * format.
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

public class SheetFontItalicCommand extends EvCommand {
	private EvInterface evInterface;
	
	/**
	 * Cached by canUse for fetch; fire ignores it.
	 */
	private boolean mNotCellType = false;
	
	public SheetFontItalicCommand(final EvInterface common) {
		evInterface = common;
	}
	
	private void updateNotCellType(final ObjectControllerType objectType) {
		// Text box, template, memo and FLine variants give true and all other types false before
		// the SmartArt check.
		mNotCellType = (objectType == ObjectControllerType.eObjCtrTextBox 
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
				|| objectType == ObjectControllerType.eObjCtrFLineTextSelect);
		
		// For the six SmartArt types the engine's text-editable answer replaces the result.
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
		// NOT_FOUND for every item id; the call is used for updating mNotCellType.
		return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		if (!mNotCellType) {
			// Only the value 1 counts as italic.
			result.putBoolean("on", evInterface.IGetFormatInfo().bItalic == 1);
		} else {
			EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
			// 512 equals 0x200, the bit fire sets and clears.
			result.putBoolean("on", EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 512L));
		}
		
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		boolean on = extras.getBoolean("on");
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		final EV.FONT_ATT fontAtt = fontInfo.fontAtt;
		
		// The mask is assigned before the bit edit; the order does not matter because the bit edit
		// never reads the mask.
		fontAtt.nMaskFontAtt = 64;

		if (on) {
			fontAtt.nFontAtt |= 0x200;
		} else {
			fontAtt.nFontAtt &= ~0x200;
		}
		
		fontInfo.bUndo = true;
		// Zeroing the extended mask keeps extended attributes out of this write.
		fontAtt.nMaskFontAttEx = 0;
		evInterface.ISetFontAttribute(fontInfo);
		
		return ActionResult.flaggedEmpty();
	}
}
