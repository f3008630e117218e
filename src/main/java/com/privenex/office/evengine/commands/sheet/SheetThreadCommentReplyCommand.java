/*
 * Adds a reply to the threaded comment on the active cell. It fills the engine's shared
 * reply-insert object with the current sheet, the top-left cell of the active range and the
 * entered text (empty if absent), then passes it to ISheetInsertThreadedCommentReply. Unlike the
 * insert command, it makes no edit request first.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetThreadCommentReplyCommand extends EvCommand {

	private EvInterface evInterface;public SheetThreadCommentReplyCommand(EvInterface evInterface) {this.evInterface = evInterface;}
	@Override
	public ActionResult fire(Bundle params) {
		String value = params.getString("sheet_comment_content", "");
		
		int sheetIndex = evInterface.IGetCurrentSheetIndex();
		EV.SHEET_CELL_INFO nCellInfo = evInterface.IGetCellInfo();
			
		EV.INSERT_THREADED_COMMENT_REPLY insertThreadedCommentReply = com.privenex.office.evengine.EvInterface.getInterface().EV().getInsertThreadedCommentReply();
		insertThreadedCommentReply.nSheet = (short)sheetIndex;
		insertThreadedCommentReply.nCol = nCellInfo.tActiveRange.nCol1;
		insertThreadedCommentReply.nRow = nCellInfo.tActiveRange.nRow1;
		insertThreadedCommentReply.strCommentText = value;
		
		evInterface.ISheetInsertThreadedCommentReply(insertThreadedCommentReply);
		return null;
	}

}
