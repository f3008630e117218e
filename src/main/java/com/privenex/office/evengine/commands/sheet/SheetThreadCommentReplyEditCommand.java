/*
 * Replaces the text of one reply in the active cell's thread. It loads the reply chosen by
 * "sheet_comment_reply_index" (0 if absent), then sends that reply's ID together with the new text
 * to ISheetTextEditThreadedCommentReply.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetThreadCommentReplyEditCommand extends EvCommand {
    private EvInterface evInterface;public SheetThreadCommentReplyEditCommand(EvInterface evInterface) {this.evInterface = evInterface;}
    @Override
    public ActionResult fire(Bundle params) {
        int sheetIndex = evInterface.IGetCurrentSheetIndex();
        int replyIndex = params.getInt("sheet_comment_reply_index", 0);
        EV.SHEET_CELL_INFO nCellInfo = evInterface.IGetCellInfo();
        // The load must come before getThreadedComment is read, because the reply ID is taken from
        // the entry it loaded.
        evInterface.IGetThreadedCommentInfo(sheetIndex, nCellInfo.tActiveRange.nRow1, nCellInfo.tActiveRange.nCol1, replyIndex);
        
        // Missing content becomes an empty string, which is then sent as the new text.
        String value = params.getString("sheet_comment_content", "");
        EV.TEXT_EDIT_THREADED_COMMENT_REPLY textEditThreadedCommentReply = com.privenex.office.evengine.EvInterface.getInterface().EV().getTextEditThreadedCommentReply();
        textEditThreadedCommentReply.nSheet = (short)sheetIndex;
        textEditThreadedCommentReply.strCommentText = value;
        textEditThreadedCommentReply.stGUID = com.privenex.office.evengine.EvInterface.getInterface().EV().getThreadedComment().stReplyID;
        // The cell coordinates come from the top-left corner of the active range, matching the
        // load above.
        textEditThreadedCommentReply.nCol = nCellInfo.tActiveRange.nCol1;
        textEditThreadedCommentReply.nRow = nCellInfo.tActiveRange.nRow1;
        
        evInterface.ISheetTextEditThreadedCommentReply(textEditThreadedCommentReply);
        
        return ActionResult.flaggedEmpty();
    }

}
