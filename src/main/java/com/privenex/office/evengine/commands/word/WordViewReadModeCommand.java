/*
 * Turns the word read screen mode on or off from a boolean argument. fetch has no state to report
 * and returns an empty bundle as flagged data.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordViewReadModeCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordViewReadModeCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult fetch(Bundle Arguments)
	{
		Bundle result = new Bundle();
		return ActionResult.ofFlaggedData(result);
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		// 2: read screen, 0: normal screen
		int nScreenMode = Arguments.getBoolean("on") == true ? 2 : 0;
		// A missing on key reads as false, so the mode sent is 0.
		evInterface.ISetScreenMode( nScreenMode );
		
		return ActionResult.flaggedEmpty();
	}
}
