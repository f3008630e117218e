/*
 * Sends ISetRevisionState(1, 1) on request, and enables the action only while the engine returns
 * change info for argument 1.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordTrackChangeAcceptMoveCommand extends EvCommand {

    private EvInterface evInterface;
    public WordTrackChangeAcceptMoveCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int actionId, ObjectControllerType type) {
        // A non-null result from IGetChangesContentInfo(1) gives NOT_FOUND, and a null one gives
        // DISABLED.
        boolean moveNext = evInterface.IGetChangesContentInfo(1) != null;
        ItemStatus status = moveNext ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle args) {
        // The value of "type" is used only to check that it is non-empty. The call below differs
        // from WordTrackChangeAcceptCommand, which sends (2, 0).
        String type = args.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        evInterface.ISetRevisionState(1, 1);
        return ActionResult.flaggedEmpty();
    }
}
