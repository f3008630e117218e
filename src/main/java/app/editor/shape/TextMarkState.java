/*
 * Holds the marked text rectangles as packed left, top, right, bottom shorts, up to 300 of them,
 * plus the two handle boxes and their size offset.
 */
package app.editor.shape;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;

public class TextMarkState {
    int rectCount = 0;
    short[] rectCoords = new short[1200];
    int pointCount = 0;
    short[] pointCoords = new short[1200];
    Rect bounds = new Rect();
    Rect lastBounds = new Rect();
    boolean enabled = true;
    Point offset = new Point();

    public int getHeight() {
        // After updateTextRects this equals offset.y, since bounds runs from bottom to bottom plus
        // offset.y.
        return bounds.height();
    }

    public Rect getUnionRect() {
        Rect result = new Rect();
        // Seeds the result with the first rect whatever rectCount is, then unions the rest;
        // Rect.union ignores empty rects.
        if (rectCoords.length > 3) result.set(rectCoords[0], rectCoords[1], rectCoords[2], rectCoords[3]);
        for (int rect = 1; rect < rectCount; rect++) {
            final int pos = rect * 4;
            result.union(rectCoords[pos], rectCoords[pos + 1], rectCoords[pos + 2], rectCoords[pos + 3]);
        }
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void reset() {
        bounds.setEmpty();
        lastBounds.setEmpty();
        rectCount = 0;
        Arrays.fill(rectCoords, (short) 0);
        pointCount = 0;
        Arrays.fill(pointCoords, (short) 0);
        enabled = true;
    }
}
