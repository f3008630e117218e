package app.editor.shape;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;

public class SelectionState {
    boolean dragging;
    boolean selected;
    /**
     * pointBuffer holds 2400 shorts, which is 1200 x,y pairs.
     */
    Point minPoint = new Point(); // min x and y of the array of frame points;
    Point maxPoint = new Point(); // max x and y of the array of frame points;
    Point cursorPoint = new Point();
    Point originPoint = new Point();
    Point lastPoint = new Point();
    boolean hasLastPoint = false;
    Point sizePoint = new Point();
    boolean pressed = false;

    int count = 0;
    short[] pointBuffer = new short[2400];

    /**
     * A margin of 5 with min (10,10) and max (50,40) gives (5,5,55,45).
     */
    public Rect getInflatedBounds(int margin) {
        return new Rect(minPoint.x - margin, minPoint.y - margin, maxPoint.x + margin, maxPoint.y + margin);
    }

    /**
     * dragging and selected are left unchanged. Everything else returns to zero or false.
     */
    public void reset() {
        minPoint.set(0, 0);
        maxPoint.set(0, 0);
        cursorPoint.set(0, 0);
        originPoint.set(0, 0);
        lastPoint.set(0, 0);
        hasLastPoint = false;
        sizePoint.set(0, 0);
        pressed = false;
        count = 0;
        Arrays.fill(pointBuffer, (short) 0);
    }
}
