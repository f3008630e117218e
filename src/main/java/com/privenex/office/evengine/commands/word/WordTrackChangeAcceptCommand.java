/*
 * Accepts tracked changes by sending ISetRevisionState(2, 0), and disables the action while the
 * engine reports track changes as locked.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class WordTrackChangeAcceptCommand extends EvCommand {

    private EvInterface evInterface;
    public WordTrackChangeAcceptCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int actionId, ObjectControllerType type) {
        boolean isLockTrackChanges = evInterface.IIsLockTrackChanges();
        // Locked gives DISABLED; unlocked gives NOT_FOUND.
        ItemStatus status = isLockTrackChanges ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle args) {
        // Any non-empty "type" is accepted. Its value does not change what is sent; it only
        // decides whether anything is sent.
        String type = args.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        evInterface.ISetRevisionState(2, 0);
        return ActionResult.flaggedEmpty();
    }
}
