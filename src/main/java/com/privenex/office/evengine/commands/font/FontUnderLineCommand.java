/*
 * Maps underline styles between the string names a caller uses and the numeric nUNum codes in the
 * editor's font attributes. fetch reports whether underline bit 0x100 is set and which named style
 * nUNum maps to. fire sets or clears that bit, turns the requested name back into a code and
 * writes the record with undo enabled. The last requested name is kept per instance, so fetch
 * still returns a type when underline is off.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class FontUnderLineCommand extends EvCommand {
	private EvInterface evInterface;
	
	/**
	 * Name fetch returns when underline is off; it starts as "single" and fire replaces it with
	 * each requested type.
	 */
	private String mLastSelectedUnderLine = "single";
	
	public FontUnderLineCommand(final EvInterface common) {
		evInterface = common;
	}
	
	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		// Default for the off case; it is replaced below when a known style code is found.
		String type = mLastSelectedUnderLine;
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		// 256 equals 0x100, the bit fire sets and clears.
		if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 256L)) {
		    
		    // The codes here and in fire form one table read both ways, e.g. "wavy" is 9 in each,
		    // so adding a style means editing both switches.
		    switch(fontInfo.fontAtt.nUNum) {
		     
		    case 1:
		        type = "single";
		        result.putBoolean("on", true);
		        break;
		        
		    case 3:
                type = "double";
                result.putBoolean("on", true);
		        break;
		        
		    case 11:
                type = "thick";
                result.putBoolean("on", true);
		        break;
                
		    case 4:
                type = "dotted";
                result.putBoolean("on", true);
		        break;
                
		    case 5:
                type = "dash";
                result.putBoolean("on", true);
		        break;

		    case 7:
                type = "dot-dash";
                result.putBoolean("on", true);
                break;
                
		    case 9:
                type = "wavy";
                result.putBoolean("on", true);
		        break;
		    case 10:
		        type = "wavy-double";
		        result.putBoolean("on", true);
		        break;
                
		    case 17:
                type = "wavy-heavy";
                result.putBoolean("on", true);
		        break;

		    default:
		        // unknown underline style: report off without a type
		        result.putBoolean("on", false);
		        return ActionResult.ofFlaggedData(result);
		    }
		    
		} else { // nothing
			result.putBoolean("on", false);
		}
		
		result.putString("type", type);
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		boolean on = extras.getBoolean("on");
		
		final EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
		final EV.FONT_ATT fontAtt = fontInfo.fontAtt;
		
		// The mask is set before the branch, so turning on and turning off flag the same
		// attribute.
		fontAtt.nMaskFontAtt = 128;
		
		if (on) {
			String type = extras.getString("type");
            // Saved before validation, so an empty or null type also becomes the remembered name.
            mLastSelectedUnderLine = type;
			if (TextUtils.isEmpty(type)) {
				return ActionResult.empty();
			}
			
			fontInfo.fontAtt.nFontAtt |= 0x100;
            // The isEmpty check above keeps a null type out of this string switch, which would
            // otherwise throw NullPointerException.
            switch (type) {
            case "single":
                fontInfo.fontAtt.nUNum = 1;
                break;
                
            case "double":
                fontInfo.fontAtt.nUNum = 3;
                break;
                
            case "thick":
                fontInfo.fontAtt.nUNum = 11;
                break;
                
            case "dotted":
                fontInfo.fontAtt.nUNum = 4;
                break;
                
            case "dash":
                fontInfo.fontAtt.nUNum = 5;
                break;
                
            case "dot-dash":
                fontInfo.fontAtt.nUNum = 7;
                break;
                
            case "wavy":
                fontInfo.fontAtt.nUNum = 9;
                break;
                
            case "wavy-double":
                fontInfo.fontAtt.nUNum = 10;
                break;
                
            case "wavy-heavy":
                fontInfo.fontAtt.nUNum = 17;
                break;
                
            // Unrecognised names fall back to code 1, the same code as "single", rather than being
            // rejected.
            default:
                fontInfo.fontAtt.nUNum = 1;
            }
			
		} else {
			// Only the on/off bit is cleared; nUNum keeps its last code.
			fontInfo.fontAtt.nFontAtt &= ~0x100;
		}
		
		fontInfo.bUndo = true;
		fontAtt.nMaskFontAttEx = 0;
		evInterface.ISetFontAttribute(fontInfo);
		return ActionResult.flaggedEmpty();
	}
}
