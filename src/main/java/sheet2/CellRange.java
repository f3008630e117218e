package sheet2;

/**
 * A cell range of a sheet: its first and last row and column, and its bounds on screen in pixels.
 * The engine's EV.RANGE is copied into it (nRow1, nCol1, nRow2, nCol2 and nLeft..nBottom).
 */
public class CellRange {
    public int startRow;
    public int startCol;
    public int endRow;
    public int endCol;

    public int left;
    public int top;
    public int right;
    public int bottom;
}
