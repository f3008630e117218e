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
     * Builds a new CellRange from the engine range, so the result does not change when the engine
     * reuses its RANGE object.
     */
    private CellRange toCellRange(EV.RANGE range) {
        CellRange result = new CellRange();

        result.row1 = range.nRow1;
        result.col1 = range.nCol1;
        result.row2 = range.nRow2;
        result.col2 = range.nCol2;
        result.left = range.nLeft;
        result.top = range.nTop;
        result.right = range.nRight;
        result.bottom = range.nBottom;

        return result;
    }

    @Override
    public void runFilterCommand(int editType, int callType, boolean bCheck, String[] listItem) {
        // The array length is passed separately to the native call; a null listItem throws here.
        int size = listItem.length;
        SheetNativeBridge.ISheetFilterCommand(editType, callType, bCheck, listItem, size);
    }

    @Override
    public void editSheet(int nEditType, String szParam1, int nParam1, int nParam2, int nParam3, int nParam4) {
        // The last native argument is always 0.
        SheetNativeBridge.ISheetEdit(nEditType, szParam1, nParam1, nParam2, nParam3, nParam4, 0);
    }

    @Override
    public void fillSheetInfo(int index, SheetInfo sheetInfo) {
        // The engine hands out one shared SHEET_INFO; it is cleared so fields from an earlier
        // query do not carry over.
        EV.SHEET_INFO evInfo = SheetNativeBridge.EV().getSheetInfo();
        evInfo.clear();

        // The caller's sheet name goes into the request before the query, and the name read back
        // then replaces it.
        evInfo.szSheetName = sheetInfo.sheetName;
        SheetNativeBridge.IGetSheetInfo(evInfo, index);

        sheetInfo.sheetName = evInfo.szSheetName;
        sheetInfo.protectSheet = evInfo.bProtectSheet;
        sheetInfo.frozen = evInfo.bFreeze;
    }

    @Override
    public void setSheetListeners(EvListener.EngineSheetListener sheetListener, EvListener.EngineDrawListener mainView, EvListener.EngineViewListener mainView1) {

        SheetNativeBridge.ISetSheetListener(sheetListener, mainView, mainView1);
    }

    @Override
    public void goToCell(String strCell, boolean gTP) {
        SheetNativeBridge.ISheetGoToCell(strCell, gTP);
    }

    @Override
    public void fillCurrentSheetInfo(SheetInfo result) {
        // Same sequence as fillSheetInfo, using the current sheet index.
        EV.SHEET_INFO evInfo = SheetNativeBridge.EV().getSheetInfo();
        evInfo.clear();

        evInfo.szSheetName = result.sheetName;
        SheetNativeBridge.IGetSheetInfo(evInfo, getCurrentSheetIndex());

        result.sheetName = evInfo.szSheetName;
        result.protectSheet = evInfo.bProtectSheet;
        result.frozen = evInfo.bFreeze;
    }

    @Override
    public void drawFormulaRange(boolean bDraw, boolean bChange) {
        SheetNativeBridge.ISheetDrawFormulaRange(bDraw, bChange);
    }

    @Override
    public void setFormulaRangeColor(int[] color) {
        SheetNativeBridge.ISheetSetFormulaRangeColor(color);
    }

    @Override
    public void setAutofilterButtons(String[] symbols) {
        SheetNativeBridge.ISetAutofilterButtonConfigurationEx(symbols);
    }

    @Override
    public void setInputField(int mode) {
        // Only modes 1, 3, 4, 5 and 6 reach the engine as given; any other value, including 2 and
        // negatives, is sent as 0.
        switch (mode) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                SheetNativeBridge.ISheetInputField(mode);
                break;
            default:
                SheetNativeBridge.ISheetInputField(0);
        }
    }

    @Override
    public void setDataValidationInput(String strMessage) {
        SheetNativeBridge.ISheetDataValidationDropDownInput(strMessage);
    }

    @Override
    public SheetEngine.AutoFilterContext getAutofilterContext() {
        AutoFilterContext result = new AutoFilterContext();
        // All four ranges are copied into new CellRange objects, so the result stays the same even
        // if the engine context changes later.
        EV.SHEET_AUTOFILTER_CONTEXT autoFilterContext = SheetNativeBridge.EV().getSheetAutoFilterContext();

        result.filterRange = toCellRange(autoFilterContext.tFilterRange);
        result.indexRange = toCellRange(autoFilterContext.tIndexRange);
        result.dataRange = toCellRange(autoFilterContext.tDataRange);
        result.startRange = toCellRange(autoFilterContext.tStartRange);
        return result;
    }

    @Override
    public void setAutoFormula(int result) {
        SheetNativeBridge.ISheetSetAutoFormula(result);
    }

    @Override
    public int getCurrentSheetIndex() {
        return SheetNativeBridge.IGetCurrentSheetIndex();
    }

    @Override
    public int getSheetCount() {
        return SheetNativeBridge.IGetSheetCount();
    }

    @Override
    public SheetInfo getCurrentSheetInfo() {
        // Unlike fillCurrentSheetInfo, the shared info is neither cleared nor seeded with a name
        // before this query.
        EV.SHEET_INFO evInfo = SheetNativeBridge.EV().getSheetInfo();
        SheetNativeBridge.IGetSheetInfo(evInfo, getCurrentSheetIndex());

        EvSheetEngine.SheetInfo result = new EvSheetEngine.SheetInfo();

        result.sheetName = evInfo.szSheetName;
        result.protectSheet = evInfo.bProtectSheet;
        result.frozen = evInfo.bFreeze;

        return result;
    }

    @Override
    public String[] getSheetNames() {
        return SheetNativeBridge.IGetSheetNameList();
    }

    @Override
    public void charInput() {
        SheetNativeBridge.ICharInput();
    }

    @Override
    public boolean hasFilterState() {
        return SheetNativeBridge.ISheetIsExistFilterState();
    }

    @Override
    public boolean isFilterRunning() {
        return SheetNativeBridge.ISheetFilterIsRunning();
    }

    @Override
    public boolean isTextBox() {
        return SheetNativeBridge.ISheetIsTextBox();
    }

    @Override
    public void focusSheet() {
        SheetNativeBridge.ISheetFocus();
    }

}
