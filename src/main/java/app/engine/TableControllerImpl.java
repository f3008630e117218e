/*
 * Implements each table operation as a direct call on the evInterface engine handle inherited from
 * the superclass. Row and column changes first fill a fresh table-info struct from the engine to
 * learn the current table's id, and getTableInfo2 copies that struct into a TableInfo.
 */
package app.engine;

import com.privenex.office.evengine.EV;
import sheet2.CellRange;

class TableControllerImpl extends TableController {
    @Override
    public void editCell(int nRow, int nCol) {
        evInterface.ICellEdit(nRow, nCol);
    }

    @Override
    public void resizeTable(int iTableID, String strRange) {
        evInterface.IResizeTable(iTableID, strRange);
    }

    @Override
    public void setRangeInput(boolean bStart) {
        evInterface.IRangeInputStart(bStart);
    }

    @Override
    public void insertRowCol(int iType) {
        EV.TABLE_INFO table = evInterface.EV().getTableInfo();
        // IGetTableInfo has to fill the struct before nID is read.
        evInterface.IGetTableInfo(table);
        evInterface.IInsertTableRowCol(table.nID, iType);
    }
    
    @Override
    public void deleteCol() {
        EV.TABLE_INFO table = evInterface.EV().getTableInfo();
        evInterface.IGetTableInfo(table);
        // Passing 1 as the second argument deletes a column, while deleteRow passes 0.
        evInterface.IDeleteTableRowCol(table.nID, 1);
    }

    @Override
    public void setSelection(int iMode) {
        // Modes 0, 1 and 2 are passed on as the second selection argument, and any other mode is
        // ignored.
        switch(iMode) {
        case 0:
            evInterface.ISetTableSelection(0, 0);
            break;
        case 1:
            evInterface.ISetTableSelection(0, 1);
            break;
        case 2:
            evInterface.ISetTableSelection(0, 2);
            break;
        }
    }

    @Override
    public void deleteRow() {
        EV.TABLE_INFO table = evInterface.EV().getTableInfo();
        evInterface.IGetTableInfo(table);
        evInterface.IDeleteTableRowCol(table.nID, 0);        
    }

    @Override
    public int getSelectedTableCount() {
        return evInterface.IGetTableCntInSelection();
    }

    @Override
    public TableInfo getTableInfo2() {
        TableInfo result = new TableInfo();
        CellRange range = new CellRange();

        EV.TABLE_INFO table = evInterface.EV().getTableInfo();
        // found holds whatever IGetTableInfo returns, and the other fields are copied even when it
        // is false.
        result.found = evInterface.IGetTableInfo(table);
        result.tableId = table.nID;
        result.styleId = table.nTableStyleAtt;
        // This fresh range replaces the default one and is filled after it is attached, so the
        // result still sees the copied values.
        result.range = range;
        range.startRow = table.tableRange.nRow1;
        range.startCol = table.tableRange.nCol1;
        range.endRow = table.tableRange.nRow2;
        range.endCol = table.tableRange.nCol2;
        range.left = table.tableRange.nLeft;
        range.top = table.tableRange.nTop;
        range.right = table.tableRange.nRight;
        range.bottom = table.tableRange.nBottom;

        return result;
    }

    @Override
    public void stopRangeInput() {
        evInterface.IRangeInputStop();
    }

}
