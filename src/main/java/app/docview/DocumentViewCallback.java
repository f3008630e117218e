package app.docview;

/**
 * Told by the document screen when its gestures are to be refreshed (the engine handle is set).
 */
public interface DocumentViewCallback {
    void updateGesture();
}
