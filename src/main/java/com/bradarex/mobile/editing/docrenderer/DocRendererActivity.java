/*
 * Opens an existing local file or creates a new one in a document-renderer session, then turns the
 * user's save, save-as and file-menu choices into an integer result code returned to the calling
 * screen. onCreate reads the path from the intent extras: with a file bundle it opens tempPath for
 * viewing and editing, otherwise it creates a new document at that path. The pending code lives in
 * editResult, set by the modified-document dialog, and is used again when a save finishes in
 * onFileSaved or when the renderer reports completion in onActivityComplete. A save-as first
 * copies tempPath to documentName on a worker thread before the session saves.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.documentrenderer.api.AbstractBaseEditorFile;
import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.common.StreamUtils;
import com.bradarex.mobile.dialogs.DocumentModifiedDialog;
import com.bradarex.mobile.util.FileActions;
import com.bradarex.mvvm.app.AppViewModel;

import app.editor.match.Matcher2;
import app.log.core.Log2;
import app.util.FileUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Handler for editing based on the Document Renderer API.
 */
public class DocRendererActivity extends BaseDocRendererActivity implements AppLockable {
    private static final String TAG = "DocRendererActivity";

    /**
     * Extras of the launching intent, kept from onCreate; null means the launch lacked arguments
     * and no custom menu is offered.
     */
    private Bundle intentExtras;

    private void createNewDocument(String filePath) {
        if (filePath == null) {
            Log2.debug(TAG, "No file path");
            finish();
            return;
        }

        // Takes the text after the last slash, e.g. "/data/docs/report.docx" gives "report.docx";
        // a path with no slash gives lastIndexOf -1, so the whole path is used.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        setTitle(fileName);

        Log2.debug(TAG, "Create New Document: Name = " + fileName);
        // create() runs only after the session, autosave and stored activity are set up; an
        // exception in any of these steps logs and ends the activity.
        try {
            hideSave = true;    /* never allow Save when creating a new document */
            this.tempPath = filePath;
            session = DocumentRenderer.getInstance().createSession(this, this, filePath, 85, fileName);
            resetAutoSave(fileName);
            BaseDocRendererActivity.storeActivity(this);
            session.create();
        } catch (Exception ex) {
            Log2.error(TAG, ex);
            finish();
        }
    }

    @Override
    protected DocumentModifiedDialog createAutoSave(boolean autoSave) {
        // Maps the dialog's buttons to a pending result: save is 1 and save-as is 2, while discard
        // and cancel leave editResult unchanged.
        return new DocumentModifiedDialog(autoSave, new IDocumentRendererCallback.ModifiedDialogCallback() {
                    @Override
                    public void onSave() {
                        editResult = 1;
                        // With confirmOnBack set, the session saves first and onFileSaved later
                        // calls doneEditing with the stored code; otherwise the activity exits
                        // with code 1 without saving here.
                        if (confirmOnBack) {
                            startSave();
                            session.save();
                        } else {    /* exit normally */
                            doneEditing(1);
                        }
                    }

                    @Override
                    public void onSaveAs() {
                        // Don't call doneEditing, will do it after promptSaveAs
                        editResult = 2;
                        startSave();
                        promptSaveAs();
                    }

                    @Override
                    public void onDiscardChanges() {
                        discardChangesAndFinish();
                    }

                    @Override
                    public void onCancel() { }
                }
        );
    }

    @Override
    protected void promptSaveAs() {
        // Without both a temp path and a destination name there is nothing to copy, so the session
        // saves directly.
        if (tempPath == null || documentName == null) {
            session.save();
        } else {
        /* Need to copy the temp file to the SaveAs file location */
            AsyncTask<Void, Void, Boolean> t = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... arg0) {
                    // Runs off the UI thread; for an opened file documentName is tempPath plus
                    // ".unedited", set in onCreate.
                    return StreamUtils.copyFile(tempPath, documentName);
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    // A failed copy ends the save as failed instead of saving over the only copy.
                    if (!Boolean.TRUE.equals(success)) {
                        onFileSaved(false);
                        return;
                    }
                    session.save();
                }
            };

            // The thread pool executor lets this copy run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public ArrayList<Matcher2> getCustomMenu(boolean context) {
        // No extras means no custom entries; callers get null, not an empty list.
        if (intentExtras == null) {
            return null;
        }

