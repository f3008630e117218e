/*
 * Reads one entry of the threaded comment on the active cell for display. fetch asks the engine to
 * load the entry, then copies its author, time and text from the engine's shared threaded-comment
 * object into the caller's bundle, and returns that same bundle.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetThreadCommentCommand extends EvCommand {

	protected EvInterface evInterface;public SheetThreadCommentCommand(EvInterface evInterface) {this.evInterface = evInterface;}
	@Override
	@SuppressWarnings("static-access")
	public ActionResult fetch(Bundle params) {
		
		// Index of the entry within the thread; 0 when the caller gives none.
		int replyIndex = params.getInt("sheet_comment_reply_index", 0);
		int sheetIndex = evInterface.IGetCurrentSheetIndex();
		EV.SHEET_CELL_INFO nCellInfo = evInterface.IGetCellInfo();
		// Uses the top-left cell of the active range; this call must come before
		// getThreadedComment is read, because that object holds the loaded entry.
		evInterface.IGetThreadedCommentInfo(sheetIndex, nCellInfo.tActiveRange.nRow1, nCellInfo.tActiveRange.nCol1, replyIndex);
		EV.THREADED_COMMENT threadedComment = com.privenex.office.evengine.EvInterface.getInterface().EV().getThreadedComment();
		
		params.putString("sheet_comment_author", threadedComment.szAuthor);
		// Fields are printed without zero padding and the seconds are fixed; for example, month 3,
		// day 5 and time 9:07 give "-3-5T9:7:0.0" after the year.
		String date = (int) threadedComment.wYear+"-"+(int) threadedComment.wMonth+
				"-"+(int) threadedComment.wDay+"T"+(int) threadedComment.wHour+":"+(int) threadedComment.wMinute+":0.0";
		params.putString("sheet_comment_date", date);
		params.putString("sheet_comment_content", threadedComment.szCommentText);
		
		return ActionResult.ofFlaggedData(params);
	}
	@Override
	public ActionResult fire(Bundle params) {
		
		return null;
	}

}
