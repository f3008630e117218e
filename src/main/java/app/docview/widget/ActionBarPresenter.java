package app.docview.widget;

import android.app.Activity;

import command.DocInfo;
import command.EditorMode;
import command.FindMode;

/**
 * The state PageSurfaceView keeps for its document screen: the editor and find modes, the open
 * document and the gesture callback, tied to the activity the surface lives in.
 */
class ActionBarPresenter {

	private Activity activity;
	private EditorMode actionMode = EditorMode.NORMAL;
	private FindMode actionSubMode = FindMode.NORMAL;
	private DocInfo docInfo;
	private ActivityMessageListener gestureCallback;

	void attach(Activity activity) {
		this.activity = activity;
	}

	EditorMode getActionMode() {
		return actionMode;
	}

	void setActionMode(EditorMode mode) {
		actionMode = mode;
	}

	FindMode getActionSubMode() {
		return actionSubMode;
	}

	void setActionSubMode(FindMode mode) {
		actionSubMode = mode;
	}

	DocInfo getDocInfo() {
		return docInfo;
	}

	void setDocInfo(DocInfo docInfo) {
		this.docInfo = docInfo;
	}

	ActivityMessageListener getGestureCallback() {
		return gestureCallback;
	}

	void setGestureCallback(ActivityMessageListener callback) {
		gestureCallback = callback;
	}
}
