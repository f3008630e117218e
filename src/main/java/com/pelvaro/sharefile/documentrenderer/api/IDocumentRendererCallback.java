/*
 * Contract the consumer implements so the renderer can load and save the file, report load, save
 * and activity events, and build or handle the editor's options menu. ModifiedDialogCallback
 * carries the four possible answers back from the document-modified dialog.
 */
package com.pelvaro.sharefile.documentrenderer.api;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.editor.match.Matcher2;

public interface IDocumentRendererCallback {

    //callback for the document modified dialog
    public interface ModifiedDialogCallback {
        void onSave();

        void onDiscardChanges();

        void onCancel();

        void onSaveAs();
    }

    /*******************
     * File IO Callbacks
     ********************/
    int onRequestFileSize();

    InputStream onLoad() throws IOException;

    String onSave(boolean state);

    /*****************
     * Call backs events
     ******************/
    void onFileLoaded(boolean success);

    void onFileSaved(boolean success);

    void onFileDataLoaded(boolean success);

    void onFileDiscarded();

    void onActivityResume();

    void onActivityResult(Activity callingActivity, int requestCode, int resultCode, Intent data);

    void onActivityComplete(int resultCode);

    /**
     * The answer comes back through one of callback's four methods: onSave, onDiscardChanges,
     * onCancel or onSaveAs.
     */
    void showDocumentModifiedDialog(Activity activity, ModifiedDialogCallback callback);

    void onSaveAs(Activity doc);

    /*******************
     * Menu callbacks
     ********************/
    boolean onDocCreateOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * AbstractEditorActivity treats true as item consumed, while its create and prepare forwards
     * ignore the returned boolean and always return true.
     */
    boolean onDocOptionsItemSelected(int itemid);

    ArrayList<Matcher2> getCustomMenu(boolean readOnly);

    boolean onDocPrepareOptionsMenu(Menu menu);

    boolean onCloseDialog(boolean dirty);
    boolean onCloseDialogReadingBookmarks(boolean canEdit);

}
