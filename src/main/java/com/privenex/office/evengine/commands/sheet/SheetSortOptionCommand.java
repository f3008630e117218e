/*
 * Backs the sort options: fetch describes the current sort setup and fire runs a sort on up to
 * three keys. fetch loads the engine's key settings into the shared sorting object, applies any
 * direction passed in, and returns the key count for the range, the sort type and the direction.
 * That direction is kept in mSortByRows, and fire falls back on it when its own direction
 * parameter is absent or unrecognised, so a fetch normally comes first. Both methods reuse the
 * engine's shared sorting, range and detail objects rather than owning their own.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

public class SheetSortOptionCommand extends EvCommand {

    private EvInterface evInterface;
    /**
     * Copy of bColumnSort from the last fetch; true corresponds to "left-to-right" and false to
     * "top-to-bottom".
     */
    private boolean mSortByRows;
    
    private final boolean SHEET_SORT_STANDARD_ADDITION_FEATURE_IS_ON = true;
    
    public SheetSortOptionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }
    
    //----------------------------------------------------------------------
    // @ Private method.
    //----------------------------------------------------------------------
    
    private EV.SHEET_SORT_DETAIL_INFO getSortDetailInfo() {
        // Returns the engine's detail object after clearing it, so callers start from reset
        // fields.
        EV.SHEET_SORT_DETAIL_INFO newDetail = com.privenex.office.evengine.EvInterface.getInterface().EV().getSortDetailInfo();
        newDetail.clear();
        
        return newDetail;
    }
    
    private boolean isColumnSort(String direction) {
        // Any direction other than the two known strings keeps the value saved by the last fetch.
        boolean result = mSortByRows;
        
        switch (direction) {
            case "left-to-right":
                result = true;
                break;
                
            case "top-to-bottom":
                result = false;
                break;
        }
        
        return result;
    }
    
    @Override
    public ActionResult fetch(Bundle params) {        
        //get sort key range size
        //get sort type
        EV.SORTING_INFO sortingInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSortingInfo();
        sortingInfo.clear();        
        int keyCount = evInterface.IGetSortKeyInfoCount();
        
        // Sized from the engine's key count before the engine fills it; a count of zero gives an
        // empty array.
        sortingInfo.pSortDetailInfoArray = new EV.SHEET_SORT_DETAIL_INFO[keyCount];
        EV.SHEET_SORT_DETAIL_INFO newDetail = getSortDetailInfo();
        for (int i = 0; i < keyCount; i++) {
            sortingInfo.pSortDetailInfoArray[i] = newDetail;
        }
        
        // Fills the prepared array and the other sorting fields with the engine's current
        // settings.
        evInterface.ISheetGetSortKeyInfoExtend(sortingInfo);
        
        String direction = params.getString("sheet-sort-direction");
        
        // A direction in params overrides what the engine reported; a missing or unknown value
        // keeps the engine's value.
        if (direction != null) {
            if ("left-to-right".equals(direction)) {
                sortingInfo.bColumnSort = true;
            }
            else if ("top-to-bottom".equals(direction)) {
                sortingInfo.bColumnSort = false;
            }
        }
        
        mSortByRows = sortingInfo.bColumnSort; //save latest direction info for next sort
        
        EV.RANGE target = com.privenex.office.evengine.EvInterface.getInterface().EV().getRange();
        
        // nCondition is not used
        int nCondition = evInterface.IGetSortRange(target, 0);        
        // Counts the cells along one side of the range: left-to-right uses its row count and
        // top-to-bottom its column count; for example, rows 3 to 7 give 7 - 3 + 1 = 5.
        int keySize = mSortByRows ? target.nRow2 - target.nRow1 + 1 : target.nCol2 - target.nCol1 + 1;
        
        String sortType;
        
        // Handle -1 is reported as an auto-filter sort, -2 as a normal one, and any other value as
        // "unknown".
        switch (sortingInfo.nHandle) {
            case -1:
                sortType = "auto-filter";
                break;
            case -2:
                sortType = "normal";
                break;
            default:
                sortType = "unknown";
                break;
        }
        
        Bundle bundle = new Bundle();

        bundle.putInt("sheet-sort-key-count", keySize);
        bundle.putString("sheet-sort-type", sortType);
        bundle.putString("sheet-sort-direction", mSortByRows ? "left-to-right" : "top-to-bottom");
        
        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle params) {
        String noneKeyString = params.getString("sheet-sort-string", "");
        ArrayList<Integer> keyList = new ArrayList<Integer>();
        String keyProperty;
        
        // Each chosen key becomes a signed number: its magnitude is the key's position from 1 to
        // 3, and its sign is positive for ascending. A key counts as unset when it is missing or
        // equals the "sheet-sort-string" value. For example, key1 ascending, key2 unset and key3
        // descending give [1, -3].
        keyProperty = params.getString("sheet-sort-key1");
        if (keyProperty != null && !noneKeyString.equals(keyProperty)) {
            keyList.add(params.getBoolean("sheet-sort-key1-is-ascending") ? 1 : -1);
        }

        keyProperty = params.getString("sheet-sort-key2");
        if (keyProperty != null && !noneKeyString.equals(keyProperty)) {
            keyList.add(params.getBoolean("sheet-sort-key2-is-ascending") ? 2 : -2);
        }
        
        keyProperty = params.getString("sheet-sort-key3");
        if (keyProperty != null && !noneKeyString.equals(keyProperty)) {
            keyList.add(params.getBoolean("sheet-sort-key3-is-ascending") ? 3 : -3);
        }
        
        // With no key set, nothing is sent to the engine.
        if (keyList.isEmpty()) {
            return ActionResult.empty();
        }
        
        EV.SORTING_INFO sortingInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSortingInfo();
        sortingInfo.clear();
        
        EV.RANGE tTarget = com.privenex.office.evengine.EvInterface.getInterface().EV().getRange();
        
        int nCondition = evInterface.IGetSortRange(tTarget, 0);
        
        // A status of 0 from the range query stops the method before anything is sorted.
        if (nCondition == 0) {
            return ActionResult.empty();
        }

        sortingInfo.bColumnSort = isColumnSort(params.getString("sheet-sort-direction", ""));
            
        //set key info
        sortingInfo.nKeyCount = keyList.size();
        sortingInfo.pSortDetailInfoArray = new EV.SHEET_SORT_DETAIL_INFO[sortingInfo.nKeyCount];
        
        // Decodes the list back: [1, -3] yields detail 0 with nIndex 1 ascending, detail 1 with
        // nIndex 3 descending, and nKeyCount 2.
        for (int i = 0; i < sortingInfo.nKeyCount; i++) {
            sortingInfo.pSortDetailInfoArray[i] = getSortDetailInfo();
            sortingInfo.pSortDetailInfoArray[i].nIndex = Math.abs(keyList.get(i));
            sortingInfo.pSortDetailInfoArray[i].bAscendingSort = keyList.get(i) > 0; 
        }
            
        evInterface.ISheetSortExtend(sortingInfo);
        
        return ActionResult.flaggedEmpty();        
    }

}
