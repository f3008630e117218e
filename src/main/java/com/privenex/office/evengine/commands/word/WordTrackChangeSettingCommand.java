/*
 * Translates between the engine's numeric track-changes view mode and the string names carried in
 * track_change_mode. fetch maps modes 0 to 3 to a string. fire maps the string back and applies it
 * while keeping the engine's current tracking flag.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordTrackChangeSettingCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordTrackChangeSettingCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fetch(Bundle Arguments)
	{
		Bundle bundle = new Bundle(); 

		int nReviewMode = evInterface.IGetTrackChangesModeInfo().nReviewMode;

		// A mode outside 0 to 3 leaves the key out, so callers get a bundle without
		// track_change_mode.
		switch(nReviewMode)
		{
		case 0 : // TSREVISIONVIEWMODE_SIMPLE_MARKUP:
			bundle.putString("track_change_mode", "simple-markup");
			break;
		case 1 : // TSREVISIONVIEWMODE_NO_MARKUP:
			bundle.putString("track_change_mode", "no-markup");
			break;
		case 2 : // TSREVISIONVIEWMODE_ALL_MARKUP:
			bundle.putString("track_change_mode", "all-markup");
			break;
		case 3 : // TSREVISIONVIEWMODE_SOURCE:
			bundle.putString("track_change_mode", "source");
			break;
		}

		return ActionResult.ofFlaggedData(bundle);
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		String trackChangeModeStr = Arguments.getString("track_change_mode");
		// A missing or empty mode returns an empty result before the engine is touched.
		if( TextUtils.isEmpty(trackChangeModeStr) )
		{
			return ActionResult.empty();
		}
		
		int trackChangeMode = 0;
			
		switch(trackChangeModeStr)
		{
		case "simple-markup":
			trackChangeMode = 0;
			break;
		case "no-markup":
			trackChangeMode = 1;
			break;
		case "all-markup":
			trackChangeMode = 2;
			break;
		case "source":
			trackChangeMode = 3;
			break;
		// Unknown names also return empty, so only the four listed strings ever reach
		// ISetTrackChangesMode.
		default:
			return ActionResult.empty();
		}
		
		// Reading bTrackEnabled first means only the view mode changes, while the tracking flag is
		// passed back as it was.
		boolean showTrackChanges = evInterface.IGetTrackChangesModeInfo().bTrackEnabled;
		evInterface.ISetTrackChangesMode(showTrackChanges, trackChangeMode);
		
		return ActionResult.flaggedEmpty();
	}
}
