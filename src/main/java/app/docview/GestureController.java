/*
 * Builds the touch layer for a document view and wires it to a shape editor. Each constructor runs
 * the base setup and then one createGestureHandler overload, chosen at compile time by the
 * parameter's static type. It then hands the fragment's inline menu to the handler. Next it
 * replaces the base controller with an editor picked by document type and installs the handler on
 * the surface view. Point-array updates refresh a rotate snackbar and, for sheet documents, switch
 * the main action bar in or out of fullscreen. Release dismisses the snackbar after the base
 * release.
 */
package app.docview;

import app.docview.widget.RotateSnackbar;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.hwp.HwpTouchViewer;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.pdf.PdfEditGestureProc;
import com.privenex.document.sheet.SheetEditGesture;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SlideInsertViewer;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.viewer.RtfViewGestureListener;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.document.word.WordViewGestureHandler;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;

import editor.gesture.EditGestureProc;
import app.editor.shape.ShapeEditor;
import app.editor.shape.SheetOverlay;
import app.editor.shape.SlideOverlay;
import app.editor.shape.TextMarkHandleView;
import app.ui.WordViewerController;
import app.editor.touch.PageTouchHandler;

public class GestureController extends EditorContext implements DocumentViewCallback {
    protected PageTouchHandler gestureHandler;
    private RotateSnackbar rotateSnackbar;

    /**
     * Generic entry point: it gets the default EditGestureProc, and the fragment must also be an
     * EvBaseViewerFragment, or the cast throws ClassCastException.
     */
    public GestureController(DocumentFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(((EvBaseViewerFragment) document).getInlineMenu());
        setupEditors();
    }

    /**
     * The typed constructors exist only for overload resolution. A fragment passed in through a
     * DocumentFragment-typed reference reaches the generic constructor and gets EditGestureProc
     * instead of its specific handler.
     */
    public GestureController(HwpEditorFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    public GestureController(PdfEditorFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    public GestureController(SheetEditorFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    public GestureController(PPTMainFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    public GestureController(TextEditorFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    public GestureController(RtfViewerFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    public GestureController(WordEditorFragment document) {
        super(document);
        createGestureHandler(document);
        this.gestureHandler.setInlineMenu(document.getInlineMenu());
        setupEditors();
    }

    private void setupEditors() {
        ShapeEditor shapeEngine;
        // Example: a docType of 2 gives a SheetOverlay, 3 gives a SlideOverlay and 5 gives a
        // TextMarkHandleView, while any other value, such as 0, falls through to a plain
        // ShapeEditor.
        int docType = this.document.getDocInfo().getDocType();
        // Pick the shape editor that matches the document type
        if (docType == 3) {
            shapeEngine = new SlideOverlay(this.document);
        } else if (docType == 2) {
            shapeEngine = new SheetOverlay(this.document);
        } else if (docType == 5) {
            shapeEngine = new TextMarkHandleView(this.document);
        } else {
            shapeEngine = new ShapeEditor(this.document.getActivity(), this.document, this.document.getSurfaceView());
        }
        // This overwrites the EditorObjectController made by the EditorContext constructor, so
        // every inherited getter now forwards to this editor. The gesture handler is given the
        // same instance, which is why the cast to ShapeEditor holds.
        this.engine = shapeEngine;
        this.gestureHandler.setDocController((ShapeEditor) this.engine);
        // The snackbar also gets the document type. It lives until release clears it.
        this.rotateSnackbar = new RotateSnackbar(this.document.getActivity(), docType);
        ((EvBaseView) this.document.getSurfaceView()).setGesture(this.gestureHandler);
    }

    /**
     * Default handler for any fragment without a more specific overload. Subclasses can override
     * any overload, because it is protected.
     */
    protected void createGestureHandler(DocumentFragment document) {
        this.gestureHandler = new EditGestureProc(document, document.getSurfaceView());
    }

    protected void createGestureHandler(HwpEditorFragment document) {
        this.gestureHandler = new HwpTouchViewer(document, document.getSurfaceView());
    }

    protected void createGestureHandler(PdfEditorFragment document) {
        this.gestureHandler = new PdfEditGestureProc(document, document.getSurfaceView());
    }

    protected void createGestureHandler(SheetEditorFragment document) {
        this.gestureHandler = new SheetEditGesture(document, document.getSurfaceView());
    }

    protected void createGestureHandler(PPTMainFragment document) {
        this.gestureHandler = new SlideInsertViewer(document, document.getSurfaceView());
    }

    protected void createGestureHandler(TextEditorFragment document) {
        this.gestureHandler = new WordViewerController(document, document.getSurfaceView());
    }

    protected void createGestureHandler(RtfViewerFragment document) {
        this.gestureHandler = new RtfViewGestureListener(document, document.getSurfaceView());
    }

    protected void createGestureHandler(WordEditorFragment document) {
        this.gestureHandler = new WordViewGestureHandler(document, document.getSurfaceView());
    }

    @Override
    public void updateGesture() {
        // Reloads the handler's settings without rebuilding it.
        this.gestureHandler.loadConfig();
    }

    @Override
    public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY point) {
        // The engine must see the new points first, because getObjectType below reads the engine's
        // state.
        super.onObjectPoints(point);
        // A local copy so the null check and the call use the same reference. After release it is
        // null, and the update is ignored.
        RotateSnackbar rotateSnackbar = this.rotateSnackbar;
        if (rotateSnackbar == null) {
            return;
        }
        rotateSnackbar.update(point);
        // When object type 10 is selected in an editable sheet, fullscreen is turned off and the
        // remaining checks are skipped.
        if (getObjectType() == 10) {
            // The SheetEditorFragment cast below is reached only when isSheetDoc is true. For
            // example, a read-only sheet returns here without touching the action bar.
            if (this.document.getDocInfo().isReadOnly() || !this.document.getDocInfo().isSheetDoc()) {
                return;
            }
            ((SheetEditorFragment) this.document).getMainActionBar().setFullscreen(false);
            return;
        }
        // For any other object type, fullscreen is turned on only for an editable sheet that is
        // not protected, not locked and contains no pivot table. If any one of these fails, the
        // action bar is left as it is.
        if (this.document.getDocInfo().isReadOnly() || !this.document.getDocInfo().isSheetDoc()) {
            return;
        }
        boolean protect = ((SheetEditorFragment) this.document).IsProtectSheet();
        boolean locked = this.document.getDocInfo().isLocked();
        boolean pivot = ((SheetEditorFragment) this.document).IsPivotTableInDoc();
        if (protect || locked || pivot) {
            return;
        }
        ((SheetEditorFragment) this.document).getMainActionBar().setFullscreen(true);
    }

    @Override
    public void release() {
        super.release();
        RotateSnackbar rotateSnackbar = this.rotateSnackbar;
        if (rotateSnackbar != null) {
            // Clearing the field makes later point updates stop at the null check, and a second
            // release skips the dismiss.
            rotateSnackbar.dismiss();
            this.rotateSnackbar = null;
        }
    }
}
