/*
 * Abstract table-editing facade backed by a single, lazily created instance; getInstance always
 * builds TableControllerImpl, and the package-private constructor keeps subclasses inside this
 * package. TableInfo carries a table's id, style and cell range.
 */
package app.engine;

import app.recent.DocTypeHelper;
import sheet2.CellRange;

public abstract class TableController extends DocTypeHelper {
    public abstract void editCell(int nRow, int nCol);
    public abstract void setRangeInput(boolean bStart);
    public abstract void resizeTable(int iTableID, String strRange);
    public abstract void insertRowCol(int iType);
    public abstract void deleteCol();
    public abstract void setSelection(int iMode);
    public abstract void deleteRow();
    public abstract int getSelectedTableCount();
    public abstract TableInfo getTableInfo2();
    public abstract void stopRangeInput();

    private static volatile TableController mInstance = null;

    TableController() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when threads
     * race on first access.
     */
    public static TableController getInstance() {
        if(mInstance == null) {
            synchronized (TableController.class) {
                if(mInstance == null) {
                    mInstance = new TableControllerImpl();
                }
            }
        }
        
        return mInstance;
    }
    
    public class TableInfo {
        public boolean found;
        public int tableId;
        public CellRange range = new CellRange();
        public int styleId;
    }
}
