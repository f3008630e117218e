/*
 * Describes the selection handles of an object: the bounding start and end points, up to ten mark
 * points and ten text points, twenty left and twenty right handle points, and index slots where -1
 * means none. The center and the bounds are computed on demand from the two corner points.
 */
package app.editor.shape;

import android.graphics.Point;
import android.graphics.Rect;

public class HandleInfo {
    public Point startPoint = new Point();
    public Point endPoint = new Point();
    public int markCount = 0; // # of mark points.
    public boolean visible;
    public boolean dragging;
    public boolean locked;

    public Point[] markPoints = new Point[10]; // mark points

    public int hitIndex = -1;
    int handleMode;

    public int startIndex = -1;
    public int index;
    public int endIndex = -1;
    public int activeIndex = -1;

    public Point[] textPoints = new Point[10];
    public int[] textIndices = new int[10];
    public int[] markIndices = new int[20];
    public Point[] leftHandles = new Point[20];
    public Point[] rightHandles = new Point[20];

    public HandleInfo(){
        for (int i = 0; i < 10; i++) markPoints[i] = new Point();
        for (int i = 0; i < 10; i++) textPoints[i] = new Point();
        for (int i = 0; i < 20; i++) {
            leftHandles[i] = new Point();
            rightHandles[i] = new Point();
        }
    }

    // Property
    public Point getCenter() {
        // Integer division truncates, so start (1,2) and end (4,5) give (2,3).
        return new Point((startPoint.x + endPoint.x) / 2, (startPoint.y + endPoint.y) / 2);
    }

    public Rect getBoundsWithMargin(int margin) {
        // Grows the box by margin on every side, so start (10,10), end (20,20) and margin 5 give
        // (5,5,25,25).
        return new Rect(startPoint.x - margin, startPoint.y - margin, endPoint.x + margin, endPoint.y + margin);
    }

    public Rect getBounds() {
        return new Rect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    }

    /**
     * Leaves visible, locked, index, the text points and the handle arrays as they are.
     */
    public void reset() {
        startPoint.set(0, 0);
        endPoint.set(0, 0);
        markCount = 0;
        dragging = false;
        for (int i = 0; i < 10; i++) markPoints[i].set(0, 0);
        activeIndex = -1;
        endIndex = -1;
        hitIndex = -1;
        startIndex = -1;
    }
}
