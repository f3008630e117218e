/*
 * Hosts a document renderer session in an activity and answers the renderer's callbacks for
 * closing, saving, save-as and the modified-document prompt. openSession creates the session, adds
 * the activity to a shared static set and switches the session to view or edit mode based on
 * bundle extras. onDestroy removes the activity from that set and clears the session.
 * discardAllOnLogoff walks the set so each stored activity discards its changes. Subclasses supply
 * the modified-document dialog and the save-as prompt, and report how editing ended through
 * finishWithResult or doneEditing.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.editor.match.Matcher2;
import app.log.core.Log2;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;
import com.bradarex.mobile.activities.AppLockActivity;
import com.bradarex.mobile.applock.AppLockMonitor;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.dialogs.DocumentModifiedDialog;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.progress.ProgressDialogPresenter;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseDocRendererActivity extends Activity  implements AppLockable, IDocumentRendererCallback {
	/**
	 * Starts as RESULT_CANCELED. onSaveAs sets it to 2, and doneEditing sets it to the version
	 * number it receives.
	 */
	protected int editResult = RESULT_CANCELED;
	/**
	 * Passed as the "hide_save" argument to every DocumentModifiedDialog shown by this class.
	 */
	protected boolean hideSave = false;
    protected boolean autoSaving;
    protected String tempPath;
    protected String documentName;
    /**
     * Decides in openSession whether a read-only document keeps bookmark support, and is also
     * passed to both modified-dialog builders.
     */
    protected boolean bookmarkMode;
    protected DocRendererSession session;
    /**
     * When true, the back button shows the modified dialog instead of leaving. onCloseDialog and
     * onCloseDialogReadingBookmarks set it to true when they ask for confirmation.
     */
    protected boolean confirmOnBack;
    protected PlaceholderHandler autoSave;



    /**
     * Shared by all instances and touched only through the synchronized static methods
     * storeActivity, removeActivity and discardAllOnLogoff, which all lock on the class. Because
     * it is a HashSet, storing the same activity twice keeps a single entry.
     */
    private static final Set<BaseDocRendererActivity> activities = new HashSet<BaseDocRendererActivity>();

    /**
     * Called by openSession only after the session field is assigned, so discardAllOnLogoff can
     * rely on the session. Entries leave the set in onDestroy, or all at once on logoff.
     */
    protected static final synchronized void storeActivity(final BaseDocRendererActivity a) {
        String tag = "DocRendererActivity";
        Log2.debug(tag, "storeActivity to discard when logoff.");
        activities.add(a);
    }

    /**
     * Finds the dialog by the same tag used when it is shown, and does nothing if there is no such
     * fragment. dismissAllowingStateLoss lets the dismissal go through even when the activity's
     * state has already been saved.
     */
    private void dismissModifiedDialog() {
        Fragment prev = getFragmentManager().findFragmentByTag("DocumentModifiedDialog");
        if (prev != null) {
            if(prev instanceof DialogFragment) {
                DialogFragment df = (DialogFragment) prev;
                df.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Each stored activity gets discardChangesAndFinish. An exception from one is logged so the
     * rest are still processed. The set is then cleared, so a later onDestroy finds nothing to
     * remove.
     */
    public static final synchronized void discardAllOnLogoff() {
        String tag = "DocRendererActivity";
        Log2.debug(tag, "Discarding due to log off-----");
        for (BaseDocRendererActivity a : activities) {
            try {
                Log2.debug(tag, "call discardChangesAndFinish() for stored activity");
                a.discardChangesAndFinish();
            } catch (Exception e2) {
                Log2.error(tag, e2);
            }
        }
        activities.clear();
        Log2.debug(tag, "Done discard due to log off-----");
    }

	/**
	 * The dialog comes from the subclass's createAutoSave. It is shown on the fragment manager of
	 * the session's current activity, which need not be this one. The method always returns true
	 * so the close callbacks can return it directly.
	 */
	private boolean showModifiedDialog() {
        DocumentModifiedDialog dlg = createAutoSave(bookmarkMode);
        Bundle args = new Bundle();
        args.putBoolean("hide_save", hideSave);
        dlg.setArguments(args);
        dlg.show(session.getCurrentActivity().getFragmentManager(), "DocumentModifiedDialog");
		return true;
	}

	/**
	 * Dismisses any open modified dialog first so the alert does not stack on top of it. The Close
	 * button discards the changes, then closes the alert.
	 */
	private void showSaveFailedDialog() {
        Log2.error("DocRendererActivity", new Exception("Error: O2 Failed to save file. USER WILL LOSE CHANGES!"));
		this.dismissModifiedDialog();
		DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				BaseDocRendererActivity.this.discardChangesAndFinish();
				dialog.dismiss();
			}
		};
		UIUtils.showAlertDialog(this,
                this.getString(R.string.couldNotSaveFileTitle),
				this.getString(R.string.changesWereLostMessage),
                this.getString(R.string.strClose), closeListener, null, null);
	}

    /**
     * Tells the session FINISH_DISCARD and sets result 12 on the launching intent. It does not call finish()
     * itself.
     */
    public void discardChangesAndFinish() {
        // The result travels back on the launching intent with the edit-mode extra added, unlike
        // finishWithResult, which builds a fresh intent.
        session.onFinishEditing(DocumentRenderer.FINISH_DISCARD);
        String tag = "DocRendererActivity";
        Log2.debug(tag, "discardChangesAndFinish");
        Intent i = getIntent();
        i.putExtra("com.bradarex.mobile.editing.isEdited", isEditMode()); // return not edit mode if user cancels edit mode
        setResult(12, i);
    }

	/**
	 * Null until startSave first runs. resetSaveState hides whichever view model is current.
	 */
	private ProgressViewModelImpl saveState = null;

	protected void resetSaveState(){
		if(saveState != null){
			saveState.visible.set(false);
		}
	}

	/**
	 * A missing readonly extra defaults to true here, so an intent without it reports not in edit
	 * mode.
	 */
	protected boolean isEditMode() {
		return !getIntent().getBooleanExtra("com.bradarex.mobile.editing.readonly", true);
	}

	/**
	 * Each call builds a new cancelable view model and dialog and replaces the saveState
	 * reference. After that, resetSaveState can only hide the latest one.
	 */
	protected void startSave(){
		saveState = new ProgressViewModelImpl(false, getString(R.string.strSavingWith3Dots));
		saveState.cancelable.set(true);
		ProgressDialogPresenter progDlg = new ProgressDialogPresenter(this, saveState);
		progDlg.showDialog();
	}


    @Override
    public void onActivityComplete(int result) {
        Log2.debug("DocRendererActivity", "onActivityComplete: " + result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // No handling of its own. The four-argument overload below receives the renderer's results.
       super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResume() {
        Log2.debug("DocRendererActivity", "onActivityResume");
    }

    @Override
    public void onBackPressed() {
        if(confirmOnBack) {
            this.showModifiedDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCloseDialog(boolean discard) {
        // Asks for confirmation only when discard is requested and the session has FLAG_ALLOW_EDIT.
        // Otherwise it discards straight away.
        if( discard && session.hasFlag(DocumentRenderer.FLAG_ALLOW_EDIT)) {
            // discard is true on this branch, so a later back press also asks for confirmation
            // instead of leaving.
            confirmOnBack = discard;
            return showModifiedDialog();
        }
        this.discardChangesAndFinish();
        return true;
    }

    @Override
    public boolean onCloseDialogReadingBookmarks(boolean discard) {
        // FLAG_ALLOW_BOOKMARKS_IN_READING_MODE is set in openSession for read-only bookmark mode.
        if( discard && session.hasFlag(DocumentRenderer.FLAG_ALLOW_BOOKMARKS_IN_READING_MODE)) {
            confirmOnBack = discard;
            return showModifiedDialog();
        }
        this.discardChangesAndFinish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Initialised with the concrete subclass's simple name, not with this base class's name.
        AppViewModel.getInstance().init(this.getClass().getSimpleName());
        AppUtils2.finishIfRecreated(savedInstanceState, this);
        applyPinTimeout(getIntent());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // A null session means openSession never completed, so nothing is stored in the set and
        // there is no session to clear.
        if (session == null) {
            Log2.debug("DocRendererActivity", "Activity closed when docrenderer session is null. Can happen if user closes activity too fast before we create temp file and open the document.");
            return;
        }
        removeActivity(this, "onDestroy");
        try {
            // Failures while clearing the session are logged so that onDestroy still completes.
            DocumentRenderer.getInstance().clearDocRendererSession(session);
        } catch (Exception e) {
            Log2.error("DocRendererActivity", e);
        }
    }

    @Override
    public void onFileDiscarded() {
        String tag = "DocRendererActivity";
        Log2.debug(tag, "onFileDiscarded");
        // The activity finishes here. discardChangesAndFinish only sets the result and does not
        // finish.
        this.finish();
    }

    @Override
    public void onFileLoaded(boolean b) {

    }

    @Override
    public void onFileDataLoaded(boolean newFile) {

    }

    @Override
    public void onFileSaved(boolean success) {
        // Only a failed save is acted on. A successful save needs nothing from this class.
        if (!success) {
            showSaveFailedDialog();
        }
    }

    @Override
    protected void onPause() {

        // Runs before super.onPause so the modified dialog is not left attached while the activity
        // is paused.
        dismissModifiedDialog();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public String onSave(boolean auto) {
        // Records whether this save is automatic before branching. An automatic save is handed to
        // autoSave.
        autoSaving = auto;
        if (auto) {
            Log2.debug("DocRendererActivity", "Save: auto");
            this.autoSave.save();
            // never returns normally
            throw null;
        }
        // A manual save removes any autosave data through deleteAutoSave, then returns null to the
        // renderer.
        this.deleteAutoSave();
        return null;
    }

    @Override
    public void onSaveAs(Activity a) {
        // Marks the save-as path in editResult, then leaves the prompt to the subclass.
        editResult = 2;
        Log2.debug("DocRendererActivity", "onSaveAs");
        promptSaveAs();
    }

    @Override
    public void showDocumentModifiedDialog(Activity a, ModifiedDialogCallback callback) {
        // Unlike showModifiedDialog, the dialog is built directly with the renderer's callback and
        // shown on the activity the renderer passes in.
        DocumentModifiedDialog dlg = new DocumentModifiedDialog(bookmarkMode, callback);
        Bundle args = new Bundle();
        args.putBoolean("hide_save", hideSave);
        dlg.setArguments(args);
        dlg.show(a.getFragmentManager(), "DocumentModifiedDialog");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log2.debug("DocRendererActivity", "onActivityResult req: " + requestCode + " res: " + resultCode);
        if (AppLockActivity.handleUnlockResult(this, requestCode, resultCode)) {
        }
    }

    @Override
    public ArrayList<Matcher2> getCustomMenu(boolean arg0) {
        return null;
    }

    @Override
    public int onRequestFileSize() {
        return 0;
    }

    /**
     * Synchronized on the class like storeActivity, so a removal cannot interleave with
     * discardAllOnLogoff's loop.
     */
    protected static final synchronized void removeActivity(final BaseDocRendererActivity a, String why) {
        String tag = "DocRendererActivity";
        Log2.debug(tag, "removeActivity to discard due to " + why);
        activities.remove(a);
    }

    /**
     * Builds a fresh intent carrying only the edit-mode extra, sets the result, then finishes.
     */
    protected void finishWithResult(int resultCode) {
        Intent i = new Intent();
        i.putExtra("com.bradarex.mobile.editing.isEdited", isEditMode()); // return not edit mode if user cancels edit mode
        setResult(resultCode, i);
        finish();
    }

	/**
	 * The extra is multiplied by 1000 before being passed on. An extra of 30 becomes 30000, and a
	 * missing extra uses 5000, giving 5000000. With a null intent, 5000 is passed without scaling.
	 */
	private void applyPinTimeout(Intent intent) {
		if (intent == null) {
			AppLockMonitor.setPinTimeout(5000);
			return;
		}
		AppLockMonitor.setPinTimeout(intent.getIntExtra("com.bradarex.mobile.editing.pin_timeout", 5000) * 1000);
	}

    /**
     * Order matters here. The session is assigned before storeActivity, and all flags are set
     * before view or edit is called. Any exception from flag setup, view or edit is logged and the
     * activity finishes.
     */
    protected void openSession(Bundle b, String path) {

        String displayName = b.getString("com.bradarex.mobile.editing.fileName");
        setTitle(displayName);
		Log2.debug("Edit file " + displayName);
        // A missing readonly extra defaults to false here, whereas isEditMode treats a missing
        // extra as read-only.
        boolean readOnly = b.getBoolean("com.bradarex.mobile.editing.readonly", false);
        boolean allowSaveAs = b.getBoolean("com.bradarex.mobile.editing.CanSaveAs", false);
        this.session = DocumentRenderer.getInstance().createSession(this, this, path, 87, displayName);
        storeActivity(this);
        resetAutoSave(displayName);
        try {
            if (!allowSaveAs) {
                // Without FLAG_ALLOW_SAVE_AS the renderer does not offer save-as.
                session.clearFlag(DocumentRenderer.FLAG_ALLOW_SAVE_AS);
            }
            // Read-only normal mode clears FLAG_ALLOW_EDIT. Read-only bookmark mode sets
            // FLAG_ALLOW_BOOKMARKS_IN_READING_MODE, which onCloseDialogReadingBookmarks checks.
            if (readOnly) {
                if (!bookmarkMode) {
                    session.clearFlag(DocumentRenderer.FLAG_ALLOW_EDIT);
                } else {
                    session.setFlag(DocumentRenderer.FLAG_ALLOW_BOOKMARKS_IN_READING_MODE);
                }
                session.view();
            } else {
                session.edit();
            }
        } catch (Exception e) {
            Log2.error("DocRendererActivity", e);
            this.finish();
        }
    }

    /**
     * The base version ignores displayName and sets autoSave to null, so onSave's auto path and
     * deleteAutoSave's body depend on a subclass overriding it.
     */
    protected void resetAutoSave(String displayName) {
        this.autoSave = null;
    }

    /**
     * Does nothing when no autosave handler is set.
     */
    protected void deleteAutoSave() {
        if (this.autoSave != null) {
            Log2.debug("DocRendererActivity", "Save: deleting autosave file");
            this.autoSave.reset();
            // never returns normally
            throw null;
        }
    }

    protected void doneEditing(int newVersion) {
        Log2.debug("DocRendererActivity", "doneEditing: " + newVersion);
        // The raw version number is kept as editResult before the session is told how editing
        // ended. Afterwards, the progress dialog from startSave is hidden.
        this.editResult = newVersion;
        // newVersion 1 is passed as FINISH_SAVED; every other value becomes FINISH_SAVE_AS.
        session.onFinishEditing(newVersion == 1 ? DocumentRenderer.FINISH_SAVED : DocumentRenderer.FINISH_SAVE_AS);
        resetSaveState();
    }

    /**
     * Supplies the dialog that showModifiedDialog configures and shows.
     */
    protected abstract DocumentModifiedDialog createAutoSave(boolean bookmarkMode);
    /**
     * Called by onSaveAs after editResult has been set to 2.
     */
    protected abstract void promptSaveAs();
}
