/*
 * Decides whether the selection counts as merged and drives the engine's single merge call.
 * checkMergeSplit combines the format info's cell-type bits with the selection's cell type. fetch
 * publishes that result as "on", and fire recomputes it to decide whether to call ISheetMerge.
 * canUse disables the command for protected sheets or for selections containing tables, and
 * ignores the editor type.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * 셀 병합/분리
 *
 */
public class SheetCellMergeCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetCellMergeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /** 머지셀을 해제할것인지, 머지셀을 추가할수 있는지의 표시를 결정
     ** 셀병합이면 TRUE, 아니면 FALSE */
    private boolean checkMergeSplit(){

        EV.SHEET_FORMAT_INFO sfI = evInterface.IGetFormatInfo();
        // Both checks are needed: a single selected cell never reports merge state, even if its
        // type bits are set.
        return ( isMergedCells( sfI ) && !isSingleCell() );
    }

    private boolean isMergedCells(final EV.SHEET_FORMAT_INFO sfI) {
        long cellType = sfI.dwCellType;
        // Bit 0x20 must be set and the value must not be -1, whose bits are all set. For example,
        // 0x21 gives true, 0x10 gives false and -1 gives false.
        return  (cellType & 0x20L) != 0 && (-1) != cellType;
    }

    /** 1셀을 선택했다면 TRUE */
    private boolean isSingleCell(){
        return evInterface.IGetCellType() == 256;   //	1셀임
    }



    @Override
    public ActionResult canUse(int editorType, ObjectControllerType objType) {

        // The structure comes from the static interface but is filled through this command's
        // evInterface for the current sheet.
        EV.SHEET_INFO sSheetInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetInfo();
        evInterface.IGetSheetInfo(sSheetInfo, evInterface.IGetCurrentSheetIndex());
        boolean bProtect = (sSheetInfo.bProtectSheet == 1)?true:false;
        // Unlike the other sheet commands, this one starts from NOT_FOUND and only downgrades to
        // DISABLED.
        ItemStatus result = ItemStatus.NOT_FOUND;
        if( (evInterface.IGetTableCntInSelection() > 0 || bProtect)  )
            result = ItemStatus.DISABLED;

        return ActionResult.ofCode(result.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle fetchData = new Bundle();
        boolean isMergeSplit = checkMergeSplit();
        fetchData.putBoolean("on", isMergeSplit);
        return ActionResult.ofFlaggedData(fetchData);
    }

    @Override
    public ActionResult fire(Bundle data) {

        boolean isMergeSplit = checkMergeSplit();
        // When the selection is not merged and the cell type is 512, nothing is sent. In every
        // other case ISheetMerge is called the same way.
        if( !isMergeSplit && evInterface.IGetCellType() == 512 )
            return ActionResult.empty();

        evInterface.ISheetMerge();
        return ActionResult.flaggedEmpty();
    }
}
