package touch;

/**
 * Listener for touch menu callbacks; each callback receives the action that triggered it.
 */
public interface TouchMenuListener {
    public enum TouchMenuAction {
        inline,
        touchTableMenu,
    }
    public void handleInline (TouchMenuAction action);
    public void handleTouchTableMenu (TouchMenuAction action);
    /** The menu of this action was shown. */
    public void onMenuShown (TouchMenuAction action);
    /** The menu of this action was dismissed. */
    public void onMenuHidden (TouchMenuAction action);
}