        return CustomMenuFacade.buildMenuItems(intentExtras, this);
    }

    @Override
    public void onActivityComplete(int docResult) {
        super.onActivityComplete(docResult);
        Log2.debug(TAG, "onActivityComplete result: " + docResult + " pending: " + editResult);
        // The result is the launching intent with two extras added: whether edit mode was on and
        // the path of the unedited copy.
        Intent data = getIntent();
        data.putExtra("com.bradarex.mobile.editing.isEdited", isEditMode());
        data.putExtra("com.bradarex.mobile.editing.uneditedFilePath", documentName);
        // editResult, not docResult, goes back to the caller, so the code chosen in the dialog or
        // menu is what the caller sees.
        setResult(editResult, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == AbstractBaseEditorFile.REQUEST_CODE_CREATE_NEW || requestCode == AbstractBaseEditorFile.REQUEST_CODE_OPEN)) {
            // editResult 0 means no dialog or menu choice has set a code yet, so the renderer
            // screen closing for a create or open request ends this activity too.
            if (editResult == 0) {
                Log2.debug(TAG, "Close Docrender Activity since Polaris Activity was closed without menu selection.");
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intentExtras = getIntent().getExtras();
        if (intentExtras == null) {
            Log2.error(TAG, new Exception("Missing required arguments"));
            finish();
            return;
        }

        // CanSave defaults to true when absent.
        bookmarkMode = intentExtras.getBoolean("CanSave", true);
        intentExtras.getString("com.bradarex.mobile.editing.userId");
        intentExtras.getString("com.bradarex.mobile.editing.autosavefile", null);
        // A file bundle marks an existing file; without it a new document is created at
        // fileLocalPath.
        Bundle fileBundle = intentExtras.getBundle("com.bradarex.mobile.editing.file");
        if (fileBundle != null) {
            // Open the file for viewing (and editing)
            tempPath = intentExtras.getString("com.bradarex.mobile.editing.fileLocalPath");
            // E.g. tempPath "/cache/a.docx" gives documentName "/cache/a.docx.unedited", the
            // target of the save-as copy and the path reported in onActivityComplete.
            documentName = tempPath + ".unedited";
            openSession(intentExtras, tempPath);

        } else {
        /* Create a new document */
            String filePath = intentExtras.getString("com.bradarex.mobile.editing.fileLocalPath");
            createNewDocument(filePath);
        }
    }

    @Override
    public boolean onDocOptionsItemSelected(int i) {

        // The menu is invalidated on every choice, handled or not, so onDocPrepareOptionsMenu runs
        // again.
        invalidateOptionsMenu();
        // Each id maps to a fixed result code for doneEditing, e.g. move is 10 and copy is 9; ids
        // 1 and 2 cover plain save and save-as alongside the overflow save-as item, and unknown
        // ids return false.
        switch (i) {
            case 1:
                doneEditing(1);
                return true;

            case 2:
            case R.id.file_overflow_save_as:
                doneEditing(2);
                return true;

            case R.id.file_overflow_move:
                doneEditing(10);
                return true;

            case R.id.file_overflow_copy:
                doneEditing(9);
                return true;

            case R.id.file_overflow_delete:
                doneEditing(5);
                return true;

            case R.id.file_overflow_openin:
                doneEditing(3);
                return true;

            case R.id.file_overflow_sync:
                doneEditing(7);
                return true;

            case R.id.file_overflow_details:
                doneEditing(4);
                return true;

            case R.id.file_overflow_favorite:
                doneEditing(8);
                return true;

            case R.id.file_overflow_share:
                doneEditing(11);
                return true;

            case R.id.file_overflow_checkinout:
                doneEditing(6);
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onDocPrepareOptionsMenu(Menu menu) {
        // The overflow menu is inflated only when the intent has extras; FileActions then adjusts
        // it from those extras and the edit mode.
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.file_overflow_menu, menu);
        }

        FileActions.updateOverflowMenu(menu, intentExtras, isEditMode());

        return true;
    }

    @Override
    public boolean onDocCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return true;
    }

    @Override
    public void onFileSaved(boolean success) {
        super.onFileSaved(success);
        // A failed save only logs and keeps the activity open; a successful manual save finishes
        // with the pending code, while autosaves leave editing running.
        if (!success) {
            Log2.error(TAG, new Exception("Error Saving O2File"));
            return;
        }

        if (!autoSaving) {
            doneEditing(editResult);
        }
    }

    @Override
    public InputStream onLoad() throws IOException {
        return FileUtils2.openInputStream(tempPath, AppViewModel.getInstance().getApplication());
    }

    @Override
    public String onSave(boolean autoSave) {
        // Autosaves keep the path from the base class; a normal save writes back to tempPath.
        String filePath = super.onSave(autoSave);

        if (!autoSave) {
            Log2.debug(TAG, "Save: normal");
            filePath = tempPath;
        }
        return filePath;
    }

    @Override
    protected void doneEditing(int result) {
        // After the base class handles the result, finishWithResult closes the activity with that
        // same code.
        super.doneEditing(result);

        finishWithResult(result);

    }
}
