/*
 * Callback receiving a new width and height followed by the previous pair.
 */
package app.docview.widget;

@FunctionalInterface
public interface SizeCallback {
    public void update(int newWidth, int newHeight, int oldWidth, int oldHeight);
}
