package touch;

/**
 * Both callbacks call ordinal() only, so a null action throws NullPointerException.
 */
public class TouchMenuHandler implements TouchMenuListener {

    @Override
    public void onMenuShown(TouchMenuAction action) {
        // no action value does any work here
        action.ordinal();
    }

    @Override
    public void onMenuHidden(TouchMenuAction action) {
        // no action value does any work here
        action.ordinal();
    }
}
