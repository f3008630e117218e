/*
 * Holds scratch state for dragging a set of points: four working points, index slots that use -1
 * for none, and two ten-slot point arrays that are filled once so callers can update them in
 * place.
 */
package app.editor.shape;

import android.graphics.Point;

public class DragPoints {
    Point startPoint = new Point();
    Point endPoint = new Point();
    Point cursorPoint = new Point();
    Point originPoint = new Point();
    int pointCount;
    int hitIndex;
    int firstIndex;
    int lastIndex;
    int activeIndex;
    Point[] points;
    Point[] tempPoints;

    public DragPoints() {
        pointCount = 0;
        hitIndex = -1;
        firstIndex = -1;
        lastIndex = -1;
        activeIndex = -1;
        points = new Point[10];
        tempPoints = new Point[10];
        for (int i = 0; i < 10; i++) {
            points[i] = new Point();
            tempPoints[i] = new Point();
        }
    }

    /**
     * Clears only the scalar state; the entries in points and tempPoints keep their old
     * coordinates.
     */
    public void reset() {
        startPoint.set(0, 0);
        endPoint.set(0, 0);
        cursorPoint.set(0, 0);
        originPoint.set(0, 0);
        pointCount = 0;
        hitIndex = -1;
        firstIndex = -1;
        lastIndex = -1;
        activeIndex = -1;
    }
}
