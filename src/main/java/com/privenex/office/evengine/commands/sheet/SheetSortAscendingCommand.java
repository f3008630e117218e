/*
 * Sorts the current range ascending on a single key. fire asks the engine for a sort range, which
 * may be extended, and on success builds a one-key ascending request keyed to the active cell's
 * column; on failure it stores an error key. The next fetch returns that key once and then clears
 * it, so fire has to run before fetch for an error to be seen.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetSortAscendingCommand extends EvCommand {

    /**
     * Holds "protected-sheet", "multi-selection" or "internal" until the next fetch reports it and
     * resets it.
     */
    private String mErrorMessage = null;

    private static final String RET_ERROR_MSG = "sheet-sort-error-msg";

    private EvInterface evInterface;

    public SheetSortAscendingCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle b = new Bundle();
        if (mErrorMessage != null) {
            b.putString(RET_ERROR_MSG, mErrorMessage);
        }
        mErrorMessage = null;
        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {

        // The engine's extend answer is passed straight to IGetSortRange, which fills the shared
        // range object; only a return of 1 leads to a sort.
        int extendFlag = evInterface.ICanExtendSortRange();

        EV.RANGE range = com.privenex.office.evengine.EvInterface.getInterface().EV().getRange();
        int result = evInterface.IGetSortRange(range, extendFlag);

        if (result == 1) {

            EV.SHEET_CELL_INFO info = evInterface.IGetCellInfo();

            EV.SORTING_INFO sortingInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSortingInfo();
            // The engine's key info is loaded first, and its detail array is then replaced with a
            // single ascending entry.
            sortingInfo.clear();

            evInterface.ISheetGetSortKeyInfoExtend(sortingInfo);

            EV.SHEET_SORT_DETAIL_INFO detailinfo = evInterface
                    .EV().getSortDetailInfo();
            detailinfo.clear();
            sortingInfo.pSortDetailInfoArray = new EV.SHEET_SORT_DETAIL_INFO[1];
            sortingInfo.pSortDetailInfoArray[0] = detailinfo;
            sortingInfo.pSortDetailInfoArray[0].bAscendingSort = true;

            // The active cell must lie within the range's columns and within its rows widened by
            // one on each side; for example, rows 5 to 20 accept active rows 4 to 21.
            if (range.nCol1 <= info.tActiveRange.nCol1
                    && range.nRow1 <= info.tActiveRange.nRow1 + 1
                    && range.nCol2 >= info.tActiveRange.nCol1
                    && range.nRow2 >= info.tActiveRange.nRow1 - 1) {
                // The key is the one-based position of the active column in the range: range
                // columns 2 to 5 with active column 4 give key 3, and a result of 0 is raised to
                // 1.
                sortingInfo.pSortDetailInfoArray[0].nIndex = info.tActiveRange.nCol1
                        - range.nCol1 + 1;

                if (sortingInfo.pSortDetailInfoArray[0].nIndex == 0)
                    sortingInfo.pSortDetailInfoArray[0].nIndex = 1;
            } else
                sortingInfo.pSortDetailInfoArray[0].nIndex = 1;

            // Only one key is sent; when the active cell lies outside that area, the range's first
            // column, key 1, is used.
            sortingInfo.nKeyCount = 1;

            evInterface.ISheetSortExtend(sortingInfo);
        } else {
            String key = null;
            // Any other failure code leaves an earlier unread message in place.
            switch (result) {
                case -1: /* 프로텍트 시트 */
                    key = "protected-sheet";
                    break;
                case -32: /* 다중 선택 불가능 */
                    key = "multi-selection";
                    break;
                case 0: /* 내부 에러 */
                    key = "internal";
                    break;
            }
            if (key != null)
                mErrorMessage = key;
        }
        return ActionResult.flaggedEmpty();
    }
}
