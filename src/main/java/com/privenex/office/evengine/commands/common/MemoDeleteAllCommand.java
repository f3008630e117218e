/*
 * Enables a delete-all-memos action only when the engine reports a memo, and issues the delete-all
 * memo command when fired. canUse fills the memo command data with memo command 13 and checks its
 * id. fire sends command 15 without checking again and always returns flaggedEmpty.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class MemoDeleteAllCommand extends EvCommand {
    private final int MEMO_NO_ID = -1;
    private EvInterface evInterface;

    public MemoDeleteAllCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int documentType, ObjectControllerType objectControllerType) {
        ItemStatus status;

        // Document type 20 gets NOT_FOUND without querying the engine. Otherwise an id of -1 gives
        // DISABLED and any other id NOT_FOUND, returned as the enum ordinal.
        if (documentType == 20) {
            status = ItemStatus.NOT_FOUND;
        } else {
            // 메모가 없으면 사용할 수 없습니다.
            EV.MEMO_CMD_DATA cmd_data = evInterface.getMemoCmdData();
            evInterface.IMemoCommand(13, cmd_data);

            if (cmd_data.nMemoId == MEMO_NO_ID) {
                status = ItemStatus.DISABLED;
            } else {
                status = ItemStatus.NOT_FOUND;
            }
        }

        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle source) {
        EV.MEMO_CMD_DATA cmd_data = evInterface.getMemoCmdData();
        evInterface.IMemoCommand(15, cmd_data);

        return ActionResult.flaggedEmpty();
    }
}
