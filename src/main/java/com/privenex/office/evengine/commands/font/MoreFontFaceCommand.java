/*
 * Lists the system fonts other than six fixed face names, returning their names and file paths as
 * two parallel string arrays. fetch does all the work; fire changes nothing and returns an empty
 * flagged result.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

public class MoreFontFaceCommand extends EvCommand{
	private EvInterface evInterface;

	public MoreFontFaceCommand(final EvInterface evInterface) {
		this.evInterface = evInterface;
	}
	
	/**
	 * True only for an exact, case-sensitive match with one of the six listed faces; a null name
	 * would throw when equals is called on it.
	 */
	private boolean checkOverLap(String string) {
		boolean overlap = false;
		if(string.equals("Times New Roman") ||
		   string.equals("Arial") ||
		   string.equals("Tahoma") ||
		   string.equals("Courier New") ||
		   string.equals("Verdana") ||
		   string.equals("STIXGeneral")) {
			overlap = true;
		}
		return overlap;
	}
	
	@Override
	public ActionResult fetch(final Bundle extras) {
		final Bundle result = new Bundle();
		ArrayList<String> fontName = new ArrayList<String>();
		ArrayList<String> fontPath = new ArrayList<String>();
		
		EV.FONT_LIST[] fontList = evInterface.IGetSystemFontNames();
        // A name and its path are added together, so index i in one array always belongs with
        // index i in the other.
        for (EV.FONT_LIST item : fontList) {
            if (!checkOverLap(item.strFontName)) {
                fontName.add(item.strFontName);
                fontPath.add(item.pFontPath);
            }
        }
        
        // The arrays are sized from the filtered lists, e.g. 10 system fonts of which 2 are listed
        // faces give two arrays of length 8.
        String[] strFontName = new String[fontName.size()];
        String[] strFontPath = new String[fontPath.size()];
        fontName.toArray(strFontName);
        fontPath.toArray(strFontPath);
        
		result.putStringArray("more-font-face-name", strFontName);
		result.putStringArray("more-font-face-path", strFontPath);
		
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(final Bundle extras) {
		return ActionResult.flaggedEmpty();
	}

}
