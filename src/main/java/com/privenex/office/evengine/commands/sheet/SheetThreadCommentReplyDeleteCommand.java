/*
 * Deletes one reply from the active cell's thread, picking the reply by the index in params (0 if
 * absent) and sending its reply ID, with the sheet and the top-left cell of the active range, to
 * ISheetDeleteThreadedCommentReply.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetThreadCommentReplyDeleteCommand extends EvCommand {

	private EvInterface evInterface;public SheetThreadCommentReplyDeleteCommand(EvInterface evInterface) {this.evInterface = evInterface;}
	@Override
	public ActionResult fire(Bundle params) {
		int sheetIndex = evInterface.IGetCurrentSheetIndex();
		int replyIndex = params.getInt("sheet_comment_reply_index", 0);
		EV.SHEET_CELL_INFO nCellInfo = evInterface.IGetCellInfo();
		// Must run first: it loads the chosen entry into the engine's shared threaded comment,
		// whose stReplyID then identifies the reply to delete; without it the ID would come from
		// whatever entry was loaded last.
		evInterface.IGetThreadedCommentInfo(sheetIndex, nCellInfo.tActiveRange.nRow1, nCellInfo.tActiveRange.nCol1, replyIndex);
		EV.DELETE_THREADED_COMMENT_REPLY deleteThreadedCommentReply = com.privenex.office.evengine.EvInterface.getInterface().EV().getDeleteThreadedCommentReply();
		deleteThreadedCommentReply.nSheet = (short)sheetIndex;
		deleteThreadedCommentReply.stGUID = com.privenex.office.evengine.EvInterface.getInterface().EV().getThreadedComment().stReplyID;
		deleteThreadedCommentReply.nCol = nCellInfo.tActiveRange.nCol1;
		deleteThreadedCommentReply.nRow = nCellInfo.tActiveRange.nRow1;
		
		evInterface.ISheetDeleteThreadedCommentReply(deleteThreadedCommentReply);
		
		return ActionResult.flaggedEmpty();
	}

}
