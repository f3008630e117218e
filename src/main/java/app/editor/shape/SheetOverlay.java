/*
 * Draws spreadsheet-specific selection decorations on top of the shared shape editor. These are
 * edge or autofill handles for a cell selection, column and row resize indicators, a button bitmap
 * at the rectangle given to onMemoRectChanged, and coloured circle markers for the rectangles
 * given to onTextPositionsChanged. drawWhenFocused picks the handle routine from
 * singleObject.objectType, while drawClipped draws the markers before handing off to the
 * superclass. State arrives through the callbacks and is held in fields until the next draw. Sheet
 * geometry and protection are read from EvInterface at draw time, and the cell handles are clipped
 * against the column header edge.
 */
package app.editor.shape;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.bitmap.BitmapCache;
import app.bitmap.ThemeBitmapManager;
import command.EditorMode;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;
import sheet.SheetEventListener;

public class SheetOverlay extends ShapeEditor {

    private SheetEventListener mSheetListener;

    /**
     * Flat arrays of left, top, right, bottom quadruples; quadruple i here pairs with quadruple i
     * of mRects41Array, and onTextPositionsChanged replaces both together.
     */
    private int[] mRects40Array;
    private int[] mRects41Array;
    /**
     * Frame id from the last onMemoRectChanged; a positive value lets drawWhenFocused draw the
     * button for object type 1 outside view mode.
     */
    private int mFrameId = 0;
    /**
     * Non-null only after a positive frame id on object type 1; drawConnectionControls overwrites
     * its right and bottom with the bitmap size, and onTouchMove and containsOleObject use it as
     * the hit area.
     */
    private Rect mRect94 = null;
    private boolean mIsGroupOrSmartArtGroup = false;
    private int mRectType40;
    /**
     * Loaded lazily from the sheet_formula_color resource array on the first marker draw and
     * reused afterwards.
     */
    private int mColorArray[];

    public SheetOverlay(DocumentFragment fragment) {
        super(fragment.getActivity(), fragment, fragment.getSurfaceView());
        mRectType40 = 0;
        mRects40Array = null;
        mRects41Array = null;
        // The cast throws ClassCastException if the fragment does not implement
        // SheetEventListener.
        mSheetListener = (SheetEventListener)fragment;
    }

