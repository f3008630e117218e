/*
 * Starts a new threaded comment on the active cell. canUse disables the item when the cell already
 * has a comment or the sheet is protected. fire makes two engine calls on the same cell: first an
 * edit request in mode 2 through the shared edit object, then a reply insertion that carries the
 * entered text.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetThreadCommentInsertCommand extends EvCommand {

    private EvInterface evInterface;public SheetThreadCommentInsertCommand(EvInterface evInterface) {this.evInterface = evInterface;}
    
    @Override
    public ActionResult canUse(int itemKey, ObjectControllerType parameter) {
        EV.SHEET_INFO SheetInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(SheetInfo, evInterface.IGetCurrentSheetIndex());
        boolean isProtect = (SheetInfo.bProtectSheet == 1)? true: false;
        
        // Despite its name, true means a comment already exists, and that disables the item before
        // protection is checked.
        boolean isEmpty = evInterface.IIsExistComment() ? true : false;
        
        return isEmpty ? ActionResult.ofCode(ItemStatus.DISABLED.ordinal())
                : ActionResult.ofCode((isProtect ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND).ordinal());
    }
    
    @Override
    public ActionResult fire(Bundle params) {
        // Text entered by the user; missing content becomes an empty string.
        String value = params.getString("sheet_comment_content", "");
        
        int sheetIndex = evInterface.IGetCurrentSheetIndex();
        EV.SHEET_CELL_INFO nCellInfo = evInterface.IGetCellInfo();
        
        // Insert Thread Comment
        EV.EDIT_THREADED_COMMENT insertThreadedComment = com.privenex.office.evengine.EvInterface.getInterface().EV().getEditThreadedComment();
        // The sheet index is narrowed to short to fit the engine structure, and both requests use
        // the top-left cell of the active range.
        insertThreadedComment.nSheet = (short)sheetIndex;
        insertThreadedComment.nMode = 2;
        insertThreadedComment.nCol = nCellInfo.tActiveRange.nCol1;
        insertThreadedComment.nRow = nCellInfo.tActiveRange.nRow1;
        
        // Runs before the reply insert below; the text is passed in only through the reply
        // request.
        evInterface.ISheetEditThreadedComment(insertThreadedComment);
            
        EV.INSERT_THREADED_COMMENT_REPLY insertThreadedCommentReply = com.privenex.office.evengine.EvInterface.getInterface().EV().getInsertThreadedCommentReply();
        insertThreadedCommentReply.nSheet = (short)sheetIndex;
        insertThreadedCommentReply.nCol = nCellInfo.tActiveRange.nCol1;
        insertThreadedCommentReply.nRow = nCellInfo.tActiveRange.nRow1;
        insertThreadedCommentReply.strCommentText = value;
        
        evInterface.ISheetInsertThreadedCommentReply(insertThreadedCommentReply);
        
        return ActionResult.flaggedEmpty();
    }
}
