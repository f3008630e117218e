/*
 * Keeps a single enabled flag; only setEnabled and disable change it, and the other setters store
 * nothing.
 */
package app.editor.shape;

public class ToggleState {
    private boolean enabled;
    // Property
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean value) {
        enabled = value;
    }
    /**
     * Accepts the value without keeping it, so isEnabled is unaffected.
     */
    public void setClickable(boolean value) {
    }
    public void setSelectable(boolean value) {
    }
    public void setMovable(boolean value) {
    }
    public void setResizable(boolean value) {
    }
    public void setRotatable(boolean value) {
    }
    public void setDrawn(boolean value) {
    }
    public void setEditable(boolean value) {
    }
    public void setHighlighted(boolean value) {
    }
    public void setGrouped(boolean value) {
    }
    public void setVisibleHandles(boolean value) {
    }

    /**
     * Has the same effect as setEnabled(false).
     */
    public void disable() {
        enabled = false;
    }
}
