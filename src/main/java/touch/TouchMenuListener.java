/*
 * Callback for when a touch menu of either TouchMenuAction kind is shown or hidden.
 */
package touch;

public interface TouchMenuListener {
    public enum TouchMenuAction {
        inline,
        touchTableMenu,
    }
    public void onMenuShown (TouchMenuAction action);
    public void onMenuHidden (TouchMenuAction action);
}
