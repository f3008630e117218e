/*
 * Option that opens a queued file through a temporary copy. `execute` starts a
 * `CreateTempFileTask` for the queue item. On success it wraps the resulting temp file in a
 * `TempFileViewModel` for the current account and opens it. Failures are only logged.
 */
package com.bradarex.mvvm.ids;

import android.os.AsyncTask;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileOpenOption;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.file.TempFileViewModel;
import com.bradarex.mvvm.platform.externalapps.CreateTempFileTask;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.ViewModelRegistry;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

public class EditQueueOption implements FileOpenOption {
    /**
     * The queue item whose file is copied. `QueueItemViewModel` passes itself here when it
     * registers this option as its view option.
     */
    private QueueItemViewModel viewModel;

    public EditQueueOption(QueueItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getType() {
        return ServiceLocator.getConnectorRegistry().getResId(StringResources.ItemType.VIEW_FILE);
    }

    @Override
    public void execute() {
        // The argument 1 is passed through unchanged to the task. The callback runs once the temp
        // file is ready or creation fails.
        CreateTempFileTask task = new CreateTempFileTask(viewModel, 1, new BaseCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing result) {
                // A null result is ignored silently, so nothing opens and nothing is logged.
                if (result != null) {
                    // Uses the task runner's current account, not the account of the queue item.
                    // The cast assumes that value is an `Account2`.
                    TempFileViewModel viewModel = new TempFileViewModel((Account2) ViewModelRegistry.getTaskRunner().getCurrentAccount().getValue(), result);
                    viewModel.openFile(true);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception reason) {
                Log2.error("ShareFileEditQueueOptionViewModel", message, reason);
            }
        });
        // Runs on the shared thread pool rather than the default serial executor, so this copy
        // does not wait behind other queued `AsyncTask`s.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String getName() {
        // The localized view-with template is filled with the localized app name as its format
        // argument.
        return String.format(ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.VIEW_WITH_SHARE_FILE),
                ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.APP_NAME));
    }
}
