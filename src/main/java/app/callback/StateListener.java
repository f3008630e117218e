/*
 * Receives the new shown-or-hidden state of the primary and secondary content.
 */
package app.callback;

public interface StateListener {
    void onPrimaryChanged(boolean isPrimaryShown);
    void onSecondaryChanged(boolean isSecondaryShown);
}
