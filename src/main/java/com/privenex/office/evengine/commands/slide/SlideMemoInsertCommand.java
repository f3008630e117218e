/*
 * Inserts a new memo for a named author through two engine memo commands that share one data
 * object. fire sends the data with bShow set under command 1, then marks it as having no parent,
 * sets the author and sends command 2.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideMemoInsertCommand extends EvCommand {
    /**
     * -1 marks a memo that has no parent.
     */
    private final int MEMO_NO_ID = -1;
    private EvInterface evInterface = null;

    public SlideMemoInsertCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult fire(Bundle param) {
        String name = param.getString("memo-author");
        // A missing or empty author name stops before any memo command runs.
        if(TextUtils.isEmpty(name)) {
            return ActionResult.empty();
        }

        EV.MEMO_CMD_DATA cmdData = evInterface.getMemoCmdData();
        cmdData.bShow = true;
        evInterface.IMemoCommand(1, cmdData);
        // The parent and author are set only after the first command, on the same reused object,
        // so command 1 sees the values the data held before.
        cmdData.nParentId = MEMO_NO_ID;
        cmdData.szAuthor = name;
        evInterface.IMemoCommand(2, cmdData);
        return ActionResult.flaggedEmpty();

    }
}
