/*
 * Reports and sets the underline colour for the editor's current font. fetch decides on or off
 * from mask bits of the current attributes. fire picks one of two mask values by "on", forces the
 * underline bit, gives a missing underline style the code 1, stores the colour and writes the
 * record back with undo.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class FontUnderLineColorCommand extends EvCommand {
	private EvInterface evInterface;
	
	public FontUnderLineColorCommand(final EvInterface common) {
		evInterface = common;
	}
	
	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		// The 536870912 mask is checked first, so when both it and 4194304 are present the result
		// is off with no colour.
		if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 536870912L)) {
			result.putBoolean("on", false);
		} else if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 4194304L)) {
			result.putBoolean("on", true);
			result.putLong("color", fontInfo.fontAtt.nUColor);
		} else {
			result.putBoolean("on", false);
		}
		
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		boolean on = extras.getBoolean("on");
	    // getLong returns 0 when "color" is absent.
	    long color = extras.getLong("color");
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		final EV.FONT_ATT fontAtt = fontInfo.fontAtt;
		
		if (on) {
			fontAtt.nMaskFontAtt = 4194304;
		} else {
			fontAtt.nMaskFontAtt = 536870912;
		}
		
		fontAtt.nFontAtt |= 0x100;
		// An underline style of 0 is replaced with 1 and its mask bit is added, so the colour
		// lands on a visible underline.
		if (fontAtt.nUNum == 0) {
			fontAtt.nMaskFontAtt |= 0x80;
			fontAtt.nUNum = 1;
		}
		// The long colour is narrowed to int, which keeps only its low 32 bits.
		fontAtt.stUColor.nColor = (int) color;
		
		fontInfo.bUndo = true;
		fontAtt.nMaskFontAttEx = 0;
		evInterface.ISetFontAttribute(fontInfo);
		return ActionResult.flaggedEmpty();
	}
}
