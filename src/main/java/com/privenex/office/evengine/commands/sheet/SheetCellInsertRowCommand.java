/*
 * Sheet command that calls ISheetInsertRows(1, 1, autofit), matching "cell-insert-rows" in
 * SheetCellInsertAndDeleteCommand. canUse checks only the editor type and that whole columns are
 * not selected; unlike the insert-column command, it ignores the filter state.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * 행 삽입
 *
 */
public class SheetCellInsertRowCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellInsertRowCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int editorType, ObjectControllerType objType) {

        ItemStatus result = ItemStatus.DISABLED;
        // 시트 편집기(1, 11, 12)에서만 사용 가능
        if( (1 == editorType || 11 == editorType || 12 == editorType ) &&
                !evInterface.ISheetIsWholeCols()  )
            result = ItemStatus.NOT_FOUND;

        // Callers get the ItemStatus ordinal, so the enum order must not change.
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean bAutofit = false;
        // The auto-fit flag from the bundle, false when absent, is passed as 1 or 0.
        if( data.getBoolean("sheet-auto-fit", false) )
            bAutofit = true;
        evInterface.ISheetInsertRows(1,1, bAutofit?1:0);
        return ActionResult.flaggedEmpty();
    }
}
