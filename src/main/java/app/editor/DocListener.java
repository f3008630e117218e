package app.editor;

/**
 * The editor's side of a document view (DocView.getEditFuction); its callers use no member of it.
 */
public interface DocListener {
}
