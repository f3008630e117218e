/*
 * Switches the word view into or out of no-margin view, reports whether it is on, and disables the
 * switch while web mode is active.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordViewNoMarginModeCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordViewNoMarginModeCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult canUse(int group, ObjectControllerType type)
	{
		// The name is turned back into its enum constant, so the code is the DISABLED ordinal when
		// IsWebMode returns 1 and the ENABLED ordinal otherwise.
		String result = evInterface.IsWebMode() == 1 ? ItemStatus.DISABLED.name() : ItemStatus.ENABLED.name();
		return ActionResult.ofCode( ItemStatus.valueOf(result).ordinal() );
	}
	
	@Override
	public ActionResult fetch(Bundle Arguments)
	{ 
		Bundle result = new Bundle();
		result.putBoolean("on", evInterface.IsNoMarginView() );
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(Bundle Arguments)
	{
		evInterface.INoMarginView();
		// If no-margin view is off after INoMarginView, print mode is requested as well.
		if( evInterface.IsNoMarginView() == false )
		{
			evInterface.ISetPrintMode();
		}
		
		return ActionResult.flaggedEmpty();
	}

}