    /**
     * True in table-resize mode; otherwise true only when a listener exists and the sheet is in
     * function mode or edit-field mode. False makes drawClipped discard the marker arrays.
     */
    private boolean updateMemoRects() {
        if (getActionMode() == EditorMode.SHEET_RESIZE_TABLE) {
            return true;
        }
        if (mSheetListener != null) {
            if (mSheetListener.IsSheetFunctionMode() == false && mSheetListener.IsSheetEditFieldMode() == false) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the reusable sheet-info object for the current sheet index and treats any nonzero
     * bProtectSheet as protected; protected sheets get no cell handles.
     */
    private boolean isSheetProtected() {

        EV.SHEET_INFO sInfo = EvInterface.getInterface().EV().getSheetInfo();
        int sheet_index = EvInterface.getInterface().IGetCurrentSheetIndex();
        EvInterface.getInterface().IGetSheetInfo(sInfo, sheet_index);

        if (sInfo.bProtectSheet != 0)
            return true;
        else
            return false;
    }

    /**
     * For each quadruple, draws a filled circle with a white outline at the centre of the
     * mRects40Array rectangle and another at the centre of the mRects41Array rectangle.
     */
    private void drawSelectionHighlight(Canvas canvas) {

        // A length below 4 gives zero rectangles, and values past the last full quadruple are
        // ignored.
        int rectCount = mRects41Array.length / 4;

        if (rectCount <= 0)
            return;

        if (mColorArray == null) {

            TypedArray array = context.getResources().obtainTypedArray(R.array.sheet_formula_color);
            int len = array.length();

            mColorArray = new int[len];

            for (int i = 0; i < len; i++) {
                mColorArray[i] = array.getColor(i, 0);
            }

            array.recycle();
        }

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Utils.dipToPixel(context, 1));
        strokePaint.setColor(Color.WHITE);

        Rect srcRect41 = new Rect();
        Rect srcRect40 = new Rect();

        // The radius is 9 dp; the outline is one pixel wider so it rings the fill.
        int cornerRadius = Utils.dipToPixel(context, 9);

        for (int i = 0, cnt1 = 0; i < rectCount; ++i) {

            // cnt1 is 4 * i here, so the colour index is i % 7; the eighth rectangle (i = 7)
            // reuses the first colour.
            bgPaint.setColor(mColorArray[(cnt1 / 4) % 7]);

            srcRect41.left = mRects41Array[cnt1++];
            srcRect41.top = mRects41Array[cnt1++];
            srcRect41.right = mRects41Array[cnt1++];
            srcRect41.bottom = mRects41Array[cnt1++];

            // cnt1 has already advanced by four, so offsets -4 to -1 read the same quadruple from
            // the other array.
            srcRect40.left = mRects40Array[cnt1 - 4];
            srcRect40.top = mRects40Array[cnt1 - 3];
            srcRect40.right = mRects40Array[cnt1 - 2];
            srcRect40.bottom = mRects40Array[cnt1 - 1];

            // A circle is drawn only when both centre coordinates are positive, so an all-zero
            // rectangle draws nothing.
            if (srcRect40.centerX() > 0 && srcRect40.centerY() > 0) {
                canvas.drawCircle(srcRect40.centerX(), srcRect40.centerY(), cornerRadius, bgPaint);
                canvas.drawCircle(srcRect40.centerX(), srcRect40.centerY(), cornerRadius + 1, strokePaint);
            }

            if (srcRect41.centerX() > 0 && srcRect41.centerY() > 0) {
                canvas.drawCircle(srcRect41.centerX(), srcRect41.centerY(), cornerRadius, bgPaint);
                canvas.drawCircle(srcRect41.centerX(), srcRect41.centerY(), cornerRadius + 1, strokePaint);
            }
        }
    }

    /**
     * Returns false only when the indicator bitmap is unavailable; a protected sheet, FIND mode or
     * no marks exit early with true.
     */
    private boolean drawBoxHandles(Canvas cvs, Resources res) {

        if (isSheetProtected() || getActionMode() == EditorMode.FIND || singleObject.markCount <= 0)
            return true;

        EV.SHEET_CELL_INFO cellInfo = EvInterface.getInterface().IGetCellInfo();

        EV.RANGE rCellRange = cellInfo.tActiveRange;
        EV.RANGE rHeaderRange = cellInfo.tColumnHeader;

        // Handles stay right of and below the column header: a header nLeft of 39 puts the visible
        // edge at x 40.
        int x_offset_Visibility = rHeaderRange.nLeft + 1;
        int y_offset_Visibility = rHeaderRange.nBottom + 1;

        Bitmap indicator;

        // The autofill bitmap replaces the range-edge bitmap while objectStyle has a last point or
        // is pressed.
        if (objectStyle.hasLastPoint || objectStyle.pressed) {
            indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CellIndicatorType.AUTO_FILL_NORMAL);
        } else {
            indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CellIndicatorType.RANGE_EDGE_NORMAL);
        }

        if (indicator == null)
            return false;

        int width = Utils.dipToPixel(context, 1);

        Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(Utils.dipToPixel(context, 2));
        mLinePaint.setColor(Color.BLACK);
        // Alpha 26 of 255 leaves the black line about ten percent opaque.
        mLinePaint.setAlpha(26);

        int halfWidth  = indicator.getWidth()  / 2;
        int halfHeight = indicator.getHeight() / 2;

        // The line's left end is clamped to the header edge: sizePoint.x 25 with an edge at 40
        // starts the line at 40.
        int left = objectStyle.sizePoint.x < x_offset_Visibility ? x_offset_Visibility : objectStyle.sizePoint.x;

        // The top line and start handle are skipped once sizePoint.y is above the header's bottom
        // edge.
        if (objectStyle.sizePoint.y >= y_offset_Visibility) {

            cvs.drawLine(left + width, objectStyle.sizePoint.y + width, objectStyle.lastPoint.x - width, objectStyle.sizePoint.y + width, mLinePaint);

            // The start handle is hidden when the active range is all zero, during formula
            // objectStyle, or when there is no listener.
            if (objectStyle.sizePoint.x >= x_offset_Visibility
                    && (rCellRange.nLeft > 0 || rCellRange.nTop > 0 || rCellRange.nRight > 0 || rCellRange.nBottom > 0)
                    && mSheetListener != null && mSheetListener.isFormulaSelection() == false) {
                cvs.drawBitmap(indicator, objectStyle.sizePoint.x - halfWidth, objectStyle.sizePoint.y - halfHeight, null);
            }
        }

