/*
 * Deletes the selected memo. Memo command 8 fills the command data with the selected memo id, and
 * command 4 is then given that same data. canUse runs the same query and returns DISABLED when the
 * id is -1.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class MemoDeleteCommand extends EvCommand {
    private final int MEMO_NO_ID = -1;
    private EvInterface evInterface;

    public MemoDeleteCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int documentType, ObjectControllerType objectControllerType) {
        ItemStatus status;

        // Document type 20 short-circuits to NOT_FOUND; the status is returned as its enum
        // ordinal.
        if (documentType == 20) {
            status = ItemStatus.NOT_FOUND;
        } else {
            // 선택된 Memo 가 없다면
            EV.MEMO_CMD_DATA cmd_data = evInterface.getMemoCmdData();
            evInterface.IMemoCommand(8, cmd_data);

            if (cmd_data.nMemoId == MEMO_NO_ID) {
                status = ItemStatus.DISABLED;
            } else {
                status = ItemStatus.NOT_FOUND;
            }
        }

        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        // 선택된 Memo 가 없다면 종료합니다.
        EV.MEMO_CMD_DATA cmd_data = evInterface.getMemoCmdData();
        // The query is repeated here instead of relying on canUse, since fire can be called on its
        // own and command 4 needs the id this fills in.
        evInterface.IMemoCommand(8, cmd_data);
        if (cmd_data.nMemoId == MEMO_NO_ID) {
            return ActionResult.empty();
        }

        // 메모를 삭제합니다.
        evInterface.IMemoCommand(4, cmd_data);

        return ActionResult.flaggedEmpty();
    }
}
