/*
 * Runs TempFileForEditing.create for one item and path off the main thread, returning the created
 * file, or null with the EditException kept in the exception field so a subclass's onPostExecute
 * can report it.
 */
package com.bradarex.mvvm.filetask;

import android.os.AsyncTask;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;

import app.log.core.Log2;

public class CreateTempFileAsyncTask extends AsyncTask<Void, Void, TempFileForEditing> {
    protected Exception exception = null;
    private final FileViewContract item;
    private final String path;
    private final boolean forEditing;

    public CreateTempFileAsyncTask(FileViewContract item, String path, int modificationType) {
        this.item = item;
        this.path = path;
        // Only a modificationType of exactly 1 asks for an editable copy; any other value gives
        // false.
        this.forEditing = modificationType == 1;
    }

    @Override
    protected TempFileForEditing doInBackground(Void... params) {
        TempFileForEditing file = null;
        try {
            file = TempFileForEditing.create(item,path, forEditing);
        } catch (TempFileForEditing.EditException e) {
            Log2.error("CreateTempFileAsyncTask", e);
            exception = e;
        }
        return file;
    }


}
