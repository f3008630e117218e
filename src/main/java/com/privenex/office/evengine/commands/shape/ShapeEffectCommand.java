/*
 * Provides only an availability check for a shape-effect entry. canUse disables it for document
 * types 19 and 117 and reports NOT_FOUND otherwise, fetch returns the caller's bundle unchanged,
 * and fire touches nothing.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeEffectCommand extends EvCommand {
    private EvInterface evInterface;

    public ShapeEffectCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
	public ActionResult canUse(int docType, ObjectControllerType selectionObjectType) {
		ItemStatus status;
		switch (docType) {
			case 19:
			case 117:
				status = ItemStatus.DISABLED;
				break;
			default:
				status = ItemStatus.NOT_FOUND;
		}
		return ActionResult.ofCode(status.ordinal());
	}

	@Override
	public ActionResult fetch(Bundle data) {
		// No engine state is read; the result only wraps the incoming data.
		return ActionResult.ofFlaggedData(data);
	}

	@Override
	public ActionResult fire(Bundle data) {
		return ActionResult.flaggedEmpty();
	}
}
