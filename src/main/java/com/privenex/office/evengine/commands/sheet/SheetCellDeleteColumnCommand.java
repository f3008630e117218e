/*
 * Sheet command whose fire step calls ISheetInsertRows with mode 0 and a count of 1.
 * SheetCellInsertAndDeleteCommand makes the same call for its "cell-delete-rows" type. canUse
 * reports whether the command is available, and fire reads only the optional auto-fit flag from
 * the bundle.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * 열 삭제
 *
 */
public class SheetCellDeleteColumnCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellDeleteColumnCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int editorType, ObjectControllerType objType) {

        ItemStatus result = ItemStatus.DISABLED;
        // 시트 편집기(1, 11, 12)에서만 사용 가능
        if( (1 == editorType || 11 == editorType || 12 == editorType ) &&
                !evInterface.ISheetIsExistFilterState() && !evInterface.ISheetIsWholeRows() )
            result = ItemStatus.NOT_FOUND;

        // The result code is the enum ordinal, so the order of the ItemStatus constants must stay
        // stable for callers.
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean bAutofit = false;
        // A missing key reads as false, but data itself must be non-null or this call throws.
        if( data.getBoolean("sheet-auto-fit", false) )
            bAutofit = true;
        evInterface.ISheetInsertRows( 0, 1, bAutofit?1:0);
        return ActionResult.flaggedEmpty();
    }
}
