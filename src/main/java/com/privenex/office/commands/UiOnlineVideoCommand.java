/*
 * Ignores its arguments, raises action-bar event 4 on the fragment and always returns a flagged
 * empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiOnlineVideoCommand extends UiCommand {

	private DocumentFragment fragment;

	public UiOnlineVideoCommand(DocumentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public ActionResult fire(Bundle args)
	{
        fragment.onActionBarEvent(4);
        return ActionResult.flaggedEmpty();
	}
}
