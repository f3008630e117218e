/*
 * Holds the mutable state of a document view: the document info, built in attach from the
 * launching activity's intent, plus an editor mode, a find sub-mode and a gesture listener, each
 * read and replaced through plain accessors.
 */
package app.docview.widget;

import android.app.Activity;

import command.DocInfo;
import command.DocumentParams;
import command.EditorMode;
import command.FindMode;
import command.TemplateDocInfo;

/**
 * The surface's state holder: the document info built from the activity's launch intent
 * (key_filename, key_fileURI, INTCMD, key_new_file, ...), the action mode and sub-mode, and the
 * gesture callback.
 */
class ActionBarPresenter {

	/**
	 * Stays null until attach sees a key_filename extra or setDocInfo runs, so callers of
	 * getDocInfo must allow for null.
	 */
	private DocInfo docInfo;

	private EditorMode actionMode = EditorMode.NORMAL;

	private FindMode actionSubMode = FindMode.NORMAL;

	private ActivityMessageListener gestureCallback;

	void attach(Activity activity) {
		// Every check must pass; an intent with no extras or no key_filename string leaves the
		// current docInfo untouched.
		if (activity.getIntent() != null && activity.getIntent().getExtras() != null
				&& activity.getIntent().getExtras().getString("key_filename") != null) {
			docInfo = new TemplateDocInfo(activity, new DocumentParams.Builder(activity).fromActivity(activity));
		}
	}

	DocInfo getDocInfo() {
		return docInfo;
	}

	void setDocInfo(DocInfo docInfo) {
		this.docInfo = docInfo;
	}

	EditorMode getActionMode() {
		return actionMode;
	}

	void setActionMode(EditorMode actionMode) {
		this.actionMode = actionMode;
	}

	FindMode getActionSubMode() {
		return actionSubMode;
	}

	void setActionSubMode(FindMode actionSubMode) {
		this.actionSubMode = actionSubMode;
	}

	ActivityMessageListener getGestureCallback() {
		return gestureCallback;
	}

	void setGestureCallback(ActivityMessageListener gestureCallback) {
		this.gestureCallback = gestureCallback;
	}
}
