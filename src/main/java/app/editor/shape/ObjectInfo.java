/*
 * Records the geometry and flags of an object, including its previous corners, and derives its
 * midpoint and padded bounds from the start and end points.
 */
package app.editor.shape;

import android.graphics.Point;
import android.graphics.Rect;

public class ObjectInfo {

    public int objectId;

    public int objectType = 0;
    public int objectSubType = 0;
    public int markCount = 0;
    public int angle = 0;
    public int flags = 0;
    public Point startPoint = new Point();
    public Point endPoint = new Point();
    public Point centerPoint = new Point();
    Point previousStart = new Point();
    public Point previousEnd = new Point();
    Point previousCenter = new Point();
    public Point anchorPoint = new Point();

    boolean locked = false;

    @Deprecated
    boolean legacyFlag;
    boolean pendingFlag;

    public int extraValue = 0;
    public int objectFlag = 0;
    public int cellSelectType = 0;
    boolean selectedFlag = false;

    // Property
    public Point getCenter() {
        // Division truncates toward zero, so start (0,0) and end (5,3) yield (2,1).
        return new Point((startPoint.x + endPoint.x) / 2, (startPoint.y + endPoint.y) / 2);
    }

    /**
     * Subtracts margin from start and adds it to end, so a negative margin shrinks the box.
     */
    public Rect getBoundsWithMargin(int margin) {
        return new Rect(startPoint.x - margin, startPoint.y - margin, endPoint.x + margin, endPoint.y + margin);
    }

    /**
     * Does not clear objectId, anchorPoint, previousCenter, locked, objectFlag, cellSelectType or
     * the pending and legacy flags, so those values survive a reset.
     */
    void reset() {
        objectType = 0;
        objectSubType = 0;
        angle = 0;
        flags = 0;
        startPoint.set(0, 0);
        endPoint.set(0, 0);
        centerPoint.set(0, 0);
        previousStart.set(0, 0);
        previousEnd.set(0, 0);
        extraValue = 0;
        markCount = 0;
        selectedFlag = false;
    }
}
