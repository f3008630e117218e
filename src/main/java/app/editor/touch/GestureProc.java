/*
 * Adapts a page surface view to touch handling. setActionMode forwards the mode to the view, then
 * sets the enabled and scale flags, the listener's gesture suppression and its interaction lock
 * from the mode the view reports back. Page Up and Page Down become engine scroll calls, and
 * Ctrl+Up becomes a gesture-callback message. The document model and the page view both come from
 * the inherited docController, and the cursor point comes from the touch listener's last recorded
 * position. The remaining callbacks are empty or return fixed values.
 */
package app.editor.touch;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;

import command.EditorMode;
import app.docview.widget.PageSurfaceView;
import app.editor.shape.ObjectInfo;
import app.editor.shape.PointInfoGroup;
import app.editor.shape.ShapeEditor;

public class GestureProc extends PageTouchHandler {

	@SuppressWarnings("deprecation")
	@Deprecated
	public void setActionMode(EditorMode mode) {
		editorView.setActionMode(mode);
		enabled = true;
		scaleEnabled = true;
		// The switch reads the mode back from the view instead of using the argument, so the flags
		// follow whatever mode the view actually holds.
		switch (editorView.getActionMode()) {
		case PEN_DRAW:
			// Pen drawing suppresses gestures but leaves the interaction lock as it was.
			touchListener.setGestureSuppressed(true);
			break;
		case INSERT_FREEFORM_SHAPES:
			// Inserting freeform shapes disables both touch and scaling, and leaves gesture
			// suppression and the lock at their earlier values.
			enabled = false;
			scaleEnabled = false;
			break;
		default:
			// Every other mode unlocks interaction and lifts gesture suppression, undoing what the
			// pen-draw case set.
			touchListener.setInteractionLocked(false);
			touchListener.setGestureSuppressed(false);
			break;
		}
	}

	// Do Nothing
	public void onPageRect(int arg0, Rect arg1)
	{
	}

	// Do nothing
	public void onPointsChanged(int arg0, final int[] arg1, final int[] arg2)
	{
	}

	public void onPointsMoved(int arg0, final int[] arg1, final int[] arg2)
	{
	}

	// Do nothing
	public void onSelect(int arg0)
	{
	}

	public void drawOverlay(Canvas c, final PageSurfaceView pv)
	{
	}

	public void onTextInput(CharSequence input)
	{

	}

	public void onComposition(final boolean bComposition, final CharSequence cs, int start, int before, int count)
	{

	}

	@Override
	public void applyTouchUi(final boolean moved, final boolean start_press) {

	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				// Ctrl+Up is consumed by sending message 62, with zero arguments and no payload,
				// to the view's gesture callback.
				editorView.getGestureCallback().onActivityMsgProc(62, 0, 0, 0, 0, null);
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_PAGE_UP)
			{
				// Page Up and Page Down differ only in the first scroll argument, 0 here and 1
				// below.
				EvInterface.getInterface().IScroll(0, -2, 0, 0, 0);
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN)
			{
				EvInterface.getInterface().IScroll(1, -2, 0, 0, 0);
				return true;
			}
		}
		// Key-up actions and any other key fall through unhandled, so the caller can still process
		// them.
		return false;
	}

	public boolean onKeyUp(int keyCode, final KeyEvent event)
	{
		// do nothing
		return false;
	}

	public void onReset()
	{
		// do nothing
	}

	public PointInfoGroup getCursor() {
		return null;
	}

	public int getCursorIndex() {
		return 0;
	}

	public ObjectInfo getDocumentModel() {
		return docController.getObject();
	}

	public boolean isInputBlocked() {
		return false;
	}

	public ShapeEditor getPageView() {
		return docController;
	}

	public PointF getCursorPoint() {
		// Builds a new PointF on each call, so a caller can change it without touching the
		// listener's stored position.
		PointF point = new PointF();
		point.x = touchListener.getLastX();
		point.y = touchListener.getLastY();
		return point;
	}

	public MainInlineMenuInterface getInlineMenu()
	{
		return inlineMenu;
	}

	@Override
	public boolean isEditingMode() {
		return false;
	}

	public int getPageIndex() {
		return 0;
	}

	public int getSheetIndex() {
		return 0;
	}

	public GestureProc (PageSurfaceView editorView)
	{
		super(editorView);
	}

}
