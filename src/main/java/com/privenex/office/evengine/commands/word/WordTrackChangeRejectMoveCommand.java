/*
 * Gates the move-reject command on whether the engine reports change content info. On fire, it
 * sends a revision state update when a type argument is present.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordTrackChangeRejectMoveCommand extends EvCommand
{
	private EvInterface evInterface;
	
	public WordTrackChangeRejectMoveCommand( EvInterface evInterface )
	{
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult canUse(int group, ObjectControllerType type)
	{
		// A null result from IGetChangesContentInfo(1) gives the DISABLED ordinal, and any
		// non-null result gives the NOT_FOUND ordinal.
		int code = evInterface.IGetChangesContentInfo(1) != null ? ItemStatus.NOT_FOUND.ordinal() : ItemStatus.DISABLED.ordinal(); 
		return ActionResult.ofCode( code );
	}
	
	@Override
	public ActionResult fire(Bundle Arguments)
	{
		String typeStr = Arguments.getString("type");
		// Without a non-empty type, nothing is sent to the engine and an empty result comes back.
		if( TextUtils.isEmpty(typeStr) )
		{
			return ActionResult.empty();
		}
			
		evInterface.ISetRevisionState(4, 1);
		return ActionResult.flaggedEmpty();
	}
}
