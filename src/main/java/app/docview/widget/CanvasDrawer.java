/*
 * Single-method callback that paints onto a supplied Android Canvas.
 */
package app.docview.widget;

import android.graphics.Canvas;

@FunctionalInterface
public interface CanvasDrawer {
    public void draw(Canvas canvas);
}
