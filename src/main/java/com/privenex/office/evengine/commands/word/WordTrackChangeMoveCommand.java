/*
 * Moves between tracked changes by sending ISetRevisionState with 0 first and a direction code
 * second. The action is enabled only while the engine's track-change query returns 1.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * Moves to the next or previous tracked change.
 */
public class WordTrackChangeMoveCommand extends EvCommand {

    private EvInterface evInterface;
    public WordTrackChangeMoveCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int actionId, ObjectControllerType type) {
        // Only a result of exactly 1 enables the action; 0 or any other value gives DISABLED.
        boolean moveNext = evInterface.IGetTrackChangeInfoFromDoc() == 1;
        ItemStatus status = moveNext ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle args) {
        String type = args.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        int bMove;
        // "next" sends 1 and "prev" sends 2, so "prev" calls ISetRevisionState(0, 2).
        switch (type) {
            case "next":
                bMove = 1;
                break;
            case "prev":
                bMove = 2;
                break;
            // An unknown direction returns empty without moving.
            default:
                return ActionResult.empty();
        }
        // The first argument is 0 here, while the accept commands send 2 or 1 in that position.
        int bAcceptAll = 0;
        evInterface.ISetRevisionState(bAcceptAll, bMove);
        return ActionResult.flaggedEmpty();
    }
}
