/*
 * Sheet command that calls ISheetInsertCell(1, 0), the pair SheetCellInsertAndDeleteCommand sends
 * for "cell-shift-right". canUse requires a sheet editor type and rejects whole-column selections,
 * an active filter and whole-row selections.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * 셀 오른쪽으로 이동 명령
 *
 */
public class SheetCellShiftRightCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellShiftRightCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int editorType, ObjectControllerType objType) {

        ItemStatus result = ItemStatus.DISABLED;
        // 시트 편집기(1, 11, 12)에서만 사용 가능
        if( (1 == editorType || 11 == editorType || 12 == editorType ) &&
                !evInterface.ISheetIsWholeCols() && !evInterface.ISheetIsExistFilterState() && !evInterface.ISheetIsWholeRows() )
            result = ItemStatus.NOT_FOUND;

        // Callers receive the ItemStatus ordinal, so the enum order is part of the contract.
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The bundle is ignored, and the argument pair is fixed.
        evInterface.ISheetInsertCell(1, 0);
        return ActionResult.flaggedEmpty();
    }
}
