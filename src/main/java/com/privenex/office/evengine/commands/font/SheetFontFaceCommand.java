/*
 * Reads and sets the font face for a spreadsheet selection. canUse caches whether the current
 * object type is a text-bearing object. fetch returns the face name from the sheet format info for
 * cells, or from the editor font attributes for text objects. fire rejects an empty name, writes
 * the name into both face fields of the editor attributes with mask 3 and undo enabled, and writes
 * the record back.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetFontFaceCommand extends EvCommand {
	private EvInterface evInterface;
	
	/**
	 * Set by canUse and read only by fetch; it is false until canUse runs, so fetch reads the cell
	 * format by default.
	 */
	private boolean mNotCellType = false;
	
	public SheetFontFaceCommand(final EvInterface common) {
		evInterface = common;
	}
	
	private void updateNotCellType(final ObjectControllerType objectType) {
		// Each text box, template, memo and FLine variant sets the flag; SmartArt types are
		// settled by the switch below.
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
		
		// The six SmartArt types count as text objects only when the engine reports their text as
		// editable.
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
		// Returns NOT_FOUND for every item; the call matters for updating the cached flag.
		return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
	}

	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		
		if (!mNotCellType) {
			result.putString("font-face", evInterface.IGetFormatInfo().szFontName);
		} else {
			result.putString("font-face", evInterface.IGetFontAttInfo_Editor().fontAtt.szFontName);
		}
		
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		String fName = extras.getString("font-face");
		
		// Null or empty names return before any attribute is read or written.
		if (TextUtils.isEmpty(fName)) {
			return ActionResult.empty();
		}
		
		// 기존 값 추출
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		EV.FONT_ATT fontAtt = com.privenex.office.evengine.EvInterface.getInterface().EV().getFontAtt();
		
		// The English and the general face name both get the same value.
		fontInfo.fontAtt.szEngFontName = fName;
		fontInfo.fontAtt.szFontName = fName;
		// Mask 3 is assigned, replacing whatever mask the read returned, and the extended mask is
		// zeroed so only the face fields are flagged.
		fontInfo.fontAtt.nMaskFontAtt = 3;
		fontInfo.fontAtt.nMaskFontAttEx = 0;
		
		fontInfo.bUndo = true;

		EV.SHEET_FORMAT_INFO formatInfo = evInterface.IGetFormatInfo();
		// bUnderLine is checked before bDoubleUnderLine, and only the value 1 counts for either,
		// so a format with both flags takes code 1.
		if (formatInfo.bUnderLine == 1) {
			fontAtt.nFontAtt |= 0x100;
			fontAtt.nUNum = 1;
		} else if (formatInfo.bDoubleUnderLine == 1) {
			fontAtt.nFontAtt |= 0x100;
			fontAtt.nUNum = 3;
		}
		
		evInterface.ISetFontAttribute(fontInfo);
		return ActionResult.flaggedEmpty();
	}
}
