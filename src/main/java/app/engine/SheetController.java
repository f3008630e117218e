/*
 * Declares the spreadsheet API as an abstract singleton: getInstance lazily creates one
 * SheetControllerImpl. Callers use it to insert and merge cells, change the view mode, and read
 * selection and format state. The inner classes hold selection ranges, formula-error positions and
 * cell formatting as copied from the engine. The implementation reuses one selection holder and
 * one format holder across calls.
 */
package app.engine;

import android.graphics.Rect;

import app.recent.DocTypeHelper;

import sheet2.CellRange;

public abstract class SheetController extends DocTypeHelper {

    /**
     * Holds a formula error code and the range where its indicator is drawn.
     */
    public class FormulaErrorInfo{
        public int errorType;
        public CellRange indicatorPos;

        public FormulaErrorInfo() {
            indicatorPos = new CellRange();
        }


        /**
         * Uses only the pixel edges of the range, not its row and column indices. Returns null
         * when indicatorPos is null.
         */
        public Rect toRect() {
            if(indicatorPos == null)
                return null;

            return new Rect(indicatorPos.left, indicatorPos.top, indicatorPos.right, indicatorPos.bottom);
        }
    }

    public class CellSelectionInfo {
        public boolean	protectedRange;
        public CellRange		rowHeader;
        public CellRange		columnHeader;
        public CellRange		activeRange;
        public CellRange		selectedRange;
        public CellRange		editTextRange;
        public int				rowHeight;
        public int				colWidth;
        public FormulaErrorInfo formulaErrorInfo;


        public CellSelectionInfo() {
            // only the active and selected ranges are kept; the others are filled in later
            new CellRange();
            new CellRange();
            activeRange = new CellRange();
            selectedRange = new CellRange();
            new CellRange();
            // A default error holder is created up front.
            formulaErrorInfo = new FormulaErrorInfo();
        }

        /**
         * Compares only row and column bounds, not pixel edges. Returns false when either range is
         * null.
         */
        public boolean isActiveSameAsSelected() {
            if (this.activeRange != null && this.selectedRange != null) {
                if (this.activeRange.startRow == this.selectedRange.startRow
                        && this.activeRange.endRow == this.selectedRange.endRow
                        && this.activeRange.startCol == this.selectedRange.startCol
                        && this.activeRange.endCol == this.selectedRange.endCol)
                    return true;
            }
            return false;
        }

        /**
         * startCol of -1 means nothing is selected. Example: rows 3 to 3 and columns 4 to 4 give true.
         * selectedRange must not be null.
         */
        public boolean isSingleCellSelected() {
            if (selectedRange.startCol != -1 && selectedRange.startRow == selectedRange.endRow && selectedRange.startCol == selectedRange.endCol)
                return true;

            return false;
        }
    }


    /**
     * Mutable copy of the engine's format fields for the current cell. getFormatInfo refills the
     * same object on every call.
     */
    public class CellFormatInfo
    {
        public int 		format;
        public int 		decimalPlaces;
        public int 		separate;
        public int 		currency;
        public int 		negative;
        public int 		accounting;
        public int 		date;
        public int 		time;
        public int 		fraction;
        public int 		etc;

        public int 		wLanguage;
        public int 		wUserCustom;
        public int  	dateTerm;

        public String 	formatCode;
        public String 	fontName;

        public long 	cellType;
        public int 	  italic;
        public int horizontalAlignment;
        public int verticalAlignment;
        public int    accountingCopy;
        public int    formatCopy;

        public int bold;
        public int underline;
        public int doubleUnderline;
        public int strikeout;
        public int superScript;
        public int subScript;

        public long fontColor;
        public long fillColor;

        public int fontSize;

        public int wrap;

        public long fontMask;
        public int flag;
        public int protectionLocked;
    }

    /**
     * The field is volatile so that the unlocked first check in getInstance sees a fully
     * constructed object.
     */
    private static volatile SheetController instance = null;

    SheetController() {
    }

    /**
     * Uses double-checked locking, so the lock is taken only until the instance exists.
     */
    public static SheetController getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SheetController.class) {
            if (instance == null) {
                instance = new SheetControllerImpl();
            }
        }

        return instance;
    }

    public abstract void insertCells(int insertMode);

    public abstract int getCellType();

    public abstract void insertCellsAt(int cellType);

    public abstract CellSelectionInfo getSelectionInfo();

    public abstract CellFormatInfo getFormatInfo();

    public abstract void mergeCells();

    public abstract void setPageViewMode();
}
