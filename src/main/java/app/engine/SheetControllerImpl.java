/*
 * Carries out the spreadsheet API by calling the engine through evInterface. Engine ranges are
 * converted with toRange into new CellRange objects. getSelectionInfo and getFormatInfo overwrite
 * one cached holder each and return it, so each call changes the object that earlier callers got.
 */
package app.engine;

import com.privenex.office.evengine.EV;

import sheet2.CellRange;

class SheetControllerImpl extends SheetController {

    private CellFormatInfo formatInfo = new CellFormatInfo();
    private CellSelectionInfo selectionInfo = new CellSelectionInfo();

    /**
     * The indicator range is a new CellRange, so it does not share any fields with the engine
     * structure.
     */
    private FormulaErrorInfo toErrorInfo(EV.SHEET_FORMULA_ERR_INFO info) {
        FormulaErrorInfo errorInfo = new FormulaErrorInfo();

        errorInfo.errorType = info.nErrorType;
        errorInfo.indicatorPos = toRange(info.tIndicatorPos);

        return errorInfo;
    }

    /**
     * Copies both the cell bounds and the pixel edges into a new range on each call.
     */
    private CellRange toRange(EV.RANGE info) {
        CellRange range = new CellRange();
        range.startRow = info.nRow1;
        range.startCol = info.nCol1;
        range.endRow = info.nRow2;
        range.endCol = info.nCol2;

        range.left = info.nLeft;
        range.top = info.nTop;
        range.right = info.nRight;
        range.bottom = info.nBottom;

        return range;
    }

    @Override
    public void insertCells(int insertMode) {
    int eMode;

    // Only modes 0 to 3 pass through unchanged. Any other value maps to -1, and no insert is made:
    // for example, mode 5 does nothing.
    switch (insertMode) {
        case 0: eMode = 0; break;
        case 1: eMode = 1; break;
        case 2: eMode = 2; break;
        case 3: eMode = 3; break;
        default: eMode = -1; break;
    }

    if (eMode != -1)
        evInterface.ISheetInsertCell(0, eMode );

    }

    @Override
    public int getCellType() {
        return evInterface.IGetCellType();
    }

    @Override
    public void insertCellsAt(int cellType) {
        evInterface.ISheetInsertCell(1, cellType);
    }

    @Override
    public CellSelectionInfo getSelectionInfo() {
        // Every range is rebuilt on each call, but the holder object itself is the shared cached
        // one.
        EV.SHEET_CELL_INFO result = evInterface.IGetCellInfo();

        selectionInfo.rowHeader = toRange(result.tRowHeader);
        selectionInfo.columnHeader = toRange(result.tColumnHeader);
        selectionInfo.rowHeight = result.wRowHeight;
        selectionInfo.colWidth = result.wColWidth;
        selectionInfo.protectedRange = result.bProtectedRange;
        selectionInfo.activeRange = toRange(result.tActiveRange);
        selectionInfo.selectedRange = toRange(result.tSelectedRange);
        selectionInfo.editTextRange = toRange(result.tEditTextRange);

        // The error info is replaced by a new object each time instead of being updated in place.
        selectionInfo.formulaErrorInfo = toErrorInfo(result.oFormulaErrInfo);

        return selectionInfo;
    }

    @Override
    public CellFormatInfo getFormatInfo() {
        EV.SHEET_FORMAT_INFO result = evInterface.IGetFormatInfo();

        formatInfo.format = result.wFormat;
        formatInfo.decimalPlaces = result.wDecimalPlaces;
        formatInfo.separate = result.bSeparate;
        formatInfo.currency = result.wCurrency;
        formatInfo.negative = result.wNegative;

        formatInfo.accounting = result.wAccounting;
        formatInfo.date = result.wDate;
        formatInfo.time = result.wTime;
        formatInfo.fraction = result.wFraction;
        formatInfo.etc = result.wEtc;

        formatInfo.wLanguage = result.wLanguage;
        formatInfo.wUserCustom = result.wUserCustom;
        formatInfo.dateTerm = result.wDateTerm;

        formatInfo.formatCode = result.szFormatCode;
        formatInfo.fontName = result.szFontName;

        formatInfo.cellType = result.dwCellType;
        formatInfo.italic = result.bItalic;
        formatInfo.horizontalAlignment = result.wHorizontalAlignment;
        formatInfo.verticalAlignment = result.wVerticalAlignment;

        // accountingCopy and formatCopy take the same engine values as accounting and format.
        formatInfo.accountingCopy = result.wAccounting;
        formatInfo.formatCopy = result.wFormat;

        formatInfo.bold = result.bBold;
        formatInfo.underline = result.bUnderLine;
        formatInfo.doubleUnderline = result.bDoubleUnderLine;
        formatInfo.strikeout = result.bStrikeout;
        formatInfo.superScript = result.bSuperScript;
        formatInfo.subScript = result.bSubScript;

        formatInfo.fontColor = result.dwFontColor;
        formatInfo.fillColor = result.dwFillColor;

        formatInfo.fontSize = result.nFontSize;

        formatInfo.wrap = result.bWrap;
        formatInfo.fontMask = result.dwFontMask;
        // flag is set to 1 on every call, whatever the engine returned.
        formatInfo.flag = 1;
        formatInfo.protectionLocked = result.bProtectionLocked;


        return formatInfo;
    }

    @Override
    public void mergeCells() {
        evInterface.ISheetMerge();
    }

    @Override
    public void setPageViewMode() {
        evInterface.ISetViewMode(5);
    }
}
