/*
 * Forwards queries about the current editor selection, such as object info and list, counts, type,
 * rotation, image and shape flags and edit, group and hyperlink permissions, to an
 * EditorObjectController built from the fragment's activity, the fragment itself and its surface
 * view. As an ObjectInfoSource it also passes engine point-array callbacks to that same
 * controller. Subclasses may replace the protected controller, and release resets it and then sets
 * it to null.
 */
package app.docview;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;

import app.editor.shape.EditorObjectController;
import app.editor.shape.ObjectControllerType;
import app.editor.shape.ObjectInfo;
import app.editor.shape.ObjectInfoSource;
import app.editor.shape.PointInfoGroup;

public class EditorContext implements ObjectInfoSource {
    protected DocumentFragment document;
    /**
     * Shared with subclasses, which may swap in a different controller once this constructor has
     * run.
     */
    protected EditorObjectController engine;

    /**
     * The fragment must be non-null, since its activity and surface view are read here to build
     * the controller.
     */
    public EditorContext(DocumentFragment document) {
        this.document = document;
        this.engine = new EditorObjectController(document.getActivity(), this.document, document.getSurfaceView());
    }

    @Override
    public ObjectInfo getObjectInfo() {
        return this.engine.getObject();
    }

    public PointInfoGroup getObjectList() {
        return this.engine.getObjectList();
    }

    /**
     * Returns the controller's multi-object count.
     */
    public int getMultiObjectCount() {
        return this.engine.getMultiObjectCount();
    }

    public ObjectControllerType getControlType() {
        return this.engine.getControlType();
    }

    public int getObjectType() {
        return this.engine.getObjectType();
    }

    public int getRotationAngle() {
        return this.engine.getRotationAngle();
    }

    public boolean hasFillImage() {
        return this.engine.hasFillImage();
    }

    public boolean hasImage() {
        return this.engine.hasImage();
    }

    public boolean hasShape() {
        return this.engine.hasShape();
    }

    public boolean isEditTextAllowed() {
        return this.engine.isEditTextAllowed();
    }

    public boolean isDml() {
        EditorObjectController editorObjectController = this.engine;
        // Both the controller and its handle are checked, so this returns false instead of failing
        // when either is missing.
        if (editorObjectController != null && editorObjectController.getHandle() != null) {
            return this.engine.getHandle().isEnabled();
        }
        return false;
    }

    public boolean hasChildObjects() {
        return this.engine.hasChildObjects();
    }

    public boolean isHyperlinkEnabled() {
        return this.engine.isHyperlinkEnabled();
    }

    public boolean canGroup() {
        return this.engine.canGroup();
    }

    @Override
    public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY point) {
        EditorObjectController editorObjectController = this.engine;
        // Points that arrive after release are dropped here.
        if (editorObjectController == null) {
            return;
        }
        editorObjectController.onPointArrayChanged(point);
    }

    public boolean hasFillOrImage() {
        return this.engine.hasFillOrImage();
    }

    public boolean isEditable() {
        return this.engine.isEditable();
    }

    /**
     * Safe to call more than once. After it, every accessor except isDml dereferences
     * a null controller.
     */
    public void release() {
        // Reset runs on the controller before the field is cleared, since afterwards this object
        // holds no reference to it.
        EditorObjectController editorObjectController = this.engine;
        if (editorObjectController != null) {
            editorObjectController.reset();
            this.engine = null;
        }
    }
}
