package app.editor;

/**
 * The pen function of a document view (DocView.getPenFunction); its callers use no member of it.
 */
public interface EvListenerBase {
}
