/*
 * Draws text-marking selection on top of the shared shape editor. The engine's marking rectangles
 * are fetched into objectRange, and the first and last of them place the left and right selection
 * handles. The same coordinates overwrite the range start and end before the base class handles a
 * changed point array. For one object kind, drawing adds indicator bitmaps at polygon points from
 * the engine. Mark rectangles are neither updated nor drawn here.
 */
package app.editor.shape;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import app.bitmap.BitmapCache;
import app.bitmap.ThemeBitmapManager;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class TextMarkHandleView extends ShapeEditor {
    public TextMarkHandleView(DocumentFragment fragment) {
        super(fragment.getActivity(), fragment, fragment.getSurfaceView());
    }

    @Override
    protected void updateTextRects(EV.EDITOR_OBJECT_POINTARRAY pointArray) {
        int rectCount = pointArray.ptObjRange.nMarkingRectCount;
        if (rectCount > 0) {
            // rectCoords holds at most 300 rects of 4 coordinates
            rectCount = rectCount > 300 ? 300 : rectCount;
            // The engine is asked for rectCount * 4 shorts, and its return value becomes the
            // stored rect count.
            objectRange.rectCount = EvInterface.getInterface().IGetTextMarkRectInfo( objectRange.rectCoords, rectCount * 4);
        } else objectRange.rectCount = 0;

        // This only clears enabled; a nonzero type never sets it back here.
        if (pointArray.ptObjRange.nObjectType == 0) objectRange.enabled = false;

        int rectCount1 = objectRange.rectCount;

        final Rect result = new Rect(0,0,0,0);
        // With a rect count of 0, these reads take whatever the buffer still holds from earlier.
        result.left = objectRange.rectCoords[0];
        result.top = objectRange.rectCoords[1];
        result.right = objectRange.rectCoords[2];
        result.bottom = objectRange.rectCoords[3];
        // handle boxes hang below the first and last marked rects
        objectRange.bounds.set(result.left, result.bottom, objectRange.offset.x + result.left, objectRange.offset.y + result.bottom);

        // Each handle box is offset wide and tall: left 10, bottom 40 and offset (20,30) give
        // bounds (10,40,30,70). With a single rect, the right handle box sits at that rect's right
        // edge.
        if (rectCount1 < 2) {
            objectRange.lastBounds.set(result.right, result.bottom, objectRange.offset.x + result.right, objectRange.offset.y + result.bottom);
        } else {
            // The last rect starts at (rectCount1 - 1) * 4, for example at 12 for four rects.
            int pos = (rectCount1 - 1) * 4;
            result.left = objectRange.rectCoords[pos];
            result.top = objectRange.rectCoords[pos + 1];
            result.right = objectRange.rectCoords[pos + 2];
            result.bottom = objectRange.rectCoords[pos + 3];
            objectRange.lastBounds.set(result.right, result.bottom, objectRange.offset.x + result.right, objectRange.offset.y + result.bottom);
        }
    }

    @Override
    protected void updateMarkRects(EV.EDITOR_OBJECT_POINTARRAY pointArray) {
        // Do Nothing
    }

    @Override
    public void onPointArrayChanged(EV.EDITOR_OBJECT_POINTARRAY pointArray) {
        // For subtype 3 with marked rects, the range start becomes the first rect's left and top,
        // and the end becomes the last rect's right and bottom; with two rects, the end reads
        // indices 6 and 7.
        if (singleObject.objectSubType == 3 && objectRange != null) {
            int rectCount = objectRange.rectCount;
            if (rectCount > 0) {
                final Point start = pointArray.ptObjRange.startPoint;
                start.x = objectRange.rectCoords[0];
                start.y = objectRange.rectCoords[1];

                final Point end = pointArray.ptObjRange.endPoint;
                end.x = objectRange.rectCoords[(rectCount * 4) - 2];
                end.y = objectRange.rectCoords[(rectCount * 4) - 1];

                // Both directions are zeroed unless the start direction is 6.
                if (pointArray.ptObjRange.startMarkDirection != 6) {
                    pointArray.ptObjRange.startMarkDirection = 0;
                    pointArray.ptObjRange.endMarkDirection = 0;
                }
            }
        }
        // The array is passed to the base class whether or not it was changed.
        super.onPointArrayChanged(pointArray);
    }

    @Override
    protected boolean canDrawObjects() {
        return true;
    }

    @Override
    protected void drawAll(Canvas canvas, Resources resources) {
        final Point[] points = objectProperties.markPoints;
        drawFrame(canvas, points, objectProperties.markCount);
        if (!suspended)
            drawResizeHandles(canvas, points, resources);
    }

    private void drawSelectionHighlight(Canvas canvas) {
        // The buffer has room for 600 x,y pairs, and the engine is asked for markCount * 2 shorts.
        short[] rectCoords = new short[1200];
        EvInterface.getInterface().IGetPolygonAnnotInfo(rectCoords,
                singleObject.markCount * 2);

        Resources res = context.getResources();
        Bitmap bitmap = ThemeBitmapManager.getInstance().getBitmap(res, BitmapCache.ObjectIndicatorType.DEFAULT_NORMAL);
        // The half sizes center each bitmap on its point, so a 20x20 bitmap at (100,50) is drawn
        // from (90,40).
        int width = bitmap.getWidth() / 2;
        int height = bitmap.getHeight() / 2;

        for (int i = 0; i < singleObject.markCount; i++)
            canvas.drawBitmap(bitmap, (float)(rectCoords[(i * 2) + 0] - width), (float)(rectCoords[(i * 2) + 1] - height), null);
    }

    @Override
    protected void drawCropOrFrame(Canvas canvas, Resources resources) {
        final Point[] points = objectProperties.markPoints;
        drawFrame(canvas, points, objectProperties.markCount);
        // Object type 5 gets a frame without resize handles.
        if (!suspended && singleObject.objectType != 5)
            drawResizeHandles(canvas, points, resources);
    }

    @Override
    public boolean drawClipped(Canvas canvas) {
        // Type 112 with subtype 2 draws its frame and, unless suspended, the point indicators,
        // then reports true; other objects fall back to the base class.
        if (singleObject.objectSubType == 2 && singleObject.objectType == 112) {
            final Point[] points = objectProperties.markPoints;
            drawFrame(canvas, points, objectProperties.markCount);
            if (!suspended)
                drawSelectionHighlight(canvas);
            return true;
        } else
            return super.drawClipped(canvas);
    }

    @Override
    protected void drawCaret(Canvas canvas) {

        // Both handle boxes must be nonempty, which updateTextRects gives only when offset has a
        // positive x and y.
        if (objectRange.enabled && !objectRange.bounds.isEmpty() && !objectRange.lastBounds.isEmpty()) {
            final Bitmap leftHandle = ThemeBitmapManager.getInstance().getThemeBitmap(context, BitmapCache.SelectionHandleType.LEFT_HANDLE, android.R.style.TextAppearance);
            final Bitmap rightHandle = ThemeBitmapManager.getInstance().getThemeBitmap(context, BitmapCache.SelectionHandleType.RIGHT_HANDLE, android.R.style.TextAppearance);

            if (leftHandle != null && rightHandle != null) {
                // A quarter of the left bitmap's width is used for both handles, so a width of 40
                // puts the left handle 30 left of bounds.left and the right handle 10 left of
                // lastBounds.left.
                int handleOffset = leftHandle.getWidth() / 4;
                canvas.drawBitmap(leftHandle, (float)(objectRange.bounds.left - handleOffset * 3), (float)objectRange.bounds.top, null);
                canvas.drawBitmap(rightHandle, (float)(objectRange.lastBounds.left - handleOffset), (float)objectRange.lastBounds.top, null);
            }
        }
    }

    @Override
    protected void drawMarkRects(Canvas canvas, Resources resources) {
        // Do Nothing
    }
}
