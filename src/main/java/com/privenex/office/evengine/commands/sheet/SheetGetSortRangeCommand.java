/*
 * Builds the list of sort-key labels for the engine's current sort range. fetch takes three label
 * strings and a direction from the caller, getKeyData reads the range and turns each column or row
 * into a label, using getColumnString for columns, and the list is returned with the key count.
 * The labels, the direction and the count stay in fields between calls, so a fetch that omits them
 * reuses the previous call's values. fire does nothing.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

public class SheetGetSortRangeCommand extends EvCommand {

    private static final String ARG_TYPE = "sheet-sort-string";
    private static final String ARG_DIRECTION = "sheet-sort-direction";
    private static final String RET_SORT_RANGE = "sheet-sort-range";
    private static final String RET_COUNT = "sheet-sort-key-count";

    // key string resource
    private String mNone;
    /**
     * mColumn prefixes column labels and mRow prefixes row labels; all three label fields stay
     * null until a fetch supplies exactly three strings.
     */
    private String mColumn;
    private String mRow;

    // sorting direction
    private static final String TOP_TO_BOTTOM = "top-to-bottom";
    private static final String LEFT_TO_RIGHT = "left-to-right";

    // number of keys in the sort range
    private int mCount;

    // column header string
    private String getColumnString(int column) {
        // Converts a zero-based column index to spreadsheet letters: 0 is A and 25 is Z, and 26 is
        // AA because after the first letter each remaining quotient is decremented before its
        // letter is taken; 27 gives AB.
        String result = mColumn + " ";
        String str = "";

        // Index 0 needs its own case because the loop below would not run for it.
        if (column == 0) {
            result += "A";
        } else {
            long t = 0;
            int i = 0;
            while (column > 0) {
                if (i > 0)
                    column--;
                t = column % 26;
                // Each letter is prepended, so the least significant one ends up last; 65 is the
                // character code of 'A'.
                str = String.valueOf((char) (t + 65)) + str;
                column /= 26;
                i++;
            }
            result += str;
        }

        return result;
    }

    /**
     * Keeps the last direction, so an unrecognized direction string falls back to whatever the
     * previous fetch chose.
     */
    private boolean misSortByRows = false;

    private ArrayList<String> getKeyData(boolean isSortByRow) {
        ArrayList<String> array = new ArrayList<String>();
        EV.RANGE range = com.privenex.office.evengine.EvInterface.getInterface().EV().getRange();
        evInterface.IGetSortRange(range, 0);
        int start = 0, end = 0;
        // Column indices from the range are used as they are and labelled with letters.
        if (!isSortByRow) {
            end = range.nCol2;
            start = range.nCol1;
            mCount = end - start + 1;
        } else {
            end = range.nRow2;
            start = range.nRow1;
            mCount = end - start + 1;
            // Row indices are zero-based, so both ends are shifted by one to give one-based
            // labels: rows 0 to 2 give a count of 3 and labels mRow + " 1" to mRow + " 3".
            start++;
            end++;

        }
        // The mNone entry always comes first, so the list has mCount + 1 entries for a non-empty
        // range and only that entry otherwise.
        if (mCount > 0) {
            array.clear();
            array.add(mNone);
            for (int i = start; i <= end; ++i) {
                array.add(!isSortByRow ? getColumnString(i) : mRow + " " +i);
            }
        } else {
            array.add(mNone);
        }
        return array;
    }

    private EvInterface evInterface;

    /**
     * Holds the list returned by the last fetch; the next fetch clears it before building a new
     * one.
     */
    private ArrayList<String> m_oStrList;

    public SheetGetSortRangeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        if (m_oStrList != null)
            m_oStrList.clear();

        ArrayList<String> keyString = data.getStringArrayList(ARG_TYPE);
        // Labels are replaced only when exactly three strings arrive, in the order none, column,
        // row; otherwise the earlier values are kept.
        if (keyString != null && keyString.size() == 3) {
            mNone = keyString.get(0);
            mColumn = keyString.get(1);
            mRow = keyString.get(2);
        }

        // A missing direction defaults to top-to-bottom, which labels the keys by column.
        String direction = data.getString(ARG_DIRECTION, TOP_TO_BOTTOM);

        if (TOP_TO_BOTTOM.equals(direction)) {
            misSortByRows = false;
        } else if (LEFT_TO_RIGHT.equals(direction)) {
            misSortByRows = true;
        }

        m_oStrList = getKeyData(misSortByRows);

        Bundle result = new Bundle();
        result.putStringArrayList(RET_SORT_RANGE, m_oStrList);
        // The count excludes the leading mNone entry.
        result.putInt(RET_COUNT, mCount);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle data) {
        return ActionResult.flaggedEmpty();
    }
}
