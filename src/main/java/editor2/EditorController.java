/*
 * Declares the editor operations the UI calls and hands out one shared implementation, created
 * lazily as EditorControllerImpl on the first getInstance call.
 */
package editor2;

import app.recent.DocTypeHelper;

public abstract class EditorController extends DocTypeHelper {

	private static volatile EditorController instance;
	
	EditorController() {
	}

	public static EditorController getInstance() {
		// Reading the volatile field once into a local keeps the fast path to a single read; the
		// second null check under the lock stops two threads from each creating an instance.
		EditorController instance = EditorController.instance;
		if (instance == null) {
			synchronized (EditorController.class) {
				if (EditorController.instance == null) {
					EditorController.instance = new EditorControllerImpl();
				}
				instance = EditorController.instance;
			}
		}
		return instance;
	}

	// engine operations

	public abstract void movePage(PageMoveType moveType, int pageNo);

	public abstract void selectAll(boolean isTouchMode);

	public abstract void clearSheet(int clearCode);

	public abstract void deleteContent();

	public abstract void clearFormat();

	public abstract void copyFormat();

	public abstract EditState getEditState();

	public abstract boolean isModified();

	public abstract long getEditStatus();

	public abstract String getMarkString();

	public enum PageMoveType {
		FIRST,
		PREV,
		NEXT,
		LAST,
		SETPAGE
	}

	public class EditState {
		public int caretMode;
		public int statusOp;
		public int statusOpEx;
		public int objectType;
	}
}
