/*
 * Reports and selects print layout for a word document, treating it as on only when neither web
 * mode nor no-margin view is active.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordViewPrintModeCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordViewPrintModeCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}
	
	@Override
	public ActionResult fetch(Bundle Arguments)
	{
		Bundle result = new Bundle();
		boolean bPrintMode = false;
		// For example, IsWebMode returning 0 with no-margin view off gives true. Either condition
		// failing gives false.
		if( evInterface.IsWebMode() != 1 && evInterface.IsNoMarginView() == false )
		{
			bPrintMode = true;
		}
		result.putBoolean("on", bPrintMode );
		return ActionResult.ofFlaggedData(result);
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		// INoMarginView is called only while that view is on and before ISetPrintMode. This
		// matches the fetch rule that print mode needs no-margin view off.
		if( evInterface.IsNoMarginView() == true )
		{
			evInterface.INoMarginView();
		}
		
		evInterface.ISetPrintMode();
		
		return ActionResult.flaggedEmpty();
	}
}
