/*
 * Toggles word web mode, reports whether it is on, and disables the toggle while no-margin view is
 * active.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordViewWebModeCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordViewWebModeCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult canUse(int group, ObjectControllerType type)
	{
		// The enum name round-trips through valueOf, so the code is the DISABLED ordinal while
		// no-margin view is on and the ENABLED ordinal otherwise.
		String result = evInterface.IsNoMarginView() == true ? ItemStatus.DISABLED.name() : ItemStatus.ENABLED.name();
		return ActionResult.ofCode( ItemStatus.valueOf(result).ordinal() );
	}
	
	@Override
	public ActionResult fetch(Bundle Arguments)
	{
		Bundle result = new Bundle();
		result.putBoolean("on", evInterface.IsWebMode() == 1 );
		return ActionResult.ofFlaggedData(result);
	}
	
	@Override
	public ActionResult fire(Bundle args)
	{
		// INoMarginView is called first when that view is on, the same step the print mode command
		// takes before choosing a layout.
		if( evInterface.IsNoMarginView() )
		{
			evInterface.INoMarginView();
		}
		
		// IsWebMode returning 1 switches to print mode; any other value switches to web mode.
		if( evInterface.IsWebMode() == 1 )
		{
			evInterface.ISetPrintMode();
		}
		else
		{
			evInterface.ISetWebMode();
		}
		
		return ActionResult.flaggedEmpty();
	}
}
