/*
 * Implements SheetEngine by forwarding each call to the inherited evInterface engine handle,
 * converting between the engine's EV structures and the local SheetInfo, CellRange and
 * AutoFilterContext types. Sheet details are read by seeding the engine's SHEET_INFO object,
 * letting IGetSheetInfo fill it for a sheet index, and copying the name, protection and freeze
 * values back out straight away.
 */
package sheet2;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

/**
 * <pre>
 * Evengine impl.
 * </pre>
 */
class EvSheetEngine extends SheetEngine {

    /**
     * Rows and columns numbered 1 become the start and those numbered 2 the end; the left, top,
     * right and bottom values are copied field by field into a new CellRange.
     */
    private CellRange toCellRange(EV.RANGE range) {
        CellRange result = new CellRange();

        result.startRow = range.nRow1;
        result.startCol = range.nCol1;
        result.endRow = range.nRow2;
        result.endCol = range.nCol2;
        result.left = range.nLeft;
        result.top = range.nTop;
        result.right = range.nRight;
        result.bottom = range.nBottom;

        return result;
    }

    @Override
    public void runFilterCommand(int editType, int callType, boolean bCheck, String[] listItem) {
        // The engine takes the list length as a separate argument, and a null listItem throws here
        // before the engine is called.
        int size = listItem.length;
        evInterface.ISheetFilterCommand(editType, callType, bCheck, listItem, size);
    }

    @Override
    public void editSheet(int nEditType, String szParam1, int nParam1, int nParam2, int nParam3, int nParam4) {
        // The engine's trailing parameter is always passed as 0.
        evInterface.ISheetEdit(nEditType, szParam1, nParam1, nParam2, nParam3, nParam4, 0);
    }

    @Override
    public void fillSheetInfo(int index, SheetInfo sheetInfo) {
        EV.SHEET_INFO evInfo = evInterface.EV().getSheetInfo();
        // The engine object is cleared and seeded with the caller's sheet name before
        // IGetSheetInfo fills it for index; name, protection and freeze values are then written
        // back into the caller's object.
        evInfo.clear();

        evInfo.szSheetName = sheetInfo.sheetName;
        evInterface.IGetSheetInfo(evInfo, index);

        sheetInfo.sheetName = evInfo.szSheetName;
        sheetInfo.protectSheet = evInfo.bProtectSheet;
        sheetInfo.frozen = evInfo.bFreeze;
    }

    @Override
    public void setSheetListeners(EvListener.EngineSheetListener sheetListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {

        evInterface.ISetSheetListener(sheetListener, drawListener, viewListener);
    }

    @Override
    public void goToCell(String strCell, boolean gTP) {
        evInterface.ISheetGoToCell(strCell, gTP);
    }

    @Override
    public void fillCurrentSheetInfo(SheetInfo result) {
        EV.SHEET_INFO evInfo = evInterface.EV().getSheetInfo();
        evInfo.clear();

        evInfo.szSheetName = result.sheetName;
        // This is the same fill as fillSheetInfo, but for the index the engine reports as current.
        evInterface.IGetSheetInfo(evInfo, getCurrentSheetIndex());

        result.sheetName = evInfo.szSheetName;
        result.protectSheet = evInfo.bProtectSheet;
        result.frozen = evInfo.bFreeze;
    }

    @Override
    public void drawFormulaRange(boolean bDraw, boolean bChange) {
        evInterface.ISheetDrawFormulaRange(bDraw, bChange);
    }

    @Override
    public void setFormulaRangeColor(int[] color) {
        evInterface.ISheetSetFormulaRangeColor(color);
    }

    @Override
    public void setAutofilterButtons(String[] symbols) {
        evInterface.ISetAutofilterButtonConfigurationEx(symbols);
    }

    @Override
    public void setInputField(int mode) {
        // Only modes 1 and 3 to 6 pass through unchanged; any other value, 2 included, is sent as
        // 0.
        switch (mode) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                evInterface.ISheetInputField(mode);
                break;
            default:
                evInterface.ISheetInputField(0);
        }
    }

    @Override
    public void setDataValidationInput(String strMessage) {
        evInterface.ISheetDataValidationDropDownInput(strMessage);
    }

    @Override
    public SheetEngine.AutoFilterContext getAutofilterContext() {
        AutoFilterContext result = new AutoFilterContext();
        // Each of the four engine ranges is converted into a new CellRange, replacing the defaults
        // that AutoFilterContext creates.
        EV.SHEET_AUTOFILTER_CONTEXT autoFilterContext = evInterface.EV().getSheetAutoFilterContext();

        result.filterRange = toCellRange(autoFilterContext.tFilterRange);
        result.indexRange = toCellRange(autoFilterContext.tIndexRange);
        result.dataRange = toCellRange(autoFilterContext.tDataRange);
        result.startRange = toCellRange(autoFilterContext.tStartRange);
        return result;
    }

    @Override
    public void setAutoFormula(int result) {
        evInterface.ISheetSetAutoFormula(result);
    }

    @Override
    public int getCurrentSheetIndex() {
        return evInterface.IGetCurrentSheetIndex();
    }

    @Override
    public int getSheetCount() {
        return evInterface.IGetSheetCount();
    }

    @Override
    public SheetInfo getCurrentSheetInfo() {
        // Unlike fillCurrentSheetInfo, the engine object is neither cleared nor seeded before the
        // fill, and a new SheetInfo is returned.
        EV.SHEET_INFO evInfo = evInterface.EV().getSheetInfo();
        evInterface.IGetSheetInfo(evInfo, getCurrentSheetIndex());

        EvSheetEngine.SheetInfo result = new EvSheetEngine.SheetInfo();

        result.sheetName = evInfo.szSheetName;
        result.protectSheet = evInfo.bProtectSheet;
        result.frozen = evInfo.bFreeze;

        return result;
    }

    @Override
    public String[] getSheetNames() {
        return evInterface.IGetSheetNameList();
    }

    @Override
    public void charInput() {
        evInterface.ICharInput();
    }

    @Override
    public boolean hasFilterState() {
        return evInterface.ISheetIsExistFilterState();
    }

    @Override
    public boolean isFilterRunning() {
        return evInterface.ISheetFilterIsRunning();
    }

    @Override
    public boolean isTextBox() {
        return evInterface.ISheetIsTextBox();
    }

    @Override
    public void focusSheet() {
        evInterface.ISheetFocus();
    }

}
