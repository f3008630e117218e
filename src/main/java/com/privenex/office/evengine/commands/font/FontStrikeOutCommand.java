/*
 * Reports and toggles strike-through on the editor's current font attributes, telling a single
 * style (bit 0x80) apart from a double style (bit 0x4000). fetch reads the attributes and answers
 * with "on" plus an optional "type". fire reads the same attributes, edits the style bits and a
 * mask naming what changed, then writes the whole record back through ISetFontAttribute with undo
 * enabled.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class FontStrikeOutCommand extends EvCommand {
	private EvInterface evInterface;
	
	public FontStrikeOutCommand(final EvInterface common) {
		evInterface = common;
	}

	
	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		// Single is tested before double, so when both bits are set the result reports "single";
		// 128 equals 0x80 and 16384 equals 0x4000.
		if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 128L)) {
		    // single
			result.putString("type", "single");
			result.putBoolean("on", true);
			
		} else if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 16384L)) {
		    // double
			result.putString("type", "double");
			result.putBoolean("on", true);
			
		} else { // nothing
			// No "type" key is written here, so a caller reading "type" gets null when
			// strike-through is off.
			result.putBoolean("on", false);
		}
		
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		// getBoolean returns false for a missing key, so extras without "on" take the turn-off
		// branch.
		boolean on = extras.getBoolean("on");
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		final EV.FONT_ATT fontAtt = fontInfo.fontAtt;
		
		if (on) {
			String type = extras.getString("type");
			// A missing or empty type returns before anything is written back.
			if (TextUtils.isEmpty(type)) {
				return ActionResult.empty();
			}
			
			if (type.equalsIgnoreCase("single")) {
				// The mask is assigned, not OR-ed, so only this one change is flagged for the
				// write.
				fontAtt.nMaskFontAtt = 256;
				fontAtt.nFontAtt |= 0x80;
				
			} else if (type.equalsIgnoreCase("double")) {
                fontAtt.nMaskFontAtt = 2097152;
                fontAtt.nFontAtt |= 0x4000;
                // Double clears the single bit so both styles are not left set together; the
                // single branch does not clear the double bit.
                fontAtt.nFontAtt &= ~0x80;
                
			} else {
				return ActionResult.empty();
			}
			
		} else {
			// Turning off starts from an empty mask and adds one mask value per bit actually
			// cleared; if neither bit was set the mask stays 0.
			fontAtt.nMaskFontAtt = 0;
			if ((fontAtt.nFontAtt & 0x80) == 128) {
				fontAtt.nMaskFontAtt |= 256;
				fontAtt.nFontAtt &= ~0x80;
			}
			// nMaskFontAtt is OR-ed, so when both bits were set both masks are sent.
			if ((fontAtt.nFontAtt & 0x4000) == 16384) {
				fontAtt.nMaskFontAtt |= 2097152;
				fontAtt.nFontAtt &= ~0x4000;
			}
		}
		
		fontInfo.bUndo = true;
		// Zeroing the extended mask keeps extended attributes out of this write.
		fontAtt.nMaskFontAttEx = 0;
		evInterface.ISetFontAttribute(fontInfo);
		return ActionResult.flaggedEmpty();
	}
}
