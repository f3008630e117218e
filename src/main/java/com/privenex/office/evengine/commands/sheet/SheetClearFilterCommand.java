/*
 * Clears a filter through ISheetFilterCommand. canUse and fetch both branch on
 * ISheetFilterStateIsChangedByCommand. fetch publishes it as "on", and canUse uses it to choose
 * between a table-count check and the engine's advanced-filter query for the current sheet.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * 필터 지우기
 *
 */
public class SheetClearFilterCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetClearFilterCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int editorType, ObjectControllerType objType) {

        // This initial value is always overwritten by one of the branches below.
        ItemStatus result = ItemStatus.DISABLED;

        if(evInterface.ISheetFilterStateIsChangedByCommand() ){

            int cnt = evInterface.IGetTableCntInSelection();
            // Only more than one table disables the command: 0 or 1 table gives NOT_FOUND, and 2
            // gives DISABLED.
            if( cnt > 1)
                result = ItemStatus.DISABLED;
            else
                result = ItemStatus.NOT_FOUND;
        }
        else {
            // Only a return of exactly 1 counts as clearable; any other value disables the
            // command.
            if(evInterface.ISheetIsEnableClearAdvancedFilter(evInterface.IGetCurrentSheetIndex()) != 1)
                result = ItemStatus.DISABLED;
            else
                result = ItemStatus.NOT_FOUND;
        }
        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {

        boolean isEnable = evInterface.ISheetFilterStateIsChangedByCommand();
        Bundle fetchData = new Bundle();
        fetchData.putBoolean("on", isEnable);

        return ActionResult.ofFlaggedData(fetchData);
    }

    @Override
    public ActionResult fire(Bundle data) {
        String[] strResult = new String[1];
        strResult[0] = "clear";

        // A fresh one-element array holding "clear" is passed, along with its length 1 as the last
        // argument.
        evInterface.ISheetFilterCommand(0, -1, false, strResult, 1);
        return ActionResult.flaggedEmpty();
    }
}
