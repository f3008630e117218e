/*
 * Sorts the current range in descending order on one key, the active column, and reports failures
 * through a two-step call order. fire asks the engine for the sort range. On success it reuses the
 * engine's shared sorting and detail objects, fills in one descending key and starts the sort; on
 * a failure code it only records an error keyword. A later fetch returns that keyword once under
 * "sheet-sort-error-msg" and then clears it, so fetch is meant to follow fire.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetSortDescendingCommand extends EvCommand {

    private EvInterface evInterface;
    /**
     * Error keyword left by the last fire ("internal", "protected-sheet" or "multi-selection"); it
     * stays null after a successful sort and is reset once fetch has read it.
     */
    private String mErrorMessage = null;

    public SheetSortDescendingCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle params) {
        Bundle data = new Bundle();
        if (mErrorMessage != null) {
            data.putString("sheet-sort-error-msg", mErrorMessage);
        }
        // Cleared after every fetch so that a stale error is not reported again for a later sort.
        mErrorMessage = null;
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle params) {        
        //check in advance if sort popup can be shown
        //sheet protect, multi-selection
        final int canExt = evInterface.ICanExtendSortRange();
        final EV.RANGE target = com.privenex.office.evengine.EvInterface.getInterface().EV().getRange();
        // The engine fills target with the range to sort and returns a status; codes not listed in
        // the switch leave mErrorMessage as it was.
        final int condition = evInterface.IGetSortRange(target, canExt);
        switch(condition)
        {
            case 1:  //success
                {
                    {
                    	EV.SHEET_CELL_INFO cellInfo = evInterface.IGetCellInfo();
                        EV.SORTING_INFO sortingInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSortingInfo();
                    	
                    	sortingInfo.clear();                
                        
                        // Loads the engine's current key settings into the cleared object; only
                        // the key array and the key count are overwritten below, so the other
                        // fields keep what the engine returned.
                        evInterface.ISheetGetSortKeyInfoExtend(sortingInfo);
                        
                        //set detail info
                        EV.SHEET_SORT_DETAIL_INFO sortDetailInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSortDetailInfo();
                        sortDetailInfo.clear();
                        
                        sortingInfo.pSortDetailInfoArray = new EV.SHEET_SORT_DETAIL_INFO[1];
                        sortingInfo.pSortDetailInfoArray[0] = sortDetailInfo;
                        sortingInfo.pSortDetailInfoArray[0].bAscendingSort = false;
                        
                        //check what column is active in the target and get the index of active column in the sort range
                        if (target.nCol1 <= cellInfo.tActiveRange.nCol1 &&
                                target.nRow1 <= cellInfo.tActiveRange.nRow1 + 1 &&
                                target.nCol2 >= cellInfo.tActiveRange.nCol1 && 
                                target.nRow2 >= cellInfo.tActiveRange.nRow1 - 1) {  
                            sortingInfo.pSortDetailInfoArray[0].nIndex = cellInfo.tActiveRange.nCol1 - target.nCol1 + 1;  // 1-based index of the active column
                            
                            if (sortingInfo.pSortDetailInfoArray[0].nIndex == 0) {
                                sortingInfo.pSortDetailInfoArray[0].nIndex = 1;
                            }
                                                
                        }
                        else {
                            sortingInfo.pSortDetailInfoArray[0].nIndex = 1;
                        }
                        
                        
                        // Must match the single-entry array built above.
                        sortingInfo.nKeyCount = 1;
                        
                        evInterface.ISheetSortExtend(sortingInfo);
                    }
                }
                break;
                                
            case 0:
                mErrorMessage = "internal";
                break;
                
            case -1: // protected-sheet
                mErrorMessage = "protected-sheet";
                break;
                
            case -32: // multi-selection
                mErrorMessage = "multi-selection";
                break;
        }
        
        return ActionResult.flaggedEmpty();        
    }
}