        // The end handle and its line need lastPoint right of and below the header; the line runs
        // from the clamped left to lastPoint.x.
        if (objectStyle.lastPoint.x >= x_offset_Visibility && objectStyle.lastPoint.y >= y_offset_Visibility) {

            cvs.drawLine(left + width, objectStyle.lastPoint.y + width, objectStyle.lastPoint.x - width, objectStyle.lastPoint.y + width, mLinePaint);
            cvs.drawBitmap(indicator, objectStyle.lastPoint.x - halfWidth, objectStyle.lastPoint.y - halfHeight, null);
        }
        return true;
    }

    /**
     * Draws the error-style button at mRect94 at alpha 76 (about 30 percent) for a group,
     * otherwise fully opaque.
     */
    private void drawConnectionControls(Canvas cvs, Resources res) {

        if (mRect94 == null)
            return;

        Bitmap indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.ErrorButtonType.ERROR_NORMAL);
        mRect94.right  = mRect94.left + indicator.getWidth();
        mRect94.bottom = mRect94.top  + indicator.getHeight();

        Paint pnt = new Paint();
        pnt.setAlpha(76);
        // The bitmap sits two pixels above the stored top, while the hit rectangle keeps the
        // unshifted top.
        cvs.drawBitmap(indicator, mRect94.left, mRect94.top - 2, mIsGroupOrSmartArtGroup ? pnt : null);
    }

    /**
     * Handles for object type 12: a column-resize bitmap ending at originPoint, plus range-edge
     * bitmaps at sizePoint.x and lastPoint.x, both on sizePoint's row. Returns false only when a
     * bitmap is missing.
     */
    private boolean drawObjects(Canvas cvs, Resources res) {

        if (isSheetProtected())
            return true;

        EV.SHEET_CELL_INFO cellInfo = EvInterface.getInterface().IGetCellInfo();
        EV.RANGE rHeaderRange = cellInfo.tColumnHeader;

        int headerx = rHeaderRange.nLeft + 1;

        if (objectStyle.originPoint.x <= headerx)
            return true;

        Bitmap indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CellIndicatorType.RESIZE_COLUMN_NORMAL);

        if (indicator == null)
            return false;

        int halfHeight = indicator.getHeight() / 2;
        // The resize bitmap's right edge aligns with originPoint.x, and it is centred vertically
        // on originPoint.y.
        cvs.drawBitmap(indicator, objectStyle.originPoint.x - indicator.getWidth(), objectStyle.originPoint.y - halfHeight, null);

        indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CellIndicatorType.RANGE_EDGE_NORMAL);

        if (indicator == null)
            return false;

        int halfWidth = indicator.getWidth() / 2;
        halfHeight = indicator.getHeight() / 2;

        int y0 = objectStyle.sizePoint.y - halfHeight;
        int x0 = objectStyle.sizePoint.x - halfWidth;

        // Only the start edge is hidden at the header; the end edge at lastPoint.x is always
        // drawn.
        if (x0 > headerx)
            cvs.drawBitmap(indicator, x0, y0, null);

        cvs.drawBitmap(indicator, objectStyle.lastPoint.x - halfWidth, y0, null);

        return true;
    }

    /**
     * Row counterpart of drawObjects for object type 11: a row-resize bitmap just above
     * cursorPoint and range-edge bitmaps in sizePoint.x's column.
     */
    private boolean drawFindRects(Canvas cvs, Resources res) {

        if (isSheetProtected())
            return true;

        EV.SHEET_CELL_INFO cellInfo = EvInterface.getInterface().IGetCellInfo();
        EV.RANGE rHeaderRange = cellInfo.tColumnHeader;

        int headery = rHeaderRange.nBottom + 1;

        if (objectStyle.cursorPoint.y <= headery)
            return true;

        Bitmap indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CellIndicatorType.RESIZE_ROW_NORMAL);

        if (indicator == null)
            return false;

        int halfWidth = indicator.getWidth() / 2;

        // The resize bitmap is centred on half of minPoint.x: minPoint.x 200 with a 40-pixel
        // bitmap puts its left at 80.
        cvs.drawBitmap(indicator, (objectStyle.minPoint.x >> 1) - halfWidth, objectStyle.cursorPoint.y - indicator.getHeight(), null);

        indicator = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.CellIndicatorType.RANGE_EDGE_NORMAL);

        if (indicator == null)
            return false;

        halfWidth  = indicator.getWidth()  / 2;
        int halfHeight = indicator.getHeight() / 2;

        int x0 = objectStyle.sizePoint.x - halfWidth;

        // Only the start edge is clipped at the header bottom; the edge at lastPoint.y is drawn
        // unconditionally.
        if (objectStyle.sizePoint.y - halfHeight > headery)
            cvs.drawBitmap(indicator, x0, objectStyle.sizePoint.y - halfHeight, null);

        cvs.drawBitmap(indicator, x0, objectStyle.lastPoint.y - halfHeight, null);

        return true;
    }

    @Override
    public Rect containsOleObject() {
        return mRect94;
    }

    @Override
    protected boolean shouldSkipDraw() {
        // True when a positive rectangle type and both arrays are set; drawClipped draws markers
        // only then.
        return mRectType40 > 0 && mRects40Array != null && mRects41Array != null;
    }

    @Override
    public void onMemoRectChanged(int frameId, Rect rect) {

        mFrameId = frameId;

        // Any other combination clears the button and its hit area.
        if (mFrameId > 0 && getObjectType() == 1)
            mRect94 = rect;
        else
            mRect94 = null;
    }

    @Override
    public void onTextPositionsChanged(int rectType40, int[] rects40Array, int[] rects41Array) {
        // The arrays are stored as given and read at draw time; passing 0 and nulls turns marker
        // drawing off.
        mRectType40 = rectType40;
        mRects40Array = rects40Array;
        mRects41Array = rects41Array;
    }

    @Override
    public boolean hitTest(int x, int y) {

        // In edit mode on object type 1 with a nonzero angle and zero extraValue, a touch inside
        // the data-validation list button is left unclaimed; other touches go to the superclass
        // test.
        if (!isViewMode() && singleObject.objectType == 1) {

            if (singleObject.angle != 0 && singleObject.extraValue == 0) {

                Rect rect = new Rect();
                boolean result = EvInterface.getInterface().IGetDataValidationListButtonRange(rect);

                if (result == true && rect.contains(x, y)) {
                    return false;
                }
            }
        }

        return super.hitTest(x, y);
    }

    @Override
    protected boolean drawWhenFocused(Canvas canvas, Resources res) {

        // Pen modes draw no handles here
        switch (getActionMode()) {
            case PEN_DRAW:
            case PEN_HIGHLIGHT:
            case PEN_RULER:
            case PEN_ERASE:
            case PEN_LASSO:
                return true;
        }

        // Types without a case here fall back to the superclass drawing.
        switch (singleObject.objectType) {
            case 1: {
                // The button is drawn first, so the cell handles paint over it where they overlap.
                if (!isViewMode() && mFrameId > 0)
                    drawConnectionControls(canvas, res);
                return drawBoxHandles(canvas, res);
            }

            case 12:
                return drawObjects(canvas, res);

            case 11:
                return drawFindRects(canvas, res);
        }

        return super.drawWhenFocused(canvas, res);
    }

    @Override
    public void isGroupOrSmartArtGroup(boolean isGroup) {
        // Group state only changes the button's opacity in drawConnectionControls.
        mIsGroupOrSmartArtGroup = isGroup;
    }

    @Override
    public boolean onTouchMove(int x, int y) {

        if (mRect94 != null)
            return mRect94.contains(x, y);
        return false;
    }

    @Override
    public boolean drawClipped(Canvas cvs) {

        int subType = singleObject.objectSubType;

        // Markers need subtype 0 or 1, no suspension, and both rectangle arrays set.
        if ((subType == 0 || subType == 1)
                && suspended == false && shouldSkipDraw()) {

            if (updateMemoRects()) {
                drawSelectionHighlight(cvs);
            } else {
                // Leaving the qualifying modes drops the arrays, so markers stay hidden until
                // onTextPositionsChanged supplies new ones.
                onTextPositionsChanged(0, null, null);
            }
        }

        // The superclass drawing runs in every case, after any markers.
        return super.drawClipped(cvs);
    }
}
