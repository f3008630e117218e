/*
 * Adds a reply under the current memo. fire reads the memo with command 8, makes its id the
 * parent, resets the id to -1, sets the author from "memo-author" and issues command 17. A missing
 * or empty author returns empty before any engine call.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideMemoReplyCommand extends EvCommand {

    private EvInterface e;
    private final int MEMO_NO_ID = -1;

    public SlideMemoReplyCommand(EvInterface e) {
        this.e = e;
    }

    @Override
    public ActionResult fire(Bundle data) {
        String author = data.getString("memo-author");
        if (TextUtils.isEmpty(author)) {
            return ActionResult.empty();
        }

        EV.MEMO_CMD_DATA cmdData = e.getMemoCmdData();
        e.IMemoCommand(8, cmdData);
        cmdData.szAuthor = author;
        cmdData.nParentId = cmdData.nMemoId;
        cmdData.nMemoId = MEMO_NO_ID;
        e.IMemoCommand(17, cmdData);
        return ActionResult.flaggedEmpty();
    }
}
