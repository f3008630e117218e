/*
 * An abstract facade over spreadsheet engine operations, with holder types for sheet details and
 * autofilter ranges. getInstance lazily creates one EvSheetEngine, which every caller then shares.
 */
package sheet2;

import com.privenex.office.evengine.EvListener;

import app.recent.DocTypeHelper;

public abstract class SheetEngine extends DocTypeHelper {

    /**
     * SheetInfo and AutoFilterContext are inner, non-static classes, so creating one needs an
     * enclosing SheetEngine. sheetName defaults to the empty string, and each range starts as a
     * fresh CellRange.
     */
    public class SheetInfo {
        public String sheetName = "";
        public int protectSheet;
        public int frozen;
    }

    public class AutoFilterContext {
        public CellRange filterRange = new CellRange();
        public CellRange indexRange = new CellRange();
        public CellRange dataRange = new CellRange();
        public CellRange startRange = new CellRange();
    }

    /**
     * The volatile field lets the outer null test skip the lock once the instance is set, and the
     * second test inside the lock keeps two threads from each creating an engine.
     */
    private static volatile SheetEngine instance;
    public static SheetEngine getInstance() {
        if(instance == null) {
            synchronized (SheetEngine.class) {
                if(instance == null) instance = new EvSheetEngine();
            }
        }
        return instance;
    }

    public abstract void runFilterCommand(final int editType, int callType, boolean bCheck, String[] listItem);

    public abstract void editSheet(int nEditType, String szParam1, int nParam1, int nParam2, int nParam3, int nParam4);

    public abstract void fillSheetInfo(int index, SheetInfo sheetInfo);

    public abstract void setSheetListeners(EvListener.EngineSheetListener sheetListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener);

    public abstract void goToCell(String strCell, final boolean gTP);

    public abstract void fillCurrentSheetInfo(SheetInfo result);

    public abstract void drawFormulaRange(boolean bDraw, boolean bChange);

    public abstract void setFormulaRangeColor(int[] color);

    public abstract void setAutofilterButtons(String[] symbols);

    public abstract void setInputField(int mode);

    public abstract void setDataValidationInput(String strMessage);

    public abstract AutoFilterContext getAutofilterContext();

    public abstract void setAutoFormula(int result);

    public abstract int getCurrentSheetIndex();

    public abstract int getSheetCount();

    public abstract SheetInfo getCurrentSheetInfo();

    public abstract String[] getSheetNames();

    public abstract void charInput();

    public abstract boolean hasFilterState();

    public abstract boolean isFilterRunning();

    public abstract boolean isTextBox();

    public abstract void focusSheet();

}
