package touch;

import java.util.EnumSet;

/**
 * Both callbacks call ordinal() only, so a null action throws NullPointerException.
 */
public class TouchMenuHandler implements TouchMenuListener {
    /** The menus shown and not yet dismissed. */
    private final EnumSet<TouchMenuAction> shown = EnumSet.noneOf(TouchMenuAction.class);

    @Override
    public void handleInline(TouchMenuAction action) {
        // no action value does any work here
        action.ordinal();
    }

    @Override
    public void handleTouchTableMenu(TouchMenuAction action) {
        // no action value does any work here
        action.ordinal();
    }

    @Override
    public void onMenuShown(TouchMenuAction action) {
        shown.add(action);
    }

    @Override
    public void onMenuHidden(TouchMenuAction action) {
        shown.remove(action);
    }
}
