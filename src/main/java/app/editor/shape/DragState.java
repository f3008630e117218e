/*
 * Stores the rectangles and the point of one drag.
 */
package app.editor.shape;

import android.graphics.Point;
import android.graphics.Rect;

public class DragState {
    Rect anchorRect = new Rect();
    Rect dragRect = new Rect();
    Point dragPoint = new Point();
    // Property
    public int getDragY() { return dragPoint.y; }

    /**
     * Leaves dragPoint as it is, so getDragY keeps returning its last value.
     */
    public void reset() {
        anchorRect.setEmpty();
        dragRect.setEmpty();
    }
}
