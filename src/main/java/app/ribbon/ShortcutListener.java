package app.ribbon;

/**
 * Interface for ribbon shortcut handling.
 */
public interface ShortcutListener {
    /** Called when Alt key is pressed */
    void onAltKeyPressed();
    /** Called to process a ribbon shortcut key. Returns true if handled. */
    boolean onProcessRibbonShortcut(int keyCode);
}
