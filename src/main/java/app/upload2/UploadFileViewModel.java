/*
 * Drives the upload of one file, named by an Intent, into a chosen folder. Network connectivity
 * and the folder selection feed a derived canUpload flag. startUpload posts a cancelable progress
 * state, copies the file to a temporary file for the current account, and on success queues the
 * upload and requests the progress view. Outcomes are reported as action objects passed to
 * postAction.
 */
package app.upload2;

import android.content.Intent;
import android.net.Uri;

import app.callbacks.BaseCallback;
import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.log.core.Log2;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.main.ViewAction;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.io.File;

public class UploadFileViewModel implements UploadFileContract {

    /**
     * Comes from the registry's network state, so it reflects connectivity rather than an account
     * sign-in, and it is one of the inputs to canUpload.
     */
    public final ObservableValue<Boolean> isLoggedIn = ViewModelRegistry.getNetworkState().isConnected();

    public final SettableValue<FolderItem> selectedFolder = new SettableValue<>();

    public final DerivedValue<Boolean> canUpload;

    private final Intent intent;
    private final Uri fileUri;
    private final String fileName;

    public UploadFileViewModel(Intent intent) {
        this.intent = intent;
        this.fileUri = intent.getData();
        // getStringExtra returns null when the extra is absent, so fileName may be null.
        this.fileName = intent.getStringExtra("com.bradarex.mobile.shared.fileName");

        // isLoggedIn and selectedFolder are passed in as inputs, with false as the starting value.
        canUpload = new DerivedValue<Boolean>(false, isLoggedIn, selectedFolder) {
            @Override
            protected Boolean compute() {
                // The isNull check comes before selectedFolder.get(), so canUpload() is never
                // called on a missing folder.
                return isLoggedIn.get()
                        && !selectedFolder.isNull()
                        && selectedFolder.get().canUpload();
            }
        };

    }

    @Override
    public Settable<FolderItem> getFolderSelection() {
        return selectedFolder;
    }

    @Override
    public void startUpload() {

        // Only the folder selection is checked here, and neither connectivity nor the folder's
        // canUpload is checked again.
        if (selectedFolder.isNull()) {
            postAction(new ErrorResult(StringResources.StringKey.MDX_NO_FOLDER_SELECTED));
            return;
        }

        String preparingUpload =
                ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.PREPARING_UPLOAD);
        final ProgressViewModelImpl progress = new ProgressViewModelImpl(false, preparingUpload);
        progress.cancelable.set(true);
        // The progress state is posted before the copy is requested.
        postAction(new SettingsRequest(progress));

        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();

        ServiceLocator.getTempFileService().copyToTempFile(
                account,
                fileUri,
                fileName,
                new BaseCallback<File>() {
                    @Override
                    public void onSuccess(File item) {

                        // Progress is hidden first, so it also clears on the no-folder return
                        // below.
                        progress.visible.set(false);

                        // The folder is read again once the copy finishes, so the upload goes to
                        // whatever is selected at that point, and a selection cleared in the
                        // meantime ends in the no-folder error.
                        FolderItem f = selectedFolder.get();
                        if (f == null) {
                            postAction(new ErrorResult(StringResources.StringKey.MDX_NO_FOLDER_SELECTED));
                            return;
                        }
                        UploadInfo info = UploadInfo.createFromNode(item, fileName, null, f, null);
                        // The queue key is the id taken from the folder's getContext13() object.
                        QueueManager.enqueueUpload(f.getContext13().getId(), info);

                        postAction(new ViewAction.ShowProgress(intent, 1));
                    }

                    @Override
                    public void onError(int code, String message, Exception ex) {
                        // Every copy error is handled the same way: progress is hidden, the
                        // exception is logged and a generic error is posted, while code and
                        // message are left unused.
                        progress.visible.set(false);
                        Log2.error(
                                "UploadFileViewModel",
                                "Error creating temporary copy of the file",
                                ex
                        );
                        postAction(new ErrorResult(
                                StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD)
                        );
                    }
                }
        );

    }

    @Override
    public ObservableValue<Boolean> observeCanUpload() {
        return canUpload;
    }

    private void postAction(ViewModelTag action) {
        // Every action is handed to the post method of the analytics service.
        ServiceLocator.getAnalytics().post(action);
    }
}
