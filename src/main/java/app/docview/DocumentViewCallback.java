package app.docview;

/**
 * Told by the document screen when its gestures are to be refreshed (the document is ready, the engine handle set).
 */
public interface DocumentViewCallback {
    void onDocumentReady();
}
