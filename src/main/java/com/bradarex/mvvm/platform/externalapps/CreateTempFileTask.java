/*
 * Builds a TempFileForEditing for a user profile on a background thread while a cancellable
 * progress view model is shown, then reports the file or an error to a callback on the main
 * thread. The progress state is announced by posting a SettingsRequest, and its cancelRequested
 * flag is handed to the ForwardingCallback wrapper. If that flag is set once the work completes,
 * onPostExecute deletes the new file and reports cancellation instead of success.
 */
package com.bradarex.mvvm.platform.externalapps;

import android.os.AsyncTask;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.file.UserProfile;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class CreateTempFileTask extends AsyncTask<Void, Void, TempFileForEditing> {

    private final UserProfile fileItem;
    private final boolean openForEdit;
    private final ProgressViewModelImpl progressState;
    /**
     * Holds the EditException caught in doInBackground so onPostExecute can pass it to onError; it
     * stays null when the account lookup returns null.
     */
    private Exception error = null;
    private BaseCallback<TempFileForEditing> callback;

    public CreateTempFileTask(UserProfile fileItem, int mode, BaseCallback<TempFileForEditing> callback) {
        this.fileItem = fileItem;
        // Only mode 1 asks the temp file service for an edit path; any other value asks for a
        // non-edit path.
        this.openForEdit = (mode == 1);
        this.progressState = new ProgressViewModelImpl(false, ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.LOADING_FILE));
        progressState.cancelable.set(true);
        this.callback = new ForwardingCallback<>(callback, progressState.cancelRequested);
    }

    @Override
    protected TempFileForEditing doInBackground(Void... params) {
        ServiceLocator.getAnalytics().post(new SettingsRequest(progressState));
        progressState.visible.set(true);
        Account2 account = ServiceLocator.getItemRepository().getAccount(fileItem.getUserId());
        if (account != null) {
            try {
                TempFileForEditing file = new TempFileForEditing(account, ServiceLocator.getTempFileService().getEditPath(account, fileItem.getUserEmail(), openForEdit));
                file.setFileName(fileItem.getUserDisplayName());
                return file;
            } catch (TempFileForEditing.EditException e) {
                Log2.error("CreateTempFileAsyncTask", e);
                error = e;
            }
        }
        // Reached when no account matches the profile's user id or when creating the file failed;
        // onPostExecute turns this null into an error callback.
        return null;
    }

    @Override
    protected void onCancelled() {
        progressState.loading.set(false);
        progressState.visible.set(false);
    }

    @Override
    protected void onPostExecute(TempFileForEditing tempFile) {
        progressState.visible.set(false);
        if (tempFile == null) {
            callback.onError(0, "Failed to create temp file", error);
        } else {
            //Deleting file if callback is cancelled
            if (progressState.cancelRequested.get()) {
                tempFile.deleteFile();
                callback.onError(0, "Operation was Cancelled",
                        new Exception("Operation was Cancelled"));
            } else {
                callback.onSuccess(tempFile);
            }
        }
    }
}
