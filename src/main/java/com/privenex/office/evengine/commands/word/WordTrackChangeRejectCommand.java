/*
 * Reports the reject command as disabled while track changes are locked. On fire, it asks the
 * engine to change revision state once a non-empty type argument is given.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordTrackChangeRejectCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordTrackChangeRejectCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int group, ObjectControllerType type)
	{
		// A lock reported by the engine yields the DISABLED ordinal; otherwise the NOT_FOUND
		// ordinal is returned as the code.
		int code = evInterface.IIsLockTrackChanges() ? ItemStatus.DISABLED.ordinal() : ItemStatus.NOT_FOUND.ordinal(); 
		return ActionResult.ofCode( code );
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		String typeStr = Arguments.getString("type");
		// A missing or empty type returns an empty result and leaves revision state untouched.
		if( TextUtils.isEmpty(typeStr) )
		{
			return ActionResult.empty();
		}
			
		evInterface.ISetRevisionState(5, 0);
		return ActionResult.flaggedEmpty();
	}
}
