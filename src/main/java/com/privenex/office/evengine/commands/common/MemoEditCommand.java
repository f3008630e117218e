/*
 * Runs memo commands 7, 9 and 12 in sequence on one command data object. It stops with empty as
 * soon as 7 or 9 returns false, or 9 leaves the id at -1. Only a full run returns flaggedEmpty.
 */
package com.privenex.office.evengine.commands.common;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

/**
 * 현재 선택된 Memo 를 수정하는 동작을 수행합니다.
 */
public class MemoEditCommand extends EvCommand {
    private final int MEMO_NO_ID = -1;
    private EvInterface evInterface;

    public MemoEditCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle source) {
        EV.MEMO_CMD_DATA cmd_data = evInterface.getMemoCmdData();

        // 선택되어 있는 메모를 수정합니다.
        boolean resizable = evInterface.IMemoCommand(7, cmd_data);

        // 선택된 Memo 가 없으면은 종료합니다.
        if (resizable == false) {
            return ActionResult.empty();
        }

        // Command 9 receives the same data that command 7 just filled.
        boolean focused = evInterface.IMemoCommand(9, cmd_data);

        if (cmd_data.nMemoId == MEMO_NO_ID || focused == false) {
            return ActionResult.empty();
        }
        evInterface.IMemoCommand(12, cmd_data);

        return ActionResult.flaggedEmpty();
    }
}
